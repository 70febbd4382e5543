package app.functions;

/** Smallest stand-in for an ads SDK function object that only the unused app.loading.CachedAdLoader names. */
public class ChainedFunction {
    public ChainedFunction(Object first, Object second) {
    }
}
