package stubserver;

/** The codes of one job, added to {@link Routes}: Family health devices. */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void addRoutes() {
    }
}
