/*
 * A publish form with key-value rows for title, start and end time, address, number, fee and
 * contact, plus a detail text box and a photo grid. onCreate binds views, reads the Channel from
 * the intent, styles the rows and builds the grid in initView, wires grid taps, then requests the
 * content model items for the channel's model and the current site. A tap on the grid's last cell
 * opens PhotoPicker, whose result in onActivityResult replaces the grid's photo list. A tap on any
 * other cell opens MediaPreviewActivity for that path. NetworkChecker is told when the model-item
 * request starts and ends.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.ModelItem;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.netwok.NetworkChecker;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.adapter.PhotoGridAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollGridView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.ResponseBody;

@Deprecated
public class ExercisePublishActivity extends BaseActivity {
    @BindView(R.id.activity_publish_exercise)
    LinearLayout mRoot;
    @BindView(R.id.etkv_activity_publish_exercise_title)
    EtKeyValueView etkvExerciseTitle;
    @BindView(R.id.etkv_activity_publish_exercise_start_time)
    EtKeyValueView etkvExerciseStartTime;
    @BindView(R.id.etkv_activity_publish_exercise_end_time)
    EtKeyValueView etkvExerciseEndTime;
    @BindView(R.id.etkv_activity_publish_exercise_address)
    EtKeyValueView etkvExerciseAddress;
    @BindView(R.id.etkv_activity_publish_exercise_num)
    EtKeyValueView etkvExerciseNum;
    @BindView(R.id.etkv_activity_publish_exercise_fee)
    EtKeyValueView etkvExerciseFee;
    @BindView(R.id.etkv_activity_publish_exercise_contact)
    EtKeyValueView etkvExerciseContact;
    @BindView(R.id.et_activity_publish_exercise_detail)
    EditText etExerciseDetail;
    @BindView(R.id.gv_exercise_publish_add_picture)
    ScrollGridView gvAddPicture;

    /**
     * Set only when the intent carries a "channel" extra; loadModelItems reads its model id, so
     * the screen expects that extra.
     */
    private Channel channel;
    private List<ModelItem> modelItems;
    private PhotoGridAdapter pictureAdapter;
    /**
     * The grid's data list. The click listener looks up paths in it by position, and
     * onActivityResult replaces it with the picker's selection.
     */
    private List<String> selectedPhotos;

    @Override
    protected void initView() {
        super.initView();
        styleKeyValueView(etkvExerciseTitle);
        styleKeyValueView(etkvExerciseStartTime);
        styleKeyValueView(etkvExerciseEndTime);
        styleKeyValueView(etkvExerciseAddress);
        styleKeyValueView(etkvExerciseNum);
        styleKeyValueView(etkvExerciseFee);
        styleKeyValueView(etkvExerciseContact);
        // The size is converted from dp to pixels and then set with COMPLEX_UNIT_PX, so
        // setTextSize does not treat the pixel value as sp and scale it a second time.
        etExerciseDetail.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dp2px(mContext, ResourceUtils.getSize(R.integer.text_content_big_size))
        );

        // The grid starts on an empty list, and onActivityResult later swaps in the picker's
        // selection through setData.
        selectedPhotos = new ArrayList<>();
        pictureAdapter = new PhotoGridAdapter(mContext);
        pictureAdapter.setData(selectedPhotos);
        gvAddPicture.setAdapter(pictureAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_exercise);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("channel")) {
            channel = (Channel) getIntent().getSerializableExtra("channel");
        }
        // initView creates selectedPhotos and pictureAdapter, which the grid listener and
        // onActivityResult both use, so it runs before they can fire.
        initView();
        setupPictureGrid();
        loadModelItems();
    }

    private void setupPictureGrid() {
        gvAddPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position opens the picker, and only once camera and storage permissions
                // are both granted. The picker's preselection is a copy of selectedPhotos without
                // its last entry, and at most 3 photos can be chosen. Example: with [a, b, c],
                // tapping position 2 opens the picker with a and b preselected, and tapping 0
                // previews a.
                if (position == selectedPhotos.size() - 1) {
                    if (checkCameraPermission() && checkWriteStoragePermission()) {
                        List<String> tempList = new ArrayList<>(selectedPhotos);
                        tempList.remove(tempList.size() - 1);
                        PhotoPicker.builder()
                                .setPhotoCount(3)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .setSelected((ArrayList<String>) new ArrayList<>(tempList))
                                .start(mContext, PhotoPicker.REQUEST_CODE);
                    }
                } else {
                    Intent intent = new Intent(mContext, MediaPreviewActivity.class);
                    intent.putExtra("path", selectedPhotos.get(position));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadModelItems() {
        Map params = new HashMap();
        // Query parameters: the channel's model id and the current site id.
        params.put("modelId", channel.getModelId());
        params.put("siteId" , UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_content_model_item), params)
                .compose(LifecycleTransformers.bindLifecycle(ExercisePublishActivity.this))
                .doOnSubscribe(disposable -> NetworkChecker.onRequestStart(mContext))
                .doOnTerminate(() -> NetworkChecker.onRequestEnd())
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String response) {
                        ListJson listJson = JsonUtils.parseList(mContext, response, ModelItem.class, true);
                        if (listJson != null) {
                            // The parsed items are kept in modelItems, and only a non-empty list
                            // goes on to onModelItemsReady.
                            modelItems = listJson.getObjs();
                            if (modelItems != null && modelItems.size() > 0) {
                                onModelItemsReady();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onModelItemsReady() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled, so a cancelled picker leaves the
        // grid as it was.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    // The picker returns the whole selection, so the list replaces the previous
                    // photos rather than adding to them.
                    selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (selectedPhotos != null) {
                        pictureAdapter.setData(selectedPhotos);
                        pictureAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Shared look for each key-value row: a key column 216 dp wide, with 25 dp top and bottom
     * padding and 8 dp right padding, and the big content text size for key, input and value.
     */
    private void styleKeyValueView(EtKeyValueView keyValueView) {
        keyValueView.setKeyWidth(DensityUtils.dp2px(mContext, 216));
        keyValueView.setKeyPadding(
                0,
                DensityUtils.dp2px(mContext, 25),
                DensityUtils.dp2px(mContext, 8),
                DensityUtils.dp2px(mContext, 25)
        );
        keyValueView.setKeySize(ResourceUtils.getSize(R.integer.text_content_big_size));
        keyValueView.setInputSize(ResourceUtils.getSize(R.integer.text_content_big_size));
        keyValueView.setValueSize(ResourceUtils.getSize(R.integer.text_content_big_size));
    }
}
