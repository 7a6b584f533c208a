/*
 * Shows the details of one repair request. onCreate inflates the layout, binds the views, and runs
 * initData, which styles the key-value rows and fills the picture grid and audio list with four
 * blank placeholder items each. When the launching intent carries an errorId, loadErrorDetail
 * posts it to the error-detail endpoint. A parsed reply is stored in errorInfo, and
 * showErrorDetail then rebuilds both adapters from file lists turned into absolute URLs. The
 * lifecycle callbacks pause, resume and release the shared AudioPlayer and reset any running
 * playback animation.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.adapter.WebVoiceAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

import com.rensatra.ics.ui.view.audio.player.AudioPlayer;

public class RepairDetailActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.kv_state)
    KeyValueView mKvState;
    @BindView(R.id.kv_brand)
    KeyValueView mKvBrand;
    @BindView(R.id.kv_region)
    KeyValueView mKvRegion;
    @BindView(R.id.kv_repair_person)
    KeyValueView mKvRepairPerson;
    @BindView(R.id.kv_name)
    KeyValueView mKvName;
    @BindView(R.id.kv_declaration_time)
    KeyValueView mKvDeclarationTime;
    @BindView(R.id.kv_completion_time)
    KeyValueView mKvCompletionTime;
    @BindView(R.id.kv_contact_number)
    KeyValueView mKvContactNumber;
    @BindView(R.id.kv_description)
    KeyValueView mDescription;
    @BindView(R.id.kv_type)
    KeyValueView kvType;
    @BindView(R.id.tv_media_picture_audio)
    TextView mTvMediaPictureAudio;
    @BindView(R.id.gv_picture)
    GridView mGvPicture;
    @BindView(R.id.lv_audio)
    ScrollListView mLvAudio;
    @BindView(R.id.kv_rejectReason)
    KeyValueView mRejectReason;
    @BindView(R.id.view_complete_time)
    View viewCompleteTime;
    @BindView(R.id.view_rejectReason)
    View viewRejectReason;

    /**
     * Only initData uses these, as the first adapter contents; fillMediaAdapters sets new adapters
     * instead of editing these lists.
     */
    private List<String> pictureItems, audioItems;//图片及语音Item
    /**
     * Attachment metadata whose paths fillMediaAdapters turns into URLs; initData starts both
     * lists empty.
     */
    private List<FileInfo> audioFiles, pictureFiles;
    /**
     * URLs handed to the adapters; fillMediaAdapters clears and reuses them, so repeated loads
     * don't add duplicate entries.
     */
    private List<String> pictureUrls, audioUrls;
    private String errorId;
    private com.rensatra.ics.domain.Error errorInfo;
    /**
     * The playback animation and the view it runs on; onPause and onDestroy stop the animation and
     * set that view's background back to R.drawable.adj.
     */
    private AnimationDrawable animation;
    private View animatedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);
        // initData has to follow bind, because setupViews and the adapter setup use the bound
        // views.
        initData();
        // Without an errorId no request is made, and the placeholder adapters from initData stay
        // on screen.
        if (getIntent().hasExtra("errorId")) {
            errorId = getIntent().getStringExtra("errorId");
            loadErrorDetail();
        }
    }

    private void loadErrorDetail() {
        // The body is one form field named "params" holding this map as JSON, for example
        // {"errorId":"42"}.
        Map params = new HashMap();
        params.put("errorId", errorId);
        String strParams = JsonUtils.toJsonWithNulls((Object) params);
        // The URL is the base-address string resource followed by the error-detail path resource.
        RequestParams rp = new RequestParams(activity.getString(R.string.url_ims_base) + activity.getString(R.string.url_get_error_detail));
        rp.addBodyParameter("params", strParams);
        HttpUtils.requestData(activity, rp, new HttpCallback(activity) {
            // A failed request changes nothing, so the placeholders remain.
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                // A null result leaves the screen unchanged; otherwise getObj is cast to Error,
                // the class passed to the parser.
                NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(activity, msg.obj.toString(), com.rensatra.ics.domain.Error.class, true);
                if (normalJson != null) {
                    errorInfo = (com.rensatra.ics.domain.Error) normalJson.getObj();
                    showErrorDetail();
                }
            }
        }, true);
    }

    private void showErrorDetail() {
        // A reply whose obj is null is skipped and the adapters are not rebuilt.
        if (errorInfo != null) {
            fillMediaAdapters();
        }
    }

    private void fillMediaAdapters() {
        if (pictureUrls == null) {
            pictureUrls = new ArrayList<>();
        } else {
            pictureUrls.clear();
        }
        if (audioUrls == null) {
            audioUrls = new ArrayList<>();
        } else {
            audioUrls.clear();
        }

        // Each path is appended directly to the base resource with no separator added: base B and
        // path img/a.jpg give Bimg/a.jpg, so the two must agree on the slash between them.
        if (pictureFiles != null && pictureFiles.size() > 0) {
            for (FileInfo fileInfo : pictureFiles) {
                pictureUrls.add(getString(R.string.url_ims_base) + fileInfo.getPath());
            }
        }

        if (audioFiles != null && audioFiles.size() > 0) {
            for (FileInfo fileInfo : audioFiles) {
                audioUrls.add(getString(R.string.url_ims_base) + fileInfo.getPath());
            }
        }
        // New adapters are set on every call instead of notifying the old ones, which replaces the
        // placeholder items; unlike the voice adapter in initData, this one calls
        // setShowAvatar(false).
        PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(activity, pictureUrls, "RepairDetailActivity");
        mGvPicture.setAdapter(pictureGridAdapter);
        WebVoiceAdapter webVoiceAdapter = new WebVoiceAdapter(activity);
        webVoiceAdapter.setShowAvatar(false);
        webVoiceAdapter.setItems(audioUrls);
        mLvAudio.setAdapter(webVoiceAdapter);
    }

    /**
     * Gives each of the eleven bound detail rows the same key-value styling and sizes the media
     * heading; initData calls it before any data is loaded.
     */
    protected void setupViews() {
        styleKeyValueView(mKvState);
        styleKeyValueView(mKvRegion);
        styleKeyValueView(mKvName);
        styleKeyValueView(mKvBrand);
        styleKeyValueView(mKvDeclarationTime);
        styleKeyValueView(mKvRepairPerson);
        styleKeyValueView(mKvContactNumber);
        styleKeyValueView(mKvCompletionTime);
        styleKeyValueView(kvType);
        styleKeyValueView(mDescription);
        styleKeyValueView(mRejectReason);
        ViewUtils.setTextSize(mTvMediaPictureAudio, ResourceUtils.getInteger(R.integer.text_title_size));
        // These padding values are passed as plain numbers, not converted with dp2px like the
        // sizes in styleKeyValueView.
        LayoutUtils.setPadding(mTvMediaPictureAudio, 28, 30, 28, 30);
    }

    /**
     * Keys are 200dp wide and right-aligned, values 500dp wide, both in the title text size; the
     * key padding is 0 followed by 30dp three times, each converted to pixels with dp2px.
     */
    private void styleKeyValueView(KeyValueView keyValueView) {
        keyValueView.setKeyWidth(DensityUtils.dp2px(activity, 200.0F));
        keyValueView.setKeySize(ResourceUtils.getInteger(R.integer.text_title_size));
        keyValueView.setKeyGravity(Gravity.RIGHT);
        keyValueView.setValueWidth(DensityUtils.dp2px(activity, 500.0F));
        keyValueView.setValueSize(ResourceUtils.getInteger(R.integer.text_title_size));
        keyValueView.setKeyPadding(0, DensityUtils.dp2px(activity, 30.0F), DensityUtils.dp2px(activity, 30.0F), DensityUtils.dp2px(activity, 30.0F));
    }

    @Override
    protected void initData() {
        super.initData();
        setupViews();
        pictureItems = new ArrayList<>();
        audioItems = new ArrayList<>();
        audioFiles = new ArrayList<>();
        pictureFiles = new ArrayList<>();
        pictureUrls = new ArrayList<>();
        audioUrls = new ArrayList<>();
        // Four blank strings per list give the grid and the audio list four empty slots each until
        // the detail arrives.
        for (int i = 0; i < 4; i++) {
            pictureItems.add("");
            audioItems.add("");
        }
        PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(activity, pictureItems, "RepairDetailActivity");
        mGvPicture.setAdapter(pictureGridAdapter);
        WebVoiceAdapter webVoiceAdapter = new WebVoiceAdapter(activity);
        webVoiceAdapter.setItems(audioItems);
        mLvAudio.setAdapter(webVoiceAdapter);
    }

    @Override
    public void onPause() {
        // Pausing stops the shared audio and any running animation, and restores the static
        // background so the view does not stay on an animation frame.
        AudioPlayer.pause();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (animatedView != null) {
            animatedView.setBackgroundResource(R.drawable.adj);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback continues from where onPause paused it.
        AudioPlayer.resume();
    }

    @Override
    public void onDestroy() {
        // The player is released rather than paused because the screen is closing; the animation
        // cleanup matches onPause.
        AudioPlayer.release();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (animatedView != null) {
            animatedView.setBackgroundResource(R.drawable.adj);
        }
        super.onDestroy();
    }
}
