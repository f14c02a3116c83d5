package stubserver;

/** The codes of one job, added to {@link Routes}: Check-in. */
final class CheckInRoutes {

    private CheckInRoutes() {
    }

    static void addRoutes() {
    }
}
