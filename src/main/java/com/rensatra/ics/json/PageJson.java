/*
 * Gson fills the four ints and the list by their serialized names. A missing int stays 0 and a
 * missing list stays null. Because of erasure, T needs the full generic type at parse time.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped page of results, the "obj" of a paged reply:
 * {"currentPage":1,"pageSize":10,"totalCount":25,"totalPage":3,"objs":[..]}.
 */
public class PageJson<T> implements Serializable {

    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("totalCount")
    private int totalCount;
    /**
     * With the class comment's example, 25 items at 10 per page give totalPage 3, and the last
     * page holds 5 items. Nothing here checks that the four numbers agree with each other.
     */
    @SerializedName("totalPage")
    private int totalPage;
    /**
     * Holds only the items of this page, not all totalCount items.
     */
    @SerializedName("objs")
    private List<T> objs;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<T> getObjs() {
        return objs;
    }

    public void setObjs(List<T> objs) {
        this.objs = objs;
    }
}
