package c3;

/** Stand-in for the ads SDK's LoadAdError (shrunk name). */
public class j_2 extends a_2 {
}
