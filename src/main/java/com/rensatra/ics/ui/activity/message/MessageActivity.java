package com.rensatra.ics.ui.activity.message;

import android.os.Bundle;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * Shows the message screen layout (the list itself is message.NewsFragment, declared in the
 * layout) under the title bar.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_root);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("消息中心");
        }
    }

}
