/*
 * Handles the reply to a load-more request: it ends the load-more state, parses the reply as a
 * page of Content, copies the paging counters into the activity and appends the new items to the
 * activity's list before redrawing the adapter. Failure only ends the load-more state, so counters
 * and items stay as they were.
 */
package com.rensatra.ics.ui.activity;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.json.PageJson;
import app.http.observer.ResponseObserver;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class MaintenanceFamilyActivity$1$2 extends ResponseObserver<ResponseBody> {
   final MaintenanceFamilyActivity$1 listener;

   MaintenanceFamilyActivity$1$2(MaintenanceFamilyActivity$1 listener) {
      this.listener = listener;
   }

   @Override
   public void onSuccess(String response) {
      this.listener.activity.rlvItem.onRefreshComplete(false);
      PageJson pageJson = JsonUtils.parsePage(this.listener.activity, response, Content.class);
      if(pageJson != null) {
         // Storing the returned page number lets the next onLoadMore ask for the page after it;
         // for example, a reply with page 2 of 3 makes the next request ask for page 3.
         this.listener.activity.currentPage = pageJson.getCurrentPage();
         this.listener.activity.pageSize = pageJson.getPageSize();
         this.listener.activity.totalCount = pageJson.getTotalCount();
         this.listener.activity.totalPage = pageJson.getTotalPage();
         List contents = pageJson.getObjs();
         // A missing or empty item list still updates the counters but leaves the shown items
         // untouched.
         if(contents != null && contents.size() > 0) {
            // append the new page to the items already shown
            List<Content> allContents = this.listener.activity.contents;
            if (allContents == null) {
               allContents = new ArrayList<>();
               this.listener.activity.contents = allContents;
            }
            allContents.addAll(contents);
            this.listener.activity.adapter.setItems(allContents);
            this.listener.activity.adapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public void onFailure(Throwable e) {
      this.listener.activity.rlvItem.onRefreshComplete(false);
   }

   @Override
   public void onComplete() {
   }
}
