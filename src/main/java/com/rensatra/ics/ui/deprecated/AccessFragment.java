/*
 * Builds the door-opening screen. onCreateView inflates the layout, binds the annotated views with
 * ButterKnife, resizes text and views, and then wires the guest-access button to open
 * VisitorAuthorizationActivity. Binding has to come before both helper calls, because each of them
 * dereferences the bound fields. The host context is saved in onCreateView before any click can
 * read it.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * Describe:开门界面
 */

public class AccessFragment extends Fragment {

    @BindView(R.id.img_fragment_access)
    ImageView imgTitle;
    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;
    @BindView(R.id.tv_fragment_access_local)
    TextView tvLocal;
    @BindView(R.id.btn_fragment_access_switch)
    ImageButton btnSwitch;//开锁
    @BindView(R.id.btn_fragment_access_guest_access)
    Button btnGuestAccess;//访客授权
    @BindView(R.id.rl_access_switch)
    RelativeLayout rlAccessSwitch;//开锁
    @BindView(R.id.ll_title)
    LinearLayout llTitle;//框架

    /**
     * Host context saved in onCreateView. The guest-access click handler reads it, so it holds a
     * value only after the view has been created.
     */
    private Context activity;

    /**
     * Public no-argument constructor, which the Android fragment framework needs in order to
     * re-create the fragment.
     */
    public AccessFragment() {
    }

    /**
     * 访客授权
     */
    private void bindGuestAccessClick() {
        // Each click starts VisitorAuthorizationActivity from the saved host context. No extras
        // are passed.
        btnGuestAccess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityNavigator.startActivity(activity, VisitorAuthorizationActivity.class);
            }
        });
    }

    /**
     * 设置大小
     */
    private void applyLayoutSizes() {
        // Text sizes come from integer resources rather than fixed values, so they can change
        // without code edits.
        ViewUtils.setTextSize(tvLocal, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        // Every size in this method is a dp value passed through DensityUtils.dp2px with the host
        // activity, so the pixel results depend on the screen.
        ViewUtils.setMargins(llTitle, DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 24),
                DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 12));
        // The title image is forced to a 34 by 34 square.
        ViewUtils.setHeight(imgTitle, DensityUtils.dp2px(getActivity(), 34));
        ViewUtils.setWidth(imgTitle, DensityUtils.dp2px(getActivity(), 34));

        // The unlock button is 64 high inside a container 90 high, which leaves room around it;
        // its width is 97.
        ViewUtils.setHeight(btnSwitch, DensityUtils.dp2px(getActivity(), 64));
        ViewUtils.setHeight(rlAccessSwitch, DensityUtils.dp2px(getActivity(), 90));
        ViewUtils.setWidth(btnSwitch, DensityUtils.dp2px(getActivity(), 97));

        // The guest-access button is fixed at 162 by 48, with its margins set below.
        ViewUtils.setHeight(btnGuestAccess, DensityUtils.dp2px(getActivity(), 48));
        ViewUtils.setWidth(btnGuestAccess, DensityUtils.dp2px(getActivity(), 162));
        ViewUtils.setMargins(btnGuestAccess, DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 19),
                DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 0));
    }


    /**
     * The layout is inflated with a null root, so its root layout attributes are not resolved
     * against container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_access, null);
        activity = getActivity();

        // Binding must run first: applyLayoutSizes and bindGuestAccessClick both use the bound
        // fields and would fail on nulls otherwise.
        ButterKnife.bind(this, view);
        applyLayoutSizes();
        bindGuestAccessClick();
        return view;
    }

}
