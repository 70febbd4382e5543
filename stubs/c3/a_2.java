package c3;

/** Stand-in for the ads SDK's AdError (shrunk name). */
public class a_2 {
}
