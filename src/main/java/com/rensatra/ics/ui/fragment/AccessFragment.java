/*
 * Shows one door entry (its name and description, a door switch button and a guest-authorisation
 * button) and draws the background and switch images from the user's app skin. onCreateView binds
 * the views, resizes them, attaches this fragment as their click listener and then loads the skin
 * images, in that order, because every later step reads the bound views. Both actions first
 * require UserInfo.recognised; otherwise an alert offers to open MyCellActivity. The switch sends
 * an HTTP open-door request whose interface code depends on the access id. Guest authorisation
 * hands the access to VisitorAuthorizationActivity when its channel is set.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.DrawableUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.Locale;

import org.xutils.http.RequestParams;

/**
 * Acts as the single click listener for the switch button, the hint text and the guest button, and
 * tells them apart by view id.
 */
public class AccessFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_fragment_access_local)
    TextView tvLocal;
    @BindView(R.id.tv_remark)
    TextView tvName;
    @BindView(R.id.img_fragment_access)
    ImageView img;
    @BindView(R.id.btn_fragment_access_switch)
    ImageButton btnSwitch;
    @BindView(R.id.btn_fragment_access_guest_access)
    Button btnGuestAccess;
    @BindView(R.id.tv)
    TextView tvHint;
    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_access_switch)
    RelativeLayout rlAccessSwitch;
    /**
     * Door entry that fills the name and description texts, and whose id and channel decide what
     * the two actions do; while it is null the guest button is hidden, the switch shows the
     * no_access toast and the guest click does nothing.
     */
    private Access access;
    /**
     * Hosting activity, captured in onCreateView and used for intents, Glide requests and the HTTP
     * call.
     */
    private Context context;
    /**
     * Skin image for the switch's normal state; it is set by its own Glide callback and stays null
     * until that load delivers a bitmap.
     */
    private Drawable doorNormalDrawable;
    /**
     * Skin image for the switch's pressed state, filled the same way by a separate load.
     */
    private Drawable doorPressedDrawable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access, null);
        // Binding must come before the calls below, since each of them reads the bound views.
        ButterKnife.bind(this, view);
        context = getActivity();
        //动态设置各种控件尺寸大小
        applyViewSizes();
        //绑定控件的每种点击事件
        bindClickListeners();
        //根据皮肤显示界面视图
        loadSkinImages();
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The switch button and the hint text lead to the same door-opening path.
            case R.id.btn_fragment_access_switch:
            case R.id.tv:
                //开门
                if (!UserInfo.recognised) {
                    showNoRecognisedAlert();
                    return;
                }
                openDoor();
                break;
            case R.id.btn_fragment_access_guest_access:
                //访客授权
                if (!UserInfo.recognised) {
                    showNoRecognisedAlert();
                    return;
                }
                // With no access the click ends without feedback; with an access but an empty
                // channel, the no_access toast is shown instead of navigating.
                if (access != null) {
                    intent = new Intent(context, VisitorAuthorizationActivity.class);
                    intent.putExtra("access", access);
                    if (!TextUtils.isEmpty(access.getChannel())) {
                        context.startActivity(intent);
                    } else {
                        showResToast(R.string.no_access, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    /**
     * 发送开门请求
     */
    private void openDoor() {
        // A missing access gives the no_access toast, and no request is built.
        if (access == null) {
            showResToast(R.string.no_access, Toast.LENGTH_LONG);
            return;
        }
        // The URL is the door base URL joined to the open-door path from string resources and
        // followed by a bare '?'; the parameters are sent in the body.
        RequestParams params = new RequestParams(getString(R.string.door_base_url) + getString(R.string.url_ibms_open_door) + "?");
        String inf = null;
        // Only access ids 2 and 3 map to an interface code; any other id, such as 1 or 4, ends
        // with the no-permission toast before anything is sent.
        if (access.getId() == 2) {
            inf = "0/0/68";
        } else if (access.getId() == 3) {
            inf = "0/0/61";
        } else {
            showToast("很抱歉，您暂无开门权限", Toast.LENGTH_LONG);
            return;
        }
        params.addBodyParameter("infcode", inf);
        params.addBodyParameter("instructions", "1");
        // A success message gets no handling here; only a failure shows the open-failed toast.
        HttpUtils.sendRequest(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {

            }

            @Override
            public void onFailure(Message msg) {
                showToast("开门失败", Toast.LENGTH_LONG);
            }
        }, true, false);
    }

    /**
     * 根据界面组件类型，动态转换尺寸大小
     */
    private void applyViewSizes() {
        // The name text gets a fixed size of 48, while the location and title sizes come from
        // integer resources.
        ViewUtils.setTextSize(tvName, 48);
        ViewUtils.setTextSize(tvLocal, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));
        ViewUtils.setMargins(llTitle, DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 24), DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 12));
        // The icon is kept square at 34, and the switch below it at 80, inside a container that is
        // 90 tall.
        ViewUtils.setHeight(img, DensityUtils.dp2px(getActivity(), 34));
        ViewUtils.setWidth(img, DensityUtils.dp2px(getActivity(), 34));

        ViewUtils.setHeight(btnSwitch, DensityUtils.dp2px(getActivity(), 80));
        ViewUtils.setHeight(rlAccessSwitch, DensityUtils.dp2px(getActivity(), 90));
        ViewUtils.setWidth(btnSwitch, DensityUtils.dp2px(getActivity(), 80));
        // The guest button is 162 by 48, and the hint text is offset by 100 in the first margin
        // slot.
        ViewUtils.setHeight(btnGuestAccess, DensityUtils.dp2px(getActivity(), 48));
        ViewUtils.setWidth(btnGuestAccess, DensityUtils.dp2px(getActivity(), 162));
        ViewUtils.setMargins(btnGuestAccess, DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 19), DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 0));
        ViewUtils.setMargins(tvHint, DensityUtils.dp2px(getActivity(), 100), DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 0));
    }

    /**
     * 更新开关背景
     */
    private void updateSwitchBackground() {
        // Called after each of the two switch-image loads. Whichever load arrives first returns
        // here, and the second one builds the selector. For example, if the normal image is ready
        // while the pressed one is still null, the method returns; when the pressed image lands,
        // both are set and the selector is applied.
        if (doorNormalDrawable == null || doorPressedDrawable == null) {
            return;
        }
        // 加载选择器图片并对其设置背景选择器
        StateListDrawable bgDrawableDo = DrawableUtils.createSelector(doorNormalDrawable, doorPressedDrawable);
        btnSwitch.setBackgroundDrawable(bgDrawableDo);
    }

    /**
     * 给控件设置点击监听
     */
    private void bindClickListeners() {
        btnSwitch.setOnClickListener(this);
        btnGuestAccess.setOnClickListener(this);
        tvHint.setOnClickListener(this);
    }

    /**
     * 根据皮肤显示界面背景视图
     */
    private void loadSkinImages() {
        // The guest button appears only when an access exists and the user is recognised;
        // otherwise the texts keep their layout values.
        if (access == null || !UserInfo.recognised) {
            btnGuestAccess.setVisibility(View.GONE);
        } else {
            btnGuestAccess.setVisibility(View.VISIBLE);
            // An empty description is shown as a single space and an empty name as the data_null
            // string; the %s format passes the value through unchanged.
            tvLocal.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getDescription()) ? " " : access.getDescription()));
            tvName.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getName()) ? getString(R.string.data_null) : access.getName()));
        }

        // Without a skin, the layout's own background and switch images stay in place.
        if (UserInfo.appSkin == null) {
            return;
        }

        // Each image URL is UrlConfig.baseUrl followed by the skin's relative path; this loaded
        // bitmap replaces the root layout's background.
        Glide.with(context).load(UrlConfig.baseUrl + UserInfo.appSkin.getDoorCardBackgound()).asBitmap().error(R.mipmap.bg_user_friendly).placeholder(R.mipmap.bg_user_friendly).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mRlRoot.setBackgroundDrawable(new BitmapDrawable(resource));
            }
        });
        // Each door image only stores its drawable and defers to updateSwitchBackground, because
        // the selector needs both images.
        Glide.with(context).load(UrlConfig.baseUrl + UserInfo.appSkin.getDoorImageNormal()).asBitmap().error(R.mipmap.switch_door_normal).placeholder(R.mipmap.switch_door_normal).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                doorNormalDrawable = new BitmapDrawable(resource);
                updateSwitchBackground();
            }
        });
        Glide.with(context).load(UrlConfig.baseUrl + UserInfo.appSkin.getDoorImageHighlight()).asBitmap().error(R.mipmap.switch_door_pressed).placeholder(R.mipmap.switch_door_pressed).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                doorPressedDrawable = new BitmapDrawable(resource);
                updateSwitchBackground();
            }
        });
    }

    /**
     * Alert shown when UserInfo.recognised is false, titled with the remind string and carrying a
     * next_time label and a single now button.
     */
    private void showNoRecognisedAlert() {
        com.rensatra.ics.ui.view.alertView.AlertView alertView = new com.rensatra.ics.ui.view.alertView.AlertView(
                context.getString(R.string.remind),
                getString(R.string.toast_no_recognised),
                getString(R.string.next_time),
                new String[]{getString(R.string.now)},
                null,
                context,
                com.rensatra.ics.ui.view.alertView.AlertView.Style.Alert,
                new com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position 0 is handled, and it opens MyCellActivity; other positions
                        // do nothing in this listener.
                        if (position == 0) {
                            ActivityNavigator.startActivity(context, MyCellActivity.class);
                        }
                    }
                });
        // The alert can be cancelled, and dismissing it triggers no further work.
        alertView.setCancelable(true);
        alertView.setOnDismissListener(new com.rensatra.ics.ui.view.alertView.OnAlertDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        alertView.show();
    }

}
