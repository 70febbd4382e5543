package ads.identifier;

/** Smallest stand-in for the Play services class whose loading the unused AdIdServiceProxy triggers. */
final class AdIdConstants {
    static int classInit;
}
