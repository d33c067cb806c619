package o;

/**
 * Process-wide flags the splash reads; both start cleared.
 */
public final class TimestampCompanionCREATOR1 {
    public static boolean IconCompatParcelizer;
    public static boolean MediaBrowserCompatCustomActionResultReceiver;

    private TimestampCompanionCREATOR1() {
    }
}
