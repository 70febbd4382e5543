package c3;

/** Stand-in for the ads SDK's AdRequest under its plain name. */
public class AdRequest extends d_2 {
    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends d_2.a_2 {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
