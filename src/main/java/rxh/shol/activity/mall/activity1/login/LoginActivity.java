/*
 * Shows the login screen and drives three paths: password login through
 * LoginAuthClass.startAsyncLoginAuth, third-party login where UMShareAPI.getPlatformInfo returns a
 * profile that thirdLogIn posts to the server, and a request whose returned url opens the service
 * terms in WebViewActivity. Each network callback moves its handling to the UI thread with
 * runOnUiThread before it hides the progress dialog or starts screens. On success both login paths
 * record the login kind with PersonalCenter.setIsThird, send a DYNAMICACTION broadcast with msg 2
 * and finish the activity. The vip extra read in onCreate is passed on to registration and phone
 * binding.
 */
package rxh.shol.activity.mall.activity1.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanThrid;
import rxh.shol.activity.common.ActivityTaskManager;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewActivity;
import rxh.shol.activity.mall.bean.BeanPersonalBase;
import rxh.shol.activity.mall.util.AppManager;
import rxh.shol.activity.person.BangDingShouJiActivity;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.vmovie.activity.VPlayActivity;

public class LoginActivity extends BaseFormActivity implements View.OnClickListener{

	private TextView buttonLogIn,buttonRegisitered,buttonForgetPassword,button1,button2,version,manoservice;
	private ImageView buttonLeft;
	private EditText editTextUser,editTextPwd;
	private HttpXmlRequest details;
	private HttpXmlRequest httpXmlRequest;
	private CheckBox login_checkBox;
	/**
	 * Public because LoginAuthClass.refreshLoginResult reads its checked state as the auto-login
	 * flag it saves with the credentials after a password login from this screen.
	 */
	public CheckBox mCbAutoLogin;
	private ImageView soc_qq,soc_wc;
	private UMShareAPI umShareAPI;
	/**
	 * Holds the intent's "vip" extra; only the exact value "vip" makes registration, phone binding
	 * and a successful login carry the VIP path forward.
	 */
	private String vip;
	private boolean flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_login);
		initSystemBar();
		umShareAPI = UMShareAPI.get(this);

		ActivityTaskManager.getInstance().putActivity("sid", this);
		initView();
		vip=getIntent().getStringExtra("vip");
		details = new HttpXmlRequest(LoginActivity.this);
		httpXmlRequest=new HttpXmlRequest(LoginActivity.this);
	}



	private void initView() {
		buttonLeft = (ImageView) this.findViewById(R.id.buttonLeft);
		buttonLeft.setOnClickListener(this);
		// 读取历史登录帐号
		String localUserName = JyhLibrary.getValueStringInPrefences(this,LoginAuthClass.Key_UserName);
		buttonLogIn = (TextView) findViewById(R.id.buttonLogIn);
		buttonRegisitered = (TextView) findViewById(R.id.buttonRegisitered);
		buttonForgetPassword = (TextView) findViewById(R.id.buttonForgetPassword);
		button1 = (TextView) findViewById(R.id.button1);
		login_checkBox=(CheckBox) findViewById(R.id.login_checkBox);// 用来验证是否同意协议
		login_checkBox.setChecked(true);// 默认选中
		mCbAutoLogin = (CheckBox) this.findViewById(R.id.mCbAutoLogin);
		manoservice=(TextView) this.findViewById(R.id.manoservice);
		mCbAutoLogin.setChecked(true); // 设置为自动登陆
		manoservice.setOnClickListener(this);
		buttonLogIn.setOnClickListener(this);
		buttonRegisitered.setOnClickListener(this);
		buttonForgetPassword.setOnClickListener(this);
		button1.setOnClickListener(this);
		login_checkBox.setOnClickListener(this);
		editTextUser = (EditText) findViewById(R.id.editTextUser);
		editTextPwd = (EditText) findViewById(R.id.editTextPwd);
		soc_qq=(ImageView) findViewById(R.id.soc_qq);
		soc_wc=(ImageView) findViewById(R.id.soc_wc);
		soc_qq.setOnClickListener(this);
		soc_wc.setOnClickListener(this);
		
		// Prefills the field only when a name was stored; saveHistoryData writes it after a
		// successful password login started from this screen.
		if (!TextUtils.isEmpty(localUserName)) {
			editTextUser.setText(localUserName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The login button is enabled only while the agreement box is checked; because initView
		// checks the box, the button starts enabled.
		case R.id.login_checkBox:

			if (login_checkBox.isChecked()) {
				buttonLogIn.setEnabled(true);
			} else {
				buttonLogIn.setEnabled(false);
			}
			break;
		case R.id.buttonLogIn:
			// The request starts before the keyboard is hidden; the progress dialog shown inside
			// postLoginSystem stays up until LoginAuthClass calls back.
			postLoginSystem();
			hideKeyboard(v);

			break;
		case R.id.manoservice:
			postService();
			break;

		// Both third-party buttons first confirm that the client app is installed, then show
		// progress; umAuthListener hides it on completion, error or cancel.
		case R.id.soc_wc:
		    if(isWxInstall(LoginActivity.this)){
				ProgressShow(R.string.dialog_waitdata__tip);
				UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN,umAuthListener);
		    }else{
		    	doToast("手机未安装微信!!");
		    }
			break;
		case R.id.soc_qq:
			if(isQQClientAvailable(LoginActivity.this)){
				ProgressShow(R.string.dialog_waitdata__tip);
				UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
		    }else{
		    	doToast("手机未安装QQ!");
		    }
		    
			break;

		case R.id.buttonLeft:
			finish();

			break;

		case R.id.buttonForgetPassword:
			// 忘记密码
			Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
			startActivity(intent);
			break;

		case R.id.buttonRegisitered:
			Intent regisiteredintent = new Intent(LoginActivity.this, RegisiteredActivity.class);
			// The null check comes first so a missing extra never reaches equals.
			if (vip!=null&&vip.equals("vip")) {
                regisiteredintent.putExtra("vip", "vip");
			}
			startActivity(regisiteredintent);
			break;

		}

	}



	/**
	 * Shared by the WEIXIN and QQ buttons, which are its only users here.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			ProgressHide();
			// The SDK's profile map is serialized to JSON and parsed into BeanThrid, so only
			// entries whose keys match BeanThrid's properties are kept.
			JSONObject itemJSONObj = JSONObject.parseObject(JSON.toJSONString(data));
			BeanThrid beanThrid=JSON.parseObject(itemJSONObj.toJSONString(), BeanThrid.class);
			MyLog.i("denglu",beanThrid.getName());
			// typeid 2 is sent for WEIXIN and 1 for any other platform, which in practice is QQ
			// because only those two buttons start this listener.
			if(platform.toString().equals("WEIXIN")){
				thirdLogIn(beanThrid.getUid(),beanThrid.getIconurl(),beanThrid.getName(),2);
			}else{
				thirdLogIn(beanThrid.getUid(),beanThrid.getIconurl(),beanThrid.getName(),1);
			}
			
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			ProgressHide();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			ProgressHide();
		}
	};

	/**
	 * Hides the soft keyboard through the window token of the view that currently has focus, and
	 * only when the input method manager reports itself active.
	 */
	public static void closeKeyboard(Activity ctx) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Requests the service terms address with the default parameters; a page opens only when the
	 * response passes checkHttpResponseStatus and its data object has a url key, otherwise the
	 * handler does nothing.
	 */
	private void postService() {
		RequestParams params = UrlManager.getDefaultRequestParmas();
		httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://item.service.example/webservice/CmsWs", "doServices", "202024", params,
				new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {

					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								ProgressHide();
								if (checkHttpResponseStatus(httpXmlRequest) && httpXmlRequest.getDataObject() != null
										&& httpXmlRequest.getDataObject().containsKey("url")) {
									// 打开服务条款页面
									Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
									intent.putExtra("Key_FormTitle",
											getResources().getString(R.string.service_terms));
									intent.putExtra("Key_GetUrlPath",
											httpXmlRequest.getDataObject().getString("url"));
									startActivity(intent);
								}
							}
						};
						// Starting an activity and hiding the dialog are done on the UI thread, so
						// the result handling is posted there rather than run in the callback.
						runOnUiThread(runnable);

					}

				});

	}

	/**
	 * Both fields must be non-empty, otherwise only a toast appears. The login is started with
	 * auto-login false, and LoginAuthClass calls back true only after the credential check and the
	 * follow-up profile query both succeed.
	 */
	private void postLoginSystem() {
		if (!TextUtils.isEmpty(editTextUser.getText().toString())
				&& !TextUtils.isEmpty(editTextPwd.getText().toString())) {
			ProgressShow(R.string.dialog_waitdata__tip);
			// 开始登陆
			LoginAuthClass.startAsyncLoginAuth(LoginActivity.this, editTextUser.getText().toString(),
					editTextPwd.getText().toString(), false, new LoginAuthClass.LoginAuthClassListener() {
						@Override
						public void loginResult(final Boolean isLoginSuccess) {
							final Runnable runnable = new Runnable() {
								@Override
								public void run() {
									ProgressHide();
									// On failure only the dialog is hidden here; LoginAuthClass
									// has already shown the server's message as a toast or alert.
									if (isLoginSuccess) {
										// 登录成功
										try {
											doToast("登录成功");
											// Marks this as a password login; thirdLogIn stores 1
											// instead.
											PersonalCenter.getInstance(LoginActivity.this).setIsThird(2);
											Intent intent = new Intent();
											intent.setAction("DYNAMICACTION");
											intent.putExtra("msg", 2);
											sendBroadcast(intent);

											if (vip!=null&&vip.equals("vip")) {
												VPlayActivity vPlayActivity=new VPlayActivity();
												vPlayActivity.onLoginHuiyuan(true);
											}
											LoginActivity.this.finish();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}
							};

							runOnUiThread(runnable);

						}
					});
		} else {
			doToast("用户名密码不能为空！");
		}

	}

	/**
	 * Posts the third-party identity together with the current site and the push client id. Result
	 * 1 stores the returned profile in PersonalCenter and finishes like a password login. Result 0
	 * starts BangDingShouJiActivity with the same identity, type and vip extra. Any other result
	 * only hides the progress dialog.
	 */
	public void thirdLogIn(final String userId,final String headpic,final String nickName,final int type){
		final HttpXmlRequest thridHttp = new HttpXmlRequest(LoginActivity.this);
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		params.put("userId", userId);
		params.put("headpic", headpic);
		params.put("nickName", nickName);
		params.put("typeid", type);
		params.put("siteId", PersonalCenter.getInstance(LoginActivity.this).getCurSite().getSiteId());
		params.put("siteGsNm", PersonalCenter.getInstance(LoginActivity.this).getCurSite().getGsnm());
		params.put("clientId", PersonalCenter.getInstance(LoginActivity.this).getPushClientID());
		thridHttp.postData("http://util.framework.vjsp.cn/", "doServices", 
				"http://home.service.example/webservice/CmsWs", "doServices", "101063",params, new HttpRequestListener() {
					
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						
					}
					
					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								ProgressHide();
								// For QQ (type 1) the SDK authorization is deleted after every
								// reply, whatever the result.
								if (type==1) {
									UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this,SHARE_MEDIA.QQ,null);
								}
								if (thridHttp.getResult()==1) {
									PersonalCenter.getInstance(LoginActivity.this).setIsThird(1);
									// 登陆成功，将用户信息保存下来
									BeanPersonalBase beanPersonalBase=thridHttp.getBeanObject(BeanPersonalBase.class);
									PersonalCenter.getInstance(LoginActivity.this).setPersonalBase(beanPersonalBase);
									Intent intent = new Intent();
									intent.setAction("DYNAMICACTION");
									intent.putExtra("msg", 2);
									sendBroadcast(intent);

									if (vip!=null&&vip.equals("vip")) {
										VPlayActivity vPlayActivity=new VPlayActivity();
										vPlayActivity.onLoginHuiyuan(true);
									}
									LoginActivity.this.finish();
									doToast("登录成功");
								}else if (thridHttp.getResult()==0) {
									Intent qbintent=new Intent(LoginActivity.this, BangDingShouJiActivity.class);
									qbintent.putExtra("userid", userId);
									qbintent.putExtra("headpic", headpic);
									qbintent.putExtra("nickName", nickName);
									qbintent.putExtra("type", type);
									if (vip!=null&&vip.equals("vip")) {
										qbintent.putExtra("vip", "vip");
									}
									startActivity(qbintent);
								}
							}
						};
						runOnUiThread(runnable);
					}
				});
	}

	/**
	 * Forwards activity results to UMShareAPI, which delivers the client app's authorization reply
	 * to umAuthListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK resources held for this activity after the base class has run its own
		// teardown.
		UMShareAPI.get(this).release();
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the SDK save its state next to the activity's own state.
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}
	/**
	 *判断微信是否安装
	 * @param context
	 * @return
	 */
	public static boolean isWxInstall(Context context){
	    PackageManager packageManager=context.getPackageManager();
	    List<PackageInfo> pinfo=packageManager.getInstalledPackages(0);
	    if (pinfo!=null) {
	         for (int i=0;i<pinfo.size();i++) {
	            String pn=pinfo.get(i).packageName;
	            if ("com.tencent.mm".equals(pn)) {
	                return true;
	            }
	        }
	    }
	        return false;
	}
	/**
	 * 判断qq是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isQQClientAvailable(Context context) {
	    final PackageManager packageManager = context
	            .getPackageManager();
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	    if (pinfo != null) {
	         for (int i=0;i<pinfo.size();i++) {
	             String pn = pinfo.get(i).packageName;
	            if ("com.tencent.mobileqq".equals(pn)) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
}
