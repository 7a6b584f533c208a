/*
 * Screen that creates or modifies a delivery address, depending on whether the "type" extra equals
 * the modify_receipt_address string. onCreate binds the views, and initData styles them, fills
 * them from a passed ReceiptAddress in modify mode and hides the default toggle when the
 * "isDefault" extra is true. The chosen flag is shared state: initData seeds it from the address,
 * the toggle listener overwrites it, and submitReceiptAddress sends it as "choose". confirm
 * validates the inputs, disables the button and submits; the callback re-enables the button and
 * closes the screen on code 200.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.rensatra.ics.domain.ReceiptAddress;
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
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 添加新的收货地址或编辑地址
 * */

public class AddOrEditReceiptAddressActivity extends BaseActivity {
    @BindView(R.id.ekv_detail_address) // 具体地址控件
            EtKeyValueView mEkvDetailAddress;
    @BindView(R.id.ekv_consignee) // 收货人控件
            EtKeyValueView mEkvConsignee;
    @BindView(R.id.ekv_phone_number) // 收货电话控件
            EtKeyValueView mEkvPhoneNumber;
    @BindView(R.id.siv_province)
            SettingItemView mSivProvince;
    @BindView(R.id.btn_receipt_address)
    Button mBtnReceiptAddress;
    @BindView(R.id.ll_activity_add_address_set_address_default)
            LinearLayout llSetAddressDefault;
    @BindView(R.id.tv_activity_activity_add_address_set_address_default)
            TextView tvSetAddressDefault;
    @BindView(R.id.tbtn_activity_add_address_set_address_default)
            ToggleButton tbtnAddressDefault;
    /**
     * Title text from the "type" extra; when it equals modify_receipt_address, the address id is
     * added to the request.
     */
    private String type;//修改地址还是新增地址
    /**
     * True only when the "isDefault" extra is true; it hides the toggle row and, when creating,
     * forces chosen on.
     */
    private boolean isDefault;//是否是默认地址
    /**
     * Value sent as "choose"; it is set from the edited address, from the toggle, or by the
     * create-with-isDefault rule.
     */
    private boolean chosen = false;//设置为默认地址
    //接收传递的Serializable对象
    ReceiptAddress receiptAddress;

    /**
     * 修改或新增收货地址
     */
    private void submitReceiptAddress() {
        //修改或新增收货地址传递进行的字段
        Map<String, Object> param = new HashMap<>();
        // Only modify mode sends addressId, taken from the passed address.
        if (type.equals(getString(R.string.modify_receipt_address))) {
            param.put("addressId", receiptAddress.getId());
        }
        param.put("siteId", UserInfo.siteId);
        // The detail address is trimmed; receiver and tel are sent as read.
        param.put("address", mEkvDetailAddress.getHintText().toString().trim());
        param.put("receiver", mEkvConsignee.getHintText());
        param.put("tel", mEkvPhoneNumber.getHintText());
        // Creating while isDefault is true forces choose on, since the toggle row is hidden then.
        // For example, creating with isDefault true sends choose=true, while modifying sends
        // chosen as initData or the toggle left it.
        if (TextUtils.equals(type, getString(R.string.create_receipt_address)) && isDefault) {
            chosen = true;
        }
        param.put("choose", chosen);
        // Posts the form bound to the activity lifecycle, with the progress dialog shown on
        // subscribe and closed on terminate.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_add_or_edit_receipt_address), param)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.show(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        // Re-enables the button confirm disabled, before any early return.
                        mBtnReceiptAddress.setClickable(true);
                        SimpleJson json = JsonUtils.parseSimpleJson(AddOrEditReceiptAddressActivity.this.context, body);
                        if (json == null) return;
                        // Any code other than "200" leaves the screen open with nothing shown.
                        if (json.getCode().equals("200")) {
                            if (type.equals(AddOrEditReceiptAddressActivity.this.getString(R.string.modify_receipt_address))) {
                                showToast(R.string.change_success, Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.successful_add, Toast.LENGTH_SHORT);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure only re-enables the button so the form can be sent again.
                        mBtnReceiptAddress.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Styles the inputs and the region row; initData calls it before any field is filled.
     */
    private void initViewStyles() {

        setEtKeyValueStyle(mEkvConsignee);//设置样式
        //设置收货人控件样式的特殊代码
        mEkvConsignee.getEditText().setLines(1);//设置一行
        // Caps the receiver at 5 characters; setFilters replaces the EditText's existing filters
        // with this one.
        mEkvConsignee.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        setEtKeyValueStyle(mEkvPhoneNumber);
        setEtKeyValueStyle(mEkvDetailAddress);
        // Caps the detail address at 100 characters in the same way.
        mEkvDetailAddress.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        //设置最大输入行为5行
        mEkvDetailAddress.setMaxLines(5);
        // Gives the region row the same 124dp width as the keys set in setEtKeyValueStyle, with
        // the big text size and similar margins.
        mSivProvince.setContentWidth(DensityUtils.dp2px(context, 124));
        mSivProvince.setContentSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        mSivProvince.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));

        mSivProvince.setContentMargin(DensityUtils.dp2px(context,28), DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 28));

        mSivProvince.setArrowMargin(0, 0, DensityUtils.dp2px(context, 28), 0);

        //线性布局的内边距
        llSetAddressDefault.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));

        LayoutUtils.setBottomButton(context, mBtnReceiptAddress);
    }

    private void setListeners() {

        mSivProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the region picker with request code 1; its answer is handled in
                // onActivityResult when it returns result code 1.
                ActivityNavigator.startForResult(context, RegionActivity.class, 1);
            }
        });

        mEkvConsignee.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The 5-character filter keeps the length at or below 5, so this warning shows
                // whenever a change leaves the name at the cap, e.g. when the fifth character is
                // typed; the prefill in initData happens before this watcher is added.
                if (s.length() >= 5) {
                    showToast(getString(R.string.toast_user_name_length_less_ten), Toast.LENGTH_LONG);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setEtKeyValueStyle(EtKeyValueView etKeyValueView) {
        /*EtKeyValueView Size*/
        etKeyValueView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        etKeyValueView.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));

        etKeyValueView.setKeyWidth(DensityUtils.dp2px(context, 124));
        etKeyValueView.setInputWidth(DensityUtils.dp2px(context, 574));

        /*KeyMargin*/
        etKeyValueView.setKeyMargin(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 28));
    }

    @Override
    protected void initData() {
        // Reads the extras and fills the form; onCreate runs it after binding and before
        // listeners.
        super.initData();
        initViewStyles(); //初始化界面
        type = this.getIntent().getStringExtra("type");//判断是修改还是添加地址
        // In modify mode a passed address prefills the receiver, detail address and phone; a
        // missing object leaves the form empty.
        if (type.equals(getString(R.string.modify_receipt_address))) {  //判断是修改地址页面
            receiptAddress = (ReceiptAddress) getIntent().getSerializableExtra("object");
            if (receiptAddress != null) {
                mEkvConsignee.setInputText(receiptAddress.getReceiver());
                // Puts the cursor after the prefilled receiver name.
                mEkvConsignee.getEditText().setSelection(mEkvConsignee.getEditText().getText().length());
                mEkvDetailAddress.setInputText(receiptAddress.getAddress());
                mEkvPhoneNumber.setInputText(receiptAddress.getTel());//设置手机号码
                // Only a default address switches the toggle on and seeds chosen; otherwise chosen
                // stays false until the toggle changes.
                if (receiptAddress.isChoose()) { //如果是选中状态
                    tbtnAddressDefault.setToggleOn();
                    chosen = receiptAddress.isChoose();
                }
            }
        }
        mEkvDetailAddress.setMaxLength(50);
        // The phone input is limited to 11 characters and uses the phone input type.
        mEkvPhoneNumber.setMaxLength(11);
        mEkvPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        /*是否为默认收货地址*/
        if (this.getIntent().hasExtra("isDefault")) {
            // Without the extra, isDefault keeps its false default.
            isDefault = this.getIntent().getBooleanExtra("isDefault", false);
        }
        // When isDefault is true the toggle row is hidden, so the user cannot change chosen.
        if (isDefault) {
            llSetAddressDefault.setVisibility(View.GONE);
        } else {
            llSetAddressDefault.setVisibility(View.VISIBLE);
        }
        titleBar.setMiddleText(type);
        // The toggle writes its state straight into chosen, which submitReceiptAddress sends.
        tbtnAddressDefault.setOnToggleChanged(grant -> AddOrEditReceiptAddressActivity.this.chosen = grant);

    }

    /**
     * Checks run in order, and the first failure shows its toast and returns: receiver, phone and
     * address must be non-empty, the phone must pass NameValidator, the address must contain no
     * special characters and the phone no emoji.
     */
    public void confirm(View view) {
        if (TextUtils.isEmpty(mEkvConsignee.getHintText())) {
            showToast(R.string.receipt_is_null, Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(mEkvPhoneNumber.getHintText())) {
            showToast(R.string.tel_is_null, Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(mEkvDetailAddress.getHintText())) {
            showToast(R.string.receipt_address_is_null, Toast.LENGTH_LONG);
            return;
        }
        //验证手机号码格式
        if (!NameValidator.isPhoneNumber(mEkvPhoneNumber.getHintText())) {
            showToast(R.string.tel_match_error, Toast.LENGTH_LONG);
            return;
        }

        //验证地址信息是否有特殊字符
        if (StringUtils.hasSpecialChars(mEkvDetailAddress.getHintText())) {
            showToast("收货地址中有特殊字符，请修改!", Toast.LENGTH_LONG);
            return;
        }
        //验证手机号码信息是否有特殊字符
        if (com.vdurmont.emoji.EmojiManager.containsEmoji(mEkvPhoneNumber.getHintText())) {
            showToast("手机号码中有特殊字符，请修改!", Toast.LENGTH_LONG);
            return;
        }
        // Blocks repeat taps until onSuccess or onFailure re-enables the button.
        mBtnReceiptAddress.setClickable(false);
        submitReceiptAddress(); //提交修改或添加地址
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and its regionName is shown on the region row.
        if (resultCode == 1 && data != null) {
            String regionName = data.getStringExtra("regionName");
            mSivProvince.setHint(regionName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_or_edit_receipt_address);
        // Binding must come before initData, and listeners come after it, so the receiver watcher
        // is not yet attached when initData prefills the form.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        setListeners();

    }


}
