/*
 * Collects a free-text feedback message of at most 200 characters and posts it as a form to the
 * feedback URL, together with the current site id. onCreate inflates the layout, binds the views
 * and then styles the input and the submit button. submit checks for empty text before anything is
 * sent. While the request runs, a progress dialog is shown and the request is tied to the
 * activity's lifecycle. The screen closes once the server answers with code 200.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class FeedbackActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.et_activity_feedback_suggestion)
	EditText mEtSuggestion;
	@BindView(R.id.btn_activity_feedback_submit)
	Button mBtnSubmit;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Binding has to happen before initView, because initView reads mEtSuggestion and
		// mBtnSubmit, which stay null until ButterKnife fills them.
		ButterKnife.bind(this);

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		
		int pad25 = DensityUtils.dp2px(context, 25);
		int pad18 = DensityUtils.dp2px(context, 18);
		// 25dp left and right and 18dp top and bottom, converted to pixels for the device density
		// so the spacing looks the same on every screen.
		ViewUtils.setPadding(mEtSuggestion, pad25, pad18, pad25, pad18);
		int textSize = ResourceUtils.getIntegerRes(R.integer.text_title_big_size);
		ViewUtils.setTextSize(mEtSuggestion, textSize);
		
		//限制EditText最多只能输入200个字符
		int maxLength = 200;
		InputFilter inputFilter = new InputFilter.LengthFilter(maxLength);
		// setFilters replaces the whole filter array, so any filter declared in the layout is
		// dropped and only this length limit applies; longer pasted text is cut at 200 characters.
		mEtSuggestion.setFilters(new InputFilter[]{inputFilter});
		
		
		LayoutUtils.setBottomButton(this, mBtnSubmit);
		int top = DensityUtils.dp2px(context, 100);
		ViewUtils.setMargins(mBtnSubmit, 0, top, 0, 0);
		
		mEtSuggestion.setHintTextColor(Color.parseColor("#c8c8c8"));
	}

	/**
	 * Empty input only shows a hint toast and sends nothing. Any other text is passed on exactly
	 * as typed, without trimming.
	 */
	public void submit(View view) {
		String suggestion = mEtSuggestion.getText().toString();
		if (StringUtils.isEmpty(suggestion)) {
			showToast(R.string.please_input_feedback, Toast.LENGTH_LONG);
		} else {
			submitFeedback(suggestion);
		}
	}
	
	
	private void submitFeedback(String msg) {
		Map<String, Object> params = new HashMap<>();
		params.put("opinionContent", msg);
		params.put("siteId",UserInfo.siteId);
		// doOnSubscribe shows the dialog when the request starts. doOnTerminate dismisses it on
		// both success and error, so the dialog cannot be left open after the request ends.
		RetrofitProvider.getInstance().getRetrofit()
				.create(ApiService.class)
				.postForm(getString(R.string.url_feedback), params)
				.compose(LifecycleTransformers.bindLifecycle(FeedbackActivity.this))
				.doOnSubscribe(disposable -> LoadingDialogUtils.showProgressDialog(context))
				.doOnTerminate(LoadingDialogUtils::cancelProgressDialog)
				.subscribe(new ResponseObserver<ResponseBody>() {
					@Override
					public void onSuccess(String response) {
						SimpleJson simpleJson = JsonUtils.parseSimpleJson(FeedbackActivity.this.context,response);
						// There are three outcomes: a parsed 200 code shows success and closes the
						// screen, a null parse shows an error toast, and a parsed non-200 code
						// leaves the screen unchanged with no message.
						if (simpleJson != null && 200 == Integer.valueOf(simpleJson.getCode())) {
							showToast(R.string.submit_success, Toast.LENGTH_SHORT);
							finish();
						} else if (simpleJson == null) {
							showToast(R.string.submit_error, Toast.LENGTH_LONG);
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
}
