/*
 * Edits one profile field (nickname, real name or identity number), chosen by the integer "type"
 * extra that start() puts in the Intent. setupTypeUi relabels the screen from pageType. submit
 * checks the EditText against that type's rules and shows the first failure as a toast. submitEdit
 * then posts the value as a form to the user-edit URL. A value equal to the "nickName" extra
 * closes the screen without a request, and a successful response saves the returned User to
 * UserSession and finishes.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.IdentityValidator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class NicknameActivity extends BaseActivity {

	@BindView(R.id.tv_activity_nickname_set_name)
	TextView mTvSetName;

    @BindView(R.id.tv_activity_nickname_limit)
	TextView mTvLimit;

    @BindView(R.id.et_activity_nickname_set_name)
	EditText mEtSetName;

	@BindView(R.id.btn_activity_nickname_confirm)
	Button mBtnConfirm;

	@BindView(R.id.v_split)
	View vSplit;

	/**
	 * Read once from the "type" extra in setupTypeUi and used by submit and submitEdit; the
	 * default 0 matches no case, so only the empty-input check applies and no field key is added
	 * to the request.
	 */
	private int pageType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
		// Binding must come before initViews and setupTypeUi, because both use the bound fields,
		// which stay null until this call.
		ButterKnife.bind(this);
		initTitleBar();
		initViews();
		setupTypeUi();
	}

	/**
	 * The nickName extra is put only when non-null; when it is absent, getStringExtra later
	 * returns null, which leaves the hint empty and makes any valid input count as a change.
	 */
	public static void start(Context context, int type, String nickName) {
        Intent starter = new Intent(context, NicknameActivity.class);
        starter.putExtra("type", type);
        if (nickName != null) {
			starter.putExtra("nickName", nickName);
		}
        context.startActivity(starter);
    }

	@Override
	protected void initViews() {
		super.initViews();

		// Text sizes come from integer resources, and each text view also gets the 28dp padding
		// from applyPadding.
		ViewUtils.setTextSize(mTvSetName, ResourceUtils.getInteger(R.integer.text_title_size));
		applyPadding(mTvSetName);

        ViewUtils.setTextSize(mTvLimit, ResourceUtils.getInteger(R.integer.text_content_normal_size));
		applyPadding(mTvLimit);

		applyPadding(mEtSetName);
		ViewUtils.setTextSize(mEtSetName, ResourceUtils.getInteger(R.integer.text_content_normal_size));

		LayoutUtils.setBottomButton(this, mBtnConfirm);

		ViewUtils.setHeight(vSplit, DensityUtils.dp2px(mContext, 50));
	}

	/**
	 * Converts 28dp to pixels for the current screen density and applies that value to all four
	 * sides.
	 */
	private void applyPadding(View view) {
		ViewUtils.setPadding(view,
				DensityUtils.dp2px(mContext, 28),
				DensityUtils.dp2px(mContext, 28),
				DensityUtils.dp2px(mContext, 28),
				DensityUtils.dp2px(mContext, 28));
	}

	private void setupTypeUi() {
		pageType = getIntent().getIntExtra("type", 0);
		String nickName = getIntent().getStringExtra("nickName");
		// The current value is shown as a hint, not as text, so the field starts empty and the
		// whole value must be typed.
		mEtSetName.setHint(nickName);
		//根据传递的不同标示显示不同的ui界面
		switch (pageType) {
			case 6:
				break;

			case 7:
				titleBar.setMiddleText(getString(R.string.true_name));
				mTvSetName.setText("设置我的真实姓名");
				mTvLimit.setVisibility(View.GONE);
				break;

			case 8:
				titleBar.setMiddleText(getString(R.string.identity_num));
				mTvSetName.setText("设置我的身份证号");
				mTvLimit.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Sets errMsg to the first rule the input fails for pageType, then either shows it or goes on
	 * to send; the charAt(0) below runs only on non-empty input.
	 */
	public void submit(View v) {
		String input = mEtSetName.getText().toString();
		String errMsg = null;

		if (!StringUtils.isEmpty(input)) {
			switch (pageType) {
				case 6:
					// Needs 2 to 10 characters and no leading digit: "a" fails on length, "9abc"
					// fails on the digit, and "abc" goes on to the special-character check.
					if (Character.isDigit(input.charAt(0))
							|| input.length() < 2
							|| input.length() > 10) {
						errMsg = getString(R.string.nickname_format_error);
					} else if (StringUtils.containsInvalidChar(input)) {
						errMsg = "昵称中有特殊字符，请修改!";
					}
					break;

				case 7:
					// NameValidator.isChineseOnly is tried first, so the special-character message
					// appears only for input that passes it.
					if (!NameValidator.isChineseOnly(input)) {
						errMsg = "真实姓名只能为汉字";
					} else if (StringUtils.containsInvalidChar(input)) {
						errMsg = "真实姓名中有特殊字符，请修改!";
					}
					break;

				case 8:
					if (StringUtils.containsInvalidChar(input)) {
						errMsg = "身份证号中有特殊字符，请修改!";
					} else {
						// Format is checked first; only a well-formed value is normalized, when
						// needsNormalize says so, and the checksum is then tested on that
						// normalized form.
						IdentityValidator validator = new IdentityValidator();

						if (!validator.isValidFormat(input)) {
							errMsg = "输入号码不符合规范，请修改！";
						} else {
							String normalized = validator.needsNormalize(input) ? validator.normalize(input) : input;

							if (!validator.isValidChecksum(normalized)) {
								errMsg = "输入号码不符合规范，请修改！";
							} else {
								// The normalized form replaces the input, so it is what gets
								// compared with the old value and sent to the server.
								input = normalized;
							}
						}
					}
					break;

				default:
					break;
			}
		} else {
			errMsg = getString(R.string.please_input_nickname);
		}

		if (errMsg != null) {
			showToast(errMsg, Toast.LENGTH_LONG);
		} else {
			// Compared against this extra for every type; when the extra is absent, equals(null)
			// is false and the request is always sent.
			String nickName = getIntent().getStringExtra("nickName");
			if (!input.equals(nickName)) {
				submitEdit(input);
			} else {
				finish();
			}
		}
	}

	private void submitEdit(String input) {
		// Holds exactly one field key per known type, plus siteId taken from the static UserInfo.
		HashMap params = new HashMap<>();

		switch (pageType) {
			case 6:
				params.put("nickname", input);
				break;

			case 7:
				params.put("realName", input);
				break;

			case 8:
				params.put("identityCard", input);
				break;

			default:
				break;
		}

		params.put("siteId", UserInfo.siteId);

		// The request is bound to this activity's lifecycle; the progress dialog opens on
		// subscribe, and doOnTerminate closes it on either completion or error.
		RetrofitProvider.getInstance()
				.getRetrofit()
				.create(ApiService.class)
				.postForm(getString(R.string.url_client_user_edit), params)
				.compose(LifecycleTransformers.bindLifecycle(this))
				.doOnSubscribe(d -> PrettyProgressDialog.showDialog(mContext))
				.doOnTerminate(PrettyProgressDialog::close)
				.subscribe(new ResponseObserver<ResponseBody>() {
					@Override
					public void onSuccess(String jsonString) {
						// A null parse result ends the handler with no toast from here; a parsed
						// result without a User shows change_error and keeps the screen open.
						NormalJson json = JsonUtils.parseNormalJsonQuiet(mContext, jsonString, User.class, true);

						if (json != null) {
							User user = (User) json.getObj();

							if (user != null) {
								// The User returned by the server, not the typed input, is what
								// gets stored before the success toast and finish.
								UserSession.save(user, mContext, true, UserInfo.userName);
								showToast(R.string.change_success, Toast.LENGTH_SHORT);
								finish();
							} else {
								showToast(R.string.change_error, Toast.LENGTH_LONG);
							}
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
