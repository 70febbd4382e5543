package androidx.activity;

/**
 * Stand-in for AndroidX's OnBackPressedDispatcher with no callbacks added: onBackPressed() runs the
 * fallback, the framework's default back.
 */
public class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    /**
     * Always runs the fallback, because no callbacks can be added; AndroidX first runs the most
     * recently added enabled callback.
     */
    public void onBackPressed() {
        fallbackOnBackPressed.run();
    }
}
