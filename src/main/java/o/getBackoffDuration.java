package o;

/**
 * Flag the splash clears each time its startup runs.
 */
public final class getBackoffDuration {
    public static boolean MediaBrowserCompatCustomActionResultReceiver;

    private getBackoffDuration() {
    }
}
