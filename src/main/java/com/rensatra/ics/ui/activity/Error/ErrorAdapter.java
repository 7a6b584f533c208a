/*
 * Renders a list of error reports as cards showing the creation date, the area, a shortened
 * description and a state label with a colored marker. The mode passed in decides whether the
 * action link is hidden or the task block is shown. The action link and the card itself fetch the
 * report's details from the server and, when they parse, open SelfErrorDetailActivity. For a
 * completed report, the link opens OwnerErrorEvaluationActivity instead. Items come from setItems
 * and are read only during binding.
 */
package com.rensatra.ics.ui.activity.Error;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.base.constants.SalesConstants;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Error;
import com.rensatra.ics.domain.ErrorDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ErrorAdapter extends RecyclerView.Adapter<ErrorAdapter.ViewHolder> {

    /**
     * Must be an RxAppCompatActivity, because loadErrorDetail casts it to bind the request to its
     * lifecycle.
     */
    private Context context;

    private List<Error> items;
    /**
     * Compared with SalesConstants.MODE_HIDE_MANAGER and MODE_SHOW_TASK on every bind. Any other
     * value leaves both views as inflated.
     */
    private int mode;

    public ErrorAdapter(Activity activity, int mode,boolean isInfo) {
        this.context = activity;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        View itemView = viewHolder.itemView;


        if (mode == SalesConstants.MODE_HIDE_MANAGER){
            viewHolder.tvTaskManager.setVisibility(View.GONE);
        }else if (mode == SalesConstants.MODE_SHOW_TASK){
            viewHolder.llTask.setVisibility(View.VISIBLE);
        }

        // Guards against a null list or a position past its end; in that case the holder keeps
        // whatever it last showed.
        if (items != null && items.size() > position) {
            final Error item = items.get(position);
            long createTime = item.getCreateTime();
            // The creation time is printed with pattern yy-MM-dd under a label line, so the year
            // shows as two digits.
            viewHolder.tvFinnishTime.setText(String.format(Locale.CHINA, "发生时间\n%s", DateUtils.formatTime(createTime, new SimpleDateFormat("yy-MM-dd"))));

            //区域信息
            boolean visiable = item.getArea() == null && !TextUtils.isEmpty(item.getRegionName());
            // Both lines reduce to the area's full name when an area object is attached, and the
            // region name otherwise. For example, an item with no area and region name R gives R.
            // An item with an area gives the area's full name even if a region name is set.
            String areaName = !visiable && item.getArea() != null ? item.getArea().getAreaFullName() : item.getRegionName();

            // Recomputed so the area row is hidden whenever the chosen name is null or empty.
            visiable = StringUtils.isNotEmpty(areaName);

            viewHolder.tvErrorArea.setVisibility(visiable ? View.VISIBLE : View.GONE);
            if (visiable) {
                viewHolder.tvErrorArea.setText(String.format(Locale.CHINA, "区域：%s", areaName));
            }
            if (!TextUtils.isEmpty(item.getDescription())) {
                // Longer descriptions are cut to 16 chars plus "...". For example, 20 chars show
                // 16 chars followed by "...".
                if (item.getDescription().length()>16) {
                    String temp = item.getDescription().substring(0,16);
                    viewHolder.tvDescribe.setText(String.format(Locale.CHINA, "描述：%s...", temp));
                }else{
                    viewHolder.tvDescribe.setText(String.format(Locale.CHINA, "描述：%s", item.getDescription()));
                }
            } else {
                viewHolder.tvDescribe.setText("描述：");
            }
            // Hidden for every item; the state cases below set its color but do not make it
            // visible.
            viewHolder.viewTaskSignal.setVisibility(View.GONE);

            // States 1, 2, 4 and 5 open the detail screen from the action link, while state 3
            // opens the evaluation screen. State 4 sets no marker color. An unknown state leaves
            // the label, link text and listener as the recycled holder had them.
            switch (item.getState()) {
                //未完成
                case 1:
                    viewHolder.viewTaskSignal.setBackgroundColor(ResourceUtils.getColor(R.color.task_repair));
                    viewHolder.tvTaskStatue.setText(R.string.unSubmit);
                    viewHolder.tvTaskManager.setText(R.string.to_edit);
                    viewHolder.tvTaskManager.setOnClickListener(view -> {
                        loadErrorDetail(item);
                    });
                    break;
                //处理中
                case 2:
                    viewHolder.tvTaskStatue.setText(ResourceUtils.getString(R.string.task_processing));
                    viewHolder.viewTaskSignal.setBackgroundColor(ResourceUtils.getColor(R.color.task_inspect));
                    viewHolder.tvTaskManager.setText(ResourceUtils.getString(R.string.detail));
                    viewHolder.tvTaskManager.setOnClickListener(view -> {

                        loadErrorDetail(item);
                    });
                    break;
                //已完成
                case 3:
                    viewHolder.tvTaskStatue.setText(ResourceUtils.getString(R.string.task_completed));
                    viewHolder.viewTaskSignal.setBackgroundColor(ResourceUtils.getColor(R.color.task_maintenance));
                    viewHolder.tvTaskManager.setOnClickListener(view -> {
                        OwnerErrorEvaluationActivity.launch(context, item.getId(),true);
                    });
                    viewHolder.tvTaskManager.setText(ResourceUtils.getString(R.string.to_evaluation));
                    break;
                //已评价
                case 4:
                    viewHolder.tvTaskStatue.setText(ResourceUtils.getString(R.string.error_evaluate));
                    viewHolder.tvTaskManager.setText(ResourceUtils.getString(R.string.detail));
                    viewHolder.tvTaskManager.setOnClickListener(view -> {
                        loadErrorDetail(item);
                    });
                    break;
                //退回
                case 5:
                    viewHolder.tvTaskStatue.setText(ResourceUtils.getString(R.string.task_returned));
                    viewHolder.viewTaskSignal.setBackgroundColor(ResourceUtils.getColor(R.color.task_over_date));
                    viewHolder.tvTaskManager.setText(ResourceUtils.getString(R.string.detail));
                    viewHolder.tvTaskManager.setOnClickListener(view -> {
                        loadErrorDetail(item);
                    });
                    break;
                default:

                    break;

            }

            // Tapping anywhere on the card opens details whatever the state, even for state 3,
            // whose link leads to evaluation.
            viewHolder.rlItemTask.setOnClickListener(view -> {
                loadErrorDetail(item);
            });

        }
    }

    /**
     * 加载事故详情
     */
    private void loadErrorDetail(Error item) {
        if (item == null) {
            return;
        }
        // The server looks up the report by errorId; userId is sent as a string built from
        // UserInfo.userId.
        Map<String, Object> params = new HashMap<>();
        params.put("errorId", item.getId());
        params.put("userId", UserInfo.userId + "");

        //服务器地址
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.serverUrl)
                .create(ApiService.class).getWithQuery(context.getString(R.string.url_error_detail), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {

                    // Empty, so a failed request shows nothing to the user and opens no screen.
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // If fromJson2 returns null, no detail screen is opened.
                        ErrorDetail detail = (ErrorDetail) JsonUtils.fromJson2(data, ErrorDetail.class);
                        if (detail != null) {
                            SelfErrorDetailActivity.start(context, detail, true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Does not notify the adapter, so callers must call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void setItems(List<Error> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, matching the guard in onBindViewHolder.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_error, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the inherited itemView field, and onBindViewHolder reads it
         * through this field.
         */
        public final View itemView;

        @BindView(R.id.view_task_signal)
        View viewTaskSignal;
        @BindView(R.id.rl_item_task)
        RelativeLayout rlItemTask;
        @BindView(R.id.tv_finish_time)
        TextView tvFinnishTime;
        @BindView(R.id.tv_task_statue)
        TextView tvTaskStatue;
        @BindView(R.id.tv_task_manager)
        TextView tvTaskManager;
        @BindView(R.id.tv_error_area)
        TextView tvErrorArea;
        @BindView(R.id.tv_error_describe)
        TextView tvDescribe;
        @BindView(R.id.ll_task)
        LinearLayout llTask;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Adjusts the inflated row through ViewHelper before ButterKnife looks up the views
            // listed above.
            ViewHelper.adjust(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
