/*
 * Lists users, showing each one's avatar, nickname, username and creation time. convert fetches
 * and sizes the row's views through bindViews into shared fields, then fills them. The username
 * line appears on every row only when setCurrentUser was given a user whose id matches
 * UserInfo.userId; otherwise it is hidden on every row.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class UserAdapter extends LayoutListAdapter<User> {
    private User currentUser;

    private CircleImageView headerImage;
    private TextView nameText;
    private TextView telText;
    private TextView timeText;

    public UserAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    private void bindViews(CommonViewHolder holder) {
        headerImage = (CircleImageView) holder.findView(R.id.civ_header_img);
        nameText = (TextView) holder.findView(R.id.tv_name);
        telText = (TextView) holder.findView(R.id.tv_tel);
        timeText = (TextView) holder.findView(R.id.tv_time);

        ViewUtils.setWidth(headerImage, DensityUtils.dp2px(context, 100));
        ViewUtils.setHeight(headerImage, DensityUtils.dp2px(context, 100));
        ViewUtils.setMargins(headerImage, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 18));
        timeText.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 0));

        // COMPLEX_UNIT_PX makes the integer resources raw pixel sizes, unlike the dp-converted
        // sizes and margins above.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getInteger(R.integer.text_title_size));
        telText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getInteger(R.integer.text_content_big_size));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getInteger(R.integer.text_content_normal_size));
    }

    /**
     * Returns this so the call can be chained after the constructor. Rows bound before the call
     * used the previous value.
     */
    public UserAdapter setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    @Override
    public void convert(CommonViewHolder holder, User user) {
        bindViews(holder);
        // A null user gets only the resizing, so the row keeps its previous contents.
        if (user != null) {
            // Glide shows the default head while the image loads and also when loading from the
            // built URL fails.
            Glide.with(context).load(UrlBuilder.buildServerUrl(user.getPhoto())).error(R.mipmap.head_default).placeholder(R.mipmap.head_default).into(headerImage);
            nameText.setText(user.getNickname());

            // UserInfo.userId is dereferenced only when currentUser is non-null, and must then be
            // non-null itself. With no current user set, the line is hidden for every row.
            if (currentUser != null && UserInfo.userId.equals(currentUser.getId())) {
                telText.setVisibility(View.VISIBLE);
                telText.setText(user.getUsername());
            } else {
                telText.setVisibility(View.GONE);
            }
            timeText.setText(DateUtils.formatDateTime(user.getCreateDate()));
        }
    }
}
