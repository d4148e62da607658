/*
 * Shows a web article page passed in by intent extras and bridges it to native features: on every
 * resume it appends the login state to the page address and loads it. Special bridge addresses the
 * page navigates to are intercepted in the WebViewClient and turned into favourite, like, share or
 * login actions. These actions either call a remote service through HttpXmlRequest or open the
 * share board. Load failures, error page titles and network changes all flow through the shared
 * loadError flag and the nodata_bg placeholder image, which decide whether the WebView or the
 * placeholder is visible. Long-pressed images can be saved to external storage by a background
 * task.
 */
package rxh.shol.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanVMovieTuijian;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.util.CommonPopuwindowlistUtil;
import rxh.shol.activity.util.dialog.TipDialog2;
import rxh.shol.activity.utils.tools.MyLog;

public class DetailsWebViewActivity extends BaseHotWebViewActivity implements TipDialog2.TipCallBack{
	/**
	 * Base page address from the Key_Url extra; it gets the app and userId query on each resume,
	 * while sharing uses it unchanged.
	 */
	private String Url;
	private String title;
	private String pic;
	private String id;
	private String des;
	/**
	 * Intent extra keys: Key_Title feeds the header text and Key_Biaoti the share title.
	 * Key_Title's value has no underscore, so callers must use the constant rather than retype the
	 * string.
	 */
	public static final String Key_Biaoti="Key_Biaoti";
	public static final String Key_Url="Key_Url";
	public static final String Key_Title="KeyTitle";
	public static final String Key_Pic="Key_Pic";
	public static final String Key_Id="Key_Id";
	public static final String Key_Des="Key_Des";
	private WebView webview;
	private View mErrorView;
	private ImageView nodata_bg;
	private ShareAction mShareAction;
	private UMShareListener mShareListener;
	/**
	 * Image address captured by a long press or context menu hit test and read later by SaveImage
	 * when it runs.
	 */
	private String saveImgUrl="";

	/**
	 * Set by onReceivedError and cleared by onResume and by setNetWorkState's reload;
	 * onPageFinished reads it to choose between showing and hiding the WebView.
	 */
	private boolean loadError;


	private static final String SOURCE_TYPE = "sourceType";
	private static final String SHOP_ID = "shopId";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flag is set before setContentView so the WebView inflated by the layout is
		// created in a hardware-accelerated window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_detaisl_webview);
		setLeftButtonOnDefaultClickListen();
		setFormTitle(getIntent().getStringExtra(Key_Title));
		title=getIntent().getStringExtra(Key_Biaoti);
		Url=getIntent().getStringExtra(Key_Url);
		pic=getIntent().getStringExtra(Key_Pic);
		id=getIntent().getStringExtra(Key_Id);
		des = getIntent().getStringExtra(Key_Des);
		// Created here so shareWEnzhang, which a page bridge address can trigger at any time,
		// always has a share action to configure.
		mShareAction = new ShareAction(this);
		initView();

		// Only shows the no-network placeholder here; the page load itself happens in onResume,
		// which runs right after onCreate regardless of network state.
		if(MyApplication.mNetWorkState==0){
			doToast("当前无网络,请检查网络连接");
			nodata_bg.setImageResource(R.drawable.nowifi);
			nodata_bg.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Called by the base class with the new network state, where 0 means no network. Losing the
	 * network hides the WebView behind the no-wifi image. When it returns after a failed load, the
	 * page is reloaded and onPageFinished makes it visible again. Otherwise the WebView is simply
	 * shown.
	 */
	@Override
	protected void setNetWorkState(int state){
		super.setNetWorkState(state);
		if(state==0){
			doToast("当前无网络,请检查网络连接");
			nodata_bg.setImageResource(R.drawable.nowifi);
			nodata_bg.setVisibility(View.VISIBLE);
			webview.setVisibility(View.INVISIBLE);
		}else{
			nodata_bg.setVisibility(View.GONE);
			if (loadError) {
				loadError = false;
				webview.reload();
			} else {
				webview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reloads on every resume, so returning from LoginActivity picks up the new user id. For a
	 * base "page", a logged-out user loads "page?app=true&userId=" and user 7 loads
	 * "page?app=true&userId=7".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String url = "";
		if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()) {
			url = Url + "?app=true&userId=";
		} else {
			url = Url + "?app=true&userId=" + PersonalCenter.getInstance(DetailsWebViewActivity.this).getUserId();
		}
		// Cleared before each load so an error from the previous attempt does not hide the new
		// page in onPageFinished.
		loadError = false;
		webview.loadUrl(url);
	}

	/**
	 * Wires the placeholder and WebView, binds the statistics JavaScript interface, applies
	 * settings, installs webClient and adds the image long-press handler.
	 */
	private void initView() {
		nodata_bg = (ImageView) findViewById(R.id.nodata_bg);
		webview = (WebView) findViewById(R.id.webivew);
		//渠道统计初始化
		StatService.bindJSInterface(this, webview);
		initWebViewSettings();
		webview.setWebViewClient(webClient);
		// Returning true consumes the long press and blocks the WebView's default handling; only
		// unknown and edit-text hits return false, so text editing keeps its own long-press
		// behaviour.
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean result = false;

				WebView.HitTestResult result2 = ((WebView) v).getHitTestResult();
				if (null == result2)
					return false;
				int type = result2.getType();
				switch (type) {
					case WebView.HitTestResult.UNKNOWN_TYPE:
					case WebView.HitTestResult.EDIT_TEXT_TYPE:
						break;
					// For image hits the extra is the image address; it is stored for SaveImage
					// before the one-option popup is shown.
					case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
						// 获取图片的路径
						saveImgUrl = result2.getExtra();
						System.out.println("img__imgurl"+saveImgUrl);
						showView();
						result=true;
						break;
					default:
						result=true;
						break;
				}
				return result;
			}
		});
	}
	/**
	 * Shows a popup with the single store-image option; choosing it starts SaveImage on the
	 * address already in saveImgUrl.
	 */
	private void showView() {
		CommonPopuwindowlistUtil commonSelectorDialog = new CommonPopuwindowlistUtil(
				DetailsWebViewActivity.this);
		commonSelectorDialog.show(new CommonPopuwindowlistUtil.ButtonCallBack() {
			@Override
			public void buttonCallBack(Object str) {
				String s = (String)str;
				if("存储图像".equals(s)){
					new SaveImage().execute();
				}
			}
		}, "存储图像");
	}

	/**
	 * Sends the favourite request for the current id, with colFlag 1 from a fav=1 address and 0
	 * from fav=2. The progress dialog shown here is hidden in the UI-thread callback whatever the
	 * result.
	 */
	protected void collectHttpData(final int colFlag) {
		ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest details = new HttpXmlRequest(getApplicationContext());
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		params.put("type",1);
		params.put("userId",PersonalCenter.getInstance(this).getUserId());
		params.put("sourceId",id);
		params.put("colFlag",colFlag);
		details.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://cms.example/webservice/CmsWs", "doServices",
				"200018", params, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean sucess) {
						Runnable wRunnable = new Runnable() {//回到主线程
							public void run() {
								ProgressHide();
								// Result 1 is success, which also parses the JSON into
								// BeanVMovieTuijian; both branches show the server's message, so
								// the user sees its text either way.
								if(details.getResult()==1){
									BeanVMovieTuijian bean = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
									doToast(details.getResultMessage());
								}else{
									doToast(details.getResultMessage());
								}
							}
						};
						runOnUiThread(wRunnable);
					}
				});
	}

	/**
	 * Opens the share board with four platforms. Each pick builds a fresh web share from the
	 * un-suffixed Url and title, using pic as the thumbnail or the app logo when pic is empty. The
	 * description is des, falling back to title. Results are reported through umShareListener.
	 */
	public void shareWEnzhang() {
		mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.SINA)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
						try {
							UMImage image;
							if (!TextUtils.isEmpty(pic)) {
								image = new UMImage(DetailsWebViewActivity.this, pic);
							} else {
								image = new UMImage(DetailsWebViewActivity.this, R.drawable.logo);
							}
							UMWeb webPage = new UMWeb(Url);
							webPage.setTitle(title);
							webPage.setThumb(image);
							if (!TextUtils.isEmpty(des)) {
								webPage.setDescription(des);
							} else {
								webPage.setDescription(title);
							}
							new ShareAction(DetailsWebViewActivity.this).withMedia(webPage).setPlatform(share_media).setCallback(umShareListener).share();
						} catch (Exception e) {
						}
					}
				});
		// Hides the board's title and page indicator and draws items without a background shape.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setTitleVisibility(false);
		config.setIndicatorVisibility(false);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		mShareAction.open(config);
	}


	/**
	 * Handles errors, bridge addresses, page completion and certificate requests; the error-page
	 * helpers inside it swap an error layout into the WebView's parent.
	 */
	WebViewClient webClient = new WebViewClient() {
		// True while the inflated error layout is inserted in front of the WebView.
		boolean mIsErrorPage;

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl) {
			try {
				if (MyApplication.mNetWorkState != 0 && errorCode != WebViewClient.ERROR_HOST_LOOKUP) { // 有网络，访问错误，才报404
					nodata_bg.setImageResource(R.drawable.lodingfail);
					nodata_bg.setVisibility(View.VISIBLE);
					System.out.println("webviewerrorCode"+errorCode);
					showErrorPage();
				}
			} catch (Exception e) {
			}
			// Set even when the placeholder was skipped, for example on a host lookup failure, so
			// the next network-up event in setNetWorkState still reloads.
			loadError = true;
		}

		/** webview加载时，不跳转系统浏览器 重写以下方法 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Bridge addresses are matched by substring in the listed spellings and always return
			// true, so the WebView never navigates to them. If id is empty, it is taken from the
			// sourceId query parameter and then kept. For example,
			// "…sholapptonative.html?fav=1&sourceId=42" sets id to "42" and calls
			// collectHttpData(1).
			if(url.contains("SHOLAPPtoNative.html?fav=2")||url.contains("sholapptonative.html?fav=2")||url.contains("sholapptonative.html/?fav=2")){//收藏
				webview.stopLoading();
				// Logged-out users get a dialog whose positive button opens LoginActivity; cancel
				// only dismisses. After login, onResume reloads the page with the user id.
				if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(DetailsWebViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent(DetailsWebViewActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else{
					if (TextUtils.isEmpty(id)) {
						Uri uri = Uri.parse(url);
						String sourceId = uri.getQueryParameter("sourceId");
						id=sourceId;
						collectHttpData(0);
					}else{
						collectHttpData(0);
					}
				}
				return true;
			}else if(url.contains("SHOLAPPtoNative.html?fav=1")||url.contains("sholapptonative.html/?fav=1")||url.contains("sholapptonative.html?fav=1")){//收藏
				webview.stopLoading();
				if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(DetailsWebViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent(DetailsWebViewActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else{
					if (TextUtils.isEmpty(id)) {
						Uri uri = Uri.parse(url);
						String sourceId = uri.getQueryParameter("sourceId");
						id=sourceId;
						collectHttpData(1);
					}else{
						collectHttpData(1);
					}
				}
				return true;
			}else if(url.equalsIgnoreCase("http://portal.example/SHOLAPPtoGtlogin.html")){
				if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(DetailsWebViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent(DetailsWebViewActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else {
					webview.reload();
				}
				return true;
			}else if(url.contains("SHOLAPPtoNative.html?share=all")||url.contains("sholapptonative.html?share=all")||url.contains("sholapptonative.html/?share=all")){//页面内分享
				webview.stopLoading();
				if(Build.VERSION.SDK_INT>=23){
					shareWEnzhang();
				}else{
					shareWEnzhang();
				}
				return true;
			}else if(url.contains("SHOLAPPtoNative.html?like=1")||url.contains("sholapptonative.html?like=1")||url.contains("SHOLAPPtoNative.html/?like=1")){//点赞
				webview.stopLoading();
				if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(DetailsWebViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent(DetailsWebViewActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else{
					if (TextUtils.isEmpty(id)) {
						Uri uri = Uri.parse(url);
						String sourceId = uri.getQueryParameter("sourceId");
						id=sourceId;
						zanHttpData(1);
					}else{
						zanHttpData(1);
						MyLog.i("11111111111", "000000000000000000");
					}

				}
				return true;
			}else if(url.contains("SHOLAPPtoNative.html?like=2")||url.contains("sholapptonative.html?like=2")||url.contains("SHOLAPPtoNative.html/?like=2")){//点赞
				webview.stopLoading();
				if (!PersonalCenter.getInstance(DetailsWebViewActivity.this).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(DetailsWebViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent(DetailsWebViewActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else{

					if (TextUtils.isEmpty(id)) {
						Uri uri = Uri.parse(url);
						String sourceId = uri.getQueryParameter("sourceId");
						id=sourceId;
						zanHttpData(0);
					}else{
						zanHttpData(0);
						MyLog.i("11111111111", "1111111111111111111");
					}

				}
				return true;
			}

			// Any other address is loaded into this same WebView.
			view.loadUrl(url);
			return false;
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		};

		/** webview加载完毕 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A load that hit onReceivedError leaves the WebView hidden so only the placeholder
			// shows; the progress dialog is hidden in both cases.
			if (!loadError) {
				webview.setVisibility(View.VISIBLE);
			} else {
				webview.setVisibility(View.GONE);
			}
			ProgressHide();
		}
		// Client certificate requests are cancelled, so pages that ask for one continue without
		// it.
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

			request.cancel();

		}
		// Any certificate error cancels that load instead of proceeding.
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}


		// Assumes the WebView's parent is a LinearLayout with the WebView as its last child. Every
		// earlier child is removed and the error layout is inserted at index 0, turning [X,
		// webview] into [error, webview].
		protected void showErrorPage() {
			LinearLayout webParentView = (LinearLayout) webview.getParent();
			initErrorPage();
			while (webParentView.getChildCount() > 1) {
				webParentView.removeViewAt(0);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			webParentView.addView(mErrorView, 0, lp);
			mIsErrorPage = true;
		}

		// Removes every child but the last, leaving only the WebView in the parent.
		protected void hideErrorPage() {
			LinearLayout webParentView = (LinearLayout) webview.getParent();
			mIsErrorPage = false;
			while (webParentView.getChildCount() > 1) {
				webParentView.removeViewAt(0);
			}
		}

		protected void initErrorPage() { // 加载错误页面布局文件
			// Inflated only once and then reused; its header left button closes the activity.
			if (mErrorView == null) {
				mErrorView = View.inflate(DetailsWebViewActivity.this,
						R.layout.activity_error, null);
				Button button = (Button) mErrorView
						.findViewById(R.id.header_LeftButton);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
		}
	};

	/**
	 * Turns on JavaScript, DOM and database storage, zoom and wide viewport, accepts third-party
	 * cookies on 5.0 and later, and denies file URLs access to other origins. It also installs the
	 * title-watching WebChromeClient.
	 */
	@SuppressWarnings("deprecation")
	private void initWebViewSettings() {
		//Android  5.0  webview  设置  第三方cookie  能否接收
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
		}

		// Flushes cookies so the session cookies are in place before the first load in onResume.
		CookieSyncManager.getInstance().sync();

		/* 设置支持缩放 */
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDefaultFontSize(12);
		webview.getSettings().setLoadWithOverviewMode(true);
		/* 设置webview的属性 */
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置是否允许webview使用File协议
		webview.getSettings().setAllowFileAccess(true);
		// 启用javascript
		webview.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network, so each resume shows fresh
		// content.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
		// 开启DOM storage API功能
		webview.getSettings().setDomStorageEnabled(true);
		// 开启database storage API功能
		webview.getSettings().setDatabaseEnabled(true);

		// 关闭密码保存提醒功能
		webview.getSettings().setSavePassword(false);
		// 便WebView加载的网页适应手机屏幕的大小
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webview.setNetworkAvailable(true);

		webview.getSettings().setUseWideViewPort(true);
		// Before API 16 the setter is not public API, so it is looked up by reflection; any
		// reflection failure is only printed and the default stays.
		if (Build.VERSION.SDK_INT >= 16) {
			webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webview.getSettings().setAllowFileAccessFromFileURLs(false);
		} else {
			try {
				Class<?> clazz = webview.getSettings().getClass();
				Method method = clazz.getMethod(
						"setAllowUniversalAccessFromFileURLs", boolean.class);
				if (method != null) {
					method.invoke(webview.getSettings(), false);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// Watches page titles to detect server error pages, which load without triggering
		// onReceivedError.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			System.out.println("webviewtitle>>>"+title);
			String pnotfound="404";
			String pnotfound1="找不到页面";
			String pnotfound2="抱歉，您访问的页面已消失";
				String pnotfound4="域名纠错系统";
				String pnotfound5="404 Not Found";
				String pnotfound6="网页无法打开";
			// Checks run only while the network is up. Exact title matches pick the placeholder
			// image, with the page-cannot-open title getting the no-wifi image. Then any title
			// containing "404" or the page-not-found text stops loading by substring. For example,
			// "404 Not Found" sets the failure image and then stops loading.
			if(MyApplication.mNetWorkState!=0){
				if (title.trim().equals(pnotfound2)) {
					view.stopLoading();
					nodata_bg.setImageResource(R.drawable.lodingfail);
					nodata_bg.setVisibility(View.VISIBLE);
				}
					else if(title.trim().equals(pnotfound4)){//域名纠错系统
					nodata_bg.setImageResource(R.drawable.lodingfail);
					nodata_bg.setVisibility(View.VISIBLE);
				}
					else if(title.trim().equals(pnotfound5)){//404 Not Found
					nodata_bg.setImageResource(R.drawable.lodingfail);
					nodata_bg.setVisibility(View.VISIBLE);
				}
					else if(title.trim().equals(pnotfound6)){//网页无法打开
					nodata_bg.setImageResource(R.drawable.nowifi);
					nodata_bg.setVisibility(View.VISIBLE);
				}
				if (title.contains(pnotfound)) { // 加载404等错误页面时停止加载
					view.stopLoading();
				} else if (title.contains(pnotfound1)) {
					view.stopLoading();
				}
			}

			}
		});

	}
	/**
	 * Adds a save-to-phone item only for image and image-link hits, storing the image address
	 * first so the menu handler's SaveImage uses it.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getTitle() == "保存到手机") {
					new SaveImage().execute();
					return true;
				}
				return false;
			}


		};

		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();

			if (null == result)
				return;
			int type1 = result.getType();
			if (type1 == WebView.HitTestResult.IMAGE_TYPE
					|| type1 == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				// 选中的超连接是图片

				saveImgUrl = result.getExtra();
				menu.setHeaderTitle("提示");
				menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
			}
		}
	}
	//提示对话框回调
	@Override
	public void tipCallBack(Object obj, Integer mark) {
		// obj must be an Integer; result code 0 starts saving the image in saveImgUrl.
		int resultcode = (Integer)obj;
		if(resultcode==0){
			new SaveImage().execute();
		}
	}
	//保存图片
	private class SaveImage extends AsyncTask<String, Void, String> {
		/**
		 * Runs off the UI thread and returns a message for onPostExecute to toast: the saved path
		 * on success, or the failure text.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				// Creates the Download folder under external storage if needed, then saveToFolder
				// writes the image at saveImgUrl there and returns the file.
				String sdcard = Environment.getExternalStorageDirectory().toString();
				File file = new File(sdcard + "/Download");
				if (!file.exists()) {//如果文件夹不存在
					file.mkdirs();
				}
				file = saveToFolder(saveImgUrl, sdcard + "/Download/");
				result = "图片已保存至：" + file.getAbsolutePath();
				// The media-scan broadcast makes the saved file visible to gallery apps.
				Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				Uri localUri = Uri.fromFile(file);
				localIntent.setData(localUri);
				sendBroadcast(localIntent);
				return result;
			} catch (Exception e) {
				// Any exception, from storage or from the download, becomes a failure message that
				// includes its localized text.
				result = "保存失败！" + e.getLocalizedMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			doToast(result);
		}
	}

	/**
	 * Sends the like request for the current id with addFlag from the bridge (1 for like=1, 0 for
	 * like=2), a fixed type and zcFlag 1. Either result just shows the server's message on the UI
	 * thread after hiding the progress dialog.
	 */
	public void zanHttpData(final int addFlag) {
		ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest zanHttp = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		params.put("sourceId", id);
		params.put("type", 1);
		params.put("addFlag", addFlag);
		params.put("zcFlag", 1);
		zanHttp.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://cms.example/webservice/CmsWs", "doServices",
				"200024", params, new HttpRequestListener() {

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean sucess) {
						Runnable wRunnable = new Runnable() {//回到主线程
							public void run() {
								ProgressHide();
								if (zanHttp.getResult() == 1) {
									doToast(zanHttp.getResultMessage());
								} else{
									doToast(zanHttp.getResultMessage());
								}
							}
						};
						runOnUiThread(wRunnable);
					}
				});
	}
	/**
	 * Reports share start and errors to the log and toasts success, failure or cancel for every
	 * share started in shareWEnzhang.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			Log.d("分享",share_media.toString());
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);

			Toast.makeText(DetailsWebViewActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(DetailsWebViewActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
			if(t!=null){
				Log.d("throw","throw:"+t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(DetailsWebViewActivity.this,"分享取消",Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * Forwarded so the share SDK can keep its pending share state across recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}
	/**
	 * Forwarded so results returned by platform apps reach the share SDK and then umShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Disables long-press detection on the base class gesture detector.
	 */
	@Override
	public void next(View view) {
		mGestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public void pre(View view) {
		finish();
	}

	/**
	 * Every touch reaches mGestureDetector before normal dispatch, so gestures are seen even when
	 * the WebView consumes the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * Asks the activity service for the activity's address and, on result 1, opens
	 * WebViewActionActivity with a BeanActionListItem carrying actId and activeName under
	 * "Key_BeanAction".
	 */
	protected void requestActivityUrl(final String actId,final String activeName) {
		final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(this);
		if (!httpHuodongADClicked.isLoading()) {
			ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(DetailsWebViewActivity.this).getUserId());
			params.put("activeId", actId);

			httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices",
					"http://activity.example/webservice/CmsWs", "doServices",
					"202040", params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {

						}

						@Override
						public void onFinish(boolean success) {
							Runnable wRunnable = new Runnable() {//回到主线程
								public void run() {

									ProgressHide();
									// Reading "url" from the data object can throw, for example
									// when the field is missing; that and any other exception end
									// in the load-failed toast. Results other than 1 only hide the
									// progress dialog.
									if (httpHuodongADClicked.getResult() == 1) {
										try {
											String url = httpHuodongADClicked.getDataObject().getString("url");
											Log.i("WebView Url",url);
											BeanActionListItem item=new BeanActionListItem();
											item.setType(0);
											item.setActType(1);
											item.setActId(actId);
											item.setActName(activeName);
											Intent intent = new Intent(DetailsWebViewActivity.this, WebViewActionActivity.class);
											intent.putExtra("Key_BeanAction",item);
											startActivity(intent);
										}catch (Exception ex){
											doToast("加载失败");
										}
									}
								}
							};
							runOnUiThread(wRunnable);
						}
					});
		}
	}
	/**
	 * Toggles between portrait and landscape based on the current orientation.
	 */
	private void fullScreen() { // 设置屏幕方向
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	/**
	 * Logs which orientation the new configuration has after the base handling runs.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		com.cy.app.Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			com.cy.app.Log.i("webview", "   现在是横屏1");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			com.cy.app.Log.i("webview", "   现在是竖屏1");
		}
	}
}
