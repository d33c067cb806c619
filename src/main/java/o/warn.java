package o;

/**
 * Start-up hooks the splash runs before its layout. Nothing in this build registers work on them,
 * so both return at once.
 */
public final class warn {
    private warn() {
    }

    public static void write() {
    }

    public static void IconCompatParcelizer() {
    }
}
