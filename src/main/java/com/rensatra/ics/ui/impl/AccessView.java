/*
 * Shows one door-access card: a door name and description, an open-door button and a
 * visitor-authorization button, styled from the downloaded app skin when one is set. initView
 * inflates and binds the layout once; initData then sizes views, attaches click handlers and loads
 * skin images, using the access given earlier through setAccess. Each action needs a recognised
 * user, and otherwise a prompt offers to go to MyCellActivity. Opening the door asks for
 * confirmation, posts the access channel and site id to the server, and toasts the result based on
 * the response code.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.DrawableUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *         门禁页面
 */
public class AccessView extends BaseView implements View.OnClickListener {


    /**
     * Inflated once and reused, so repeated initView calls return the same bound view tree.
     */
    private View rootView;

    @BindView(R.id.img_fragment_access)
    ImageView img;//门禁图标

    @BindView(R.id.btn_fragment_access_guest_access)
    Button btnGuestAccess;//访客授权

    @BindView(R.id.btn_fragment_access_switch)
    ImageButton btnSwitch;//开门按钮

    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;//门禁

    @BindView(R.id.ll_title)
    LinearLayout llTitle;//标题布局

    @BindView(R.id.tv_remark)
    TextView tvName;

    @BindView(R.id.tv_fragment_access_local)
    TextView tvLocal;

    @BindView(R.id.tv)
    TextView tvHint;

    @BindView(R.id.rl_access_switch)
    RelativeLayout rlAccessSwitch;

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    //门禁对象
    private Access access;

    /**
     * Door images from the skin, null until Glide delivers each one; the button selector is built
     * only once both exist.
     */
    private Drawable normalDoorDrawable;

    private Drawable highlightDoorDrawable;

    /**
     * Owning activity; openDoor also casts it to RxAppCompatActivity, so it has to be one.
     */
    private Context context;

    /**
     * Sets text sizes from integer resources, and sets margins, widths and heights given in dp,
     * converted to pixels through DensityUtils. For example, the open-door button is 80 by 80 dp
     * inside a container 90 dp tall.
     */
    private void adjustLayout() {

        ViewUtils.setTextSize(tvName, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        ViewUtils.setTextSize(tvLocal, ResourceUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setTextSize(tvHint, ResourceUtils.getInteger(R.integer.text_content_normal_size));

        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        //标题布局
        ViewUtils.setMargins(llTitle, DensityUtils.dp2px(context, 12F), DensityUtils.dp2px(context, 20F),
                DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f));

        //门禁图标
        ViewUtils.setHeight(img, DensityUtils.dp2px(context, 34f));
        ViewUtils.setWidth(img, DensityUtils.dp2px(context, 34f));

        //开门按钮
        ViewUtils.setHeight(btnSwitch, DensityUtils.dp2px(context, 80f));

        ViewUtils.setHeight(rlAccessSwitch, DensityUtils.dp2px(context, 90f));

        ViewUtils.setWidth(btnSwitch, DensityUtils.dp2px(context, 80f));

        //访客授权
        ViewUtils.setHeight(btnGuestAccess, DensityUtils.dp2px(context, 48f));

        ViewUtils.setWidth(btnGuestAccess, DensityUtils.dp2px(context, 162f));

        ViewUtils.setMargins(btnGuestAccess, DensityUtils.dp2px(context, 0f), DensityUtils.dp2px(context, 19f),
                DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 0f));

        ViewUtils.setMargins(tvHint, DensityUtils.dp2px(context, 100f), DensityUtils.dp2px(context, 0f),
                DensityUtils.dp2px(context, 0f), DensityUtils.dp2px(context, 0f));


    }

    /**
     * Builds with no activity; context stays null.
     */
    protected AccessView() {
        super(null);
    }

    /**
     * A page for one access (set with setAccess); background, when given, replaces the page's
     * background (the home skin's access card image).
     */
    public AccessView(Activity activity, Drawable background) {
        // mRlRoot is used right after this, so it has to be bound by the time the superclass
        // constructor returns.
        super(activity);
        this.context = activity;
        // A null background keeps the layout's own; a later skin load in loadSkinImages can still
        // replace it.
        if (background != null) {
            mRlRoot.setBackgroundDrawable(background);
        }
    }

    /**
     * Has to be called before initData, because loadSkinImages reads it to fill the texts and show
     * the guest button.
     */
    public void setAccess(Access access) {
        this.access = access;
    }


    @Override
    public void initData() {
        super.initData();
        // Layout sizing runs first, then listeners, then skin loading, which may swap backgrounds
        // asynchronously.
        adjustLayout();
        bindClickListeners();
        loadSkinImages();
    }

    @Override
    public View initView() {
        if (rootView == null) {
            rootView = ResourceUtils.inflate(R.layout.fragment_access);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            /**
             * 访客授权
             */
            case R.id.btn_fragment_access_guest_access:
                // UserInfo.recognised is a shared static flag; unrecognised users get the prompt
                // instead.
                if (UserInfo.recognised) {
                    // With no access the tap does nothing. With an access that lacks a channel,
                    // the prepared intent is dropped and a long toast is shown instead.
                    if (access != null) {
                        intent = new Intent(context, VisitorAuthorizationActivity.class);
                        intent.putExtra("access", access);

                        if (TextUtils.isEmpty(access.getChannel())) {
                            showToastResWithDuration(R.string.no_access, Toast.LENGTH_LONG);
                        } else {
                            context.startActivity(intent);
                        }

                    }
                } else {
                    showNoRecognisedAlert();
                }
                break;
            case R.id.btn_fragment_access_switch:
            // Tapping the hint text does the same as the open-door button.
            case R.id.tv:
                if (UserInfo.recognised) {
                    confirmOpenDoor();
                } else {
                    showNoRecognisedAlert();
                }

                break;
            default:
                break;
        }
    }

    private void showNoRecognisedAlert(){
        AlertView alertView = new AlertView(context.getString(R.string.remind),
                ResourceUtils.getString(R.string.toast_no_recognised),
                ResourceUtils.getString(R.string.next_time),
                new String[]{ResourceUtils.getString(R.string.now)}, null, context,
                AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Position 0 is checked for the single extra button (now); the cancel button (next
                // time) and dismissal do nothing.
                if (position == 0) {
                    ActivityNavigator.startActivity(context, MyCellActivity.class);
                }

            }
        });
        alertView.setCancelable(true);
        alertView.setOnDismissListener(new OnAlertDismissListener() {
            @Override
            public void onDismiss(Object object) {

            }
        });
        alertView.show();
    }

    /**
     * 确认开门
     */
    private void confirmOpenDoor() {

        // With no access there is nothing to open, so a long toast is shown instead of the dialog.
        if (access == null) {
            showToastResWithDuration(R.string.no_access, Toast.LENGTH_LONG);
            return;
        }

        final AlertView alertView = new AlertView("开门", "是否开门", "否", new String[]{"是"}, null, context,
                AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (position == 0) {
                    openDoor();
                }
            }
        });

        // Made non-cancelable so that the user has to choose yes or no.
        alertView.setCancelable(false);
        alertView.setCancelable(false);

        alertView.show();

    }

    /**
     * 开门
     */
    private void openDoor() {

        // Form fields: the access's channel and the current site id.
        Map params = new HashMap<>();
        params.put("channelId", access.getChannel());
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(ResourceUtils.getString(R.string.url_open_door), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        PrettyProgressDialog.showDialog(context);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        PrettyProgressDialog.close();
                    }
                })

                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // A null parse result shows no toast. Otherwise, a code of "200", compared
                        // as a string, means success and any other code means failure.
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, response);
                        if (simpleJson != null) {
                            if (TextUtils.equals(simpleJson.getCode(), "200")) {
                                showToast("开门成功");
                            } else {
                                showToast("开门失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast("开门失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressWarnings("all")
    private void loadSkinImages() {
        // The guest button and texts are filled only when an access is set and the user is
        // recognised; otherwise the button is hidden and the texts keep their layout defaults.
        if (access != null && UserInfo.recognised) {
            btnGuestAccess
                    .setVisibility(View.VISIBLE);
            // An empty description shows a single space, and an empty name shows the data_null
            // string; formatting with a plain %s passes the text through unchanged.
            tvLocal.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getDescription()) ?
                    " " : access.getDescription()));
            tvName.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getName()) ?
                    ResourceUtils.getString(R.string.data_null) : access.getName()));
        } else {
            btnGuestAccess
                    .setVisibility(View.GONE);
        }
        // Skin image paths are relative and get joined to UrlConfig.BASE_URL; without a skin, the
        // layout's default images stay in place.
        if (UserInfo.appSkin != null) {

            //背景
            Glide.with(context).load(UrlConfig.BASE_URL + UserInfo.appSkin.getDoorCardBackgound()).asBitmap()
                    .error(R.mipmap.bg_user_friendly)
                    .placeholder(R.mipmap.bg_user_friendly)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            // Once the skin image arrives, it replaces any background that was
                            // given to the constructor.
                            mRlRoot.setBackgroundDrawable(new BitmapDrawable(resource));

                        }
                    });

            //开门
            Glide.with(context).load(UrlConfig.BASE_URL + UserInfo.appSkin.getDoorImageNormal()).asBitmap()
                    .error(R.mipmap.switch_door_normal)
                    .placeholder(R.mipmap.switch_door_normal)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            normalDoorDrawable = new BitmapDrawable(resource);
                            // Either callback may arrive first. For example, if the normal image
                            // lands first, highlightDoorDrawable is still null and nothing changes
                            // until the highlighted image's callback calls this again.
                            updateSwitchBackground();
                        }
                    });
            //按下状态
            Glide.with(context).load(UrlConfig.BASE_URL + UserInfo.appSkin.getDoorImageHighlight()).asBitmap()
                    .error(R.mipmap.switch_door_pressed)
                    .placeholder(R.mipmap.switch_door_pressed)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            highlightDoorDrawable = new BitmapDrawable(resource);
                            updateSwitchBackground();
                        }
                    });

        }
    }

    private void updateSwitchBackground() {
        if (normalDoorDrawable != null && highlightDoorDrawable != null) {
            // Selector from DrawableUtils, built from the normal image and the pressed image.
            StateListDrawable stateListDrawable = DrawableUtils.createSelector(normalDoorDrawable, highlightDoorDrawable);
            btnSwitch.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * The guest button, the open-door button and the hint text share onClick, which switches on
     * the view id.
     */
    private void bindClickListeners() {
        btnSwitch.setOnClickListener(this);
        btnGuestAccess.setOnClickListener(this);
        tvHint.setOnClickListener(this);
    }

}
