/*
 * Runs a public repair report screen where the user attaches photos and audio recordings, can scan
 * an equipment code to look the equipment up, types an optional remark and submits. Photos and
 * recordings are uploaded as soon as the picker or recorder hands them back in onActivityResult,
 * and the ids the server returns are kept in pictureIds and audioIds. submitRepair later merges
 * those ids into mediaIds. It refuses to send unless a scan has loaded a device and at least one
 * upload has produced ids. ButterKnife binds the views in onCreate, and initViews then sizes and
 * styles them.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.rensatra.ics.domain.Device;
import com.rensatra.ics.domain.HelpContent;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.DeviceJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.netwok.ProgressCallbackHandler;
import app.http.ui.RequestParamsConfig;
import com.rensatra.ics.netwok.ResponseCallback;
import com.rensatra.ics.publicRepair.RepairListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.HelpContentPopup;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CollectionUtils;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.FileBodyUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * State is shared between click listeners and network callbacks: device is set only by a scan
 * lookup, and the id lists only by upload responses, so the order in which the user picks, scans
 * and submits decides what submitRepair finds.
 */
public class MaintenancePublicActivity extends BaseActivity {
    /**
     * Request code for the recorder screen; the switch in onActivityResult needs it to differ from
     * PhotoPicker.REQUEST_CODE and from 35, the scanner code, or the build fails on duplicate case
     * labels.
     */
    private final int REQUEST_AUDIO_CODE = 1;
    /**
     * Set to this in onCreate before initViews runs, because initViews and the listeners pass it
     * to DensityUtils, PhotoPicker and the HTTP helpers.
     */
    private Context context;
    /**
     * File paths returned by PhotoPicker; each picker result replaces the whole list, and a copy
     * is handed back to the picker as the preselection.
     */
    private List<String> selectedPictures;
    /**
     * Recordings returned by the recorder screen; they are passed back as an array when the
     * recorder is opened again.
     */
    private List<Recorder> audioRecorders;
    /**
     * Created in the audio upload's onStarted and set back to null by dismissProgressDialog, so
     * null means no dialog is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt on every tap of the title bar's right view; onDestroy hides it if it is still
     * showing.
     */
    private HelpContentPopup helpDialog;

    @BindView(R.id.ll_activity_maintenance_media_layout)
    LinearLayout llMediaLayout;
    @BindView(R.id.tv_activity_maintenance_media)
    PromptTextView tvMedia;
    @BindView(R.id.btn_activity_maintenance_picture)
    ImageButton btnPicture;
    @BindView(R.id.tv_activity_maintenance_num_picture)
    TextView tvNumPicture;
    @BindView(R.id.btn_activity_maintenance_audio)
    ImageButton btnAudio;
    @BindView(R.id.tv_activity_maintenance_num_audio)
    TextView tvNumAudio;
    @BindView(R.id.ll_activity_maintenance_scan)
    LinearLayout llScanLayout;
    @BindView(R.id.img_activity_maintenance_scan)
    ImageView imgScanIcon;
    @BindView(R.id.tv_activity_maintenance_scan)
    PromptTextView tvScanTitle;
    @BindView(R.id.et_activity_maintenance_remark)
    EditText etRemark;
    @BindView(R.id.tv_public_maintenance_hint)
    TextView tvPublicMaintenenceHint;
    @BindView(R.id.btn_activity_maintenance_submit)
    Button btnSubmit;

    @BindView(R.id.ll_equipment_info)
    LinearLayout llEquipmentInfo;
    @BindView(R.id.activity_maintenance_public_name)
    KeyValueView kvEquipmentName;
    @BindView(R.id.activity_maintenance_public_brand)
    KeyValueView kvEquipmentBrand;
    @BindView(R.id.activity_maintenance_public_type)
    KeyValueView kvEquipmentType;
    @BindView(R.id.activity_maintenance_public_location)
    KeyValueView kvEquipmentLocation;

    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.view_margin_btn)
    View viewMarginBtn;

    /**
     * Stays null until a scan lookup returns a device; submitRepair shows device_is_null and sends
     * nothing while it is null.
     */
    private Device device;
    /**
     * Rebuilt from pictureIds and audioIds on every submit, so it never carries ids from an
     * earlier attempt.
     */
    private List<Long> mediaIds = new ArrayList<>();
    /**
     * Replaced by each successful picture upload response that carries ids.
     */
    private List<Long> pictureIds = new ArrayList<>();
    /**
     * Replaced by each audio upload response, and cleared when the recorder returns no recordings.
     */
    private List<Long> audioIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_public);
        // Binding has to come before initViews and setListeners, which read and attach listeners
        // to the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        context = this;
        initViews();
        // Creates the empty lists before setListeners and updateCounts use them.
        initLists();
        setListeners();
        // Both lists are empty at this point, so the two count badges start hidden.
        updateCounts();

    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The title extra is optional; a missing or empty title keeps the title bar's default
        // text.
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleBar.setMiddleText(title);
            }
        }
        adjustMediaLayout();
        adjustScanLayout();

        ViewUtils.setTextSize(tvPublicMaintenenceHint, 26);
        // Leaves 48dp of space below the hint text.
        tvPublicMaintenenceHint.setPadding(0, 0, 0, DensityUtils.dp2px(context, 48));

        ViewPaddingUtils.applyPadding(this, btnSubmit);

        ViewUtils.setMargins(viewMarginBtn, 0, 0, 0, DensityUtils.dp2px(context, 50));

        adjustRemarkLayout();

        // Runs last so the equipment panel shows its keys and initial values before any scan.
        fillEquipmentInfo();
    }

    /**
     * The null check and reset make repeated calls harmless, which matters because the audio
     * callbacks call this from onSuccess or onError and again from onFinished.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.hide();
            helpDialog = null;
        }
    }

    /**
     * 初始化图片和音频列表
     */
    private void initLists() {
        selectedPictures = new ArrayList<>();
        audioRecorders = new ArrayList<>();
    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkMediaPermission is asked first; only if it passes are storage and camera
                // checked, and && stops at the first check that fails, so the picker opens only
                // when every check passes.
                if (checkMediaPermission()) {
                    if (checkWriteStoragePermission() && checkCameraPermission()) {
                        // Caps the selection at three photos, with camera and GIFs allowed;
                        // setSelected gets a copy so the picker starts from the current choice,
                        // and its result replaces selectedPictures.
                        PhotoPicker.builder()
                                .setPhotoCount(3)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .setSelected(new ArrayList<String>(selectedPictures))
                                .start((Activity) context, PhotoPicker.REQUEST_CODE);
                    }
                }
            }
        });

        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recorder only when the media, audio recording and storage checks all
                // pass.
                if (checkMediaPermission()) {
                    if (checkRecordAudioPermission() && checkWriteStoragePermission()) {
                        // onActivityResult reads "audio_data" under REQUEST_AUDIO_CODE.
                        ActivityNavigator.startRecorder(context, audioRecorders.toArray(), REQUEST_AUDIO_CODE);
                    }
                }
            }
        });

        llScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the barcode scanner with request code 35; onActivityResult reads its
                // SCAN_RESULT text as the equipment id.
                if (checkCameraPermission()) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, 35);
                }
            }
        });

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the two help entries, public repair and scan positioning, on every tap
                // and replaces any earlier popup reference.
                List<HelpContent> contentList = new ArrayList<>();
                contentList.add(new HelpContent("公共报修：", "小区公共区域的东西坏了，需要维修，可以通过公共报修页面报修。"));
                contentList.add(new HelpContent("扫描定位：", "小区公共区域需要维修产品上如有二维码，可以通过此功能扫描下，" +
                        "就可以显示该维修产品的基本信息，便于维修工程师快速找到，快速的维修好。"));
                helpDialog = new HelpContentPopup(contentList, context);
                helpDialog.show();

            }
        });
    }


    /**
     * 调整媒体信息布局
     */
    private void adjustMediaLayout() {
        // Makes the media row 156dp tall and styles both media buttons the same way through
        // adjustMediaButtons.
        ViewUtils.setHeight(llMediaLayout, DensityUtils.dp2px(this, 156));
        ViewUtils.setTextSize(tvMedia, ResourceUtils.getTextSize(R.integer.text_title_big_size));
        ViewUtils.setMargins(tvMedia, DensityUtils.dp2px(context, 18), 0, DensityUtils.dp2px(context, 30), 0);

        adjustMediaButtons(btnPicture, tvNumPicture);
        adjustMediaButtons(btnAudio, tvNumAudio);
    }

    /**
     * 调整媒体信息按钮样式
     */
    private void adjustMediaButtons(ImageButton imageButton, TextView tvNum) {
        // Each media button is a 100dp square; its count badge is a 30dp square that sits 15dp
        // higher and 15dp further right than the button's margins.
        ViewUtils.setHeight(imageButton, DensityUtils.dp2px(this, 100));
        ViewUtils.setWidth(imageButton, DensityUtils.dp2px(this, 100));
        ViewUtils.setMargins(imageButton, DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 28),
                DensityUtils.dp2px(this, 66), DensityUtils.dp2px(this, 28));

        ViewUtils.setMargins(tvNum, DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 13),
                DensityUtils.dp2px(this, 51), DensityUtils.dp2px(this, 28));
        ViewUtils.setHeight(tvNum, DensityUtils.dp2px(this, 30));
        ViewUtils.setWidth(tvNum, DensityUtils.dp2px(this, 30));
        ViewUtils.setTextSize(tvNum, 20);

    }

    /**
     * 调暖扫描布局样式
     */
    private void adjustScanLayout() {
        // The scan icon is a 32dp square with 28dp margins on every side, and the scan title is
        // padded 29dp above and below.
        ViewUtils.setHeight(imgScanIcon, DensityUtils.dp2px(this, 32));
        ViewUtils.setWidth(imgScanIcon, DensityUtils.dp2px(this, 32));
        ViewUtils.setTextSize(tvScanTitle, ResourceUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setPadding(tvScanTitle, DensityUtils.dp2px(this, 18), DensityUtils.dp2px(this, 29),
                DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 29));
        ViewUtils.setMargins(imgScanIcon, DensityUtils.dp2px(this, 28), DensityUtils.dp2px(this, 28),
                DensityUtils.dp2px(this, 28), DensityUtils.dp2px(this, 28));
    }


    /**
     * 调整备注布局样式
     */
    private void adjustRemarkLayout() {
        ViewUtils.setMargins(viewMargin, DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 28),
                DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0));
        ViewUtils.setTextSize(etRemark, ResourceUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setPadding(etRemark, DensityUtils.dp2px(this, 18), DensityUtils.dp2px(this, 28),
                DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 28));
        // LengthFilter stops the remark at 200 characters, so typing or pasting past that limit is
        // cut off at input time.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

    }


    /**
     * 更新图片或音频数量
     */
    private void updateCounts() {
        // A badge is hidden when its list is null or empty and otherwise shows the count, e.g. two
        // selected photos show "2"; the audio badge follows the same rule.
        if (selectedPictures == null || selectedPictures.size() <= 0) {
            tvNumPicture.setVisibility(View.GONE);
        } else {
            tvNumPicture.setVisibility(View.VISIBLE);
            tvNumPicture.setText(String.format(Locale.CHINA, "%d", selectedPictures.size()));
        }
        if (audioRecorders == null || audioRecorders.size() <= 0) {
            tvNumAudio.setVisibility(View.GONE);
        } else {
            tvNumAudio.setVisibility(View.VISIBLE);
            tvNumAudio.setText(String.format(Locale.CHINA, "%d", audioRecorders.size()));
        }
    }

    /**
     * 处理页面返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, recorder or scanner changes nothing, and neither does a result that
        // carries no data.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    // The picker returns the full selection, not an addition to it; if the extra
                    // is missing the list becomes null, both badges hide and nothing is uploaded.
                    selectedPictures = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    updateCounts();

                    // Every non-empty selection uploads all of its pictures again, and the
                    // response replaces pictureIds.
                    if (selectedPictures != null && selectedPictures.size() > 0) {
                        uploadPictures();
                    }
                    break;
                case REQUEST_AUDIO_CODE:
                    // Cleared first so the list ends up holding only what this result carries in
                    // audio_data.
                    audioRecorders.clear();
                    Object[] objects = (Object[]) data.getSerializableExtra("audio_data");
                    if (audioRecorders.size() < 5) {
                        audioRecorders = CollectionUtils.appendToList(audioRecorders, objects, Recorder.class);
                    }
                    updateCounts();

                    // Only upload when at least one recording came back. An empty result clears
                    // audioIds.
                    if (audioRecorders != null && audioRecorders.size() > 0) {
                        uploadAudio();
                    } else {
                        audioIds.clear();
                    }
                    break;

                case 35:
                    // The scanned text is used directly as the equipment id; an empty scan
                    // triggers no lookup.
                    String eid = data.getStringExtra("SCAN_RESULT");
                    if (!StringUtils.isEmpty(eid)) {
                        loadEquipmentInfo(eid);
                    }
                    break;
            }
        }
    }

    /**
     * 根据扫描结果查询并设置设备参数
     *
     * @param eid 扫描得到的设备编号
     */
    private void loadEquipmentInfo(String eid) {
        // The request sends one form field, "params", holding JSON with userId, ip and clientKey;
        // equipmentId is added only when the id is non-empty.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(eid)) {
            map.put("equipmentId", eid);
        }
        map.put("userId", UserInfo.userId);
        map.put("ip", NetworkUtils.getIpAddress());
        map.put("clientKey", AppKeys.getClientKey());
        String json = JsonUtils.toJson(map);
        RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_ims_equipment_info));
        params.addParameter("params", json);
        HttpUtils.send(context, params, new HttpCallback(context) {
            // On failure nothing changes: any device and panel already loaded stay as they were.
            @Override
            public void onFailure(Message errorMsg) {
            }

            @Override
            public void onSuccess(Message successMsg) {
                // If the response does not parse, the screen is left as it is; a parsed response
                // without a device hides the panel, shows can_not_find_equipment and leaves device
                // unchanged.
                DeviceJson deviceJson = (DeviceJson) JsonUtils.fromJson(successMsg.obj.toString(), DeviceJson.class);
                if (deviceJson != null) {
                    device = deviceJson.getDevice();
                    if (device != null) {
                        llEquipmentInfo.setVisibility(View.VISIBLE);
                        // Any empty field of the device is shown as "暂无" instead of a blank value.
                        kvEquipmentName.setValue((TextUtils.isEmpty(device.getName()) ? "暂无" : device.getName()));
                        kvEquipmentBrand.setValue((TextUtils.isEmpty(device.getBrand()) ? "暂无" : device.getBrand()));
                        kvEquipmentType.setValue((TextUtils.isEmpty(device.getDeviceType()) ? "暂无" : device.getDeviceType()));
                        kvEquipmentLocation.setValue((TextUtils.isEmpty(device.getLocation()) ? "暂无" : device.getLocation()));
                    } else {
                        llEquipmentInfo.setVisibility(View.GONE);
                        showToast(R.string.can_not_find_equipment, Toast.LENGTH_LONG);
                    }
                }
            }
        }, true);
    }

    /**
     * 填充设备信息对象
     */
    private void fillEquipmentInfo() {
        // Applies padding to each key-value row and fills the keys from string resources with
        // fixed initial values, which loadEquipmentInfo overwrites once a scan finds a device.
        ViewPaddingUtils.apply(context, kvEquipmentName);
        ViewPaddingUtils.apply(context, kvEquipmentBrand);
        ViewPaddingUtils.apply(context, kvEquipmentType);
        ViewPaddingUtils.apply(context, kvEquipmentLocation);
        kvEquipmentName.setKey(getString(R.string.equipment_name));
        kvEquipmentName.setValue("电灯泡");
        kvEquipmentBrand.setKey(getString(R.string.equipment_brand));
        kvEquipmentBrand.setValue("电灯泡");
        kvEquipmentType.setKey(getString(R.string.equipment_type));
        kvEquipmentType.setValue("灯泡");
        kvEquipmentLocation.setKey(getString(R.string.equipment_location));
        kvEquipmentLocation.setValue("示例大厦8楼办公室");
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Sends userId as a plain parameter and each picture as a body part named image0, image1
        // and so on, in selection order.
        RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_ims_file_upload));

        Map<String, Object> convertEntity = new HashMap<>();
        convertEntity.put("userId", UserInfo.userId);
        params.addParameter("userId", UserInfo.userId + "");

        for (int i = 0; i < this.selectedPictures.size(); i++) {
            String currentPicture = this.selectedPictures.get(i);
            // The suffix is taken after the last dot, e.g. "/sd/photo.jpg" gives ".jpg". A path
            // with no dot gives lastIndexOf -1, so the suffix becomes "." plus the whole path.
            int startIndex = currentPicture.lastIndexOf(".");
            String suffix = "." + currentPicture.substring(startIndex + 1);

            // Gif图片上传的是文件
            if (".gif".equals(suffix)) {
                params.addBodyParameter("image" + i, new File(this.selectedPictures.get(i)));
            } else {
                // Files other than .gif go through FileBodyUtils.toUploadFile with their suffix
                // before they are attached.
                File convert = FileBodyUtils.toUploadFile(currentPicture, suffix);
                params.addBodyParameter("image" + i, convert);
            }
        }
        // Multipart makes the File body parameters go as file parts instead of form fields.
        params.setMultipart(true);
        // 添加签名
        x.http().post(RequestParamsConfig.sign(params), new ProgressCallbackHandler(context, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                RepairListJson repairListJson = (RepairListJson) JsonUtils.fromJson(response, RepairListJson.class);
                // When ids is non-null, pictureIds is emptied and refilled, e.g. [7, 8] becomes
                // [21, 22, 23] after three pictures; a null ids keeps the earlier list.
                List<Long> ids = repairListJson.getIds();
                if (ids != null) {
                    if (pictureIds != null && pictureIds.size() > 0) {
                        pictureIds.clear();
                    } else {
                        pictureIds = new ArrayList<>();
                    }
                    pictureIds.addAll(ids);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, getString(R.string.please_wait)));
    }

    /**
     * 上传音频
     */
    private void uploadAudio() {
        // Uses the same upload endpoint as pictures, but sends userId, ip, clientKey and siteId as
        // one JSON "params" field, and each recording as a part named sound0, sound1 and so on.
        RequestParams params = new RequestParams(getString(R.string.url_ims_base) +
                getString(R.string.url_ims_file_upload));
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("userId", UserInfo.userId);
        paramsMap.put("ip", NetworkUtils.getIpAddress());
        paramsMap.put("clientKey", AppKeys.getClientKey());
        paramsMap.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(paramsMap);
        params.addParameter("params", json);

        if (audioRecorders.size() > 0) {
            for (int i = 0; i < audioRecorders.size(); i++) {
                params.addBodyParameter("sound" + i, new File(audioRecorders.get(i).getFilePathString()));
            }
        }
        params.setMultipart(true);
        // The submit button is disabled in onStarted and enabled again in onSuccess or onError, so
        // the user cannot submit while recordings are uploading.
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RepairListJson repairListJson = (RepairListJson) JsonUtils.fromJson(result, RepairListJson.class);
                List<Long> ids = repairListJson.getIds();
                if (ids != null) {
                    // Same replacement rule as pictureIds: a response with ids overwrites
                    // audioIds, and a null ids keeps the earlier list.
                    if (audioIds != null && audioIds.size() > 0) {
                        audioIds.clear();
                    } else {
                        audioIds = new ArrayList<>();
                    }
                    audioIds.addAll(ids);
                }
                dismissProgressDialog();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgressDialog();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgressDialog();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                btnSubmit.setClickable(false);
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The user can dismiss the dialog with Back, but not by touching outside it.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is updated only while uploading; e.g. current 512 of total 2048 gives
                // 512 / 2048 × 100 = 25 percent.
                if (!isDownloading) {
                    progressDialog.setProgress((int) ((int) current / (float) total * 100));
                }
            }
        });

    }

    /**
     * 提交维修
     */
    private void submitRepair() {

        // Checks run in a fixed order: device, then uploaded media ids, then the remark. Only when
        // all pass is the button disabled and the request sent.
        if (device == null) {
            showToast(R.string.device_is_null, Toast.LENGTH_LONG);
        } else {
            if (mediaIds != null && mediaIds.size() > 0) {
                mediaIds.clear();
            } else {
                mediaIds = new ArrayList<>();
            }
            // Picture ids come before audio ids, e.g. pictures [11, 12] and audio [30] give [11,
            // 12, 30].
            mediaIds.addAll(pictureIds);
            mediaIds.addAll(audioIds);

            List<Long> ids = new ArrayList<>();
            if (mediaIds.size() > 0) {
                ids.addAll(mediaIds);
            }

            // With no uploaded media ids, the user sees medias_is_null and no request is made.
            if (ids.size() == 0) {
                showToast(R.string.medias_is_null, Toast.LENGTH_LONG);

            } else {
                // 封装报障信息对象
                com.rensatra.ics.domain.Error error = new com.rensatra.ics.domain.Error();

                // The remark is optional. If it contains special characters, the method returns
                // before the button is disabled, so the user can edit it and submit again.
                if (!TextUtils.isEmpty(etRemark.getText().toString())) {
                    if (StringUtils.hasSpecialChars(etRemark.getText().toString())) {
                        showToast("备注中有特殊字符，请修改!", Toast.LENGTH_LONG);
                        return;
                    }
                    error.setDescription(etRemark.getText().toString());
                }
                // Stays unclickable until submitCallback enables it again on failure or on any
                // success response.
                btnSubmit.setClickable(false);

                // 通过Json工具类，把对象转化成Json格式的字符串
                String json = JsonUtils.toJson(error);
                // The Error object is serialized to JSON and sent as the "params" body field to
                // the submit error endpoint.
                RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_submit_error));
                params.addBodyParameter("params", json);
                HttpUtils.send(context, params, submitCallback, true);
            }
        }
    }

    /**
     * 提交
     */
    public void submit(View view) {
        submitRepair();
    }

    /**
     * 请求提交回调
     */
    private HttpCallback submitCallback = new HttpCallback(this.context) {
        @Override
        public void onFailure(Message errorMsg) {
            showToast(R.string.error_submit_fault, Toast.LENGTH_LONG);
            btnSubmit.setClickable(true);
        }

        @Override
        public void onSuccess(Message successMsg) {
            SimpleJson json = JsonUtils.parseSimpleJson(context, successMsg.obj.toString());
            if (json != null && "200".equals(json.getCode())) {
                showToast(R.string.error_submit_success, Toast.LENGTH_SHORT);
                finish();
            } else if (json == null) {
                showToast(R.string.error_submit_fault, Toast.LENGTH_LONG);
            }
            btnSubmit.setClickable(true);
        }
    };


}
