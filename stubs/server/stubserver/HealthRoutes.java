package stubserver;

/** The codes of one job, added to {@link Routes}: First aid, report interpretation, vaccines and health news. */
final class HealthRoutes {

    private HealthRoutes() {
    }

    static void addRoutes() {
    }
}
