/*
 * Resets a forgotten password using a phone number and an SMS verification code. Tapping the code
 * button first runs a server check on the number (xiaoYanPhoneNum). Only when that check does not
 * return 1 does postGetCode validate the number, start the countdown and request a code, keeping
 * the returned key. postFindPassWord will not submit until that key is set and every field passes,
 * then posts the number, code, key and both passwords, and closes on a result of 1. Leaving the
 * phone field runs the same server check without requesting a code. Every request listener hands
 * its UI work to the UI thread.
 */
package rxh.shol.activity.mall.activity1.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCode;

public class FindPasswordActivity extends BaseFormActivity implements
		android.view.View.OnClickListener {
	/**
	 * A countdown button that onCreate configures with its before and after texts and a length in
	 * milliseconds. Only postGetCode starts it.
	 */
	private TimeUtil buttonGetVerifyCode;
	private TextView buttonConfirmPassword;
	private EditText editTextPhone, editTextCode, editTextPwd, editTextagainPwd;

	/**
	 * httpXmlRequest serves code requests and details serves the reset submit, so a late code
	 * reply cannot overwrite the result being read for the reset. The number checks create their
	 * own request each time.
	 */
	private HttpXmlRequest httpXmlRequest, details;
	private ImageView header_left;
	/**
	 * Set only by a successful code request. It stays null until then, and TextUtils.isEmpty(null)
	 * is true, so postFindPassWord refuses to submit.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_psassword);
		initSystemBar();
		setFormTitle(R.string.c_forget_password);
		buttonGetVerifyCode = (TimeUtil) findViewById(R.id.buttonGetVerifyCode);
		buttonGetVerifyCode.onCreate(savedInstanceState);
		buttonGetVerifyCode.setReFind(1);
		buttonGetVerifyCode.setTextAfter("s后重获")
				.setTextBefore("发送验证码").setLenght(1 * 60 * 1000L);
		httpXmlRequest = new HttpXmlRequest(this);
		details = new HttpXmlRequest(this);
		initView();
	}

	private void initView() {
		buttonConfirmPassword = (TextView) findViewById(R.id.buttonConfirmPassword);
		buttonConfirmPassword.setOnClickListener(this);
		header_left = (ImageView) findViewById(R.id.header_left);
		header_left.setOnClickListener(this);
		editTextPhone = (EditText) findViewById(R.id.editTextPhone);
		editTextCode = (EditText) findViewById(R.id.editTextCode);
		editTextPwd = (EditText) this.findViewById(R.id.editTextPwd);
		editTextagainPwd = (EditText) this.findViewById(R.id.editTextagainPwd);
		buttonGetVerifyCode.setOnClickListener(this);
		// On focus loss this only warns about an unknown number and never requests a code.
		editTextPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					xiaoYanPhoneNum1(editTextPhone.getText().toString());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;

		case R.id.buttonGetVerifyCode:
			// Does not request a code directly: the server check runs first, and its callback
			// calls postGetCode.
			xiaoYanPhoneNum(editTextPhone.getText().toString());
			break;
		case R.id.buttonConfirmPassword:
			postFindPassWord();
			break;
		default:
			break;
		}
	}

	// 提交修改密码
	private void postFindPassWord() {
		// Stops at the first failing check. For example, a filled phone field with no key yet
		// shows the "get code" toast even if every later field is filled.
		if ((TextUtils.isEmpty(editTextPhone.getText().toString()))) {
			Toast.makeText(FindPasswordActivity.this, "请输入手机号码!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(key)) {
			Toast.makeText(FindPasswordActivity.this, "请获取验证码!",
					Toast.LENGTH_SHORT).show();
		} else if ((TextUtils.isEmpty(editTextCode.getText().toString()))) {
			Toast.makeText(FindPasswordActivity.this, "请输入验证码!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editTextPwd.getText().toString())) {
			Toast.makeText(FindPasswordActivity.this, "请输入新密码!",
					Toast.LENGTH_SHORT).show();
		} else if (editTextPwd.getText().toString().length() < 6 ||(editTextPwd.getText().toString().length() >16)) {
			Toast.makeText(FindPasswordActivity.this, "密码位数有误!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editTextagainPwd.getText().toString())) {
			Toast.makeText(FindPasswordActivity.this, "请再次输入新密码!",
					Toast.LENGTH_SHORT).show();
		} else if (!editTextagainPwd.getText().toString().equals(editTextPwd.getText().toString())) {
			Toast.makeText(FindPasswordActivity.this, "两次密码输入不一致,请重新输入!",
					Toast.LENGTH_SHORT).show();
		} else {
			ProgressShow(R.string.dialog_waitdata__tip);
			// Both password fields are sent even though they are equal by this point.
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userName", editTextPhone.getText().toString());
			params.put("code", editTextCode.getText().toString());
			params.put("key", key);
			params.put("password", editTextPwd.getText().toString());
			params.put("passwordnew", editTextagainPwd.getText().toString());
			details.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs", "doServices", "101006",params, new HttpRequestListener() {
				public void onFinish(boolean succeed) {
					Runnable runnable = new Runnable() {

						public void run() {
							ProgressHide();
							// On result 1 the message is shown and the screen closes. Otherwise
							// the message is shown and the form stays open for correction.
							if (details.getResult() == 1) {
								Toast.makeText(FindPasswordActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT) .show();
								finish();
							} else {
								Toast.makeText( FindPasswordActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT) .show();
								
							}

						}
					};
					FindPasswordActivity.this.runOnUiThread(runnable);
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
				}
			});
		}
	}

	// 获取验证码
	private void postGetCode() {

		// Input under 11 characters fails first. Longer input then goes to isMobileNO for the
		// format check.
		if (editTextPhone.getText().toString().length() < 11) {

			Toast.makeText(FindPasswordActivity.this,
					"您输入的手机号位数有误，请重新输入！", Toast.LENGTH_SHORT).show();
		} else if (!isMobileNO(editTextPhone.getText().toString())) {
			Toast.makeText(FindPasswordActivity.this, "您输入的手机号有误，请重新输入！",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("mobile", editTextPhone.getText().toString());
			// The countdown starts when the request is sent, not when it succeeds, so it also runs
			// after a failed request.
			buttonGetVerifyCode.startTimer();
			httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs", "doServices", "101005", params, new HttpRequestListener() {
				
				@Override
				public void onFinish(boolean succeed) {
					Runnable runnable = new Runnable() {
						
						@Override
						public void run() {
							// Only on result 1 is the reply parsed as a BeanCode. Its key is then
							// kept for the reset submit.
							if (httpXmlRequest.getResult() == 1) {
								BeanCode code = httpXmlRequest.getBeanObject(BeanCode.class);
								key = code.getKey();
								Toast.makeText(FindPasswordActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(FindPasswordActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					};
					FindPasswordActivity.this.runOnUiThread(runnable);
				}
				@Override
				public void onProgress(long bytesWritten, long totalSize) {

				}
			});
		
		}

	}
	private void xiaoYanPhoneNum(
			String phoneNum) {
		// A new request object on each call, so a focus-loss check and a button-tap check running
		// at once do not share result state.
		final HttpXmlRequest xyHttp = new HttpXmlRequest(this);
		// Takes its defaults from UrlHotManager, whereas the other requests here use UrlManager.
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		params.put("mobileNum", phoneNum);
		xyHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs", "doServices", "101064", params, new HttpRequestListener() {

				@Override
				public void onFinish(boolean succeed) {
					Runnable runnable = new Runnable() {
						
						@Override
						public void run() {
							// A result of 1 shows the centred unknown-user toast and requests no
							// code. Any other result goes on to postGetCode.
							if(xyHttp.getResult()==1)
							{
								Toast toast=Toast.makeText(FindPasswordActivity.this, "该用户不存在", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							else {
								postGetCode();
							}
						}
					};
					FindPasswordActivity.this.runOnUiThread(runnable);
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					
				}
			});

	}
	
	/**
	 * The same server check as xiaoYanPhoneNum, but it only warns and never calls postGetCode. It
	 * is triggered when the phone field loses focus.
	 */
	private void xiaoYanPhoneNum1(
			String phoneNum) {
		final HttpXmlRequest xyHttp = new HttpXmlRequest(this);
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		params.put("mobileNum", phoneNum);
		xyHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs", "doServices", "101064", params, new HttpRequestListener() {

				@Override
				public void onFinish(boolean succeed) {
					Runnable runnable = new Runnable() {
						
						@Override
						public void run() {
							if(xyHttp.getResult()==1)
							{
								Toast toast=Toast.makeText(FindPasswordActivity.this, "该用户不存在", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					};
					FindPasswordActivity.this.runOnUiThread(runnable);
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					
				}
			});

	}
}
