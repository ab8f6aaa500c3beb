package unnamed;

public final class Fallback {
    /** Stops where the notification would need a part this app never adds. */
    public static void abort() {
        throw new UnsupportedOperationException("Notification parts are not supported");
    }
}
