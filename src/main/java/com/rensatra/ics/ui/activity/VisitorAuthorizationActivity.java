/*
 * Lets a user register a visitor. The user picks an access point and one of its assets, enters a
 * visitor name, chooses an arrival time and whether the visitor drives, then submits to get a QR
 * pass. On create it requests the site's access points, and the reply fills the access and asset
 * name lists and shows the first of each as hints. Pickers report back through pickerHandler,
 * where accessSelecting decides whether an option index means an access point or an asset. A
 * successful submit opens VisitorTwoDCActivity with the asset name, the formatted arrival time,
 * the raw time and the QR URL.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class VisitorAuthorizationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.siv_access)
    SettingItemView mSivAccess;

    @BindView(R.id.siv_address)
    SettingItemView mSivAddress;

    @BindView(R.id.siv_visitor)
    EtKeyValueView mSivVisitor;

    @BindView(R.id.siv_arrival_time)
    SettingItemView mSivArrivalTime;

    @BindView(R.id.tv_driving_visit)
    TextView mTvDrivingVisit;

    @BindView(R.id.ll_driving_visit)
    LinearLayout mLlDrivingVisit;

    @BindView(R.id.tv_careful)
    TextView mTvCareful;

    @BindView(R.id.btn_generate_a_pass)
    Button mBtnGenerateAPass;

    @BindView(R.id.v_bottom)
    View mVBottom;

    @BindView(R.id.tbtn_driving_visit)
    ToggleButton mTbtnDrivingVisit;

    /**
     * addressNames feeds the asset picker and its hint, and assetIds holds the matching ids at the
     * same indexes, so index i in one pairs with index i in the other. Both are created in
     * initView and refilled by loadAddresses.
     */
    private List<String> addressNames;
    private List<Long> assetIds;
    /**
     * Rebuilt as a new list on every loadAddresses call with data, and read at submit time to name
     * the chosen asset.
     */
    private List<String> assetNames;
    /**
     * Arrival time in epoch milliseconds, posted as arriveTime and passed on as validTime.
     */
    private long arriveTime;
    /**
     * Mirrors the toggle state and is posted as the car form field.
     */
    private boolean drivingVisit;

    private List<Access> accessList;// 门禁列表
    private List<String> accessNames;// 门禁名列表
    private Access selectedAccess;// 当前选中门禁
    private int selectedAddressIndex;// 当前选中资产
    private boolean accessSelecting;// 是否在选择门禁

    /**
     * accessSelecting starts true, so an option result that arrives before any row click is read
     * as an access point index.
     */
    public VisitorAuthorizationActivity() {
        arriveTime = 0;
        selectedAddressIndex = 0;
        accessSelecting = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_authorization);
        ButterKnife.bind(this);
        // loadAccessList only starts the request. Its success path reaches loadAddresses, which
        // clears addressNames and assetIds, and those lists are created by initView.
        if (accessList == null) {
            loadAccessList();
        }
        initView();
        setListeners();
    }

    @Override
    protected void initView() {
        super.initView();
        applyLayoutSizes();
        addressNames = new ArrayList<>();
        assetIds = new ArrayList<>();
        // The default arrival time is the moment the view is set up, and the hint shows that same
        // moment formatted by DateUtils.
        arriveTime = new Date().getTime();
        mSivArrivalTime.setHint(DateUtils.formatDate(new Date()));
        // The visitor name is capped at 8 characters.
        mSivVisitor.setMaxLength(8);
    }

    /**
     * 加载门禁列表
     */
    private void loadAccessList() {
        // Access points are requested per site, using the site id held statically on UserInfo.
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_access_list), param)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseListJson(mContext, response, Access.class, false);
                        // A reply that cannot be parsed, or that has no list, shows the
                        // no-access-card message. An empty list passes this check and gets the
                        // same message in applyAccessList.
                        if (listJson != null && null != listJson.getObjs()) {
                            accessList = listJson.getObjs();
                            if (null != accessList && accessList.size() > 0) {
                                selectedAccess = accessList.get(0);
                            }
                            applyAccessList();
                        } else {
                            showMessage("该用户未开通门禁卡，不可生成访客通行证");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 生成二维码通行证
     */
    private void submitVisitorCheckIn() {
        // Checks run in this order: a -1 asset index, then invalid characters or emoji in the
        // name, then a missing asset id or an empty name. Each failure shows a toast and posts
        // nothing.
        String warnStr;
        if (selectedAddressIndex == -1) {
            warnStr = "请选择资产";
        } else {
            // 0 stands for no asset. It stays 0 when the index is past the end of assetIds, for
            // example index 0 when the chosen access point has no assets and assetIds is empty.
            Long currentAssetId = 0L;
            if (assetIds != null && assetIds.size() > selectedAddressIndex) {
                currentAssetId = assetIds.get(selectedAddressIndex);
            }

            String name = mSivVisitor.getEditText().getText().toString();
            // Names that StringUtils rejects or that contain emoji fall through to the
            // special-character warning below.
            if (!StringUtils.containsInvalidChar(name) && !com.vdurmont.emoji.EmojiManager.containsEmoji(name)) {

                // currentAssetId is a Long compared with the int 0, so it is unboxed. A missing
                // asset or an empty name gives the incomplete-information toast.
                if (currentAssetId != 0 && !TextUtils.isEmpty(name)) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("arriveTime", arriveTime);
                    param.put("car", drivingVisit);
                    param.put("assetsId", currentAssetId);
                    param.put("visitor", name);
                    param.put("siteId", UserInfo.siteId);
                    RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                            .postForm(mContext.getString(R.string.url_visitor_check_in), param)
                            .compose(LifecycleTransformers.bindLifecycle(this))
                            .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                            .doOnTerminate(PrettyProgressDialog::close)
                            .subscribe(new ResponseObserver<ResponseBody>() {
                                @Override
                                public void onSuccess(String response) {
                                    NormalJson normalJson = JsonUtils
                                            .parseNormalJsonQuiet(mContext, response, Attr.class, true);
                                    // A null parse result is reported as a registration failure. A
                                    // parsed reply without an object shows the server's message
                                    // instead.
                                    if (normalJson == null) {
                                        showMessage("登记失败");
                                    } else if (normalJson != null && null != normalJson.getObj()) {
                                        showToast(R.string.visitor_check_in_success, 0);
                                        Attr qrCode = (Attr) normalJson.getObj();
                                        Intent intent = new Intent(mContext, VisitorTwoDCActivity.class);
                                        // assetNames and assetIds share indexes, so this is the
                                        // name of the asset whose id was posted. The index is in
                                        // range, because a non-zero id was required to get here.
                                        intent.putExtra("address", assetNames.get(selectedAddressIndex));
                                        // The display string uses the yyyy-MM-dd HH:mm pattern.
                                        // The raw milliseconds go separately as validTime so the
                                        // next screen can work out the end time.
                                        intent.putExtra("arriveTime",
                                                DateUtils.formatDateWith(new Date(arriveTime), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                                        intent.putExtra("validTime", arriveTime);
                                        intent.putExtra("url", qrCode.getUrl());
                                        startActivity(intent);
                                    } else {
                                        showMessage(normalJson.getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    showToast(R.string.information_Incomplete, 1);
                }
                // Returning here means the toast at the end is shown only for the -1 index and the
                // special-character cases.
                return;
            }

            warnStr = "访客姓名中有特殊字符，请修改!";
        }

        showToast(warnStr, 1);
    }

    /**
     * 加载门禁信息，其中包含有资产信息
     */
    private void applyAccessList() {
        if (accessList == null || accessList.size() == 0) {
            showMessage("该用户未开通门禁卡，不可生成访客通行证");
            return;
        }
        accessNames = new ArrayList<>();
        for (Access access : accessList) {
            accessNames.add(access.getName());
        }
        // The first access point becomes the selection, matching the hint set on the next line.
        selectedAccess = accessList.get(0);
        mSivAccess.setHint(accessNames.get(0));

        // Must run before reading addressNames. If the first access point has no assets,
        // addressNames is empty and the address hint is left blank.
        loadAddresses();
        selectedAddressIndex = 0;
        mSivAddress.setHint(addressNames.isEmpty() ? "" : addressNames.get(selectedAddressIndex));
    }

    /**
     * 加载资产信息
     */
    private void loadAddresses() {
        // With no access point selected, the lists keep their previous contents.
        if (selectedAccess == null) {
            return;
        }
        // Both lists are cleared here, so they only hold the current access point's assets.
        addressNames.clear();
        assetIds.clear();
        selectedAccess.getChannel();
        List<Assets> assetses = selectedAccess.getAssetsDTOS();

        // A fresh list on each call, so a reference taken from an earlier call keeps the old
        // names.
        assetNames = new ArrayList<>();
        if (null != assetses && assetses.size() > 0) {
            for (int i = 0; i < assetses.size(); i++) {
                // Each asset's name and id go in at the same index i, which keeps assetNames and
                // assetIds aligned.
                assetNames.add(i, assetses.get(i).getAssetsName());
                assetIds.add(i, assetses.get(i).getId());
            }
        }
        addressNames.addAll(assetNames);
    }

    /**
     * 界面监听
     */
    private void setListeners() {
        mBtnGenerateAPass.setOnClickListener(this);
        mSivArrivalTime.setOnClickListener(this);
        mSivAddress.setOnClickListener(this);
        mSivAccess.setOnClickListener(this);
        mSivVisitor.setOnClickListener(this);
        // Only this callback writes drivingVisit.
        mTbtnDrivingVisit.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                drivingVisit = on;
            }
        });
    }

    /**
     * 界面样式适配
     */
    private void applyLayoutSizes() {
        styleSettingItem(mSivAddress);
        styleSettingItem(mSivAccess);
        styleKeyValueView(mSivVisitor);
        styleSettingItem(mSivArrivalTime);

        // The toggle is sized to 104 by 66 dp, converted to pixels.
        ViewUtils.setWidth(mTbtnDrivingVisit, DensityUtils.dp2px(mContext, 104.0F));
        ViewUtils.setHeight(mTbtnDrivingVisit, DensityUtils.dp2px(mContext, 66.0F));

        LayoutUtils.setPadding(mLlDrivingVisit, 28, 12, 28, 12);
        ViewUtils.setTextSize(mTvDrivingVisit, ResourceUtils.getInteger(R.integer.text_title_size));

        LayoutUtils.setPadding(mTvCareful, 28, 20, 28, 20);
        ViewUtils.setTextSize(mTvCareful, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        LayoutUtils.setBottomButton(mContext, mBtnGenerateAPass);
        ViewUtils.setHeight(mVBottom, DensityUtils.dp2px(mContext, 50.0F));
    }

    /**
     * Shared styling for the picker rows. Content and hint use the title text size, and the
     * margins are given in dp and converted to pixels.
     */
    private void styleSettingItem(SettingItemView view) {
        view.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        view.setHintSize(ResourceUtils.getInteger(R.integer.text_title_size));
        view.setContentMargin(DensityUtils.dp2px(mContext, 28.0F), DensityUtils.dp2px(mContext, 30.0F), 0,
                DensityUtils.dp2px(mContext, 30.0F));
        view.setHintMargin(DensityUtils.dp2px(mContext, 0.0F), 0,
                DensityUtils.dp2px(mContext, 28.0F), 0);
        view.setArrowMargin(0, 0, DensityUtils.dp2px(mContext, 30.0F), 0);
    }

    /**
     * Styles the name field with right-aligned input 666 dp wide, and key and input text at the
     * title text size.
     */
    private void styleKeyValueView(EtKeyValueView view) {
        view.setKeySize(ResourceUtils.getInteger(R.integer.text_title_size));
        view.setInputSize(ResourceUtils.getInteger(R.integer.text_title_size));
        view.setInputWidth(DensityUtils.dp2px(mContext, 666.0F));
        view.setInputGravity(Gravity.RIGHT);
        view.setInputMargin(DensityUtils.dp2px(mContext, 25.0F), DensityUtils.dp2px(mContext, 30.0F),
                DensityUtils.dp2px(mContext, 28.0F), DensityUtils.dp2px(mContext, 30.0F));
        view.setKeyMargin(DensityUtils.dp2px(mContext, 25.0F), 0,
                DensityUtils.dp2px(mContext, 28.0F), 0);
    }

    /**
     * 事件处理
     */
    @Override
    public void onClick(View v) {
        // Only the access and address rows change accessSelecting, which tells pickerHandler how
        // to read the next option index.
        switch (v.getId()) {
            // 选择门禁
            case R.id.siv_access:
                accessSelecting = true;
                // 如果有门禁，则展示门禁列表
                if (accessNames != null) {
                    OptionPicker.showOptions(mContext, accessNames, pickerHandler);
                }
                // 如果没有门禁
                else {
                    showMessage("该用户暂无门禁");
                }
                break;

            // 选择地址
            case R.id.siv_address:
                // This is set before the null check, so even a refused address click makes the
                // next option result count as an asset index.
                accessSelecting = false;
                if (selectedAccess == null) {
                    showMessage("请先选择门禁");
                    return;
                }
                // 地址列表
                loadAddresses();
                OptionPicker.showOptions(mContext, addressNames, pickerHandler);
                break;

            // 选择到达时间
            case R.id.siv_arrival_time:
                // The time picker gets the arrival-time row and reports its choice to
                // pickerHandler as WHAT_TIME.
                OptionPicker.showTimePicker(mContext, mSivArrivalTime, pickerHandler);
                break;

            // 生成二维码
            case R.id.btn_generate_a_pass:
                submitVisitorCheckIn();
                break;

            default:
                break;
        }
    }

    /**
     * Receives results from OptionPicker. WHAT_OPTION carries an option index (an Integer) and
     * WHAT_TIME the chosen arrival time in epoch milliseconds (a Long).
     */
    private Handler pickerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 选择门禁/地址
                case OptionPicker.WHAT_OPTION: {
                    // 门禁选择
                    if (accessSelecting) {
                        // accessNames was built from accessList in the same order, so one index
                        // picks both the name and the access point.
                        Integer index = (Integer) msg.obj;
                        mSivAccess.setHint(accessNames.get(index));
                        selectedAccess = accessList.get(index);
                        // 地址列表
                        loadAddresses();
                        // A new access point restarts at its first asset. If that access point has
                        // no assets, the address hint below is left blank.
                        selectedAddressIndex = 0;
                    } else {
                        // This is an index into addressNames, which the address click reloaded for
                        // the current access point just before showing the picker.
                        selectedAddressIndex = (Integer) msg.obj;
                    }
                    // Example: picking an access point with assets A and B sets index 0 and shows
                    // A. Picking B in the address picker next sets index 1 and shows B.
                    mSivAddress.setHint(addressNames.isEmpty() ? "" : addressNames.get(selectedAddressIndex));
                    break;
                }

                // 选择到达时间
                case OptionPicker.WHAT_TIME: {
                    // Replaces the default set in initView. Only the stored value changes here.
                    arriveTime = (Long) msg.obj;
                    break;
                }

                default:
                    break;
            }
        }
    };
}
