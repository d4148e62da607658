/*
 * Lets a signed-in user change their password. onCreate builds the layout and one shared
 * HttpXmlRequest, and initView wires the save and back buttons to onClick. onClick checks the
 * three fields in order before postChangePassword sends them. The request listener hands its work
 * to the UI thread, which hides the progress dialog and reads the result stored on that same
 * httpXmlRequest. On success the confirmed new password is written to preferences under
 * App_UserPassword_Key and the screen closes.
 */
package rxh.shol.activity.mall.activity1.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;

public class ChangePasswordActivity extends BaseFormActivity implements android.view.View.OnClickListener {
	private ImageView header_left;
	private TextView buttonSave;
	private EditText edit_original_password, edit_new_password,
			edit_againnew_password;
	/**
	 * Created once and reused for every save, so getResult and getResultMessage always reflect the
	 * most recent request.
	 */
	private HttpXmlRequest httpXmlRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initSystemBar();
		// Created before initView wires the save button, so a click can never reach
		// postChangePassword with a null request.
		httpXmlRequest = new HttpXmlRequest(this);
		initView();
	}

	private void initView() {
		buttonSave = (TextView) findViewById(R.id.buttonSave);
		edit_original_password = (EditText) findViewById(R.id.edit_original_password);
		edit_new_password = (EditText) findViewById(R.id.edit_new_password);
		edit_againnew_password = (EditText) findViewById(R.id.edit_againnew_password);
		buttonSave.setOnClickListener(this);
		header_left = (ImageView) findViewById(R.id.header_left);
		header_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSave:
			// The checks run top to bottom and only the first failure shows a toast. For example,
			// a 5-character new password that matches the confirm field still stops at the length
			// check.
			if ((TextUtils.isEmpty(edit_original_password.getText().toString()))) {
				Toast.makeText(ChangePasswordActivity.this, "请输入原始密码！",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(edit_againnew_password.getText()
					.toString())) {
				Toast.makeText(ChangePasswordActivity.this, "请再次输入密码！",
						Toast.LENGTH_SHORT).show();

			} else if (edit_new_password.getText().toString().length() < 6|| (edit_new_password.getText().toString().length() >16)) {
				Toast.makeText(ChangePasswordActivity.this, "密码位数有误!",
						Toast.LENGTH_SHORT).show();
			} else if (!edit_new_password.getText().toString()
					.equals(edit_againnew_password.getText()
							.toString())) {
				Toast.makeText(ChangePasswordActivity.this,
						" 两次密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
			}
			else {
				JyhLibrary.getValueStringInPrefences(
						ChangePasswordActivity.this, "App_UserPassword_Key");
				postChangePassword();
			}
			break;
		case R.id.header_left:
			finish();
			break;

		default:
			break;
		}
	}

	private void postChangePassword() {
		ProgressShow(R.string.dialog_waitdata__tip);
		// Starts from the shared default parameters, adds the user id and name from
		// PersonalCenter, then adds all three password fields as typed.
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId",
				PersonalCenter.getInstance(ChangePasswordActivity.this)
						.getUserId());
		params.put(
				"userName",
				PersonalCenter.getInstance(ChangePasswordActivity.this)
						.getPersonalInfo().getUserName());
		params.put("oldPassword", edit_original_password.getText().toString());
		params.put("newPassword", edit_new_password.getText().toString());
		params.put("confirmPassword", edit_againnew_password.getText()
				.toString());
		// The endpoints and service code are passed exactly as given. The listener posts its work
		// with runOnUiThread so that the dialog and toast calls run on the UI thread.
		httpXmlRequest.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://api-one.example/webservice/CmsWs",
				"doServices",
				"101007", params,
				new HttpRequestListener() {
					@Override
					public void onFinish(boolean succeed) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								ProgressHide();
								// A result of 1 counts as success. Any other value only shows the
								// server's message and leaves the form open for another try.
								if (httpXmlRequest.getResult() ==1) {
									// Stores the confirm field, which by now equals the new field.
									JyhLibrary
											.setValueInPrefences(
													ChangePasswordActivity.this,
													"App_UserPassword_Key",
													edit_againnew_password
															.getText()
															.toString());
									ChangePasswordActivity.this.finish();
									Toast.makeText(ChangePasswordActivity.this,
											httpXmlRequest.getResultMessage(),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											ChangePasswordActivity.this,
											httpXmlRequest.getResultMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						};
						ChangePasswordActivity.this.runOnUiThread(runnable);
					}

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}
				});
	};

}
