/*
 * Callback contract for a main-screen view. Its caller pushes content, content detail, page data,
 * operate items, advertisements, messages, progress visibility, a selected tab position and an
 * empty state to it.
 */
package com.rensatra.ics.ui.activity.main.callback;

import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.json.PageJson;

import java.util.List;

public interface ContentView {
    void showContent(Content content);

    void showContentDetail(ContentDetail contentDetail);

    void showPage(PageJson pageJson);

    void showMessage(String message);

    void showOperateItems(List<OperateItem> operateItem);

    void showAdvertisements(List<Advertisement> advertisements);

    void setProgressVisible(boolean visible);

    void showTab(int position);

    void showEmpty();
}
