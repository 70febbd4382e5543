package g3;

/** Stand-in for the ads SDK's InitializationStatus (shrunk name). */
public interface b_2 {
}
