package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.page;
import static stubserver.Routes.where;

/** The codes of one job, added to {@link Routes}: About the hospital: news, departments, doctors. */
final class HospitalRoutes {

    private HospitalRoutes() {
    }

    static void addRoutes() {
        add("i_getHospitalDynamic", "news", where(), page("resultList"));
    }
}
