package c3;

/** Stand-in for the ads SDK's AdRequest (shrunk name). It carries nothing: no ad is ever fetched. */
public class d_2 {
    public d_2(a_2 builder) {
    }

    /** AdRequest.Builder. */
    public static class a_2 {
    }
}
