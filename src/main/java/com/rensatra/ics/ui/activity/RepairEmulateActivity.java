/*
 * Lets the user rate and review a repair. onCreate inflates the layout, reads an optional errorId
 * from the intent, runs initData to bind and size the views, and then wires the submit button. A
 * tap checks the text length, then posts errorId, content, rating, siteId and userId as JSON to
 * the evaluate endpoint. An accepted reply opens OperateResultActivity with type "repair" and
 * closes this screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RepairEmulateActivity extends BaseActivity {

    @BindView(R.id.rb_emulate_activity)
    RatingBar rBEmulate;
    @BindView(R.id.btn_repair_emulate)
    Button btmEmulate;
    @BindView(R.id.edt_repair_emulate)
    EditText edtEmulate;

    /**
     * errorId is captured once here; it is null when the intent had no such extra and is then sent
     * as null.
     */
    private void bindSubmitClick(final String errorId) {
        btmEmulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvaluation(errorId);
            }
        });

    }

    private void submitEvaluation(String errorId) {
        String emulateContent = edtEmulate.getText().toString();
        // The accepted length is 5 to 1000 characters inclusive: 4 or 1001 characters are
        // rejected, while 5 pass.
        if (emulateContent.length() > 1000 || emulateContent.length() < 5) {
            showToast(R.string.community_content_size_limit, 1);
            // Makes the title bar's right view clickable again before the early return.
            titleBar.setRightViewClickable(true);
            return;
        }
        Map map = new HashMap();
        map.put("errorId", errorId);
        map.put("content", emulateContent);
        // The score is the RatingBar's float value, such as 3.5.
        map.put("score", rBEmulate.getRating());
        map.put("siteId", UserInfo.siteId);
        map.put("userId", UserInfo.userId);
        String params = JsonUtils.mapToJsonString(map);
        RequestParams pm = new RequestParams(activity.getString(R.string.url_ims_base) + getString(R.string.url_get_repair_evaluate));
        pm.addBodyParameter("params", params);
        HttpUtils.submitData(activity, pm, new HttpCallback(activity) {
            @Override
            public void onFailure(Message msg) {
                Log.e("-------", "======");
            }

            @Override
            public void onSuccess(Message msg) {
                // Navigation happens only when parseSimpleJson returns non-null; otherwise the
                // user stays on this screen.
                if (JsonUtils.parseSimpleJson(activity, msg.obj.toString()) != null) {
                    Intent i = new Intent(activity, OperateResultActivity.class);
                    i.putExtra("type", "repair");
                    startActivity(i);
                    finish();
                }
            }
        }, true);

    }

    @Override
    public void initData() {
        super.initData();
        // The views are bound here, so initData must run after setContentView.
        ButterKnife.bind(this);
        initTitleBar();
        ViewUtils.setTextSize(edtEmulate, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setHeight(rBEmulate, DensityUtils.dp2px(activity, 45.0F));
        ViewUtils.setHeight(edtEmulate, DensityUtils.dp2px(activity, 500.0F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_emulate);
        String errorId = null;
        if (getIntent().hasExtra("errorId")){
            errorId = getIntent().getStringExtra("errorId");
        }
        // initData has to run before bindSubmitClick, because btmEmulate is set only by the
        // ButterKnife binding.
        initData();
        bindSubmitClick(errorId);
    }
}
