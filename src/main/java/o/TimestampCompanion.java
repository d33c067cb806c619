package o;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup of classes the splash and the main screen name only by hidden numbers, with the cache of
 * the methods found on them. The hidden names are not carried in this build, so a lookup cannot
 * name a class: it throws, and the caller's own handling decides what follows.
 */
public final class TimestampCompanion {
    /**
     * Methods already found, by the int key each call site uses.
     */
    public static final Map<Integer, Object> ComponentActivity4 = new HashMap<>();

    private TimestampCompanion() {
    }

    public static Object MediaBrowserCompatCustomActionResultReceiver(int index, char key, int length) {
        throw new UnsupportedOperationException("hidden class " + index + "/" + length + " is not available in this build");
    }
}
