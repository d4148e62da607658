/*
 * A profile screen that shows and edits the user's avatar, nickname, phone and password entries,
 * and handles logout. onResume reloads personal info from the server into PersonalCenter and the
 * views. Picking a photo through CameraManager uploads it. Once the upload returns a picture URL,
 * a second request saves that URL as the user's head picture. isOpen is true from onCreate to
 * onDestroy and gates the view updates in the searchPersonInfo and upload callbacks. Leaving the
 * screen or logging out sends a DYNAMICACTION broadcast whose msg extra is 2 or 1.
 */
package rxh.shol.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.camera.CameraManager;
import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.ActivityTaskManager;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.login.ChangePasswordActivity;
import rxh.shol.activity.mall.activity1.personalcenter.ChangePhoneActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;
import rxh.shol.activity.mall.bean.BeanPicUrl;
import rxh.shol.activity.utils.DataCleanManager;
import rxh.shol.activity.utils.tools.MyLog;

/**
 * 
 * 修改头像
 */
public class PersonalDataActivity extends BaseHotFormActivity implements
		View.OnClickListener {
	/**
	 * Kept as fields because postUploadImage and postGenxin read their results inside callbacks;
	 * each is created once in onCreate and reused for every upload.
	 */
	private HttpXmlRequest uploadImage;
	private HttpXmlRequest Gengxinhttp;
	CameraManager cameraManager;
	private RoundedImageView imageViewHeader;
	/**
	 * Set by the camera callback and read by postUploadImage, so each upload sends the file from
	 * the latest pick.
	 */
	private File imageFile;
	/**
	 * Filled from the upload response before postGenxin runs, which sends it as headPicUrl.
	 */
	private String picUrl;
	private TextView mtv_phone, mtv_myName;
	private LinearLayout layoutthrid, layoutChange, layoutChangePhone;
	private Button btn_loguot;
	/**
	 * True from onCreate until onDestroy; callbacks that check it skip their view updates once it
	 * is false.
	 */
	private boolean isOpen;
	/**
	 * Action of the broadcasts sent from this screen: the msg extra is 1 after logout and 2 when
	 * leaving by the back key or the header's left button.
	 */
	public final static String DYNAMICACTION="DYNAMICACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any request can start, so callbacks from this instance see the screen as
		// open.
		isOpen = true;
		setContentView(R.layout.activity_alter_head);
		setLeftImageOnClickListen(this);
		// Registers this activity with the shared task manager under the key "sid".
		ActivityTaskManager.getInstance().putActivity("sid", this);
		uploadImage = new HttpXmlRequest(this);
		Gengxinhttp = new HttpXmlRequest(this);
		cameraManager = new CameraManager(this, 1,
				new CameraManager.CameraManagerListener() {
					@Override
					public void onResult(Uri imageUri, File imageFilePath) {
						imageFile = imageFilePath;
						String imageViewPath = "file://"
								+ imageFilePath.getAbsolutePath();
						ImageLoaderEx.getInstance().displayImage(imageViewPath,
								imageViewHeader, getDefaultImageOptions(R.drawable.portrait));
						postUploadImage();
					}

					@Override
					public void onCancel() {

					}
				}, 640, 640);
		// Runs after setContentView so the view ids resolve.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so returning from the name, password or phone screens shows
		// the server's current data.
		searchPersonInfo();
	}

	/**
	 * <ul>
	 * Description: 界面初始化
	 * </ul>
	 */
	private void initView() {
		RelativeLayout touxiang_relativeLayout = (RelativeLayout) findViewById(R.id.touxiang_relativeLayout);
		LinearLayout nicheng_relativeLayout = (LinearLayout) findViewById(R.id.nicheng_relativeLayout);
		layoutthrid=(LinearLayout) findViewById(R.id.layoutthrid);
		touxiang_relativeLayout.setOnClickListener(this);
		nicheng_relativeLayout.setOnClickListener(this);
		layoutChangePhone = (LinearLayout) findViewById(R.id.layoutChangePhone);
		layoutChangePhone.setOnClickListener(this);
		mtv_myName = (TextView) findViewById(R.id.mtv_myName);
		btn_loguot = (Button) findViewById(R.id.btn_loguot);
		btn_loguot.setOnClickListener(this);
		layoutChange = (LinearLayout) findViewById(R.id.layoutChange);
		layoutChange.setOnClickListener(this);
		mtv_phone = (TextView) findViewById(R.id.mtv_phone);
		imageViewHeader = (RoundedImageView) findViewById(R.id.imageViewHeader);
		imageViewHeader.setRoundedType(RoundedImageView.RoundedImageType.Oval);
		imageViewHeader.setOnClickListener(this);
		// layoutthrid is always made visible here, whatever the user's data.
		layoutthrid.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches personal info for the stored user id and replaces PersonalCenter's personal info
	 * with the response before filling avatar, phone and nickname. Each view is set only when its
	 * source field is non-empty, so empty fields leave the view as it was.
	 */
	private void searchPersonInfo() {

		final HttpXmlRequest httpInfo = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());

		httpInfo.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://service-a.example/webservice/CmsWs",
				"doServices",
				"101031", params, new HttpRequestListener() {

					@Override
					public void onProgress(long current, long total) {

					}

					@Override
					public void onFinish(boolean successfully) {

						Runnable runnable = new Runnable() {

							@SuppressWarnings("static-access")
							@Override
							public void run() {

								// When the screen is destroyed or the result is not 1, nothing
								// happens, and PersonalCenter is not updated either.
								if (isOpen && httpInfo.getResult() == 1) {
									BeanPersonInformation beanCloud = httpInfo
											.getBeanObject(BeanPersonInformation.class);

									PersonalCenter
											.getInstance(
													PersonalDataActivity.this)
											.setPersonalInfo(beanCloud);
									if (!TextUtils.isEmpty(PersonalCenter
											.getInstance(PersonalDataActivity.this)
											.getPersonalInfo().getPicUrl())) {
										MyLog.i(
												"头像",
												PersonalCenter
														.getInstance(
																PersonalDataActivity.this)
														.getPersonalInfo()
														.getPicUrl());
										Glide.with(PersonalDataActivity.this)
												.load(PersonalCenter
														.getInstance(
																PersonalDataActivity.this)
														.getPersonalInfo()
														.getPicUrl())
												.skipMemoryCache(false)
												.diskCacheStrategy(
														DiskCacheStrategy.ALL)
												.into(imageViewHeader);
									}
									// The test is on the phone number, while the text shown comes
									// from getHidMobile() of the same bean.
									if (!TextUtils.isEmpty(PersonalCenter
											.getInstance(PersonalDataActivity.this)
											.getPersonalInfo().getPhoneNum())) {
										mtv_phone
												.setText(PersonalCenter
														.getInstance(
																PersonalDataActivity.this)
														.getPersonalInfo()
														.getHidMobile());
									}
									if (!TextUtils.isEmpty(PersonalCenter
											.getInstance(PersonalDataActivity.this)
											.getPersonalInfo().getNickName())) {
										mtv_myName
												.setText(PersonalCenter
														.getInstance(
																PersonalDataActivity.this)
														.getPersonalInfo()
														.getNickName());
									}
								}
							}
						};
						PersonalDataActivity.this.runOnUiThread(runnable);
					}
				});
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The camera manager's recycle() is called before the photo-source dialog is offered.
		case R.id.imageViewHeader:
			cameraManager.recycle();
			cameraManager.showPhoneTypeSelectDialog();
			break;
		case R.id.nicheng_relativeLayout:
			Intent intent2 = new Intent(getApplicationContext(),
					ChangeNameActivity.class);
			startActivity(intent2);
			break;
		case R.id.layoutChange:
			// A haspas value of 1 opens ChangePasswordActivity; any other value opens
			// WuPassWordActivity.
			if (PersonalCenter.getInstance(this).getPersonalInfo().getHaspas() == 1) {
				Intent changeIntent = new Intent(this,
						ChangePasswordActivity.class);
				startActivity(changeIntent);
			} else {
				Intent changeIntent = new Intent(this,
						WuPassWordActivity.class);
				startActivity(changeIntent);
			}
			break;
		case R.id.layoutChangePhone:
			// Changing the phone needs the same haspas value of 1; otherwise only a short toast is
			// shown (duration 0 is Toast.LENGTH_SHORT).
			if (PersonalCenter.getInstance(this).getPersonalInfo().getHaspas() == 1) {
				Intent changePhoneIntent = new Intent(this,
						ChangePhoneActivity.class);
				startActivity(changePhoneIntent);

			} else {
				Toast.makeText(this, "请先设置密码", 0).show();
			}
			break;
		// Logout happens only from the dialog's confirm button; cancel just closes it.
		case R.id.btn_loguot:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage(R.string.dialog_exit_tip);
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The stored base record keeps its other fields; only the user id is
							// nulled and the bind flag set to 0 before it is saved back.
							BeanPersonalBase person = PersonalCenter
									.getInstance(PersonalDataActivity.this)
									.getPersonalBase();
							person.setUserID(null);
							person.setIsBind(0);
							PersonalCenter.getInstance(PersonalDataActivity.this).setPersonalBase(person);
							// Personal info is replaced with a new bean on which only the user
							// name is set, to an empty string.
							BeanPersonInformation beanPersonInformation = new BeanPersonInformation();
							beanPersonInformation.setUserName("");
							PersonalCenter
									.getInstance(PersonalDataActivity.this)
									.setPersonalInfo(beanPersonInformation);
							// After the local state is cleared, push is stopped, the msg=1
							// broadcast is sent, the saved user name preference is emptied, and
							// the external cache and WebView cookies are removed before the screen
							// closes.
							PushManager.getInstance().stopService(
									PersonalDataActivity.this);
							//发送广播
							Intent intent=new Intent();
							intent.setAction(DYNAMICACTION);
							intent.putExtra("msg", 1);
							sendBroadcast(intent);
							JyhLibrary.setValueInPrefences(PersonalDataActivity.this,"App_UserName_Key", "");		
							DataCleanManager.cleanExternalCache(PersonalDataActivity.this);
							clearWebViewCache();
							finish();
						}
					});
			dialog.create().show();
			break;
		// The header's left button sends the same msg=2 broadcast as the back key before closing.
		case R.id.header_left:
			
			//发送广播
			Intent intent=new Intent();
			intent.setAction(DYNAMICACTION);
			intent.putExtra("msg", 2);
			sendBroadcast(intent);
			
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Removes every WebView cookie; the CookieSyncManager instance is created before CookieManager
	 * is used.
	 */
	public void clearWebViewCache() {
		//清除WebView的cookie
       CookieSyncManager.createInstance(PersonalDataActivity.this);
       CookieManager.getInstance().removeAllCookie();
	}

	@Override
	public void onBackPressed() {
		// The broadcast is sent after super.onBackPressed(), and finish() is then called here as
		// well.
		super.onBackPressed();
		
		//发送广播
		Intent intent=new Intent();
		intent.setAction(DYNAMICACTION);
		intent.putExtra("msg", 2);
		sendBroadcast(intent);
		
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the camera manager without checking the request code.
		cameraManager.onActivityResult(requestCode, resultCode, data);
		
	}

	/****************************** 上传图片 **********************************************/

	private void postUploadImage() {

		// The progress dialog stays up until the upload callback hides it, whatever the result.
		ProgressShow(R.string.dialog_waitdata__tip);
		RequestParams params = UrlManager.getDefaultRequestParmas();

		// If adding the file throws, the exception is swallowed and the request is still sent.
		try {
			params.put("file", new File[] { imageFile });
		} catch (Exception e) {
		}

		uploadImage.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://service-b.example/webservice/CmsWs",
				"doServices", "707047",
				params, new HttpRequestListener() {

					@Override
					public void onProgress(long current, long total) {

					}

					@Override
					public void onFinish(boolean successfully) {

						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								ProgressHide();

								if (uploadImage.getResult() == 1) {
									Log.i("License", "true");
									List<BeanPicUrl> beanPicUrls = uploadImage
											.getBeanList(BeanPicUrl.class);
									// Only the first returned picture URL is used.
									picUrl = beanPicUrls.get(0).getPicUrl();

									System.out.println("VJSP----" + picUrl);
									// Only the image load checks isOpen; storing picUrl and
									// calling postGenxin happen on any result of 1.
									if (isOpen)
									Glide.with(PersonalDataActivity.this)
											.load(picUrl)
											.skipMemoryCache(false)
											.diskCacheStrategy(
													DiskCacheStrategy.ALL)
											.into(imageViewHeader);
									postGenxin();
								}
							}
						};
						PersonalDataActivity.this.runOnUiThread(runnable);
					}
				});
	}

	/**
	 * Saves picUrl as the head picture for the current user; it must run after postUploadImage has
	 * set picUrl.
	 */
	private void postGenxin() {

		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		params.put("headPicUrl", picUrl);

		Gengxinhttp.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://service-a.example/webservice/CmsWs",
				"doServices", "101050",
				params, new HttpRequestListener() {

					@Override
					public void onProgress(long current, long total) {

					}

					@Override
					public void onFinish(boolean successfully) {

						Runnable runnable = new Runnable() {

							@Override
							public void run() {

								// Both branches show the server's result message as a short toast,
								// so success and failure differ only in that text.
								if (Gengxinhttp.getResult() == 1) {
									Toast.makeText(PersonalDataActivity.this,
											Gengxinhttp.getResultMessage(), 0)
											.show();
								} else {
									Toast.makeText(PersonalDataActivity.this,
											Gengxinhttp.getResultMessage(), 0)
											.show();
								}
							}
						};

						PersonalDataActivity.this.runOnUiThread(runnable);

					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that callbacks checking isOpen stop updating views after destruction.
		isOpen = false;
	}

}
