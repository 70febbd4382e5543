package androidx.appcompat.app;

/** Stand-in for AppCompat's ActionBar: hide() hides the framework's action bar it hands on to. */
public abstract class ActionBar {

    public abstract void hide();
}
