/*
 * Screen where a resident adds a new address or edits an existing one, depending on whether the
 * "type" extra equals the edit_address string. onCreate binds the views. initData then builds
 * site, region and assets from a passed Cell, or builds only the site from UserInfo, and
 * setListeners sends row taps to onClick. The building and unit rows open SelectAddressActivity,
 * and onActivityResult stores the returned Region and Assets in the fields that confirm checks and
 * submitAddress sends. confirm validates the form, disables the button and posts it; on code 200
 * the callback broadcasts UPDATE_ACCESS and closes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.domain.Region;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 添加地址和修改地址界面
 **/

public class AddOrEditAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.siv_region)
    SettingItemView mSivRegion;
    @BindView(R.id.siv_cell_name)
    SettingItemView mSivCellName; //显示当前用户所登录小区的名称
    @BindView(R.id.ekv_ban_build)
    SettingItemView ekvBanBuild;
    @BindView(R.id.ekv_ban_unit)
    SettingItemView mEkvBanUnit;
    @BindView(R.id.ekv_door_number)
    SettingItemView mEkvDoorNumber;
    @BindView(R.id.ekv_householder)
    EtKeyValueView mEkvHouseholder;
    @BindView(R.id.ekv_contact_number)
    EtKeyValueView mEkvContactNumber;
    @BindView(R.id.btn_activity_add_or_edit_add_address)
    Button mBtnAddAddress;
    @BindView(R.id.ll_cell_info)
    LinearLayout llCellInfo;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Title text from the "type" extra; when it equals the edit_address string, the cell id is
     * sent and the cell info block is filled.
     */
    private String addressType; //判断是添加地址还是修改地址
    /**
     * Address being edited, taken from the "object" extra; stays null when adding.
     */
    private Cell cell = null;   //住户地址
    /**
     * Site, region and assets supply the ids that are submitted, and confirm refuses to submit
     * while any of them is null; they come from the passed cell, from UserInfo for the site, or
     * from the picker results.
     */
    private Site site = null;
    private Region region = null;
    private Assets assets = null;

    /**
     * 业主添加或修改地址
     */
    private void submitAddress() {
        // HashMap.put replaces an earlier value for the same key, so the siteId put again from
        // site further down is the one actually sent.
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", UserInfo.siteId);
        // Only edit mode sends the existing cell id; adding leaves "id" out.
        if (addressType.equals(getString(R.string.edit_address))) {
            param.put("id", cell.getId());
        }
        param.put("regionId", region.getId());
        param.put("assetsId", assets.getId());
        param.put("siteId", site.getId());
        // Householder name and phone are read through getHintText, the same values confirm has
        // just checked.
        param.put("householderName", mEkvHouseholder.getHintText());
        param.put("householderTel", mEkvContactNumber.getHintText());
        // Posts the form bound to this activity's lifecycle; the progress dialog opens on
        // subscribe and closes on terminate, which RxJava fires on both completion and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_add_or_edit_cell), param)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.show(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        // Re-enables the button that confirm disabled, before any early return, so
                        // the form can be sent again after a bad response.
                        mBtnAddAddress.setClickable(true);
                        SimpleJson json = JsonUtils.parseSimpleJson(AddOrEditAddressActivity.this.context, body);
                        // An unparseable body ends here with no message shown.
                        if (json == null) return;
                        // Code "200" means success; any other code shows the server message only
                        // when it is non-empty.
                        if (TextUtils.equals(json.getCode(), "200")) {
                            //发送更新广播
                            Intent intent = new Intent("UPDATE_ACCESS");
                            // Sends the UPDATE_ACCESS action so receivers registered for it are
                            // notified before this screen finishes.
                            context.sendBroadcast(intent);
                            if (addressType.equals(getString(R.string.edit_address))) {
                                showToast("修改成功!", Toast.LENGTH_SHORT);
                            } else {
                                showToast("添加成功", Toast.LENGTH_SHORT);
                            }
                            finish();
                        } else if (!TextUtils.isEmpty(json.getMessage())) {
                            showMessage(json.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // This callback only re-enables the button so the form can be sent again.
                        mBtnAddAddress.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Edit mode only: shows the passed cell's names on the rows, with both the region row and the
     * community row set to the site name; initData may then replace the community hint with the
     * logged-in site name.
     */
    private void fillAddressInfo() {
        mSivRegion.setHint(cell.getSiteName());
        mSivCellName.setHint(cell.getSiteName());
        ekvBanBuild.setHint(cell.getRegionName());
        mEkvBanUnit.setHint(cell.getAssetsName());
        mEkvHouseholder.setInputText(cell.getHouseholderName());
        // Puts the cursor after the prefilled name, e.g. at index 3 for a 3-character name.
        mEkvHouseholder.getEditText().setSelection(cell.getHouseholderName().length());
        mEkvContactNumber.setInputText(cell.getHouseholderTel());
    }

    /**
     * The householder and phone rows are text inputs and get no click listener.
     */
    private void setListeners() {
        mSivRegion.setOnClickListener(this);
        ekvBanBuild.setOnClickListener(this); // 幢控件
        mEkvBanUnit.setOnClickListener(this); // 单元控件
        mEkvDoorNumber.setOnClickListener(this); // 门牌号控件
    }

    /**
     * Shared look for the text-input rows: 90dp tall, margins of 10 on every side, a 200dp key and
     * a 500dp input, normal text size, and 10dp right padding on the key, with dp converted to
     * pixels for the screen density.
     */
    private void setEtKeyValueStyle(EtKeyValueView etKeyValueView) {
        ViewUtils.setHeight(etKeyValueView, DensityUtils.dp2px(context, 90));
        LayoutUtils.setMargins(etKeyValueView, 10, 10, 10, 10);
        etKeyValueView.setKeyWidth(DensityUtils.dp2px(context, 200));
        etKeyValueView.setInputWidth(DensityUtils.dp2px(context, 500));
         /*EtKeyValueView Size*/
        etKeyValueView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        etKeyValueView.setInputSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        etKeyValueView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        /*KeyPadding*/
        etKeyValueView.setKeyPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
    }


    /**
     * Same sizing for the selector rows, plus 10dp right padding on content and hint, a 10dp right
     * arrow margin and a 30dp arrow height.
     */
    private void setSettingItemStyle(SettingItemView view) {
        view.setHeight(DensityUtils.dp2px(context, 90));
        LayoutUtils.setMargins(view, 10, 10, 10, 10);
        view.setContentWidth(DensityUtils.dp2px(context, 200));
        view.setContentPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
        view.setHintPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
        view.setContentSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        view.setHintSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        view.setArrowMargin(0, 0, DensityUtils.dp2px(context, 10), 0);
        view.setArrowHeight(DensityUtils.dp2px(context, 30));
    }


    @Override
    protected void initData() {
        super.initData();
        addressType = getIntent().getStringExtra("type");
        titleBar.setMiddleText(addressType);
        // Styles are applied before any row is filled.
        initViews();
        if (this.getIntent().getSerializableExtra("object") != null) {
            cell = (Cell) this.getIntent().getSerializableExtra("object");
        }
        // With a passed cell, rebuilds site, region and assets from its ids and names so confirm's
        // null checks pass without picking again.
        if (cell != null) {
            site = new Site();
            site.setId(cell.getSiteId());
            site.setName(cell.getSiteName());

            region = new Region();
            region.setId(cell.getRegionId());
            region.setName(cell.getRegionName());

            assets = new Assets();
            assets.setId(cell.getAssetsId());
            assets.setAssetsName(cell.getAssetsName());
        } else {
            // Adding: only the site is known, from the logged-in user; region and assets stay null
            // until the building and unit pickers return.
            site = new Site();
            site.setId(UserInfo.siteId);
            site.setName(UserInfo.siteName);
        }

        // The null-safe comparison treats a missing "type" extra as adding here.
        if (addressType != null && addressType.equals(getString(R.string.edit_address))) {
            llCellInfo.setVisibility(View.VISIBLE);
            fillAddressInfo();
        }

        // Runs after fillAddressInfo, so a non-empty logged-in site name overrides the cell's site
        // name on the community row; a null or empty one leaves that row unchanged.
        String siteName = UserInfo.siteName;

        if (siteName != null && !siteName.equals("")) {
            mSivCellName.setHint(UserInfo.siteName);
        }
    }

    protected void initViews() {
        this.setSettingItemStyle(mSivRegion);
        this.setSettingItemStyle(mSivCellName);
        this.setSettingItemStyle(ekvBanBuild);
        this.setSettingItemStyle(mEkvBanUnit);
        this.setSettingItemStyle(mEkvDoorNumber);
        this.setEtKeyValueStyle(mEkvHouseholder);
        this.setEtKeyValueStyle(mEkvContactNumber);
        LayoutUtils.setBottomButton(this, mBtnAddAddress);
        // sp is converted to pixels and passed with COMPLEX_UNIT_PX so the size is not scaled a
        // second time.
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, 28));
        tvHint.setPadding(DensityUtils.dp2px(context, 45), DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28));
    }

    /**
     * Validates in order and stops at the first failure with a long toast; the building row hint
     * is not in the first check, and the region object covers it in the second.
     */
    public void confirm(View view) {
        //验证输入
        if (TextUtils.isEmpty(mSivRegion.getHint()) || TextUtils.isEmpty(mSivCellName.getHint()) ||
                TextUtils.isEmpty(mEkvBanUnit.getHint()) || TextUtils.isEmpty(mEkvHouseholder.getHintText()) ||
                TextUtils.isEmpty(mEkvContactNumber.getHintText())) {
            showToast(R.string.info_is_nut_complete, Toast.LENGTH_LONG);
            return;
        }

        // Text on the rows is not enough, because the ids come from these objects, so a name shown
        // without a picked object still blocks the submit.
        if (region == null || site == null || assets == null) {
            showToast(R.string.info_is_nut_complete, Toast.LENGTH_LONG);
            return;
        }

        //手机号码格式不正确
        if (!NameValidator.isPhoneNumber(mEkvContactNumber.getHintText())) {
            showToast(R.string.tel_match_error, Toast.LENGTH_LONG);
            return;
        }
        // Blocks a second tap while the request runs; onSuccess and onFailure re-enable it.
        mBtnAddAddress.setClickable(false);
        submitAddress();
    }

    /**
     * Dispatches on the result code, not the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries only a region name, which is shown on the region row; the region
        // field itself is not changed.
        if (resultCode == 1 && data != null) {
            String regionName = data.getStringExtra("regionName");
            mSivRegion.setHint(regionName);
        } else if (resultCode == RESULT_OK && data != null) {
            // RESULT_OK (-1) carries the picked Region and Assets, which are kept for submission
            // and shown on the building and unit rows, and the community row is reset to the
            // logged-in site name.
            llCellInfo.setVisibility(View.VISIBLE);
            region = (Region) data.getSerializableExtra("Region");
            assets = (Assets) data.getSerializableExtra("Assets");
            mSivCellName.setHint(UserInfo.siteName);
            ekvBanBuild.setHint(region.getName());
            mEkvBanUnit.setHint(assets.getAssetsName());
        }
    }


    @Override
    public void onClick(View view) {
        // The SelectAddressActivity intent is built up front; its "type" extra is 2 for building
        // and 3 for unit, matching the request codes.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        switch (view.getId()) {
            case R.id.siv_region://选择区域
                // Region selection uses request code 1, and its answer arrives in
                // onActivityResult.
                ActivityNavigator.startForResult(context, RegionActivity.class, 1);
                break;
            case R.id.ekv_ban_build://选择幢
                intent.putExtra("type", 2);
                List<Site> siteList = UserSession.getSites();
                // Without a cached site list the tap does nothing.
                if (siteList == null || siteList.isEmpty()) return;
                // Picks the cached site whose name equals the logged-in site name; with several
                // matches the last one wins, and with none the site keeps its earlier value. For
                // example, sites [A, B] with login site B give site = B.
                for (Site stu : siteList) {
                    if (stu.getName().equals(UserInfo.siteName)) {
                        site = stu;
                    }
                }
                if (site == null) {
                    showMessage(getString(R.string.please_select_site));
                    return;
                }
                intent.putExtra("SITE", site);
                startActivityForResult(intent, 2);
                break;
            case R.id.ekv_ban_unit://选择单元
                intent.putExtra("type", 3);
                // Choosing a unit needs both site and region, so the building must be picked first
                // unless an existing cell supplied them.
                if (site == null) {
                    showMessage(getString(R.string.please_select_site));
                    return;
                }
                if (region == null) {
                    showMessage(getString(R.string.please_select_build));
                    return;
                }
                intent.putExtra("SITE", site);
                intent.putExtra("Region", region);
                startActivityForResult(intent, 3);
                break;
            default:
                break;

        }
    }

    /**
     * Order matters: the layout is set, ButterKnife binds it, and initData writes to the bound
     * views before the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_address);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        setListeners();
    }

}
