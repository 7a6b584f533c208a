/*
 * Shows and edits the signed-in user's profile screen: phone, nickname, real name, identity number
 * and avatar, read from the UserInfo statics and UserSession. onCreate binds the views, styles
 * them, fills in the text and wires the click listeners. loadUserInfo refreshes the values again
 * on each restart, so edits made in other screens appear here. Tapping the avatar row opens an
 * action sheet whose choice starts the camera, an image picker followed by a crop, or a full-size
 * preview. A picture that comes back in onActivityResult is shown and uploaded as a file. Its
 * returned id is then posted to the user-edit endpoint, whose reply replaces the session user and
 * redraws the avatar.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyDialogCallback;
import app.http.ui.PrettyProgressDialog;
import app.http.ui.RequestParamsConfig;
import app.http.ui.ResultCallback;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.FileUtils2;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener for the profile rows and as the item listener for the avatar
 * action sheet, so onClick and onItemClick receive both kinds of events.
 */
public class BasicDataActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {

    //修改密码
    @BindView(R.id.ll_activitybasicdata_modifypwd)
    LinearLayout mLlModifypwd;
    //我的收货地址
    @BindView(R.id.ll_activitybasicdata_myreceiptaddress)
    LinearLayout mLlMyreceiptaddress;
    //头像
    @BindView(R.id.ll_activitybasicdata_head)
    LinearLayout mLlHead;
    //昵称
    @BindView(R.id.ll_activitybasicdata_name)
    LinearLayout mLlName;

    //手机号码
    @BindView(R.id.ll_activity_basic_data_phonenumber)
    LinearLayout mLlPhonenumber;
    //基本信息
    @BindView(R.id.tv_activity_basic_data_basic_msg)
    TextView mTvBasicMsg;
    //修改
    @BindView(R.id.tv_activity_basic_data_modify)
    TextView mTvModify;

    //标题栏
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    //头像
    @BindView(R.id.iv_activitybasicdata_head)
    ImageView mIvHead;
    //昵称
    @BindView(R.id.tv_activitybasicdata_name)
    TextView mTvName;
    //手机号码
    @BindView(R.id.tv_activitybasicdata_phonenumber0)
    TextView mTvPhonenumber0;
    //手机号码
    @BindView(R.id.tv_activitybasicdata_phonenumber)
    TextView mTvPhonenumber;
    //头像
    @BindView(R.id.tv_activity_basic_data_head)
    TextView mTvHead;
    //名字
    @BindView(R.id.tv_activitybasicdata_name0)
    TextView mTvName0;
    //其他
    @BindView(R.id.tv_activity_basic_data_others)
    TextView mTvOthers;
    //修改密码
    @BindView(R.id.tv_activity_basic_data_modify_pwd)
    TextView mTvModifyPwd;
    //我的收货地址
    @BindView(R.id.tv_activity_basic_data_my_receipt_address)
    TextView mTvMyreceiptaddress;
    //箭头
    @BindView(R.id.iv_activity_basic_data_array1)
    ImageView mIvArray1;
    /**
     * Arrow icons two to six; fillTextStyle gives all six arrows the same margins through
     * setMarginsDp.
     */
    @BindView(R.id.iv_activity_basic_data_array2)
    ImageView mIvArray2;
    @BindView(R.id.iv_activity_basic_data_array3)
    ImageView mIvArray3;
    @BindView(R.id.iv_activity_basic_data_array4)
    ImageView mIvArray4;
    @BindView(R.id.iv_activity_basic_data_array5)
    ImageView mIvArray5;
    @BindView(R.id.iv_activity_basic_data_array6)
    ImageView mIvArray6;
    //身份证
    @BindView(R.id.ll_identity_num)
    LinearLayout mLLIdentity;
    /**
     * Label and value of the identity row; the value keeps its layout text unless UserInfo holds
     * an identity number.
     */
    @BindView(R.id.tv_identity_hint)
    TextView mTvIdentityHint;
    @BindView(R.id.tv_identity_num)
    TextView mTvIdentityNum;
    //真实姓名
    @BindView(R.id.ll_true_name)
    LinearLayout mLLTrueName;
    @BindView(R.id.tv_true_name_hint)
    TextView mTvTrueNameHint;
    /**
     * Shows realName, or userName when realName is empty, as chosen in onCreate.
     */
    @BindView(R.id.tv_true_name)
    TextView mTvTrueName;
    /**
     * Only its text size is set here, the same normal size as the nickname row's modify label.
     */
    @BindView(R.id.tv_true_name_modify)
    TextView mTvTrueNameModify;

    /**
     * Holds the crop request built for the last picked image; it is replaced on each pick.
     */
    private UCrop cropper;
    /**
     * Replaced by the picker's result list; only its first path is cropped, matching
     * maxSelectable(1).
     */
    private List<String> selectedPaths;


    @Override
    public void initData() {
        // Base setup runs first, then the view styling, which needs the views bound by
        // ButterKnife.bind in onCreate.
        super.initData();
        fillTextStyle();
        selectedPaths = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so mActivity is non-null for all later code here, including dp
        // conversions, Glide loads and navigation calls.
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicdata);
        ButterKnife.bind(this);
        // Shared-element transitions exist only from API 21, so older devices skip both setups.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupWindowTransitions();
            setupSharedElementTransition();
        }
        // Runs after ButterKnife.bind, because fillTextStyle sizes and pads the bound views.
        initData();
        mTvPhonenumber.setText(UserInfo.userName);
        // With no real name on record the row falls back to the login name, so it is not left
        // blank when userName is set.
        if (TextUtils.isEmpty(UserInfo.realName)) {
            mTvTrueName.setText(UserInfo.userName);
        } else {
            mTvTrueName.setText(UserInfo.realName);
        }
        if (!TextUtils.isEmpty(UserInfo.identityCard)) {
            mTvIdentityNum.setText(UserInfo.identityCard);
        }
        // Must follow the identity text assignment above, because the color is chosen from the
        // text shown at that moment.
        resetColor();
        setOnclick();
        // Starts the avatar load and repeats the nickname, identity and real-name fill.
        loadUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the nickname, password or address screens restarts this activity, so
        // the values are refreshed from UserInfo; resetColor is not rerun here.
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // 加载头像
        if (UserSession.getUser() != null) {
            // Only a non-empty stored photo path is loaded; otherwise the image view keeps
            // whatever it already shows.
            if (!StringUtils.isEmpty(UserSession.getUser().getPhoto())) {
                // The stored photo path gets the base URL prefixed; the image is cropped to a
                // circle and Glide's memory cache is skipped, so a reload after an avatar change
                // does not take the old bitmap from memory.
                Glide.with(mActivity).load(UrlConfig.BASE_URL + UserSession.getUser().getPhoto())
                        .placeholder(R.mipmap.head_default)
                        .error(R.mipmap.head_default)
                        .bitmapTransform(new CropCircleTransformation(mActivity))
                        .skipMemoryCache(true)
                        .into(mIvHead);
            }
        }
        //加载昵称
        if (!StringUtils.isEmpty(UserInfo.nickName)) {
            // Empty values leave the current text in place rather than clearing it, here and for
            // the two fields below.
            mTvName.setText(UserInfo.nickName);
        }
        if (!TextUtils.isEmpty(UserInfo.identityCard)) {
            mTvIdentityNum.setText(UserInfo.identityCard);
        }
        if (!TextUtils.isEmpty(UserInfo.realName)) {
            // Unlike onCreate, there is no fallback to userName here; an empty realName keeps the
            // earlier text.
            mTvTrueName.setText(UserInfo.realName);
        }
    }

    /**
     * 给文字设置样式
     */
    private void fillTextStyle() {
        //手机号码
        setPaddingDp(mLlPhonenumber, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        // Phone label and value share the big content size; the other content rows use the normal
        // size.
        ViewUtils.setTextSize(mTvPhonenumber0, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mTvPhonenumber, ResourceUtils.getInteger(R.integer.text_content_big_size));
        //基本信息
        setPaddingDp(mTvBasicMsg, ResourceUtils.getInteger(R.integer.basic_msg_title_padding));
        // Section titles, this one and the "others" title, use the title size and the title
        // padding.
        ViewUtils.setTextSize(mTvBasicMsg, ResourceUtils.getInteger(R.integer.text_title_size));
        //头像
        setPaddingDp(mLlHead, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvHead, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //昵称
        setPaddingDp(mLlName, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        // Left padding only, pushing the nickname value 84 dp from the row start; the identity and
        // true-name values below get 28 dp.
        ViewUtils.setPadding(mTvName, DensityUtils.dp2px(mActivity, 84), 0, 0, 0);
        ViewUtils.setTextSize(mTvName0, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvModify, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvTrueNameModify, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //身份证
        setPaddingDp(mLLIdentity, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        ViewUtils.setPadding(mTvIdentityNum, DensityUtils.dp2px(mActivity, 28), 0, 0, 0);
        ViewUtils.setTextSize(mTvIdentityHint, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvIdentityNum, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //真实姓名
        setPaddingDp(mLLTrueName, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        ViewUtils.setPadding(mTvTrueName, DensityUtils.dp2px(mActivity, 28), 0, 0, 0);
        ViewUtils.setTextSize(mTvTrueNameHint, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvTrueName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //其他
        setPaddingDp(mTvOthers, ResourceUtils.getInteger(R.integer.basic_msg_title_padding));
        ViewUtils.setTextSize(mTvOthers, ResourceUtils.getInteger(R.integer.text_title_size));
        //修改密码
        setPaddingDp(mLlModifypwd, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvModifyPwd, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //我的收货地址
        setPaddingDp(mLlMyreceiptaddress, ResourceUtils.getInteger(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvMyreceiptaddress, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //箭头
        setMarginsDp(mIvArray1);
        setMarginsDp(mIvArray2);
        setMarginsDp(mIvArray3);
        setMarginsDp(mIvArray4);
        setMarginsDp(mIvArray5);
        setMarginsDp(mIvArray6);
    }

    private void setPaddingDp(View view, int paddingDp) {
        // Converts one dp value and applies it to all four sides; a padding integer of 10, for
        // example, becomes dp2px(10) on each side.
        ViewUtils.setPadding(view,
                DensityUtils.dp2px(mActivity, paddingDp),
                DensityUtils.dp2px(mActivity, paddingDp),
                DensityUtils.dp2px(mActivity, paddingDp),
                DensityUtils.dp2px(mActivity, paddingDp));
    }

    private void setMarginsDp(View view) {
        // The values 12, 10, 0 and 10 dp are converted and passed to setMargins; only the third is
        // zero.
        ViewUtils.setMargins(view,
                DensityUtils.dp2px(mActivity, 12),
                DensityUtils.dp2px(mActivity, 10),
                0,
                DensityUtils.dp2px(mActivity, 10)
        );
    }

    private void setOnclick() {
        // The phone row gets no listener, so tapping it does nothing.
        mLlHead.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mLlModifypwd.setOnClickListener(this);
        mLlMyreceiptaddress.setOnClickListener(this);
        mLLTrueName.setOnClickListener(this);
        mLLIdentity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch goes by view id, so each row opens its own editor; views outside this list do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_activitybasicdata_head:
                // The three items map by index to onItemClick positions 0, 1 and 2; this activity
                // receives those clicks through the last argument.
                AlertView alertView = new AlertView(null, null, "取消", null, new String[]{"打开照相机", "从手机相册中获取", "查看大图"}, this, AlertView.Style.ActionSheet, this);
                alertView.show();
                break;
            case R.id.ll_activitybasicdata_name:
                // The nickname, real-name and identity rows all open NicknameActivity, with the
                // distinct values 6, 7 and 8 and the row's current text.
                NicknameActivity.start(mActivity, 6, mTvName.getText().toString());
                break;
            case R.id.ll_activitybasicdata_modifypwd:
                ActivityNavigator.startActivity(mActivity, ModifyPwdActivity.class);
                break;
            case R.id.ll_activitybasicdata_myreceiptaddress:
                ActivityNavigator.startActivity(mActivity, MyReceiptAddressActivity.class);
                break;
            case R.id.ll_true_name:
                NicknameActivity.start(mActivity, 7, mTvTrueName.getText().toString());
                break;
            case R.id.ll_identity_num:
                NicknameActivity.start(mActivity, 8, mTvIdentityNum.getText().toString());
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // position is the item index from the action sheet built in onClick.
        switch (position) {
            case 0:
                // When the permission check returns false, nothing is launched from here.
                if (checkCameraPermission()) {
                    // No output URI is given, so the camera returns only a small bitmap in the
                    // result extras, read back under "data" in onActivityResult.
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 0x18 is matched in onActivityResult to save and upload the
                    // captured bitmap.
                    startActivityForResult(cameraIntent, 0x18);
                }
                break;
            case 1:
                // The picker starts only when both the read and the write storage checks return
                // true.
                if (checkReadStoragePermission() && checkWriteStoragePermission()) {
                    SelectionCreator selector = Matisse.from(mActivity)
                            .choose(MimeType.ofImage());
                    // Single selection with no in-picker camera; the result comes back under
                    // request code 0x654, where the chosen path is sent to cropping.
                    selector
                            .countable(true)
                            .maxSelectable(1)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, mActivity.getPackageName() + ".fileprovider"))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(0x654);

                }
                break;
            case 2:
                if (checkReadStoragePermission()) {
                    // The list stays empty when no photo is stored; the preview screen is still
                    // started with it, opening at index 0.
                    List<String> pictureUrls = new ArrayList<>();
                    if (UserSession.getUser() != null) {
                        if (!StringUtils.isEmpty(UserSession.getUser().getPhoto())) {
                            pictureUrls.add(UrlConfig.BASE_URL + UserSession.getUser().getPhoto());
                        }
                    }
                    PreviewPictureActivity.start(mActivity, 0, pictureUrls);
                }
                break;
        }
    }

    /**
     * 修改颜色
     */
    private void resetColor() {
        // The color follows the displayed text: a fixed placeholder string gets the hint color,
        // and any other text gets the normal text color.
        if (TextUtils.equals(mTvIdentityNum.getText(), "请输入身份证号")) {
            mTvIdentityNum.setTextColor(getResources().getColor(R.color.text_hint));
        } else {
            mTvIdentityNum.setTextColor(getResources().getColor(R.color.text_normal));
        }
    }

    private void setupWindowTransitions() {
    }

    /**
     * 共享元素的进入动画
     */
    private void setupSharedElementTransition() {
        // Slows the shared-element enter animation to 1000 ms; the listener callbacks below are
        // empty and change nothing.
        Transition transition = getWindow().getSharedElementEnterTransition();
        transition.setDuration(1000);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent ends handling here for every request code, so nothing is shown or
        // uploaded.
        if (data != null) {
            // Any non-OK result that carries data goes to handleCropError, whatever the request
            // code.
            if (resultCode == Activity.RESULT_OK) {
                String picturePath = null;
                switch (requestCode) {
                    // Picker result: the first chosen path is sent to UCrop, and the method
                    // returns, so nothing is uploaded until the crop comes back.
                    case 0x654:
                        selectedPaths = Matisse.obtainPathResult(data);
                        String path = selectedPaths.get(0);
                        // 图片裁剪
                        File file = new File(path);
                        Uri uri = FileUtils2.getUriForFile(mActivity, file);
                        // 原图路径
                        Uri sourceUri = uri;
                        // 目标文件
                        String resultFileName = System.currentTimeMillis() + ".jpg";
                        // The crop output goes to a new file in the app cache named from the
                        // current millisecond time plus ".jpg", so each crop gets a separate file.
                        Uri resultUri = Uri.fromFile(new File(BasicDataActivity.this
                                .getCacheDir(), resultFileName));
                        // 开始裁剪
                        cropper = UCrop.of(sourceUri, resultUri);
                        // 配置参数
                        UCrop.Options compressOptions = new UCrop.Options();
                        // Output is compressed as JPEG, matching the .jpg file name.
                        compressOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        cropper.withOptions(compressOptions);
                        // The crop screen reports back under UCrop.REQUEST_CROP, handled in the
                        // next case.
                        cropper.start(BasicDataActivity.this);
                        return;
                    // Crop result: the cropped file's URI is shown at once, and its path is
                    // uploaded after the switch.
                    case UCrop.REQUEST_CROP:// 裁剪回调
                        uri = handleCropResult(data);
                        Glide.with(mActivity)
                                .load(uri)
                                .into(mIvHead);
                        picturePath = uri.getPath();
                        break;
                    case 0x18:// 拍照回调
                        // Without writable storage, the captured picture is neither saved nor
                        // uploaded.
                        if (!FileUtils2.isSdCardWritable()) {
                            Log.i("TestFile",
                                    "SD card is not avaiable/writeable right now.");
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        // The camera's thumbnail bitmap is written to a file so it can be uploaded
                        // the same way as a cropped image.
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        File temp = FileUtils2.saveBitmap(mActivity, bitmap);
                        picturePath = temp.getPath();
                        Log.e("----------cam", picturePath);
                        Glide.with(mActivity)
                                .load(new File(picturePath))
                                .into(mIvHead);
                        break;
                    default:
                        return;
                }
                // Reached only by the crop and camera cases; the picker and default cases return
                // earlier.
                uploadFile(picturePath);
            } else {
                handleCropError(data);
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadFile(String picturePath) {
        // The upload endpoint is the base URL plus a path from a string resource.
        String url = UrlConfig.BASE_URL + getString(R.string.url_upload_file);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("siteId", UserInfo.siteId + "");
        // A path that contains "file:" is sent as a plain text value, and any other path as a file
        // part.
        if (picturePath.contains("file:")) {
            params.addBodyParameter("files", picturePath);
        } else {
            params.addBodyParameter("files", new File(picturePath));
        }
        //配置请求参数
        RequestParamsConfig.configure(params);
        // A progress dialog with the "please wait" text wraps the request; errors are ignored
        // here.
        x.http().post(params, new PrettyDialogCallback(mActivity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The server returns a list of FileInfo; the id of the first entry becomes the
                // media id used to set the avatar.
                List list = JsonUtils.parseListJson(mActivity, result, FileInfo.class, true).getObjs();
                if (list != null)
                    updateUserAvatar(((FileInfo) list.get(0)).getId());
            }

            @Override
            public void onError(Throwable ex) {
            }
        }, getString(R.string.please_wait)));
    }

    /**
     * 更新用户头像
     */
    private void updateUserAvatar(Long mediaId) {
        // The form carries the uploaded media id, the site id and one thumbnail request of 50 by
        // 50.
        Map<String, Object> form = new HashMap<String, Object>();
        form.put("mediaId", mediaId);
        List<Thumb> thumbs = new ArrayList<Thumb>();
        thumbs.add(new Thumb().setHeight(50).setWidth(50));
        form.put("thumbs", thumbs);
        form.put("siteId", UserInfo.siteId);
        // Posted to the user-edit path through the Retrofit ApiService; the lifecycle transformer
        // ties the request to this activity.
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_client_user_edit), form)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog opens on subscribe and closes on terminate, which covers both
                        // the success and the error endings.
                        PrettyProgressDialog.showDialog(mActivity);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        PrettyProgressDialog.close();
                    }
                })
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply holds the updated user; when present, it replaces the session
                        // user and loadUserInfo redraws the avatar from the new photo path.
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(mActivity, result, User.class, true);
                        User u = (User) normalJson.getObj();
                        if (u != null) {
                            UserSession.saveUser(u, mActivity, true, UserInfo.userName);
                            loadUserInfo();
                        }
                        // The server message is shown whether or not a user object came back.
                        showToast(normalJson.getMessage(), 0);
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
     * 处理裁剪结果
     */
    private Uri handleCropResult(Intent result) {
        // Reads the crop output URI from the result intent; only a file-scheme URI is copied, and
        // anything else shows the unexpected-error toast.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && resultUri.getScheme().equals("file")) {
            try {
                copyUriToCache(resultUri);
            } catch (Exception e) {
            }
        } else {
            showToast(R.string.toast_unexpected_error, 1);
        }
        // Returns the URI as read, whether or not the copy succeeded, since exceptions from the
        // copy are caught and ignored above.
        return resultUri;
    }

    /**
     * 拷贝到缓存路径
     */
    private void copyUriToCache(Uri sourceUri) throws Exception {
        // The copy goes to another millisecond-named .jpg in the cache directory, separate from
        // the crop output itself.
        File fileTmp = new File(mActivity.getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        FileInputStream fileInputStream = new FileInputStream(
                new File(sourceUri.getPath()));
        FileOutputStream fileOutputStream = new FileOutputStream(fileTmp);
        FileChannel in = fileInputStream.getChannel();
        FileChannel out = fileOutputStream.getChannel();
        // A channel transfer from offset 0 for the source's full size writes the bytes into the
        // new file.
        in.transferTo(0, in.size(), out);
        fileInputStream.close();
        fileOutputStream.close();
    }

    /**
     * 处理裁剪异常
     */
    private void handleCropError(Intent result) {
        // A UCrop error in the intent is logged when present; otherwise a generic error toast is
        // shown, which is also what non-crop failures carrying data reach.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("-----", "handleCropError: " + cropError.getMessage());
        } else {
            showToast(R.string.toast_unexpected_error, 1);
        }
    }

}
