package com.lenovo.masses.data;

/**
 * Carries a list screen's PageInfo to the request builders: the screen sets it before
 * sendToBackgroud, RequestFactory reads it while building the request.
 */
public class PageRequestHelper {

    private static PageInfo currentPage;

    public static PageInfo getCurrentPage() {
        return currentPage;
    }

    public static void setPageInfo(PageInfo page) {
        currentPage = page;
    }

    public static void setPage(PageInfo page) {
        currentPage = page;
    }

    public static void attachPage(PageInfo page) {
        currentPage = page;
    }

    public static void preparePage(PageInfo page) {
        currentPage = page;
    }
}
