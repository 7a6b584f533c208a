/*
 * Handles the reply to a pull-to-refresh request for the maintenance list. On success it shows the
 * success message, ends the refresh state, caches the raw response under the page-list URL string
 * plus the channel id, then redraws the list through showPage. On failure it shows the error
 * message and ends the refresh state.
 */
package com.rensatra.ics.ui.activity;

import com.rensatra.ics.ic.R;
import app.http.observer.ResponseObserver;
import com.rensatra.ics.utils.DataCache;

import okhttp3.ResponseBody;

class MaintenanceFamilyActivity$1$1 extends ResponseObserver<ResponseBody> {
   final MaintenanceFamilyActivity$1 listener;

   MaintenanceFamilyActivity$1$1(MaintenanceFamilyActivity$1 listener) {
      this.listener = listener;
   }

   @Override
   public void onSuccess(String response) {
      this.listener.activity.showMessage(R.string.refresh_success, 0);
      this.listener.activity.rlvItem.onRefreshComplete(true);
      DataCache.getInstance(this.listener.activity).put(this.listener.activity.getString(R.string.url_get_content_page_list) + this.listener.activity.channelId, response, 20);
      this.listener.activity.showPage(response);
   }

   @Override
   public void onFailure(Throwable e) {
      this.listener.activity.showMessage(R.string.refresh_error, 1);
      this.listener.activity.rlvItem.onRefreshComplete(true);
   }

   @Override
   public void onComplete() {
   }
}
