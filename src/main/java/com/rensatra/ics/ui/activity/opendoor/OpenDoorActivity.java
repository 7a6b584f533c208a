/*
 * Fetches the site's door list once in onCreate and turns it into pager pages. loadAccessList
 * queries the server with the current siteId, onSuccess parses the reply into Access objects, and
 * showDoors rebuilds the shared pages list. DoorPagerAdapter reads that list for its count and
 * views. The adapter is attached before the request starts, so the pager first has zero pages; a
 * failed request only shows a toast.
 */
package com.rensatra.ics.ui.activity.opendoor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.AccessView;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 开门 (home grid "openDoor"): the door cards of the current site (url_access_list), one page per
 * door, as the older door screens showed them (ui.fragment.AccessFragment1: a pager of
 * fragment_access cards). Each page is the tree's door page impl.AccessView: its switch asks and
 * then opens that door through the server (url_open_door with the door's channel and the site),
 * its guest button opens VisitorAuthorizationActivity for that door.
 */
public class OpenDoorActivity extends BaseActivity {

    NestViewPager nvpDoors;
    TextView tvEmpty;

    /**
     * Owned by the activity and read by the adapter. Only showDoors changes it, and each change
     * must be followed by notifyDataSetChanged so the pager's count matches the list.
     */
    private final List<AccessView> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.open_door));
        }
        // Both views are looked up before the adapter is set or the request starts, so showDoors
        // can always use them.
        nvpDoors = (NestViewPager) findViewById(R.id.nvp_fragment_access_access);
        tvEmpty = (TextView) findViewById(R.id.tv_open_door_empty);
        nvpDoors.setAdapter(new DoorPagerAdapter());
        loadAccessList();
    }

    private void loadAccessList() {
        Map<String, Object> param = new HashMap<>();
        // siteId is read from the static UserInfo at call time, so the request asks for that one
        // site's doors.
        param.put("siteId", UserInfo.siteId);
        // The progress dialog opens on subscribe and closes on terminate, which covers both
        // success and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_access_list), param)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // A null parse result or a null list gives an empty accessList. showDoors
                        // still runs and switches to the empty text.
                        ListJson listJson = JsonUtils.parseListJson(activity, response, Access.class, false);
                        List<Access> accessList = new ArrayList<>();
                        if (listJson != null && listJson.getObjs() != null) {
                            accessList.addAll(listJson.getObjs());
                        }
                        showDoors(accessList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the pages and visibilities stay as they were before the
                        // request.
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One AccessView page per door; the page sizes its views and binds its buttons in initData.
     */
    private void showDoors(List<Access> accessList) {
        // Clearing first makes a reload replace the doors rather than append to them.
        pages.clear();
        for (Access access : accessList) {
            AccessView page = new AccessView(this, null);
            page.setAccess(access);
            page.initData();
            pages.add(page);
        }
        // The pager asks getCount and getItemPosition again. Every old page reports POSITION_NONE,
        // so all are removed and rebuilt from the new list.
        nvpDoors.getAdapter().notifyDataSetChanged();
        // After showDoors exactly one of the two is visible: the empty text for zero doors,
        // otherwise the pager.
        nvpDoors.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class DoorPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so comparing by identity
            // matches page to key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's view is added to the container and returned as the key that
            // isViewFromObject and destroyItem later receive.
            View view = pages.get(position).view;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // No existing page keeps its place, so after showDoors replaces the list, every shown
            // page is removed and recreated by instantiateItem.
            return POSITION_NONE;
        }
    }
}
