package com.rensatra.ics.ui.activity;

import com.rensatra.ics.ic.R;
import app.http.observer.ResponseObserver;
import com.rensatra.ics.utils.DataCache;

import okhttp3.ResponseBody;

/**
 * Handles the result of a pull-to-refresh request.
 */
class MaintenanceFamilyActivity$1$1 extends ResponseObserver<ResponseBody> {
   final MaintenanceFamilyActivity$1 this$1;

   MaintenanceFamilyActivity$1$1(MaintenanceFamilyActivity$1 listener) {
      this.this$1 = listener;
   }

   @Override
   public void onSuccess(String response) {
      this.this$1.this$0.showMessage(R.string.refresh_success, 0);
      // The spinner is stopped on both success and failure so the list never stays stuck in its
      // refreshing state.
      this.this$1.this$0.rlvItem.onRefreshComplete(true);
      // A refreshed first page overwrites the cached copy that initData reads.
      DataCache.getInstance(this.this$1.this$0).put(this.this$1.this$0.getString(R.string.url_get_content_page_list) + this.this$1.this$0.channelId, response, 20);
      this.this$1.this$0.showPage(response);
   }

   @Override
   public void onFailure(Throwable e) {
      this.this$1.this$0.showMessage(R.string.refresh_error, 1);
      this.this$1.this$0.rlvItem.onRefreshComplete(true);
   }

   @Override
   public void onComplete() {
   }
}
