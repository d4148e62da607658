/*
 * Runs password login against the server and keeps the last credentials in static fields and
 * preferences. startAsyncLoginAuth posts the credentials. On success refreshLoginResult stores the
 * profile in PersonalCenter, saves the credentials when called from LoginActivity, starts an
 * address list query and chains searchPersonInfo, whose outcome becomes the listener's final
 * value. Each network callback casts the given Context to Activity to return to the UI thread, so
 * callers must pass an Activity. startAsyncLoginTempUser separately stores a temporary user id,
 * and the login request sends PersonalCenter's temporary id as ranUserId.
 */
package rxh.shol.activity.mall.activity1.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.AddressManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;

public class LoginAuthClass {
	
	/**
	 * Preference keys used by readHistoryData and saveHistoryData.
	 */
	public static final String Key_UserName = "App_UserName_Key";
	public static final String Key_UserPassword = "App_UserPassword_Key";
	public static final String Key_IsAutoLogin = "App_IsAutoLogin_Key";
	public static final String Key_LastLoginTime = "Key_LastLoginTime";
	
	private static HttpXmlRequest httpLogin;
	/**
	 * Static and shared by every caller: each login overwrites them before its request is sent,
	 * and readHistoryData reloads them from preferences.
	 */
	public static String userName;
	public static String userPassword;
	public static Boolean isAutoLogin = false;
	
	// 读取登录的历史数据
	public static void readHistoryData(Context context) {
		userName = JyhLibrary.getValueStringInPrefences(context, Key_UserName);
		userPassword = JyhLibrary.getValueStringInPrefences(context, Key_UserPassword);
		isAutoLogin = JyhLibrary.getValueBooleanInPrefences(context, Key_IsAutoLogin);
	}
	
	// 保存现在的登录数据
	public static void saveHistoryData(Context context, String strUserName, String strUserPassword, Boolean blIsAutoLogin) {
		userName = strUserName;
		userPassword = strUserPassword;
		isAutoLogin = blIsAutoLogin;
		// 保存登录数据
		JyhLibrary.setValueInPrefences(context, Key_UserName, userName);
		JyhLibrary.setValueInPrefences(context, Key_UserPassword, userPassword);
		JyhLibrary.setValueInPrefences(context, Key_IsAutoLogin, isAutoLogin.booleanValue());
		// Records the time of the save in epoch milliseconds.
		JyhLibrary.setValueInPrefences(context, Key_LastLoginTime, System.currentTimeMillis());
	}
	
	// 是否自动登录
	public static Boolean checkIsAutoLogin() {
		return isAutoLogin;
	}
	
	public interface LoginAuthClassListener {
		void loginResult(Boolean isLoginSuccess);
	}
	
	// 启动登录序列
	public static void startAsyncLoginAuth(Context context, String strUserName, String strUserPwd, Boolean blIsAutoLogin, final LoginAuthClassListener listener) {
		userName = strUserName;
		userPassword = strUserPwd;
		isAutoLogin = blIsAutoLogin;
		
		final Context context_login = context;
		final HttpXmlRequest httpLogin = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userName", strUserName);
		params.put("password", strUserPwd);
		params.put("ranUserId", PersonalCenter.getInstance(context_login).getTempUserId());
		params.put("clientId", PersonalCenter.getInstance(context_login).getPushClientID());
		httpLogin.postData("http://util.framework.vjsp.cn/", "doServices",             
				"http://home.service.example/webservice/CmsWs", "doServices","101003", params,                                                                                                                   
				new HttpRequestListener() {
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshLoginResult(context_login, httpLogin, listener);
							}
						};
						((Activity)context_login).runOnUiThread(runnable);
					}
				});
	}
	
	/**
	 * Replays the credentials stored in preferences. Auto-login is passed as false, so the flag
	 * just loaded by readHistoryData is reset to false in memory.
	 */
	public static void startAsyncLoginAuth(Context context, final LoginAuthClassListener listener) {
		final Context context_login = context;
		readHistoryData(context_login);
		startAsyncLoginAuth(context, userName, userPassword, false, listener);
	}
	private static void refreshLoginResult(Context context, HttpXmlRequest details, final LoginAuthClassListener listener) {
		// Result 1 is success; any other value shows the server's message as a toast and reports
		// false.
		if (details.getResult() == 1) {
			// 登陆成功
			BeanPersonalBase personal = details.getBeanObject(BeanPersonalBase.class);
			PersonalCenter.getInstance(context).setPersonalBase(personal);
			// 保存登录数据
			if (context instanceof LoginActivity) {
				saveHistoryData(context, userName, userPassword, ((LoginActivity) context).mCbAutoLogin.isChecked());
			}
			// The address query is started without waiting for its result and does not affect the
			// listener's value.
			AddressManager.getInstance().searchAddressList(
					PersonalCenter.getInstance(context).getUserId(), null);
			// 查询个人信息
			searchPersonInfo(context, listener);
		} else {
			// 登陆失败
			Toast.makeText(context, details.getResultMessage(), Toast.LENGTH_SHORT).show();
			if (listener!=null) {
				listener.loginResult(false);
			}
		}
	}
	// 读取用户详细信息
	private static void searchPersonInfo(Context context, final LoginAuthClassListener listener) {

		final Context context_info = context;
		final HttpXmlRequest httpInfo = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		// Reads the user id from the personal base stored by refreshLoginResult, so this must run
		// only after setPersonalBase.
		params.put("userId", PersonalCenter.getInstance(context_info).getPersonalBase().getUserID());
		httpInfo.postData("http://util.framework.vjsp.cn/", "doServices",             
				"http://home.service.example/webservice/CmsWs", "doServices","101031", 
				params, new HttpRequestListener() {                                                                                                                   
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshPersonInfoResult(context_info, httpInfo, listener);
							}
						};
						((Activity)context_info).runOnUiThread(runnable);
					}
				});
	}

	private static void refreshPersonInfoResult(Context context, HttpXmlRequest details, final LoginAuthClassListener listener) {

		// On failure checkHttpResponseStatus has already shown an alert before false is reported.
		if (checkHttpResponseStatus(context, details)) {
			BeanPersonInformation beanCloud = details.getBeanObject(BeanPersonInformation.class);
			PersonalCenter.getInstance(context).setPersonalInfo(beanCloud);
			if (listener!=null) {
				listener.loginResult(true);
			}
			
		} else {
			if (listener!=null){
				listener.loginResult(false);
			}
		}
	}

	/**
	 * 检查请求结果，失败时弹出提示框
	 */
	public static boolean checkHttpResponseStatus(final Context context, final HttpXmlRequest domain) {
		if (domain.getResult() != 1) {
			AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);
			customBuilder.setTitle(context.getResources().getString(R.string.dialog_title_tip));
			customBuilder.setMessage(domain.getResultMessage());
			customBuilder.setNegativeButton(context.getResources().getString(
							R.string.dialog_button_okknow),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (domain.getResult() == 1001) {
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
									}
								};
								((Activity)context).runOnUiThread(runnable);
							}
						}
					});

			AlertDialog custom = customBuilder.create();
			try {
				custom.show();
			} catch (Exception e) {
				Log.e("", e.getMessage());
			}
			return false;
		} else {
			return true;
		}
	}
	
	// 发送临时账号请求
	public static void startAsyncLoginTempUser(Context context, final LoginAuthClassListener listener) {
		final HttpXmlRequest httpLogin = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		httpLogin.postData("http://util.framework.vjsp.cn/", "doServices",             
				"http://home.service.example/webservice/CmsWs", "doServices","101002", params,                                                                                                                   
				new HttpRequestListener() {
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshLoginTempUserResult(context, httpLogin, listener);
							}
						};
						((Activity)context).runOnUiThread(runnable);
					}
				});
	}
	
	private static void refreshLoginTempUserResult(Context context, HttpXmlRequest details, final LoginAuthClassListener listener) {
		if (details.getResult() == 1) {
			// 获取临时账号成功
			PersonalCenter.getInstance(context).setTempUserId(details.getDataObject().getString("tempUserId"));
			if (listener!=null) {
				listener.loginResult(true);
			}
		} else {
			if (listener!=null) {
				listener.loginResult(false);
			}
		}
	}
	
}
