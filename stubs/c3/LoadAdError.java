package c3;

/** Stand-in for the ads SDK's LoadAdError under its plain name. */
public class LoadAdError extends j_2 {
}
