package c3;

/**
 * Stand-in for the ads SDK's FullScreenContentCallback (shrunk names): c() shown, b(AdError) failed to show,
 * a() dismissed.
 */
public abstract class i_2 {
    public void c() {
    }

    public void b(a_2 adError) {
    }

    public void a() {
    }
}
