package stubserver;

/** The codes of one job, added to {@link Routes}: The disease library and the drug library. */
final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void addRoutes() {
    }
}
