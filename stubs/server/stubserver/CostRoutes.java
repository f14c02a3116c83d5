package stubserver;

/** The codes of one job, added to {@link Routes}: Costs and inpatient services. */
final class CostRoutes {

    private CostRoutes() {
    }

    static void addRoutes() {
    }
}
