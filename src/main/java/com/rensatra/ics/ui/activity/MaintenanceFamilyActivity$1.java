/*
 * Reacts to the list's pull gestures for the activity. onRefresh asks for the channel's content
 * again without a page number and hands the reply to MaintenanceFamilyActivity$1$1. onLoadMore
 * asks for the next page while pages remain and hands the reply to MaintenanceFamilyActivity$1$2,
 * which appends it. Both requests carry the same site, channel and option parameters and show the
 * loading indicator from subscription until termination.
 */
package com.rensatra.ics.ui.activity;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.view.listView.RefreshListView.RefreshListener;

import java.util.HashMap;
import java.util.Map;

class MaintenanceFamilyActivity$1 implements RefreshListener {
   final MaintenanceFamilyActivity activity;

   MaintenanceFamilyActivity$1(MaintenanceFamilyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore() {
      // currentPage and totalPage come from the last parsed page, so with page 3 of 3 no request
      // is sent.
      if(this.activity.currentPage < this.activity.totalPage) {
         Map<String, Object> map = new HashMap<>();
         map.put("siteId", UserInfo.siteId);
         map.put("channelId", this.activity.channelId);
         map.put("channelOption", "2");
         map.put("currentPage", this.activity.currentPage + 1);
         RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(this.activity.getString(R.string.url_get_content_page_list), map).compose(LifecycleTransformers.bindLifecycle(this.activity)).doOnSubscribe(disposable -> this.activity.showLoading()).doOnTerminate(() -> this.activity.hideLoading()).subscribe(new MaintenanceFamilyActivity$1$2(this));
      } else {
         // The load-more state must still be ended here, because no observer is subscribed to do
         // it.
         this.activity.rlvItem.onRefreshComplete(false);
         this.activity.showMessage(R.string.in_the_end, 1);
      }

   }

   @Override
   public void onRefresh() {
      Map<String, Object> map = new HashMap<>();
      map.put("siteId", UserInfo.siteId);
      map.put("channelId", this.activity.channelId);
      map.put("channelOption", "2");
      RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(this.activity.getString(R.string.url_get_content_page_list), map).compose(LifecycleTransformers.bindLifecycle(this.activity)).doOnSubscribe(disposable -> this.activity.showLoading()).doOnTerminate(() -> this.activity.hideLoading()).subscribe(new MaintenanceFamilyActivity$1$1(this));
   }
}
