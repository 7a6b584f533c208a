package com.rensatra.ics.ui.activity.opendoor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 开门 (home grid "openDoor"): lists the doors (access cards) of the current site
 * (url_access_list); tapping one asks for confirmation and then opens it remotely
 * (url_open_door with the door's channel and the site), as the older door page impl.AccessView did.
 */
public class OpenDoorActivity extends BaseActivity {

    ListView lvDoors;
    TextView tvEmpty;

    private List<Access> accessList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.open_door));
        }
        lvDoors = (ListView) findViewById(R.id.lv_open_door);
        tvEmpty = (TextView) findViewById(R.id.tv_open_door_empty);
        lvDoors.setOnItemClickListener((parent, view, position, id) -> confirmOpenDoor(accessList.get(position)));
        loadAccessList();
    }

    private void loadAccessList() {
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_access_list), param)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseListJson(activity, response, Access.class, false);
                        accessList = new ArrayList<>();
                        if (listJson != null && listJson.getObjs() != null) {
                            accessList.addAll(listJson.getObjs());
                        }
                        List<String> names = new ArrayList<>();
                        for (Access access : accessList) {
                            names.add(access.getName());
                        }
                        lvDoors.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
                        lvDoors.setVisibility(accessList.isEmpty() ? View.GONE : View.VISIBLE);
                        tvEmpty.setVisibility(accessList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A door without a channel cannot be opened remotely.
     */
    private void confirmOpenDoor(final Access access) {
        if (TextUtils.isEmpty(access.getChannel())) {
            showToast(R.string.no_access);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("开门")
                .setMessage("是否开门 " + access.getName())
                .setNegativeButton("否", null)
                .setPositiveButton("是", (dialog, which) -> openDoor(access))
                .show();
    }

    private void openDoor(Access access) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", access.getChannel());
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_open_door), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJsonQuiet(activity, response);
                        // Only a code of "200" counts as success.
                        if (simpleJson != null && TextUtils.equals(simpleJson.getCode(), "200")) {
                            showToast("开门成功");
                        } else {
                            showToast("开门失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast("开门失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
