/*
 * Lets the user rate and review each item of an order in one scrolling list and post all of the
 * reviews together. onCreate sizes the views and creates the list, then reads the order from the
 * intent and seeds one Review per item. The adapter rows edit those reviews in place through
 * rating and text listeners. A row's picture button goes through the Matisse picker to
 * onActivityResult and then to a multipart upload, whose returned media ids are attached to that
 * row's review. The publish button sends every review, the anonymity flag and the order id in one
 * form post, and opens a result screen on success.
 */
package com.rensatra.ics.ui.activity.shop.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.ui.ProgressDialogCallback;
import app.http.ui.RequestParamsConfig;
import app.http.ui.ResultCallback;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.domain.OrderItem;
import com.rensatra.ics.domain.Review;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 集合商品评价
 */
public class ReviewPublishActivity extends BaseActivity {

    /**
     * Ticked in setupViews, so reviews are posted as anonymous unless the user unticks it; its
     * state is read only when the form is sent.
     */
    @BindView(R.id.cb_activity_review_anonymous_evaluation)
    CheckBox mCbEvaluation;
    @BindView(R.id.tv_activity_review_anonymous_evaluation)
    TextView mTvAnonymousEvaluation;
    @BindView(R.id.btn_activity_review_publish_evaluation)
    Button mBtnEvaluation;
    @BindView(R.id.ll_activity_review_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rv_review_list)
    RecyclerView mRvReviewList;

    /**
     * Filled from the "orderDetail" extra; when it is set, loadIntentData skips the "order" extra
     * and submitReview takes the order id from here first.
     */
    private OrderDetail orderDetail;
    /**
     * Used only when the intent has no "orderDetail" extra; it supplies the order id, model id and
     * items in the same way.
     */
    private Order order;
    /**
     * Items of whichever order was passed in; the adapter shows one row per entry, and row index i
     * lines up with reviews index i.
     */
    private List<OrderItem> orderItems;
    /**
     * One Review per order item, in item order, created in loadIntentData; rows change score, text
     * and image ids in place, and submitReview serialises the whole list.
     */
    private List<Review> reviews;
    /**
     * Paths from the last picker result; onActivityResult replaces the list and uploadImages sends
     * it.
     */
    private List<String> selectedImagePaths;
    /**
     * Maps a row index to the local image paths shown as that row's thumbnails.
     */
    private SparseArray<List<String>> imagesByPosition;
    private ReviewAdapter adapter;
    /**
     * Server ids of the images returned by the latest successful upload.
     */
    private List<Long> uploadedImageIds;
    /**
     * Row that last tapped its picture button; uploadImages uses it to pick the review and row
     * that receive the upload result.
     */
    private int currentPosition;
    private Context context;
    /**
     * Taken from the order and passed to the result screen as "product_type".
     */
    private Long modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_publish);
        ButterKnife.bind(this);
        // Must run before loadIntentData, because setupViews creates the reviews list that
        // loadIntentData appends to, and it also sets context, which the sizing code and view
        // holders read.
        setupViews();
        loadIntentData();
        bindListeners();
    }


    /**
     * 调整各个尺寸
     */
    private void applySizes() {
        // Sizes below are given in dp and converted with dp2px, which reads context, so this
        // method works only after setupViews has assigned it.
        ViewUtils.setTextSize(mTvAnonymousEvaluation, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mBtnEvaluation, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setWidth(mBtnEvaluation, DensityUtils.dp2px(context, 210));
        ViewUtils.setMargins(mCbEvaluation, DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 16), 0);
        ViewUtils.setHeight(mCbEvaluation, DensityUtils.dp2px(context, 40));
        ViewUtils.setWidth(mCbEvaluation, DensityUtils.dp2px(context, 40));
        ViewUtils.setHeight(mLlBottom, DensityUtils.dp2px(context, 96));
    }

    /**
     * 加载过来的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // When both extras are present, "orderDetail" wins. Each branch seeds a review for every
        // item with the item's getPid() value, a starting score of 5.0, empty text and the item's
        // index, so an untouched form posts full marks for each item.
        if (intent != null && getIntent().hasExtra("orderDetail")) {
            orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
            modelId = orderDetail.getModelId();
            orderItems = orderDetail.getOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = orderItems.get(i);
                reviews.add(new Review(orderItem.getPid(), 5.0f, "", i));
            }
        } else if (getIntent() != null && getIntent().hasExtra("order")) {
            order = (Order) getIntent().getSerializableExtra("order");
            modelId = order.getModelId();
            orderItems = order.getOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = orderItems.get(i);
                reviews.add(new Review(orderItem.getPid(), 5.0f, "", i));
            }
        } else {
            // With neither extra there is nothing to review, so the activity closes.
            finish();
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        mBtnEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交评论列表到服务器
                submitReview();
            }
        });
    }

    /**
     * 网络请求，提交评论
     */
    private void submitReview() {
        // Only a score above zero passes; the first review at zero or below, for example a rating
        // dragged down to nothing, stops the submit with a message and nothing is sent.
        for (Review review : reviews) {
            if (review.getScore() <= 0) {
                showMessage("星星数不能为零");
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        Long orderId;
        // Prefers the id from orderDetail and falls back to order; when neither was loaded it
        // shows an error and sends nothing.
        if (orderDetail != null) {
            orderId = orderDetail.getId();
        } else if (order != null) {
            orderId = order.getId();
        } else {
            showMessage(getString(R.string.submit_error));
            return;
        }
        params.put("orderId", orderId);
        params.put("isAnonymous", mCbEvaluation.isChecked());
        // The whole review list goes into the form as one JSON string field, not as separate
        // fields per review.
        params.put("reviews", JsonUtils.toJsonWithNulls(reviews));
        // siteId is read from the static UserInfo field at the moment the form is built.
        params.put("siteId", UserInfo.siteId);
        // Blocks repeat taps while the request is in flight; onSuccess and onFailure both turn it
        // back on.
        mBtnEvaluation.setClickable(false);
        // Posts the form through Retrofit. The lifecycle transformer ties the request to this
        // activity, and the progress dialog opens on subscribe and closes on terminate, whether
        // the request succeeds or fails.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_get_product_evaluate), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String responseBody) {
                        mBtnEvaluation.setClickable(true);
                        // When parseSimpleJson returns null, the activity stays open with the
                        // button already re-enabled for another try; otherwise the result screen
                        // opens with type "evaluate" and this screen closes.
                        if (JsonUtils.parseSimpleJson(context, responseBody) == null) {
                            return;
                        }
                        Intent intent = new Intent(context, OperateResultActivity.class);
                        intent.putExtra("type", "evaluate");
                        intent.putExtra("product_type", modelId);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showMessage(getString(R.string.submit_error));
                        mBtnEvaluation.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // context has to be assigned before applySizes and before any row's ViewHolder is built,
        // since both convert dp with it.
        context = this;
        applySizes();
        reviews = new ArrayList<>();
        selectedImagePaths = new ArrayList<>();
        imagesByPosition = new SparseArray<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter is attached while orderItems is still null, so getItemCount returns 0 at
        // this point; its rows come from the items that loadIntentData sets afterwards.
        adapter = new ReviewAdapter();
        mRvReviewList.setLayoutManager(layoutManager);
        mRvReviewList.setAdapter(adapter);
        mCbEvaluation.setChecked(true);
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImages() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + getString(R.string.url_upload_file));
        List<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb().setHeight(500).setWidth(500));

        params.addParameter("siteId", UserInfo.siteId + "");
        // Each selected path becomes its own multipart file part, named by its index; for example,
        // three picks give image0, image1 and image2.
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            params.addBodyParameter("image" + i, new File(selectedImagePaths.get(i)));
        }
        params.setMultipart(true);
        HttpManager httpManager = x.http();
        RequestParamsConfig.configure(params);
        httpManager.post(params, new ProgressDialogCallback(context, new ResultCallback() {

            @Override
            public void onSuccess(String responseBody) {
                ListJson<Media> result = JsonUtils.parseListJson(context, responseBody, Media.class, true);
                if (result == null) {
                    return;
                }
                List<Media> images = result.getObjs();

                if (uploadedImageIds != null && uploadedImageIds.size() > 0) {
                    uploadedImageIds = null;
                }
                // The id list is rebuilt from scratch on each upload, so the row's review gets
                // only the images of this latest pick, replacing any earlier set.
                uploadedImageIds = new ArrayList<>();
                if (images != null) {
                    for (Media media : images) {
                        uploadedImageIds.add(media.getId());
                    }
                    // currentPosition was set when the picture button was tapped, so the ids and
                    // paths land on the row that opened the picker.
                    reviews.get(currentPosition).setImages(uploadedImageIds);
                }
                // Stores the picked paths under that row and rebinds only that row, which makes
                // showImages draw the new thumbnails.
                imagesByPosition.append(currentPosition, selectedImagePaths);
                adapter.notifyItemChanged(currentPosition);
            }

            @Override
            public void onError(Throwable error) {
                // On failure the selection is dropped and every row is rebound; each row keeps
                // whatever images imagesByPosition already held for it.
                showToast("上传失败，请重新选择", 1);
                selectedImagePaths.clear();
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 评论适配器的内部类
     */
    class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ResourceUtils.getLayout(R.layout.item_review);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Skips binding for any position past the end of the item list, which also covers
            // orderItems not yet being loaded.
            if (orderItems == null || orderItems.size() <= position) {
                return;
            }

            OrderItem orderItem = orderItems.get(position);
            // Loads the product picture from its server path, showing the default icon while it
            // loads and if it fails.
            Glide.with(context)
                    .load(UrlBuilder.buildServerUrl(orderItem.getPath()))
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .into(holder.mIvProduct);
            // 获得指定position中选择的图片
            List<String> selectedImagePaths = imagesByPosition.get(position);
            // A row with no stored images gets an empty list, so showImages hides every thumbnail
            // and the close handlers have nothing to remove.
            if (selectedImagePaths == null) {
                selectedImagePaths = new ArrayList<>();
            }
            // Holders are reused across rows. The watcher added by the previous bind is kept in
            // the tag and removed here first; otherwise the setText calls below, and later typing,
            // would write into the review of the row this holder showed before.
            if (holder.mEtPublishedEvaluation.getTag() instanceof TextWatcher) {
                holder.mEtPublishedEvaluation.removeTextChangedListener((TextWatcher) holder.mEtPublishedEvaluation.getTag());
            }

            final Review review = reviews.get(position);
            // Cleared for the same reason: setRating below would otherwise fire the old listener,
            // which still holds the previous row's review.
            holder.mRbDescribe.setOnRatingBarChangeListener(null);
            if (review != null) {
                // Saved text is restored only when the review's own position matches this row.
                // Otherwise the field is cleared and the hint is shown.
                if (!TextUtils.isEmpty(review.getContent()) && review.getPosition() == position) {
                    holder.mEtPublishedEvaluation.setText(review.getContent());
                } else {
                    holder.mEtPublishedEvaluation.setText("");
                    holder.mEtPublishedEvaluation.setHint("系统默认好评");
                }
                // A stored score above zero is shown as it is; any other score displays 5 stars
                // without changing the review.
                if (review.getScore() > 0) {
                    holder.mRbDescribe.setRating(review.getScore());
                } else {
                    holder.mRbDescribe.setRating(5);
                }

            }
            // Attached only after the rating is restored, so the restore does not count as a
            // change; from here on, each move of the stars writes straight into this row's Review.
            holder.mRbDescribe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    review.setScore(rating);
                }
            });
            showImages(selectedImagePaths, holder);
            // Added after the text is restored, for the same reason, and kept in the tag so the
            // next bind of this holder can remove it.
            ReviewTextWatcher textWatcher = new ReviewTextWatcher(holder, position);
            holder.mEtPublishedEvaluation.addTextChangedListener(textWatcher);
            holder.mEtPublishedEvaluation.setTag(textWatcher);

            // Final copy shared by the click handlers; when it came from imagesByPosition it is
            // the stored list itself, so removals here also change what the row shows on later
            // binds.
            final List<String> imagePaths = selectedImagePaths;
            // Tapping the first thumbnail opens its path in MediaPreviewActivity with type 1; with
            // no images the tap does nothing.
            holder.mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        Intent intent = new Intent(context, MediaPreviewActivity.class);
                        intent.putExtra("path", imagePaths.get(0));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
            holder.mImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 1) {
                        Intent intent = new Intent(context, MediaPreviewActivity.class);
                        intent.putExtra("path", imagePaths.get(1));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
            holder.mImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 1) {
                        Intent intent = new Intent(context, MediaPreviewActivity.class);
                        intent.putExtra("path", imagePaths.get(2));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
            // Removes the first image from the local list and the first uploaded id from the
            // review, then redraws. For example, paths [a, b, c] become [b, c] and the counter
            // reads 2/3.
            holder.mImg1Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        imagePaths.remove(0);
                        showImages(imagePaths, holder);
                        removeImage(position, 0);
                    }
                }
            });
            // Same as above for the second slot, and it acts only when the row has at least two
            // images.
            holder.mImg2Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 1) {
                        imagePaths.remove(1);
                        showImages(imagePaths, holder);
                        removeImage(position, 1);
                    }
                }
            });
            // Same again for the third slot, and it acts only when all three images are present.
            holder.mImg3Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null && imagePaths.size() > 2) {
                        imagePaths.remove(2);
                        showImages(imagePaths, holder);
                        removeImage(position, 2);
                    }
                }
            });
            holder.llSelectPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only when the camera, read storage and write storage
                    // permissions are all granted.
                    if (checkCameraPermission() && checkReadStoragePermission() && checkWriteStoragePermission()) {
                        // Picker setup: images only, numbered picks, at most three, camera capture
                        // shared through the FileProvider authority made of the package name plus
                        // ".fileprovider", and Glide for thumbnails.
                        SelectionCreator selectionCreator = Matisse.from((Activity) ReviewPublishActivity.this.context)
                                .choose(MimeType.ofImage());
                        selectionCreator.countable(true);
                        selectionCreator.maxSelectable(3);
                        selectionCreator.capture(true);
                        selectionCreator.captureStrategy(new CaptureStrategy(true, ReviewPublishActivity.this.context.getPackageName() + ".fileprovider"));
                        selectionCreator.restrictOrientation(-1);
                        selectionCreator.thumbnailScale(0.85f);
                        selectionCreator.imageEngine(new GlideEngine());

                        // Request code 1620 is the value onActivityResult checks before sending
                        // the picked paths to the upload.
                        selectionCreator.forResult(1620);
                    }
                    // Set on every tap, even when a permission is missing and no picker opens, so
                    // the next upload result goes to this row.
                    currentPosition = position;
                }
            });
        }

        /**
         * Drops an id only when the index falls within the review's image list; otherwise the
         * review is left unchanged.
         */
        private void removeImage(int position, int index) {
            if (reviews.get(position) != null && reviews.get(position).getImages().size() > index) {
                reviews.get(position).getImages().remove(index);
            }
        }

        private void showImages(List<String> images, ViewHolder holder) {
            if (images == null || images.isEmpty()) {
                holder.mFlImg1.setVisibility(View.GONE);
                holder.mFlImg2.setVisibility(View.GONE);
                holder.mFlImg3.setVisibility(View.GONE);
                holder.mTvPicNum.setText("添加图片");
                return;
            }
            // The counter shows the picked count out of three; for example, two images give "2/3".
            // Slots 1 to n are shown and loaded and the rest are hidden, while a list longer than
            // three falls to default and only updates the counter.
            holder.mTvPicNum.setText(String.format(Locale.CHINA, "%d/3", images.size()));
            switch (images.size()) {
                case 1:
                    holder.mFlImg1.setVisibility(View.VISIBLE);
                    holder.mFlImg2.setVisibility(View.GONE);
                    holder.mFlImg3.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(images.get(0))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg1);
                    break;
                case 2:
                    holder.mFlImg1.setVisibility(View.VISIBLE);
                    holder.mFlImg2.setVisibility(View.VISIBLE);
                    holder.mFlImg3.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(images.get(0))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg1);
                    Glide.with(context)
                            .load(images.get(1))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg2);
                    break;
                case 3:
                    holder.mFlImg1.setVisibility(View.VISIBLE);
                    holder.mFlImg2.setVisibility(View.VISIBLE);
                    holder.mFlImg3.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(images.get(0))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg1);
                    Glide.with(context)
                            .load(images.get(1))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg2);
                    Glide.with(context)
                            .load(images.get(2))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(holder.mImg3);
                    break;
                default:

            }
        }

        @Override
        public int getItemCount() {
            // Zero until loadIntentData sets orderItems, then one row per order item.
            int count = orderItems == null ? 0 : orderItems.size();
            return count;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rl_upload_image)
            RelativeLayout rlUploadImage;
            @BindView(R.id.iv_activity_review_product)
            ImageView mIvProduct;
            @BindView(R.id.fl_img1)
            FrameLayout mFlImg1;
            @BindView(R.id.fl_img2)
            FrameLayout mFlImg2;
            @BindView(R.id.fl_img3)
            FrameLayout mFlImg3;
            @BindView(R.id.img1)
            ImageView mImg1;
            @BindView(R.id.img1_close)
            ImageView mImg1Close;
            @BindView(R.id.img2)
            ImageView mImg2;
            @BindView(R.id.img2_close)
            ImageView mImg2Close;
            @BindView(R.id.img3)
            ImageView mImg3;
            @BindView(R.id.img3_close)
            ImageView mImg3Close;
            @BindView(R.id.et_activity_review_published_evaluation)
            EditText mEtPublishedEvaluation;
            @BindView(R.id.ll_activity_review_published_evaluation)
            LinearLayout mLlPublishedEvaluation;
            @BindView(R.id.tv_pic_num_hint)
            TextView mTvPicNum;
            @BindView(R.id.tv_activity_review_describe)
            TextView mTvDescribe;
            @BindView(R.id.ll_select_picture)
            LinearLayout llSelectPic;
            @BindView(R.id.rb_activity_review_describe)
            RatingBar mRbDescribe;
            @BindView(R.id.ll_activity_review_describe)
            LinearLayout mLlDescribe;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the row views and then sizes them using the activity's context field, so
                // holders can only be created after setupViews has set it.
                ButterKnife.bind(this, itemView);
                ViewHelper.adjust(rlUploadImage);
                ViewUtils.setTextSize(mEtPublishedEvaluation, ResourceUtils.getInteger(R.integer.text_content_big_size));
                ViewUtils.setTextSize(mTvDescribe, ResourceUtils.getInteger(R.integer.text_content_big_size));
                // Gives the product image a 24 dp right margin, and gives the text box 24 dp top
                // padding, no bottom padding and a 264 dp height.
                applyItemLayout(mIvProduct, 24, mLlPublishedEvaluation, DensityUtils.dp2px(context, 24), 0, DensityUtils.dp2px(context, 264));
                ViewUtils.setPadding(mLlDescribe, DensityUtils.dp2px(context, 24), 0, DensityUtils.dp2px(context, 264), 0);
                ViewUtils.setHeight(mLlDescribe, DensityUtils.dp2px(context, 104));
                ViewUtils.setHeight(mRbDescribe, DensityUtils.dp2px(context, 45));
                ViewUtils.setMargins(mLlDescribe, 0, 0, 0, DensityUtils.dp2px(context, 20));
            }
        }

        class ReviewTextWatcher implements TextWatcher {

            /**
             * Row index this watcher writes to, fixed when the row is bound.
             */
            private int position;

            public ReviewTextWatcher(ViewHolder holder, int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Matches reviews by their own stored position, not by list index, and updates
                // each one that equals this row. Empty text is saved as the same default phrase
                // the field shows as its hint, so a cleared box still posts that text.
                for (Review review : reviews) {
                    if (review.getPosition() == position) {
                        review.setContent(TextUtils.isEmpty(s.toString()) ? "系统默认好评" : s.toString());
                    }
                }
            }
        }
    }

    /**
     * 加载图片至相应的视图上
     *
     * @param resultCode 执行标识码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from picker request 1620 that carries data is handled; any
        // other result leaves the previous selection alone.
        if (data != null && resultCode == RESULT_OK && requestCode == 1620) {
            // Replaces the whole selection with the picked paths, which uploadImages then sends
            // for currentPosition; an empty pick uploads nothing.
            selectedImagePaths = Matisse.obtainPathResult(data);
            if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                uploadImages();
            }
        }
    }

    /**
     * 调整视图的各个尺寸（动态函数）
     *
     * @param ivProduct 商品显示视图控件
     * @param margin    偏移量
     */
    private void applyItemLayout(ImageView ivProduct, int margin, LinearLayout mLlPublishedEvaluation, int paddingTop, int paddingBottom, int height) {
        // margin is given in dp and converted here, while paddingTop, paddingBottom and height
        // arrive already in pixels; the side padding and the 120 dp square product image are
        // fixed.
        ViewUtils.setPadding(mLlPublishedEvaluation, DensityUtils.dp2px(context, 24), paddingTop, DensityUtils.dp2px(context, 24), paddingBottom);
        ViewUtils.setHeight(mLlPublishedEvaluation, height);
        ViewUtils.setWidth(ivProduct, DensityUtils.dp2px(context, 120));
        ViewUtils.setHeight(ivProduct, DensityUtils.dp2px(context, 120));
        ViewUtils.setMargins(ivProduct, 0, 0, DensityUtils.dp2px(context, margin), 0);
    }
}
