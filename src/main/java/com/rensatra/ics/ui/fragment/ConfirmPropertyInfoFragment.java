/*
 * Shows one property fee bill and lets the user pay it. onStart reads the fragment arguments and
 * picks a route: it renders a fee object passed in directly, or it fetches one from a typed list
 * endpoint or the payment-detail endpoint. Each route fills the shared detailItems map, rebuilds
 * the rows inside mLlPaymentDetail and, for a payable bill, derives assetPayInfo from whichever
 * fee object is set. loadMyPurse runs alongside to fetch the wallet balance, and the pay button is
 * enabled when that request completes. pay() chains a confirm page, a pay-way page and a password
 * page inside one bottom CommonPayDialog, with the PayPresenter singleton receiving the asset
 * info, the chosen channel and the confirmations.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.core.manager.AppHolder;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.AssetPayInfo;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.PayFeeInfo;
import com.rensatra.ics.domain.PaymentResult;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import okhttp3.ResponseBody;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State here is filled in asynchronously by network callbacks. The fee fields, detailItems and
 * assetPayInfo are written by whichever load finishes, and pay() reads them later. Nothing
 * re-enables or re-hides the pay button after a failed request, so the screen keeps whatever it
 * last showed.
 */
public class ConfirmPropertyInfoFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLlPaymentDetail;
    @BindView(R.id.btn_pay_immediately)
    Button mBtnPayImmediately;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.v_split1)
    View mVSplit1;

    @BindView(R.id.ll_property_info)
    LinearLayout llPropertyInfo;
    @BindView(R.id.rl_finish_property_info)
    RelativeLayout rlFinishPropertyInfo;
    @BindView(R.id.iv_pay_finish_icon)
    ImageView ivPayFinishIcon;
    @BindView(R.id.tv_pay_finish_name)
    TextView tvPayFinishName;
    @BindView(R.id.iv_finish_property)
    ImageView ivFinishProperty;
    @BindView(R.id.tv_property_info)
    TextView tvPropertyInfo;
    @BindView(R.id.tv_property_unit_title)
    TextView tvPropertyUnitTitle;
    @BindView(R.id.tv_property_unit)
    TextView tvPropertyUnit;


    /**
     * The single bottom dialog whose content page is swapped with bindPage. A new one is created
     * on each pay() call, and onDestroy dismisses it.
     */
    private CommonPayDialog payDialog;
    /**
     * The confirm page is kept in a field so that any callback reporting action 2 can bring the
     * dialog back to it.
     */
    private PayConfirmDialog payDialogInfo;

    /**
     * Set from the "payInfo" argument or by the water and electric loaders. pay() and
     * buildAssetPayInfo use it only when otherPayFeeInfo is null.
     */
    private PayFeeInfo payFeeInfo;
    /**
     * Set from the "otherPayInfo" argument, by loadOtherFees, or by the unpaid branch of
     * loadPaymentDetail. When it is non-null it takes precedence over payFeeInfo everywhere.
     */
    private OtherPayFeeInfo otherPayFeeInfo;
    private AssetPayInfo assetPayInfo;
    /**
     * Insertion order is row order on screen. The map is reused across loads: put on an existing
     * key keeps that key's original position, and only loadPaymentDetail clears it.
     */
    private LinkedHashMap<String, String> detailItems;
    private PayDetail payDetail;
    /**
     * Created in onStart with pattern "###.###", so at most three decimals and no trailing zeros:
     * 12.0 prints "12", 12.5 prints "12.5", 3.14159 prints "3.142".
     */
    private DecimalFormat decimalFormat;

    /**
     * When this argument is empty, onStart renders fee objects passed in the arguments instead of
     * fetching.
     */
    private String paymentId;

    /**
     * Set to the host activity in onStart. Several loaders cast it to RxAppCompatActivity, so the
     * host must be one.
     */
    private Context context;
    /**
     * Stays null until loadMyPurse gets a non-null object, and pay() treats null as a balance of
     * zero.
     */
    private MyPurse myPurse;

    /**
     * Renders an OtherPayFeeInfo in the unpaid layout. It writes two rows into detailItems,
     * rebuilds the detail rows, and shows the pay button only for charge state "0".
     */
    private void showOtherFee(OtherPayFeeInfo otherPayFeeInfo) {
        if (detailItems == null) {
            detailItems = new LinkedHashMap<>();
        }
        llPropertyInfo.setVisibility(View.VISIBLE);
        rlFinishPropertyInfo.setVisibility(View.GONE);
        mTitleBar.setMiddleText(otherPayFeeInfo.getItem_name());

        String year = otherPayFeeInfo.getShould_date();
        // A should_date longer than seven characters is cut to its first seven, and shorter values
        // are kept whole. The trimmed value serves as both the title suffix and the creation row.
        if (year.length() > 7) {
            year = year.substring(0, 7);
        }
        // Produces the item name followed by the trimmed date in parentheses, for example
        // "name(xxxx-xx)".
        mTvPayName.setText(String.format(Locale.CHINA, "%s%s%s%s",
                otherPayFeeInfo.getItem_name(), "(", year, ")"));
        mTvPayMoney.setText(String.format(Locale.CHINA, "%s元", otherPayFeeInfo.getShould_amount()));
        // The emptiness check runs on the trimmed value, so an empty should_date shows the
        // data_null string.
        detailItems.put("创建时间", String.format(Locale.CHINA, "%s",
                TextUtils.isEmpty(year) ? getString(R.string.data_null) : year));

        detailItems.put("资产", String.format(Locale.CHINA, "%s",
                !TextUtils.isEmpty(otherPayFeeInfo.getProperty_name()) ? otherPayFeeInfo.getProperty_name() : getString(R.string.data_null)));
        // addDetailViews only appends, so the container is emptied first. Without this, a second
        // render would stack a second set of rows under the first.
        mLlPaymentDetail.removeAllViews();
        setPayIcon(otherPayFeeInfo.getItem_name());
        addDetailViews(detailItems);

        // TextUtils.equals is null-tolerant. A null or any other charge state hides the button
        // instead of throwing.
        if (TextUtils.equals(otherPayFeeInfo.getCharge_state(), "0")) {
            mBtnPayImmediately.setVisibility(View.VISIBLE);
        } else {
            mBtnPayImmediately.setVisibility(View.GONE);
        }

    }

    /**
     * Same flow as showOtherFee, but for a PayFeeInfo. The title uses year and month, and two
     * extra data rows are added.
     */
    private void showPayFee(PayFeeInfo payFeeInfo) {
        if (detailItems == null) {
            detailItems = new LinkedHashMap<>();
        }
        llPropertyInfo.setVisibility(View.VISIBLE);
        rlFinishPropertyInfo.setVisibility(View.GONE);
        mTitleBar.setMiddleText(payFeeInfo.getItem_name());
        // Produces "name(year-month)". Year and month come from separate getters and are joined
        // with a hyphen here.
        mTvPayName.setText(String.format(Locale.CHINA, "%s%s%s-%s%s",
                payFeeInfo.getItem_name(), "(", payFeeInfo.getYear(), payFeeInfo.getMonth(), ")"));
        mTvPayMoney.setText(String.format(Locale.CHINA, "%s元", payFeeInfo.getShould_amount()));
        // Only the year is checked, so an empty month with a non-empty year still yields the year
        // followed by a trailing hyphen.
        detailItems.put("创建时间", String.format(Locale.CHINA, "%s",
                !TextUtils.isEmpty(payFeeInfo.getYear()) ? payFeeInfo.getYear() + "-" + payFeeInfo.getMonth()
                        : getString(R.string.data_null)));
        detailItems.put("资产", String.format(Locale.CHINA, "%s",
                !TextUtils.isEmpty(payFeeInfo.getProperty_name()) ? payFeeInfo.getProperty_name() : getString(R.string.data_null)));
        // The row keyed "本期数据" shows getBalance_degree, and the row keyed "累计数据" shows
        // getThis_degree. Each falls back to data_null when empty.
        detailItems.put("本期数据", String.format(Locale.CHINA, "%s",
                !TextUtils.isEmpty(payFeeInfo.getBalance_degree()) ? payFeeInfo.getBalance_degree() : getString(R.string.data_null)));
        detailItems.put("累计数据", String.format(Locale.CHINA, "%s",
                !TextUtils.isEmpty(payFeeInfo.getThis_degree()) ? payFeeInfo.getThis_degree() : getString(R.string.data_null)));
        mLlPaymentDetail.removeAllViews();
        setPayIcon(payFeeInfo.getItem_name());
        addDetailViews(detailItems);

        if (TextUtils.equals(payFeeInfo.getCharge_state(), "0")) {
            mBtnPayImmediately.setVisibility(View.VISIBLE);
        } else {
            mBtnPayImmediately.setVisibility(View.GONE);
        }

    }

    /**
     * Gives every detail row the same look: the key text on the left with a 28dp left margin and
     * 34dp top and bottom, and the value right-aligned with a 28dp right margin.
     */
    private void styleDetailItem(final SettingItemView item) {
        item.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        item.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        item.setContentMargin(DensityUtils.dp2px(context, 28f)
                , DensityUtils.dp2px(context, 34f)
                , DensityUtils.dp2px(context, 0f)
                , DensityUtils.dp2px(context, 34f));
        item.setHintGravity(Gravity.RIGHT);
        item.setHintMargin(0, 0, DensityUtils.dp2px(context, 28f), 0);
    }

    /**
     * Appends a 20dp band and then, for each entry in iteration order, a row plus a divider. A map
     * of n entries therefore adds 2n+1 views, and an empty map adds only the band. Existing
     * children are kept.
     */
    private void addDetailViews(final LinkedHashMap<String, String> dataHashMap) {
        Iterator<Map.Entry<String, String>> it = dataHashMap.entrySet().iterator();
        View splitBegin = new View(context);
        ViewUtils.setHeight(splitBegin, DensityUtils.dp2px(context, 20f));
        ViewUtils.setWidth(splitBegin, LayoutParams.MATCH_PARENT);
        splitBegin.setBackgroundResource(R.color.split_pay);
        mLlPaymentDetail.addView(splitBegin);
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            SettingItemView item = new SettingItemView(context);
            item.setContent(entry.getKey());
            item.setHint(entry.getValue());
            styleDetailItem(item);
            View split = new View(context);
            // The divider height is one raw pixel, not one dp, so it stays a hairline on any
            // density.
            ViewUtils.setHeight(split, 1);
            ViewUtils.setWidth(split, LayoutParams.MATCH_PARENT);
            split.setBackgroundResource(R.color.split_pay);
            mLlPaymentDetail.addView(item);
            mLlPaymentDetail.addView(split);
        }
    }

    /**
     * Like addDetailViews, but without the leading band and with each value painted red. In the
     * paid branch it runs first, so the band that addDetailViews adds afterwards separates the red
     * rows from the rest.
     */
    private void addDetailRows(final LinkedHashMap<String, String> dataHashMap) {

        for (Map.Entry<String, String> entry : dataHashMap.entrySet()) {
            SettingItemView item = new SettingItemView(context);
            item.setContent(entry.getKey());
            item.setHint(redText(entry.getValue()));
            styleDetailItem(item);
            View split = new View(context);
            ViewUtils.setHeight(split, 1);
            ViewUtils.setWidth(split, LayoutParams.MATCH_PARENT);
            split.setBackgroundResource(R.color.split_pay);
            mLlPaymentDetail.addView(item);
            mLlPaymentDetail.addView(split);
        }
    }

    /**
     * Wraps the whole string in one red span. An empty string gives a span from 0 to 0. The
     * inclusive end means text later inserted at the end would also be red.
     */
    private SpannableStringBuilder redText(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Uses exact string matches on the item name. Every other name, including any name with extra
     * characters, gets the generic icon.
     */
    private void setPayIcon(String payType) {
        switch (payType) {
            case "物管费":
                mIvPayIcon.setImageResource(R.mipmap.icon_manage_fees);
                break;
            case "租赁费":
                mIvPayIcon.setImageResource(R.mipmap.icon_lease_fees);
                break;
            case "水费":
                mIvPayIcon.setImageResource(R.mipmap.icon_water_fees);
                break;
            case "电费":
                mIvPayIcon.setImageResource(R.mipmap.icon_electricity_fees);
                break;
            default:
                mIvPayIcon.setImageResource(R.mipmap.icon_other_fees);
                break;
        }
    }

    /**
     * Queries the electric list endpoint with siteId, the receivable id and chargeType "1". The
     * request is tied to the host activity's lifecycle. Success renders the first PayFeeInfo and
     * rebuilds assetPayInfo, while failure and completion do nothing.
     */
    private void loadElectricFees() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("siteId", UserInfo.siteId);
        maps.put("receivableId", paymentId);
        maps.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_electric_list), maps)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseListJson(context, response, PayFeeInfo.class,
                                true);
                        // A null parse result, null list or empty list returns quietly. Only the
                        // first element is used.
                        if (listJson == null || listJson.getObjs() == null || listJson.getObjs().isEmpty()) {
                            return;
                        }

                        // The cast relies on parseListJson having built its objects from the
                        // PayFeeInfo class passed to it.
                        payFeeInfo = (PayFeeInfo) listJson.getObjs().get(0);
                        showPayFee(payFeeInfo);
                        // This must run after payFeeInfo is assigned. If the arguments also
                        // carried an otherPayFeeInfo, buildAssetPayInfo takes that one instead.
                        buildAssetPayInfo();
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
     * Same query parameters as the electric loader, but on the other-fee endpoint. The first
     * element is parsed as an OtherPayFeeInfo, which makes it the preferred source for pay().
     */
    private void loadOtherFees() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("siteId", UserInfo.siteId);
        maps.put("receivableId", paymentId);
        maps.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_other_list), maps)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseListJson(context, response,
                                OtherPayFeeInfo.class, true);
                        // A null result, null list or empty list leaves the screen as it was, with
                        // no message.
                        if (listJson == null || listJson.getObjs() == null || listJson.getObjs().isEmpty()) {
                            return;
                        }
                        otherPayFeeInfo = (OtherPayFeeInfo) listJson.getObjs().get(0);
                        showOtherFee(otherPayFeeInfo);
                        buildAssetPayInfo();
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
     * Identical to loadElectricFees except for the endpoint, including the chargeType "1" value
     * and the ignored failures.
     */
    private void loadWaterFees() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("siteId", UserInfo.siteId);
        maps.put("receivableId", paymentId);
        maps.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_water_list), maps)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseListJson(context, response, PayFeeInfo.class,
                                true);
                        if (listJson == null || listJson.getObjs() == null || listJson.getObjs().isEmpty()) {
                            return;
                        }
                        payFeeInfo = (PayFeeInfo) listJson.getObjs().get(0);
                        showPayFee(payFeeInfo);
                        buildAssetPayInfo();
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
     * The left view gets 30dp outer and 50dp inner horizontal padding, and the right view gets the
     * mirror image. The null check skips this when binding left the bar unset.
     */
    private void setTitleBarPadding() {
        if (mTitleBar != null) {
            mTitleBar.setLeftViewPadding(
                    DensityUtils.dp2px(context, 30f),
                    DensityUtils.dp2px(context, 14f),
                    DensityUtils.dp2px(context, 50f),
                    DensityUtils.dp2px(context, 14f));
            mTitleBar.setRightViewPadding(
                    DensityUtils.dp2px(context, 50f),
                    DensityUtils.dp2px(context, 15f),
                    DensityUtils.dp2px(context, 30f),
                    DensityUtils.dp2px(context, 15f));
        }
    }

    /**
     * Fixes icon, text and divider sizes for both the unpaid layout and the paid layout. Each size
     * is converted from dp through the context, so context must already be set.
     */
    private void layoutViews() {
        ViewUtils.setHeight(mIvPayIcon, DensityUtils.dp2px(context, 60f));
        ViewUtils.setWidth(mIvPayIcon, DensityUtils.dp2px(context, 60f));
        ViewUtils.setTextSize(mTvPayName, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvPayMoney, ResourceUtils.getInteger(R.integer.text_super_big_size));
        ViewUtils.setHeight(mVSplit, DensityUtils.dp2px(context, 26f));
        ViewUtils.setHeight(mVSplit1, DensityUtils.dp2px(context, 50f));

        LayoutUtils.setBottomButton(context, mBtnPayImmediately);

        // 已缴费布局
        ViewUtils.setHeight(ivPayFinishIcon, DensityUtils.dp2px(context, 52f));
        ViewUtils.setWidth(ivPayFinishIcon, DensityUtils.dp2px(context, 52f));
        // applyPadding receives raw numbers, and their unit is decided inside LayoutUtils, unlike
        // the setPadding calls below that convert dp here.
        LayoutUtils.applyPadding(ivPayFinishIcon, 20, 44, 20, 96);
        ViewUtils.setTextSize(tvPayFinishName, ResourceUtils.getInteger(R.integer.text_title_size));
        LayoutUtils.applyPadding(ivFinishProperty, 0, 34, 0, 20);
        ViewUtils.setHeight(ivFinishProperty, DensityUtils.dp2px(context, 272f));
        ViewUtils.setWidth(ivFinishProperty, DensityUtils.dp2px(context, 244f));
        ViewUtils.setTextSize(tvPropertyInfo, ResourceUtils.getInteger(R.integer.text_title_size));
        tvPropertyInfo.setPadding(0, 0, 0, DensityUtils.dp2px(context, 48f));

        ViewUtils.setTextSize(tvPropertyUnitTitle, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPropertyUnit, ResourceUtils.getInteger(R.integer.text_title_size));
        tvPropertyUnitTitle.setPadding(DensityUtils.dp2px(context, 28f), DensityUtils.dp2px(context, 34f),
                DensityUtils.dp2px(context, 28f), DensityUtils.dp2px(context, 34f));
        tvPropertyUnit.setPadding(DensityUtils.dp2px(context, 28f), DensityUtils.dp2px(context, 34f),
                DensityUtils.dp2px(context, 28f), DensityUtils.dp2px(context, 34f));
    }

    /**
     * The back arrow finishes the whole host activity rather than popping this fragment.
     */
    private void setupBackClick() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Builds a fresh AssetPayInfo from the preferred fee object, which is otherPayFeeInfo when
     * non-null and payFeeInfo otherwise. At least one of them must be set. The id is copied only
     * when zhId is non-null, and it otherwise keeps AssetPayInfo's default.
     */
    private void buildAssetPayInfo() {
        assetPayInfo = new AssetPayInfo();
        if (otherPayFeeInfo != null) {
            if (otherPayFeeInfo.getZhId() != null) {
                assetPayInfo.setId(otherPayFeeInfo.getZhId().toString());
            }

            assetPayInfo.setMoney(otherPayFeeInfo.getShould_amount());
            String fullMonth = otherPayFeeInfo.getShould_date();
            // The month is everything before the last hyphen, so a value shaped year-month-day
            // becomes year-month.
            int index = fullMonth.lastIndexOf("-");
            assetPayInfo.setMonth(fullMonth.substring(0, index));
            assetPayInfo.setChargeBody(otherPayFeeInfo.getCharge_body());

            assetPayInfo.setPaymentTypeName(otherPayFeeInfo.getItem_name());
            // Both branches set a receivable id, but from different getters: getId in this branch
            // and getReceivable_id in the PayFeeInfo branch.
            assetPayInfo.setReceivableId(otherPayFeeInfo.getId());
        } else {
            if (payFeeInfo.getZhId() != null) {
                assetPayInfo.setId(payFeeInfo.getZhId().toString());
            }

            assetPayInfo.setMoney(payFeeInfo.getShould_amount());
            // Builds the month by joining year and month with a hyphen, matching the title format
            // used in showPayFee.
            assetPayInfo.setMonth(payFeeInfo.getYear() + "-" + payFeeInfo.getMonth());
            assetPayInfo.setPaymentTypeName(payFeeInfo.getItem_name());
            assetPayInfo.setChargeBody(payFeeInfo.getCharge_body());
            assetPayInfo.setReceivableId(payFeeInfo.getReceivable_id());
        }
    }

    /**
     * Fetches one payment by id and branches on its state. A progress dialog opens on subscribe
     * and closes on terminate, and the request is tied to this fragment's lifecycle. A parse that
     * returns null sends the user to login, and a null object stops without change. State 0
     * renders an unpayable-to-payable bill and prepares payment, state 1 renders a receipt, and
     * any other state only clears detailItems.
     */
    public void loadPaymentDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", paymentId);
        maps.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_detail), maps)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context,
                                response, PayDetail.class, true);
                        if (normalJson != null) {
                            if (detailItems == null) {
                                detailItems = new LinkedHashMap<>();
                            }
                            // Clearing drops rows left by an earlier render, so the keys below
                            // appear in the order they are put.
                            detailItems.clear();
                            payDetail = (PayDetail) normalJson.getObj();
                        } else {
                            AppHolder.getInstance().exitToLogin();
                            return;
                        }
                        if (payDetail == null) {
                            return;
                        }
                        switch (payDetail.getState()) {
                            // 未交费
                            case 0:
                                llPropertyInfo.setVisibility(View.VISIBLE);
                                rlFinishPropertyInfo.setVisibility(View.GONE);
                                mTitleBar.setMiddleText(payDetail.getPaymentType());
                                mTvPayName.setText(String.format(Locale.CHINA, "%s%s%s%s",
                                        payDetail.getPaymentType(), "(", payDetail.getMonth(), ")"));
                                mTvPayMoney.setText(String.format(Locale.CHINA, "%s元",
                                        decimalFormat.format(payDetail.getMoney())));
                                detailItems.put("创建时间", String.format(Locale.CHINA, "%s",
                                        payDetail.getCreateDate() > 0
                                                ? DateUtils.formatDateTime(payDetail.getCreateDate())
                                                : getString(R.string.data_null)));
                                detailItems.put(getString(R.string.payment_room),
                                        String.format(Locale.CHINA, "%s",
                                                StringUtils.isEmpty(payDetail.getFullName())
                                                        ? getString(R.string.data_null) : payDetail.getFullName()));

                                // getAttr() must be non-null here. The two data rows and the water
                                // icon appear only when current data is non-empty, and otherwise
                                // the icon keeps whatever it showed before.
                                if (!StringUtils.isEmpty(payDetail.getAttr().getCurrentData())) {
                                    detailItems.put("本期数据",
                                            String.format(Locale.CHINA, "%s",
                                                    StringUtils.isEmpty(payDetail.getAttr().getCurrentData())
                                                            ? "" : payDetail.getAttr().getCurrentData()));
                                    detailItems.put("累计数据",
                                            String.format(Locale.CHINA, "%s",
                                                    StringUtils.isEmpty(payDetail.getAttr().getTotalData())
                                                            ? "" : payDetail.getAttr().getTotalData()));
                                    mIvPayIcon.setImageResource(R.mipmap.water);
                                }
                                mLlPaymentDetail.removeAllViews();
                                addDetailViews(detailItems);
                                // The same answer carries the fee's own fields, which pay() orders.
                                otherPayFeeInfo = (OtherPayFeeInfo) JsonUtils.parseNormalJsonQuiet(context,
                                        response, OtherPayFeeInfo.class, true).getObj();
                                // Because the line above sets otherPayFeeInfo, buildAssetPayInfo
                                // takes its first branch and reads the month from should_date.
                                buildAssetPayInfo();
                                // In this branch the button is shown without checking any charge
                                // state.
                                mBtnPayImmediately.setVisibility(View.VISIBLE);
                                break;
                            // 已缴费
                            case 1:
                                llPropertyInfo.setVisibility(View.VISIBLE);
                                rlFinishPropertyInfo.setVisibility(View.GONE);
                                mTitleBar.setMiddleText("缴费详情");
                                mTvPayName.setText(String.format(Locale.CHINA, "%s%s%s%s",
                                        payDetail.getPaymentType(), "(", payDetail.getMonth(), ")"));
                                mTvPayMoney.setText(String.format(Locale.CHINA, "%s元",
                                        decimalFormat.format(payDetail.getMoney())));
                                // The header amount is hidden in the paid view, and the same
                                // amount appears as a red row below.
                                mTvPayMoney.setVisibility(View.GONE);
                                if (TextUtils.equals(payDetail.getPaymentType(), "水电费")) {
                                    mIvPayIcon.setImageResource(R.mipmap.water);
                                } else {
                                    mIvPayIcon.setImageResource(R.mipmap.property_detail);
                                }
                                // A local map holds the red header rows, state and amount, which
                                // are rendered before detailItems and kept out of it.
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                map.put(getString(R.string.payment_state), "已缴费");
                                // An amount of zero or less shows data_null, and otherwise it
                                // shows the formatted amount followed by "元".
                                map.put(getString(R.string.payment_coast), payDetail.getMoney() <= 0 ?
                                        getString(R.string.data_null) :
                                        String.format(Locale.CHINA, "%s元", decimalFormat.format(payDetail.getMoney())));
                                mLlPaymentDetail.removeAllViews();
                                addDetailRows(map);
                                if (!TextUtils.isEmpty(payDetail.getAttr().getCurrentData())) {
                                    detailItems.put("本期数据",
                                            String.format(Locale.CHINA, "%s",
                                                    StringUtils.isEmpty(payDetail.getAttr().getCurrentData())
                                                            ? "" : payDetail.getAttr().getCurrentData()));
                                    detailItems.put("累计数据",
                                            String.format(Locale.CHINA, "%s",
                                                    StringUtils.isEmpty(payDetail.getAttr().getTotalData())
                                                            ? "" : payDetail.getAttr().getTotalData()));
                                }

                                List<PaymentResult> mPaymentResults = payDetail.getPaymentResults();
                                // Payment rows are added only when at least one result exists.
                                if (mPaymentResults != null && mPaymentResults.size() > 0) {
                                    detailItems.put(getString(R.string.payment_type),
                                            TextUtils.isEmpty(mPaymentResults.get(0).getPaymentType())
                                                    ? getString(R.string.data_null) : mPaymentResults.get(0).getPaymentType());
                                    // Each pass writes the same keys, so with two results the
                                    // payer, time and order number of the second remain. The
                                    // payment type and channel are always read from the first
                                    // result, and the room row keeps its first position in the
                                    // map.
                                    for (PaymentResult item : mPaymentResults) {
                                        detailItems.put(getString(R.string.payment_room),
                                                TextUtils.isEmpty(payDetail.getFullName())
                                                        ? getString(R.string.data_null) : payDetail.getFullName());
                                        detailItems.put(getString(R.string.pay_who), TextUtils.isEmpty(item.getPayer())
                                                ? getString(R.string.data_null) : item.getPayer());
                                        detailItems.put("缴费渠道",
                                                TextUtils.isEmpty(payDetail.getPaymentResults().get(0).getMethodName())
                                                        ? getString(R.string.data_null) : payDetail.getPaymentResults().get(0).getMethodName());
                                        detailItems.put(getString(R.string.pay_create_time),
                                                item.getCreateTime() > 0 ? DateUtils.formatDateTime(item.getCreateTime())
                                                        : getString(R.string.data_null));
                                        detailItems.put(getString(R.string.pay_order_num),
                                                TextUtils.isEmpty(item.getSno()) ? getString(R.string.data_null)
                                                        : item.getSno());
                                    }
                                }

                                // Appends the band and the detailItems rows below the red rows,
                                // without clearing them.
                                addDetailViews(detailItems);
                                break;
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
     * Fetches the wallet balance for the site. myPurse is replaced only by a non-null object, so
     * an earlier balance survives a bad response.
     */
    public void loadMyPurse() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_my_purse), maps)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, response,
                                MyPurse.class, true);
                        if (normalJson != null) {
                            MyPurse purse = (MyPurse) normalJson.getObj();
                            if (purse != null) {
                                myPurse = purse;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // initViews disabled the button, and it is enabled here in onComplete, not
                        // in onSuccess.
                        mBtnPayImmediately.setEnabled(true);
                    }
                });
    }

    /**
     * Runs in this order: title-bar padding, fixed sizes, then a disabled pay button that
     * loadMyPurse later enables.
     */
    @Override
    protected void initViews() {
        setTitleBarPadding();
        layoutViews();
        mBtnPayImmediately.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = ResourceUtils.inflateLayout(R.layout.activity_confirm_payment_information);
        ButterKnife.bind(this, layout);
        return layout;
    }

    /**
     * Dismisses the pay dialog so its window does not outlive the fragment, and drops the
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Runs on every start, so the views are re-laid out and the requests re-issued each time the
     * fragment returns to the foreground. The arguments bundle must be non-null.
     */
    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
        initViews();
        decimalFormat = new DecimalFormat("###.###");
        Bundle arguments = getArguments();
        // The purse request starts before the bill request, and both run concurrently.
        loadMyPurse();
        payFeeInfo = (PayFeeInfo) arguments.getSerializable("payInfo");
        otherPayFeeInfo = (OtherPayFeeInfo) arguments.getSerializable("otherPayInfo");
        paymentId = arguments.getString("paymentId");
        String paymentTypeName = arguments.getString("paymentTypeName");
        // Routing rule: a payment id with a type name goes to a typed list loader, a payment id
        // without one goes to the detail endpoint, no id uses the argument objects, and no objects
        // at all shows an error and exits to login.
        if (!TextUtils.isEmpty(paymentId)) {
            if (!TextUtils.isEmpty(paymentTypeName)) {
                // Only the two exact names go to the water and electric loaders, and every other
                // non-empty name goes to loadOtherFees.
                switch (paymentTypeName) {
                    case "水费":
                        loadWaterFees();
                        break;
                    case "电费":
                        loadElectricFees();
                        break;
                    default:
                        loadOtherFees();
                }
            } else {
                loadPaymentDetail();
            }
        } else {
            // payFeeInfo is checked first here, yet buildAssetPayInfo still prefers
            // otherPayFeeInfo if both were passed.
            if (payFeeInfo != null) {
                showPayFee(payFeeInfo);
                buildAssetPayInfo();
            } else if (otherPayFeeInfo != null) {
                showOtherFee(otherPayFeeInfo);
                buildAssetPayInfo();
            } else {
                showToast(getString(R.string.get_data_error), 2);
                AppHolder.getInstance().exitToLogin();
            }
        }
        setupBackClick();
    }

    /**
     * Builds the whole payment flow on each tap: presenter setup, the confirm page, the pay-way
     * page, the password page and the outer dialog that hosts them.
     */
    @OnClick(R.id.btn_pay_immediately)
    public void pay() {
        // Without a fee object there is nothing to pay. This is the case until a load has set one;
        // loadPaymentDetail sets otherPayFeeInfo for an unpaid bill only.
        if (otherPayFeeInfo == null && payFeeInfo == null) {
            return;
        }

        // PayPresenter is a shared instance, and each tap overwrites its activity, pay type, asset
        // info, callback and ids.
        final PayPresenter payPresenter = PayPresenter.getInstance();
        payPresenter.setActivity(getActivity());
        payPresenter.setPayType("type_property");
        payPresenter.setAssetPayInfo(assetPayInfo);
        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                getActivity().finish();
            }

            @Override
            public void onAction(int action) {
                // Action 2 swaps the dialog back to the confirm page.
                if (action == 2) {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage2(msg);
            }
        });
        payPresenter.setIds(null);

        // mPays就是应缴费金额
        String mPays;
        // Uses the same precedence as buildAssetPayInfo, so the shown amount matches the asset
        // info sent to the presenter.
        if (otherPayFeeInfo == null) {
            mPays = payFeeInfo.getShould_amount();
        } else {
            mPays = otherPayFeeInfo.getShould_amount();
        }

        final PayConfirmDialog.PayConfirmDialogBuilder paymentPayDialogBuilder
                = new PayConfirmDialog.PayConfirmDialogBuilder(getActivity());
        paymentPayDialogBuilder.setCancelable(false);
        paymentPayDialogBuilder.setAmount(mPays);
        paymentPayDialogBuilder.setOrderInfo(otherPayFeeInfo == null ?
                payFeeInfo.getItem_name() : otherPayFeeInfo.getItem_name());
        paymentPayDialogBuilder.setConfirmListener(payPresenter);

        // An unloaded purse counts as a zero balance.
        final double myAmount = myPurse != null ? myPurse.getBalance() : 0d;
        PayWayView.Builder builder = new PayWayView.Builder(context);
        builder.setAmount(NumberUtils.formatNumber("#0.00", myAmount));
        // The wallet option is enabled only when the balance is strictly greater than the amount.
        // A balance of 50.00 with an amount of "50" gives false, and 50.01 gives true.
        builder.setCancelable(myAmount > Float.valueOf(mPays));

        // Maps the chosen label to a channel code on the presenter, and a label outside these
        // cases leaves the previous code. The label is then recorded on the confirm builder.
        builder.setPayWayListener((payWay) -> {
            switch (payWay) {
                case "支付宝":
                    payPresenter.setPayChannel("39");
                    break;
                case "微信支付":
                    payPresenter.setPayChannel("40");
                    break;
                case "云闪付":
                    payPresenter.setPayChannel("44");
                    break;
                case "龙支付":
                    payPresenter.setPayChannel("45");
                    break;
                case "振华币":
                    payPresenter.setPayChannel("41");
                    break;
            }

            paymentPayDialogBuilder.setPayWay(payWay);
        });

        builder.setCallback(new PayCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction(int action) {
                if (action == 2) {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Built before the confirm page so that the confirm page's listener can switch to it.
        final PayWayView payWayView = builder.build();

        PasswordInputDialog.PasswordInputDialogBuilder
                passwordInputDialogBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(getActivity());
        passwordInputDialogBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                getActivity().finish();
            }

            @Override
            public void onAction(int action) {
            }

            @Override
            public void onError(String msg) {
                showMessage2(msg);
            }
        });
        passwordInputDialogBuilder.setRomEnabled(true);
        // The password page gets the amount as a float parsed from the same string used above.
        passwordInputDialogBuilder.setAmount(Float.valueOf(mPays));
        passwordInputDialogBuilder.setListener(payPresenter);

        final PasswordInputDialog passwordInputDialog = passwordInputDialogBuilder.build();

        // From the confirm page, action 1 opens the pay-way page and any other action opens the
        // password page. Close only dismisses the dialog and keeps the activity open.
        paymentPayDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int action) {
                if (action == 1) {
                    payDialog.bindPage(payWayView);
                } else {
                    payDialog.bindPage(passwordInputDialog);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage2(msg);
            }
        });
        // Built only after all its listeners are set, since the builder reads them at build time.
        payDialogInfo = paymentPayDialogBuilder.build();

        payDialog = new CommonPayDialog(context, R.style.custom_dialog2);
        // The dialog starts on the confirm page.
        payDialog.bind(context, payDialogInfo, payDialog);
        payDialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int action) {
                // At the outer level, action 1 dismisses the dialog and any other action returns
                // to the confirm page.
                if (action == 1) {
                    payDialog.dismiss();
                } else {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage2(msg);
            }
        });
        // Pins the dialog to the bottom at full display width and three quarters of the display
        // height. For example, a 1920 px tall display gives 1440 px.
        final Window payDialogWindow = payDialog.getWindow();
        payDialogWindow.setGravity(Gravity.BOTTOM);
        payDialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams paymentPayDialogWindowLP = payDialogWindow.getAttributes();
        paymentPayDialogWindowLP.width = d.getWidth();
        paymentPayDialogWindowLP.height = (int) (d.getHeight() * 0.75);
        payDialogWindow.setAttributes(paymentPayDialogWindowLP);
        payDialog.show();
    }

}
