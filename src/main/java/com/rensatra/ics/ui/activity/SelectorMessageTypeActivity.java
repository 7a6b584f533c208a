/*
 * Lets the user pick one item from a list, either a message content type or a site, and sends it
 * back to the calling activity as a result. The "type" extra picks the mode in onCreate, which
 * builds the matching adapter over the contentTypes or sites list. Content types come from a JSON
 * string in the intent, and sites come from a network call. Both adapters keep a single choice by
 * setting the check flag on the model objects, and right reads those flags back to build the
 * result. When no site is preselected, canGoBack blocks both the title bar back button and the
 * hardware back key, so leaving needs a choice confirmed through right.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.core.lib.callback.RecordingCallback;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

public class SelectorMessageTypeActivity extends BaseActivity
    implements RecordingCallback {

    @BindView(R.id.activity_selector_message_type)
    LinearLayout mRoot;
    @BindView(R.id.lv_activity_message_type)
    ListView lvType;

    private List<ContentType> contentTypes;
    private List<Site> sites;
    private BaseAdapter adapter;
    /**
     * Starts true. markSelectedSite sets it false when no "site_id" extra was passed and the site
     * list is not empty, and after that both back paths are ignored.
     */
    private boolean canGoBack = true; //默认设置为可以回退事件
    /**
     * Mode taken from the "type" extra, "message" or "site"; right switches on it again to know
     * which list to read.
     */
    public String type;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override public void back(View view) {
        if (canGoBack) super.back(view);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and bind must
        // run before initViews and the adapter setup touch lvType.
        setContentView(R.layout.activity_selector_message_type);
        ButterKnife.bind(this);
        initTitleBar();
        initViews();
        // With no "type" extra, or any other value, no adapter is set and the list stays empty.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            switch (type) {
                case "message":
                    contentTypes = new ArrayList<>();
                    adapter = new ContentTypeAdapter();
                    // The adapter is attached before loading so that the later
                    // notifyDataSetChanged calls redraw this list.
                    lvType.setAdapter(adapter);
                    loadContentTypes();
                    break;
                case "site":
                    sites = new ArrayList<>();
                    adapter = new SiteAdapter();
                    lvType.setAdapter(adapter);
                    titleBar.setMiddleText(getString(R.string.cell_select));
                    loadSites();
                    break;
                default:
                    break;
            }
        }
    }

    private void loadSites() {
        ApiService api = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        // The progress dialog opens on subscribe and closes on termination, after either success
        // or error; the lifecycle transformer ties the request to this activity.
        api.get(getString(R.string.url_site_list))
            .compose(LifecycleTransformers.bindLifecycle(this))
            .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
            .doOnTerminate(PrettyProgressDialog::close)
            .subscribe(new ResponseObserver<ResponseBody>() {

                @Override public void onSuccess(String response) {
                    ListJson json = JsonUtils.parseListJson(context, response, Site.class, true);
                    if (json != null) {
                        // The field is replaced, not filled, and SiteAdapter reads the field on
                        // every call, so it sees the new list. Session flags are copied before
                        // markSelectedSite, whose notifyDataSetChanged then redraws both changes
                        // at once.
                        sites = json.getObjs();
                        copyRecognisedFlags(sites);
                        markSelectedSite();
                    }
                }

                @Override public void onFailure(Throwable e) {
                    // On error the picker closes without calling setResult, so the caller receives
                    // RESULT_CANCELED.
                    showToast(R.string.load_data_error);
                    finish();
                }

                @Override public void onComplete() {

                }
            });
    }

    /**
     * Content types need no request: the caller passes the list as a JSON string in the "json"
     * extra and the current choice as the "entity" extra, which is matched by id.
     */
    private void loadContentTypes() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("json");
        // This local variable hides the field type; it holds the previously chosen content type,
        // or null.
        ContentType type = (ContentType) intent.getSerializableExtra("entity");
        ListJson listJson = JsonUtils.parseListJson(context, json, ContentType.class, true);
        if (listJson != null) {
            contentTypes = listJson.getObjs();
            if (contentTypes != null && contentTypes.size() > 0) {
                for (ContentType t : contentTypes) {
                    // If the "entity" extra is missing, type is null and no item is checked.
                    if (type != null && type.getId().equals(t.getId())) t.setCheck(true);
                }
            }
        }
        // Runs even when parsing returns null, in which case the list stays empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * -1 stands for a missing "site_id" extra. Example: with site_id 7, the site whose id is 7 is
     * checked; with no extra nothing is checked and back is blocked, as long as the list has
     * sites.
     */
    private void markSelectedSite() {
        long sid = getIntent().getLongExtra("site_id", -1);
        // Without a preselected site the user has to pick one before leaving
        if (sid == -1 && sites != null && sites.size() > 0) canGoBack = false;
        if (sid != -1 && sites != null && sites.size() > 0) {
            for (Site site : sites) {
                if (site.getId() == sid) site.setCheck(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies each session site's recognised flag onto every site in dst with an equal id, compared
     * with Objects.equals. Sites with no match keep their parsed value, and a null session list
     * leaves all of them untouched.
     */
    private void copyRecognisedFlags(List<Site> dst) {
        List<Site> src = UserSession.getSites();
        if (src == null) return;
        for (Site sessionSite : src) {
            for (Site site : dst) {
                if (Objects.equals(sessionSite.getId(), site.getId())) site.setRecognised(sessionSite.isRecognised());
            }
        }
    }

    /**
     * Returning true consumes the back key while canGoBack is false; the || short-circuits, so
     * super is not called and the activity stays open.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack) ||
            super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm handler: it looks for an item whose check flag is set and returns it with RESULT_OK,
     * under "entity" for content types or "site" for sites, then finishes. The adapters clear the
     * other flags when one is checked, so after a tap there is one match; with none, a toast asks
     * for a choice and the activity stays.
     */
    public void right(View view) {
        boolean checked = false;
        switch (type) {
            case "message":
                for (ContentType message : contentTypes) {
                    if (message.isCheck()) {
                        checked = true;
                        Intent intent = new Intent();
                        intent.putExtra("entity", message);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case "site":
                for (Site site : sites) {
                    if (site.isCheck()) {
                        checked = true;
                        Intent intent = new Intent();
                        intent.putExtra("site", site);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        if (!checked) showToast(R.string.no_choose_type, 1);
    }

    /**
     * Rows for content types: the title comes from getName, the second line from getDescription
     * and the tick from isCheck.
     */
    private class ContentTypeAdapter extends BaseAdapter {

        @Override public int getCount() {
            return contentTypes != null ? contentTypes.size() : 0;
        }

        @Override public Object getItem(int position) {
            return contentTypes.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ContentTypeViewHolder holder;
            // A new row is inflated and sized once; recycled rows reuse the holder kept in the
            // view tag, so the sizing is not repeated.
            if (convertView == null) {
                holder = new ContentTypeViewHolder();
                view = ResourceUtils.inflate(R.layout.item_message_type);
                holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_message_type);
                holder.titleView = (TextView) view.findViewById(R.id.tv_message_type_title);
                holder.contentView = (TextView) view.findViewById(R.id.tv_message_type_content);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb_message_type_check);
                // This adapter fills the description view; SiteAdapter neither shows nor fills it.
                holder.contentView.setVisibility(View.VISIBLE);

                // 28dp padding on every side and a 40dp square checkbox, converted to pixels for
                // the screen density.
                ViewUtils.setPadding(holder.rootLayout,
                    DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28),
                    DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28)
                );
                ViewUtils.setTextSize(holder.titleView,
                    ResourceUtils.getInteger(R.integer.text_title_size));
                ViewUtils.setTextSize(holder.contentView,
                    ResourceUtils.getInteger(R.integer.text_hint_size));
                ViewUtils.setHeight(holder.checkBox, DensityUtils.dp2px(context, 40));
                ViewUtils.setWidth(holder.checkBox, DensityUtils.dp2px(context, 40));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ContentTypeViewHolder) view.getTag();
            }
            // The listener is replaced before setChecked, so any callback fired by setChecked
            // names this row's position and not the position the recycled view showed before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check changes the model. With 3 items, checking position 1 sets item
                    // 1 true and items 0 and 2 false; an uncheck changes no flag, so the redraw
                    // puts the tick back.
                    if (isChecked == true) {
                        for (int index = 0; index < contentTypes.size(); index++) {
                            if (position == index) {
                                contentTypes.get(index).setCheck(isChecked);
                            } else {
                                contentTypes.get(index).setCheck(!isChecked);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            if (contentTypes != null && contentTypes.size() > 0) {
                holder.titleView.setText(contentTypes.get(position).getName());
                holder.contentView.setText(contentTypes.get(position).getDescription());
                holder.checkBox.setChecked(contentTypes.get(position).isCheck());
            }
            return view;
        }

        private class ContentTypeViewHolder {
            private CheckBox checkBox;
            private RelativeLayout rootLayout;
            private TextView titleView;
            private TextView contentView;
        }
    }

    /**
     * Uses the same single-choice scheme as ContentTypeAdapter, over sites, showing only each
     * site's name.
     */
    private class SiteAdapter extends BaseAdapter {
        @Override public int getCount() {
            return sites != null ? sites.size() : 0;
        }

        @Override public Object getItem(int position) {
            return sites.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            SiteViewHolder holder;
            if (convertView == null) {
                holder = new SiteViewHolder();
                view = ResourceUtils.inflate(R.layout.item_message_type);
                holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_message_type);
                holder.titleView = (TextView) view.findViewById(R.id.tv_message_type_title);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb_message_type_check);
                ViewUtils.setPadding(holder.rootLayout,
                    DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28),
                    DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28)
                );
                ViewUtils.setTextSize(holder.titleView,
                    ResourceUtils.getInteger(R.integer.text_title_size));
                ViewUtils.setHeight(holder.checkBox, DensityUtils.dp2px(context, 40));
                ViewUtils.setWidth(holder.checkBox, DensityUtils.dp2px(context, 40));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SiteViewHolder) view.getTag();
            }
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                        for (int index = 0; index < sites.size(); index++) {
                            if (position == index) {
                                sites.get(index).setCheck(isChecked);
                            } else {
                                sites.get(index).setCheck(!isChecked);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            if (sites != null && sites.size() > 0) {
                holder.titleView.setText(sites.get(position).getName());
                holder.checkBox.setChecked(sites.get(position).isCheck());
            }
            return view;
        }

        private class SiteViewHolder {
            private CheckBox checkBox;
            private RelativeLayout rootLayout;
            private TextView titleView;
        }
    }
}
