/*
 * Collects and sends one repair report. onCreate resets the picture uploads held in ImageUploader,
 * shows the default type and the current time, and routes the eight tappable views to onClick.
 * Area and picture choices come back through onActivityResult, and each picture change redraws the
 * thumbnails and uploads the whole set again. submit checks the area and the description, gathers
 * the form together with the ids ImageUploader has collected so far, and posts it, closing the
 * screen once the reply parses.
 */
package com.rensatra.ics.ui.activity.Error;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.ErrorTypeDialog;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.JsonUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 公共服务报修 (home grid "publicService"): the user picks the area (ErrorAreaSelectActivity), the
 * type (ErrorTypeDialog: 0 service, 1 breakdown), describes the problem, sets when it happened and
 * may add up to three pictures (uploaded through ImageUploader); the form is posted to
 * url_submit_error on the repair server, and the new repair then shows under 我的报修.
 */
public class ErrorSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two request codes only need to differ, so that onActivityResult can tell the area result
     * from the picture result.
     */
    private static final int REQUEST_AREA = 1;
    private static final int REQUEST_PICTURE = 1621;

    TitleBar titleBar;
    TextView mTvErrorArea;
    LinearLayout mLlErrorArea;
    TextView mTvErrorType;
    LinearLayout mLlErrorType;
    EditText mEtErrorDescribe;
    TextView mTvOccurrenceTime;
    Button mBtnFinish;
    RelativeLayout rlUploadImage;
    ImageView mImg1;
    ImageView mImg2;
    ImageView mImg3;
    ImageView mImg1Close;
    ImageView mImg2Close;
    ImageView mImg3Close;
    FrameLayout mFlImg1;
    FrameLayout mFlImg2;
    FrameLayout mFlImg3;
    TextView mTvPicNum;
    LinearLayout llSelectPic;

    /**
     * Null until an area comes back from ErrorAreaSelectActivity; submit refuses to send while it
     * is null.
     */
    private ErrorArea errorArea;
    /** 0 = service (服务报修), 1 = breakdown (故障报修). */
    private int errorType = 1;
    /**
     * Starts at the moment the screen opens, and the pickers edit it in place. The value sent is
     * the shown text, not this Calendar, so seconds never reach the server.
     */
    private final Calendar occurrenceTime = Calendar.getInstance();
    private List<String> picturePaths = new ArrayList<>();
    /**
     * A fixed pattern of year-month-day and hour:minute in 24-hour form; the same formatter writes
     * the shown text after every pick.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_submit);
        ButterKnife.bind(this);
        initTitleBar();
        titleBar.setMiddleText(getString(R.string.error_submit_title));
        // Upload ids are kept in ImageUploader through static calls, so ids left by an earlier
        // form are cleared before this one starts.
        ImageUploader.clearUploadedUrls();
        showErrorType();
        mTvOccurrenceTime.setText(timeFormat.format(occurrenceTime.getTime()));
        showPictures();
        mLlErrorArea.setOnClickListener(this);
        mLlErrorType.setOnClickListener(this);
        mTvOccurrenceTime.setOnClickListener(this);
        llSelectPic.setOnClickListener(this);
        mImg1Close.setOnClickListener(this);
        mImg2Close.setOnClickListener(this);
        mImg3Close.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error_area:
                startActivityForResult(new Intent(this, ErrorAreaSelectActivity.class), REQUEST_AREA);
                break;
            case R.id.ll_error_type:
                // The dialog opens with the current type marked; the clicked position becomes
                // errorType directly, and the label is redrawn.
                new ErrorTypeDialog.ErrorTypeDialogBuilder(this)
                        .setServiceSelected(errorType == 0)
                        .setItemClickListener(position -> {
                            errorType = position;
                            showErrorType();
                        })
                        .build()
                        .show();
                break;
            case R.id.tv_occurrence_time:
                pickOccurrenceTime();
                break;
            case R.id.ll_select_picture:
                // Three pictures is the cap, so a full set stops the picker from opening at all.
                if (picturePaths.size() >= 3) {
                    showToast("最多添加3张图片");
                    break;
                }
                // The picker allows three at a time, whatever is already chosen; onActivityResult
                // trims the total to the cap.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .maxSelectable(3)
                        .forResult(REQUEST_PICTURE);
                break;
            case R.id.img1_close:
                removePicture(0);
                break;
            case R.id.img2_close:
                removePicture(1);
                break;
            case R.id.img3_close:
                removePicture(2);
                break;
            case R.id.btn_finish:
                submit();
                break;
        }
    }

    private void showErrorType() {
        mTvErrorType.setText(errorType == 0 ? "服务报修" : "故障报修");
    }

    private void pickOccurrenceTime() {
        // The date comes first and the time dialog opens only after a date is set. Cancelling the
        // time dialog keeps the new date in occurrenceTime but leaves the shown text, and so the
        // sent value, unchanged.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Calendar and DatePickerDialog both count months from zero (March arrives as 2), so
            // the value is passed on unchanged.
            occurrenceTime.set(year, month, dayOfMonth);
            new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                occurrenceTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                occurrenceTime.set(Calendar.MINUTE, minute);
                mTvOccurrenceTime.setText(timeFormat.format(occurrenceTime.getTime()));
            }, occurrenceTime.get(Calendar.HOUR_OF_DAY), occurrenceTime.get(Calendar.MINUTE), true).show();
        }, occurrenceTime.get(Calendar.YEAR), occurrenceTime.get(Calendar.MONTH),
                occurrenceTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void removePicture(int index) {
        // A close tap on an empty slot does nothing; with two pictures, for example, index 2 is
        // out of range. Removing index 0 from three pictures shifts the other two forward.
        if (picturePaths.size() > index) {
            picturePaths.remove(index);
            showPictures();
            uploadPictures();
        }
    }

    private void showPictures() {
        ImageUploader.showImages(picturePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3,
                this, mTvPicNum, null, false);
    }

    /**
     * Every change uploads the current pictures again; the server returns the ids for this set.
     */
    private void uploadPictures() {
        // Clearing first means a removed picture's id is no longer sent; with no pictures left,
        // the ids are only cleared.
        ImageUploader.clearUploadedUrls();
        if (!picturePaths.isEmpty()) {
            ImageUploader.uploadImages(picturePaths, this);
        }
    }

    private void submit() {
        // Trimmed before the check, so a description made only of spaces counts as empty.
        String description = mEtErrorDescribe.getText().toString().trim();
        // Checks run on the area first and then on the description; the first failure shows its
        // toast and nothing is sent.
        if (errorArea == null) {
            showToast("请选择报修区域");
            return;
        }
        if (TextUtils.isEmpty(description)) {
            showToast("请输入问题描述");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // userId is sent as a string, while the other ids keep their own types.
        params.put("userId", "" + UserInfo.userId);
        params.put("userName", UserInfo.nickName);
        params.put("areaId", errorArea.getAreaId());
        // The full area name is sent when present, otherwise the short one, matching the label set
        // in onActivityResult.
        params.put("areaName", TextUtils.isEmpty(errorArea.getAreaFullName()) ? errorArea.getAreaName() : errorArea.getAreaFullName());
        params.put("type", errorType);
        params.put("description", description);
        params.put("occurrenceTime", mTvOccurrenceTime.getText().toString());
        String attachementIds = ImageUploader.getUploadedUrls();
        // A missing id list is sent as an empty string, so the key is always present.
        params.put("attachementIds", attachementIds == null ? "" : attachementIds);
        // Disabled while the request runs, to stop a second post from repeated taps; both result
        // callbacks enable it again.
        mBtnFinish.setEnabled(false);
        // Created with UrlConfig.serverUrl as the base address, so the report goes there rather
        // than through getRetrofit.
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.serverUrl)
                .create(ApiService.class)
                .postForm(getString(R.string.url_submit_error), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        mBtnFinish.setEnabled(true);
                        SimpleJson json = JsonUtils.parseSimpleJson(activity, result);
                        // The screen closes only when the reply parses; otherwise it stays open
                        // with the form still filled in.
                        if (json != null) {
                            showToast(R.string.error_submit_success);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mBtnFinish.setEnabled(true);
                        showToast(R.string.error_submit_fault);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, so earlier choices stay.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_AREA) {
            errorArea = (ErrorArea) data.getSerializableExtra("data");
            if (errorArea != null) {
                mTvErrorArea.setText(TextUtils.isEmpty(errorArea.getAreaFullName())
                        ? errorArea.getAreaName() : errorArea.getAreaFullName());
            }
        } else if (requestCode == REQUEST_PICTURE) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                // New pictures are added after the ones already chosen, at most three in all.
                for (String path : paths) {
                    // With two pictures already chosen and three picked, only the first new path
                    // is added.
                    if (picturePaths.size() < 3) {
                        picturePaths.add(path);
                    }
                }
                showPictures();
                uploadPictures();
            }
        }
    }
}
