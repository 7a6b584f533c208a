/*
 * Shows one message's title, editor and publish time on a screen that supports swipe-back.
 * onCreate inflates the layout and binds the views, then initView sizes the title and both
 * key-value rows from integer resources and sets their margins.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

public class MessageDetailActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.kv_editor)
    KeyValueView mKvEditor;
    @BindView(R.id.kv_publish_time)
    KeyValueView mKvPublishTime;
    @BindView(R.id.activity_message_detail)
    LinearLayout mActivityMessageDetail;
    
    @Override
    protected void initView() {
        super.initView();
        applyTextStyles();
        
    }
    
    private void applyTextStyles() {
        // The title uses the big title size; both key-value rows use label_text_size for key and
        // value alike.
        ViewUtils.setTextSize(mTvTitle, ResourceUtils.getInteger(R.integer.text_title_big_size));
        mKvEditor.setKeySize(ResourceUtils.getInteger(R.integer.label_text_size));
        mKvEditor.setValueSize(ResourceUtils.getInteger(R.integer.label_text_size));
        mKvPublishTime.setKeySize(ResourceUtils.getInteger(R.integer.label_text_size));
        mKvPublishTime.setValueSize(ResourceUtils.getInteger(R.integer.label_text_size));
        
        // Only the title and the editor row get margins here; the publish-time row keeps the
        // values from its layout.
        LayoutUtils.setMargins(mTvTitle, 0, 20, 0, 20);
        LayoutUtils.setMargins(mKvEditor, 0, 0, 20, 12);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Binding needs the inflated layout, and it must come before initView, whose styling reads
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }
    
}
