package com.rensatra.ics.ui.activity;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.json.PageJson;
import app.http.observer.ResponseObserver;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Handles the result of a load-more request.
 */
class MaintenanceFamilyActivity$1$2 extends ResponseObserver<ResponseBody> {
   final MaintenanceFamilyActivity$1 this$1;

   MaintenanceFamilyActivity$1$2(MaintenanceFamilyActivity$1 listener) {
      this.this$1 = listener;
   }

   @Override
   public void onSuccess(String response) {
      // The footer is stopped before parsing, so it also stops when the response cannot be parsed.
      this.this$1.this$0.rlvItem.onRefreshComplete(false);
      PageJson pageJson = JsonUtils.parsePage(this.this$1.this$0, response, Content.class);
      if(pageJson != null) {
         this.this$1.this$0.currentPage = pageJson.getCurrentPage();
         this.this$1.this$0.pageSize = pageJson.getPageSize();
         this.this$1.this$0.totalCount = pageJson.getTotalCount();
         this.this$1.this$0.totalPage = pageJson.getTotalPage();
         List contents = pageJson.getObjs();
         // An empty page leaves the current items untouched, although the paging counters above
         // are still updated.
         if(contents != null && contents.size() > 0) {
            // append the new page to the items already shown
            List<Content> allContents = this.this$1.this$0.contents;
            // contents can be null when showPage stored a null item list, so a new list is created
            // before appending.
            if (allContents == null) {
               allContents = new ArrayList<>();
               this.this$1.this$0.contents = allContents;
            }
            allContents.addAll(contents);
            this.this$1.this$0.adapter.setItems(allContents);
            this.this$1.this$0.adapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public void onFailure(Throwable e) {
      this.this$1.this$0.rlvItem.onRefreshComplete(false);
   }

   @Override
   public void onComplete() {
   }
}
