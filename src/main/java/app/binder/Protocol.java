package app.binder;

/** Version of the binder call protocol the sign-in proxy speaks. */
public final class Protocol {
    public static final int VERSION = 1;

    private Protocol() {
    }
}
