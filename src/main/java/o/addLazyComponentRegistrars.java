package o;

/**
 * Hands the application handle to components registered for lazy start. None is registered in this
 * build, so nothing is started.
 */
public final class addLazyComponentRegistrars {
    private addLazyComponentRegistrars() {
    }

    public static void read(AnalyticsKt app) {
    }
}
