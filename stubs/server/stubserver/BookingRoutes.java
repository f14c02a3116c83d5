package stubserver;

/** The codes of one job, added to {@link Routes}: Booking an appointment, the appointment history and cancelling. */
final class BookingRoutes {

    private BookingRoutes() {
    }

    static void addRoutes() {
    }
}
