/*
 * Extends raw LoadingView2 with page, page-size, reload and error callbacks.
 */
package com.rensatra.ics.ui.activity.main.callback;

public interface PagedView extends LoadingView2 {
    void setCurrentPage(int page);

    void setPageSize(int size);

    void reload();

    void showError(String error);
}
