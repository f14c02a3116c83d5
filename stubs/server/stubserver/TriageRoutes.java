package stubserver;

/** The codes of one job, added to {@link Routes}: Triage: body parts, symptoms, questions, diseases. */
final class TriageRoutes {

    private TriageRoutes() {
    }

    static void addRoutes() {
    }
}
