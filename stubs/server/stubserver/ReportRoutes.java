package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.list;
import static stubserver.Routes.where;

/** The codes of one job, added to {@link Routes}: Reports and my medical records. */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void addRoutes() {
        // Lab reports by the barcode scanned on the home screen.
        add("i_getReportList", "reports", where("AS_TXM", "TXM"), list("result"));
    }
}
