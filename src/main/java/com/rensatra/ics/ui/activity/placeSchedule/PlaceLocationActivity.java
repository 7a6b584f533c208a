/*
 * Shows a single image of a place's location under a fixed title, with the back button closing the
 * screen.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.urlSelect.UrlConfig;

public class PlaceLocationActivity extends BaseActivity {
    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.mIVLocation)
    ImageView mIvLocation;

    /**
     * location is a path relative to the server, and onCreate appends it to UrlConfig.baseUrl.
     */
    public static void start(Context context, String location) {
        context.startActivity(new Intent(context, PlaceLocationActivity.class)
                .putExtra("location", location));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_location);
        String location = getIntent().getStringExtra("location");
        // Binding must follow setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        mTvTitle.setText("场地位置");
        mTvRight.setVisibility(View.GONE);
        mFLBack.setOnClickListener(view -> finish());
        // The default icon shows while loading and if the request fails; a missing extra is
        // concatenated as the text "null".
        Glide.with(mContext)
                .load(UrlConfig.baseUrl + location)
                .error(R.mipmap.icon_default)
                .placeholder(R.mipmap.icon_default)
                .into(mIvLocation);

    }
}
