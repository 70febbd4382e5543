package app.loading;

/** Stand-in for the ads SDK's mediation adapter creator; there are no adapters here. */
public class xv {
}
