package g3;

/** Stand-in for the ads SDK's OnInitializationCompleteListener (shrunk names). */
public interface c_2 {
    void a(b_2 initializationStatus);
}
