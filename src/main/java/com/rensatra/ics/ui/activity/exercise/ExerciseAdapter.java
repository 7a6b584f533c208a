/*
 * A RecyclerView adapter that shows each Content item as an activity card. Each card has up to
 * four round participant head images, a participant count, a cover image and a join button. The
 * join button's label and enabled state come from the end time, the places left and whether the
 * user can still sign up. Tapping the cover opens ContentDetailActivity. Tapping join fetches the
 * content detail through Retrofit behind a progress dialog, then opens ExerciseRegisterActivity
 * with it. The list comes from outside through setItems, and the context must be an
 * RxAppCompatActivity because the join request casts it for lifecycle binding.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder>{
    /**
     * Used to inflate rows, load images with Glide and start activities, and cast to
     * RxAppCompatActivity in joinActivity.
     */
    private Context context;
    /**
     * Null until setItems is called; getItemCount reports 0 while it is null.
     */
    private List<Content> items;
    /**
     * Passed on as the "parentChannel" extra when a card's cover is tapped.
     */
    private Channel channel;

    public ExerciseAdapter(Context context, Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        // Guards against a position past the end of the list, for example when a shorter list was
        // set before the adapter was notified.
        if (items.size() <= position) return;
        final Content content = items.get(position);
        // A null entry returns without binding, so a recycled holder keeps whatever the previous
        // item put into it.
        if (content == null) return;

        bindHeadImages(holder, content.getPhotos());
        /*判断是否报名已结束*/
        updateJoinButton(content, holder);

        // 描述文字
        holder.mTVActivityContent.setText(String.format("已有%d人参加", content.getUpCount()));

        // 显示图片
        Glide.with(context).load(UrlConfig.baseUrl + content.getContentType().getTypeImg())
                .error(R.mipmap.banner_default).placeholder(R.mipmap.banner_default).dontAnimate().into(holder.mIVActivity);

        // The listeners are set again on each bind so that they capture this row's content and not
        // the content of an item the holder showed before; ClickUtils.isValidClick drops clicks it
        // rejects.
        holder.mIVActivity.setOnClickListener(view -> {
            if (!ClickUtils.isValidClick()) return;
            Intent intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("contentId", content.getId());
            // The extras are the content id, a fixed TYPE of 2, the adapter's channel and the
            // content status.
            intent.putExtra("TYPE", 2);
            intent.putExtra("parentChannel", channel);
            intent.putExtra("state", content.getStatus());
            context.startActivity(intent);
        });

        holder.mBtnJoin.setOnClickListener(view -> {
            if (!ClickUtils.isValidClick()) return;
            joinActivity(content);
        });
    }

    /**
     * Sends a GET to url_get_content_detail with siteId and contentId as the query. The
     * subscription is tied to the activity lifecycle, and the progress dialog opens on subscribe
     * and closes on terminate, whether the request succeeds or fails.
     */
    private void joinActivity(Content content) {
        final Map params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", content.getId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_content_detail), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)) // rxlifecycle2
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson normalJson;
                        // If parsing yields no NormalJson, or it holds no ContentDetail, nothing
                        // opens.
                        normalJson = JsonUtils.parseNormalJsonQuiet(context, json, ContentDetail.class, true);
                        if (normalJson != null) {
                            ContentDetail contentDetail = (ContentDetail) normalJson.getObj();
                            if (contentDetail != null) {
                                Intent intent = new Intent(context, ExerciseRegisterActivity.class);
                                intent.putExtra("contentDetail", contentDetail);
                                context.startActivity(intent);
                            }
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
     * Resets the button to enabled red "去参加" first, because holders are recycled and may carry a
     * closed state from another item. The first matching closed state then wins, in this order:
     * end time passed, no places left, already signed up. For example, an end time in the past
     * shows "报名已结束" even when places remain.
     */
    private void updateJoinButton(Content content, ExerciseViewHolder holder) {
        holder.mBtnJoin.setEnabled(true);
        holder.mBtnJoin.setBackgroundColor(Color.parseColor("#ff483a"));
        holder.mBtnJoin.setText("去参加");
        // The attribute object is used without a null check, so each Content needs one.
        Attr attr = content.getAttr();
        if (!TextUtils.isEmpty(attr.getEndtime())) {
            long endTime = DateUtils.parseDateTime(attr.getEndtime());
            // A non-positive result from parseDateTime is not treated as expired, and the checks
            // below still run.
            if (endTime > 0 && endTime < new Date().getTime()) {
                holder.mBtnJoin.setEnabled(false);
                holder.mBtnJoin.setBackgroundColor(Color.parseColor("#C8C8C8"));
                holder.mBtnJoin.setText("报名已结束");
                return;
            }
            // Remaining places are the capacity minus the join count, for example 20 - 20 = 0,
            // which means full. A non-numeric capacity leaves 0 and also shows full, and so does a
            // negative remainder.
            long maxNum = 0;
            try {
                // A null capacity also throws NumberFormatException in Long.valueOf, so it too
                // leaves 0 and shows full.
                maxNum = Long.valueOf(attr.getNoe()) - content.getUpCount();
            } catch (NumberFormatException e) {
            }
            if (maxNum <= 0) {
                holder.mBtnJoin.setEnabled(false);
                holder.mBtnJoin.setBackgroundColor(Color.parseColor("#ff8f8a"));
                holder.mBtnJoin.setText("已满");
                return;
            }

            // Reached only when the end time has not passed and places remain; if the user can no
            // longer sign up, the button shows "已报名".
            if(!content.isCanUp()){
                holder.mBtnJoin.setEnabled(false);
                holder.mBtnJoin.setBackgroundColor(Color.parseColor("#ff8f8a"));
                holder.mBtnJoin.setText("已报名");
            }
        } else {
            // An empty end time is treated as registration closed.
            holder.mBtnJoin.setEnabled(false);
            holder.mBtnJoin.setBackgroundColor(Color.parseColor("#C8C8C8"));
            holder.mBtnJoin.setText("报名已结束");
        }
    }

    /**
     * Hides all four head views first so that a recycled row does not keep old images, then shows
     * the first min(size, 4) photos in order. An empty list shows none, and 6 photos show the
     * first four. The size checks exclude each other, so each view loads at most once.
     */
    private void bindHeadImages(ExerciseViewHolder holder, List<String> photos) {
        holder.mIVHead1.setVisibility(View.GONE);
        holder.mIVHead2.setVisibility(View.GONE);
        holder.mIVHead3.setVisibility(View.GONE);
        holder.mIVHead4.setVisibility(View.GONE);
        if (photos == null) return;

        if (photos.size() == 1) {
            loadHeadImage(photos.get(0), holder.mIVHead1);
        }
        if (photos.size() == 2) {
            loadHeadImage(photos.get(0), holder.mIVHead1);
            loadHeadImage(photos.get(1), holder.mIVHead2);
        }
        if (photos.size() == 3) {
            loadHeadImage(photos.get(0), holder.mIVHead1);
            loadHeadImage(photos.get(1), holder.mIVHead2);
            loadHeadImage(photos.get(2), holder.mIVHead3);
        }
        if (photos.size() >= 4) {
            loadHeadImage(photos.get(0), holder.mIVHead1);
            loadHeadImage(photos.get(1), holder.mIVHead2);
            loadHeadImage(photos.get(2), holder.mIVHead3);
            loadHeadImage(photos.get(3), holder.mIVHead4);
        }
    }

    /**
     * Makes the view visible, then loads baseUrl plus the path, cropped to a circle, with
     * head_default as both placeholder and error image.
     */
    private void loadHeadImage(String imgUrl, ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        Glide.with(context).load(UrlConfig.baseUrl + imgUrl).bitmapTransform(new CropCircleTransformation(context))
                .error(R.mipmap.head_default).placeholder(R.mipmap.head_default).into(iv);
    }

    /**
     * Stores the list by reference and does not notify; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(List<Content> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from the ids in item_exercise.
     */
    class ExerciseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mIVHead1)
        ImageView mIVHead1;

        @BindView(R.id.mIVHead2)
        ImageView mIVHead2;

        @BindView(R.id.mIVHead3)
        ImageView mIVHead3;

        @BindView(R.id.mIVHead4)
        ImageView mIVHead4;

        @BindView(R.id.mTVActivityContent)
        TextView mTVActivityContent;

        @BindView(R.id.mIVActivity)
        ImageView mIVActivity;

        @BindView(R.id.mBtnJoin)
        Button mBtnJoin;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
