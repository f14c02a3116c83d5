package com.lenovo.masses.data;

import com.lenovo.masses.parser.ResponseParser;

/**
 * The paging state of a list screen: the index of the page to ask for (also called the current
 * page) and the page size. A screen hands its PageInfo to PageRequestHelper before sending, and
 * the paged RequestFactory builders read it from there.
 */
public class PageInfo {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private int pageIndex;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getCurrentPage() {
        return pageIndex;
    }

    public void setCurrentPage(int page) {
        this.pageIndex = page;
    }

    public int getPage() {
        return pageIndex;
    }

    public void setPage(int page) {
        this.pageIndex = page;
    }

    public int getNextPageIndex() {
        return pageIndex + 1;
    }

    public int getNextPage() {
        return pageIndex + 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Takes the page count of a paged reply into the page that the request was sent for. */
    public static void update(String json) {
        PageInfo page = PageRequestHelper.getCurrentPage();
        if (page != null) {
            page.pageCount = ResponseParser.parsePageCount(json);
        }
    }
}
