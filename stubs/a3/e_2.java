package a3;

/** Smallest stand-in for the ads SDK's NetworkExtras (shrunk name), which only the unused m3.c_2 names. */
public interface e_2 {
}
