package stubserver;

/** The codes of one job, added to {@link Routes}: Doctor chat, health notes, patient groups. */
final class ChatRoutes {

    private ChatRoutes() {
    }

    static void addRoutes() {
    }
}
