/*
 * Walks the user down three levels: the sites, then the regions of the chosen site, then the
 * assets of the chosen region. Tapping an asset closes the screen with RESULT_OK and the chosen
 * site, region and asset. The string currentLevel decides which endpoint loadList calls, which
 * cached list the response fills, what search filters and how a tap is read. onCreate binds the
 * views, then builds the adapter and stack, attaches the listeners, and finally reads the extras,
 * which may pick a deeper starting level and start the first load. Both back paths pop
 * navigationStack and show a cached list again without a new request.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.Region;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ItemAddressAdapter;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * SelectAddressActivity provides functionality for selecting a location
 * (site, region, or asset) from a hierarchical structure.
 */
public class SelectAddressActivity extends BaseActivity {

    /**
     * Holds the keyword that search() reads; every list tap clears it.
     */
    @BindView(R.id.edit_search)
    EditText mEditSearch;

    @BindView(R.id.btn_search)
    Button mBtnSearch;

    /**
     * Created in initView over currentList; every later display goes through showList.
     */
    ItemAddressAdapter adapter;

    @BindView(R.id.lv_list)
    ListView mLvList;

    /**
     * Holds "site", "region", "assets", or "room" when the type extra is 4. Taps change it before
     * calling loadList, so the response handler reads the new level, not the one that was on
     * screen.
     */
    private String currentLevel = "site";
    /**
     * Each cache is replaced by the next successful load of its level, and kept so that back
     * navigation and search can reuse it without a request.
     */
    private List<Site> siteList = new ArrayList<>();
    private List<Region> regionList = new ArrayList<>();
    private List<Assets> assetsList = new ArrayList<>();
    /**
     * Set from the "SITE" extra or by a tap. It gives the region request its siteId and the region
     * title its suffix.
     */
    private Site selectedSite;
    private Region selectedRegion;
    private Assets selectedAssets;

    /**
     * Items the user has tapped into, in order. Back pops one entry, and the new top decides the
     * level to show. Each instance has its own stack. onDestroy clears it and sets it to
     * null, which is why the back handlers check for null.
     */
    private ArrayList<Object> navigationStack;
    /**
     * Taken from the "type" extra, or 0 when that extra is missing. It is read again when the
     * stack empties, to return to the starting level: 2 is regions, 3 is assets, anything else is
     * sites.
     */
    private int addressType;
    /**
     * onItemClick indexes into this list by position, so it must always be the list the adapter
     * holds; showList keeps the two in step.
     */
    private List currentList;

    /**
     * Builds the URL, query parameters and title from currentLevel, then sends a GET bound to this
     * activity's lifecycle, with a progress dialog shown from subscribe until terminate.
     */
    private void loadList() {
        Map<String, Object> params = new HashMap<>();
        // Default siteId for every level; the region branch overrides it when a site is selected.
        params.put("siteId", UserInfo.siteId);

        // Stays empty for a level outside the three branches, such as "room".
        String url = "";

        if (currentLevel.equals("site")) {
            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u5c0f\u533a"));
            // Only the site URL comes from a string resource; the region and asset paths are
            // literals.
            url = getString(R.string.url_site_list);
        } else if (currentLevel.equals("region")) {
            String siteTitle = selectedSite != null ? "(" + selectedSite.getName() + ")" : "";
            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u533a\u57df%s", siteTitle));
            url = "region/listBySite.app";
            if (selectedSite != null)
                params.put("siteId", selectedSite.getId());
        } else if (currentLevel.equals("assets")) {
            String regionTitle = selectedRegion != null ? "(" + selectedRegion.getName() + ")" : "";
            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u8d44\u4ea7%s", regionTitle));
            url = "assets/listByRegion.app";
            // Requires selectedRegion to be set, either by tapping a region or by a "Region" extra
            // with type 3.
            params.put("regionId", selectedRegion.getId());
        }

        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(url, params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // currentLevel is read when the response arrives. If parsing gives null,
                        // the method returns and the list on screen stays as it was.
                        ListJson result = null;
                        if (currentLevel.equals("site")) {
                            result = JsonUtils.parseListJson(SelectAddressActivity.this.mContext, json, Site.class, true);
                            if (result == null)
                                return;

                            // Cached so that back navigation and search can show sites again
                            // without refetching.
                            siteList = result.getObjs();
                        } else if (currentLevel.equals("region")) {
                            result = JsonUtils.parseListJson(SelectAddressActivity.this.mContext, json, Region.class, true);
                            if (result == null)
                                return;
                            regionList = result.getObjs();
                        } else if (currentLevel.equals("assets")) {
                            result = JsonUtils.parseListJson(SelectAddressActivity.this.mContext, json, Assets.class, true);
                            if (result == null)
                                return;
                            assetsList = result.getObjs();
                        }

                        // result is still null only when the level matched none of the branches,
                        // and then the display does not change.
                        if (result != null) {
                            showList(result.getObjs());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The level has already moved on, so the previous level's list is not
                        // left on screen for taps that would do nothing.
                        showList(new ArrayList<>());
                        showToast(R.string.loading_error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Example: type 3 with a "Region" extra sets currentLevel to "assets", and loadList then asks
     * assets/listByRegion.app for that region's id.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            loadList();
        }

        if (intent.hasExtra("SITE")) {
            selectedSite = (Site) intent.getSerializableExtra("SITE");
        }
        if (intent.hasExtra("Region")) {
            selectedRegion = (Region) intent.getSerializableExtra("Region");
        }
        if (intent.hasExtra("Assets")) {
            selectedAssets = (Assets) intent.getSerializableExtra("Assets");
        }
        if (intent.hasExtra("type")) {
            // Values other than 2, 3 and 4 leave the level at "site".
            addressType = intent.getIntExtra("type", 0);
            switch (addressType) {
                case 2:
                    currentLevel = "region";
                    break;
                case 3:
                    currentLevel = "assets";
                    break;
                case 4:
                    currentLevel = "room";
                    break;
            }
        }

        loadList();
    }

    /**
     * An empty keyword reloads the current level from the server. Otherwise the cached list of
     * that level is filtered by a case-sensitive substring match on the name. Example: with
     * regions "A1" and "B2", the keyword "A" shows only A1. The caches are not changed, so back or
     * an empty search brings back the full list.
     */
    private void search() {
        String keyWord = mEditSearch.getText().toString();
        if (keyWord.isEmpty()) {
            loadList();
        } else {
            List<Object> filteredList = new ArrayList<>();

            // The level check keeps a non-empty cache of another level from being searched.
            if (regionList != null && regionList.size() > 0 && TextUtils.equals(currentLevel, "region")) {
                for (Region region : regionList) {
                    if (region.getName().contains(keyWord)) {
                        filteredList.add(region);
                    }
                }
            } else if (assetsList != null && assetsList.size() > 0 && TextUtils.equals(currentLevel, "assets")) {
                for (Assets assets : assetsList) {
                    if (assets.getAssetsName().contains(keyWord)) {
                        filteredList.add(assets);
                    }
                }
            } else if (siteList != null && siteList.size() > 0 && TextUtils.equals(currentLevel, "site")) {
                for (Site site : siteList) {
                    if (site.getName().contains(keyWord)) {
                        filteredList.add(site);
                    }
                }
            }

            // The filtered list becomes currentList, so the next tap indexes into the filtered
            // results.
            showList(filteredList);
        }
    }

    private void setListeners() {
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the keyword so it does not carry over to the next level.
                mEditSearch.setText("");

                // Both the level and the item's type must match, so an item from another level's
                // list is ignored.
                if (currentLevel.equals("site") && currentList.get(position) instanceof Site) {
                    selectedSite = (Site) currentList.get(position);
                    // The level moves forward and the site is pushed before loadList, so the
                    // response is parsed as regions and back can return to this point.
                    currentLevel = "region";
                    if (selectedSite == null)
                        return;
                    navigationStack.add(selectedSite);
                    loadList();
                } else if (currentLevel.equals("region") && currentList.get(position) instanceof Region) {
                    selectedRegion = (Region) currentList.get(position);
                    currentLevel = "assets";
                    if (selectedRegion == null)
                        return;
                    navigationStack.add(selectedRegion);
                    loadList();
                } else if (currentLevel.equals("assets") && currentList.get(position) instanceof Assets) {
                    // Assets are the last level. All three selections are returned under "Site",
                    // "Region" and "Assets", with site and region as set by the extras or by
                    // earlier taps.
                    selectedAssets = (Assets) currentList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("Site", selectedSite);
                    intent.putExtra("Region", selectedRegion);
                    intent.putExtra("Assets", selectedAssets);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Example: tap site S, then region R, so the stack is [S, R] and assets are shown. Back
        // leaves [S]; a Site on top means the regions are shown from regionList. Back again leaves
        // an empty stack, so the starting level is shown. With an empty stack, a further back
        // finishes the activity.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationStack != null && navigationStack.size() > 0) {
                    navigationStack.remove(navigationStack.size() - 1);
                    List nextList = null;
                    if (navigationStack.size() > 0) {
                        // 上一级
                        Object last = navigationStack.get(navigationStack.size() - 1);
                        if (last instanceof Site) {
                            currentLevel = "region";
                            String siteTitle = selectedSite != null ? "(" + selectedSite.getName() + ")" : "";
                            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u533a\u57df%s", siteTitle));
                            nextList = regionList;
                        } else if (last instanceof Region) {
                            currentLevel = "assets";
                            String regionTitle = selectedRegion != null ? "(" + selectedRegion.getName() + ")" : "";
                            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u8d44\u4ea7%s", regionTitle));
                            nextList = assetsList;
                        } else {
                            // An unknown top type leaves the level and list as they were, apart
                            // from the pop.
                            return;
                        }
                    } else {
                        // An empty stack returns to the starting level; type 4 falls through to
                        // sites.
                        switch (addressType) {
                            case 2:
                                currentLevel = "region";
                                String siteTitle = selectedSite != null ? "(" + selectedSite.getName() + ")" : "";
                                mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u533a\u57df%s", siteTitle));
                                nextList = regionList;
                                break;
                            case 3:
                                currentLevel = "assets";
                                String regionTitle = selectedRegion != null ? "("
                                        + selectedRegion.getName() + ")" : "";
                                mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u8d44\u4ea7%s", regionTitle));
                                nextList = assetsList;
                                break;
                            default:
                                currentLevel = "site";
                                mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u5c0f\u533a"));
                                nextList = siteList;
                                break;
                        }
                    }
                    // Cached lists hold full results, so any search filter is dropped here.
                    showList(nextList);
                } else {
                    SelectAddressActivity.this.finish();
                }
            }
        });

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

    }

    /**
     * Replacing the items and then notifying redraws the list. After initView this is the only
     * place that changes currentList.
     */
    private void showList(List list) {
        currentList = list;
        adapter.setItems(currentList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after ButterKnife.bind in onCreate, so mLvList is already bound when the adapter is
     * attached.
     */
    @Override
    protected void initView() {
        super.initView();
        currentList = new ArrayList<>();
        // A new stack is made for each instance.
        navigationStack = new ArrayList<>();

        adapter = new ItemAddressAdapter(mContext, currentList);
        mLvList.setAdapter(adapter);
    }

    /**
     * readIntentExtras runs last, so the first loadList finds the adapter and listeners already in
     * place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        setListeners();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (navigationStack != null) {
            navigationStack.clear();
            navigationStack = null;
        }
    }

    /**
     * Handles only the first back event, with repeat count 0. It pops the stack just as the
     * title-bar back button does, and returns true so the activity stays open. With an empty stack
     * the default back handling runs instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            List nextList = null;

            if (navigationStack != null && navigationStack.size() > 0) {
                navigationStack.remove(navigationStack.size() - 1);
                // 上一级
                if (navigationStack.size() > 0) {
                    Object last = navigationStack.get(navigationStack.size() - 1);
                    if (last instanceof Site) {
                        currentLevel = "region";
                        String siteTitle = selectedSite != null ? "(" + selectedSite.getName() + ")" : "";
                        mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u533a\u57df%s", siteTitle));
                        nextList = regionList;
                    } else if (last instanceof Region) {
                        currentLevel = "assets";
                        String regionTitle = selectedRegion != null ? "(" + selectedRegion.getName() + ")" : "";
                        mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u8d44\u4ea7%s", regionTitle));
                        nextList = assetsList;
                    } else {
                        return true;
                    }
                } else {
                    switch (addressType) {
                        case 2:
                            currentLevel = "region";
                            String siteTitle = selectedSite != null ? "(" + selectedSite.getName() + ")" : "";
                            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u533a\u57df%s", siteTitle));
                            nextList = regionList;
                            break;
                        case 3:
                            currentLevel = "assets";
                            String regionTitle = selectedRegion != null ? "("
                                    + selectedRegion.getName() + ")" : "";
                            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u8d44\u4ea7%s", regionTitle));
                            nextList = assetsList;
                            break;
                        default:
                            currentLevel = "site";
                            mTitleBar.setMiddleText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9\u5c0f\u533a"));
                            nextList = siteList;
                            break;
                    }
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }

            showList(nextList);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
