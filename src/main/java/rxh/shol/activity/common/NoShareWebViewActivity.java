/*
 * Shows a web page in a WebView with JavaScript, DOM storage and zoom enabled, and reloads it when
 * login or network state changes. loadPage clears the error flag and records the login state.
 * onResume reloads when that state has changed. setNetWorkState reloads a failed page once the
 * network returns. The WebViewClient catches the login link, records load errors and hides a
 * failed page. A fling to the right closes the screen.
 */
package rxh.shol.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.login.LoginActivity;

/**
 * 公用Webview without sharing: shows Key_Url under the title Key_Title (jobs, schools, shows,
 * résumé). The address is loaded as given. A page link asking for login opens the login gate, and
 * the page is loaded again when the login state has changed on return. A job page (Key_jobId) or a
 * school page (Key_schoolId) is followed for the logged-in user from the title bar's right button.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NoShareWebViewActivity extends BaseHotWebViewActivity {
	private static final String Key_Url = "Key_Url";
	private static final String Key_Title = "Key_Title";
	private static final String Key_jobId = "Key_jobId";
	private static final String Key_schoolId = "Key_schoolId";

	private WebView webview;
	private ImageView nodata_bg;
	private String url;
	/**
	 * Login state at the last loadPage. onResume compares against it to tell whether the page may
	 * be stale.
	 */
	private boolean loadedAsLogin;
	/**
	 * Set by onReceivedError and cleared by loadPage. It decides whether the page is hidden when
	 * loading ends and whether a network return reloads it.
	 */
	private boolean loadError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noshare_webview);
		setLeftButtonOnDefaultClickListen();
		setFormTitle(getIntent().getStringExtra(Key_Title));
		url = getIntent().getStringExtra(Key_Url);
		final String jobId = getIntent().getStringExtra(Key_jobId);
		// A job id takes precedence: when both ids are given, the job is followed with type 4.
		final String followId = jobId != null ? jobId : getIntent().getStringExtra(Key_schoolId);
		if (followId != null) {
			setRightButtonRes(R.drawable.fav_04);
			setRightButtonOnClickListen(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PersonalCenter.getInstance(NoShareWebViewActivity.this).isLogin()) {
						showLoginTip();
					} else {
						// Login is checked at click time because the user may log in from the tip
						// and come back.
						follow(followId, jobId != null ? "4" : "2");
					}
				}
			});
		}
		nodata_bg = (ImageView) findViewById(R.id.nodata_bg);
		webview = (WebView) findViewById(R.id.webivew);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		webview.setWebViewClient(webClient);

		// The page still loads after this warning, so a load error sets loadError and a later
		// network return reloads it.
		if (MyApplication.mNetWorkState == 0) {
			doToast("当前无网络,请检查网络连接");
			nodata_bg.setImageResource(R.drawable.nowifi);
			nodata_bg.setVisibility(View.VISIBLE);
		}
		loadPage();
	}

	private void loadPage() {
		loadError = false;
		loadedAsLogin = PersonalCenter.getInstance(this).isLogin();
		if (url != null) {
			webview.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: the screen opens logged out and the user logs in from the tip. On return
		// isLogin is true against the stored false, so the page reloads.
		if (loadedAsLogin != PersonalCenter.getInstance(this).isLogin()) {
			loadPage();
		}
	}

	@Override
	protected void setNetWorkState(int state) {
		super.setNetWorkState(state);
		if (state == 0) {
			doToast("当前无网络,请检查网络连接");
			nodata_bg.setImageResource(R.drawable.nowifi);
			nodata_bg.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the WebView's layout space while the no-network
			// picture shows.
			webview.setVisibility(View.INVISIBLE);
		} else {
			nodata_bg.setVisibility(View.GONE);
			// Only a failed load is redone; a page that loaded is simply shown again.
			if (loadError) {
				loadPage();
			} else {
				webview.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Follows the job (type 4) or school (type 2) as MyFollowActivity.setGuanzhu unfollows it. */
	private void follow(String id, String type) {
		ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest followHttp = new HttpXmlRequest(this);
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		params.put("jobId", id);
		params.put("type", type);
		params.put("followFlag", "1");
		followHttp.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://service.example/webservice/CmsWs", "doServices", "600005",
				params, new HttpRequestListener() {
					@Override
					public void onFinish(boolean success) {
						// The listener's thread is not assumed, so the dialog and toast are
						// touched on the UI thread for success and failure alike.
						runOnUiThread(new Runnable() {
							public void run() {
								ProgressHide();
								doToast(followHttp.getResultMessage());
							}
						});
					}

					@Override
					public void onProgress(long current, long total) {
					}
				});
	}

	private void showLoginTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
		builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(NoShareWebViewActivity.this, LoginActivity.class));
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private WebViewClient webClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String link) {
			// Lowercased so the match ignores case. Returning true stops the WebView from
			// navigating to that link.
			if (link.toLowerCase().contains("sholapptogtlogin.html")) {
				if (!PersonalCenter.getInstance(NoShareWebViewActivity.this).isLogin()) {
					showLoginTip();
				} else {
					// Already logged in, so the current page is reloaded instead of following the
					// link.
					view.reload();
				}
				return true;
			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loadError = true;
			// With no network or a host lookup failure the picture is left as is, since
			// setNetWorkState shows the no-network one.
			if (MyApplication.mNetWorkState != 0 && errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
				nodata_bg.setImageResource(R.drawable.lodingfail);
				nodata_bg.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String link) {
			super.onPageFinished(view, link);
			webview.setVisibility(loadError ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops loading a page whose certificate fails instead of proceeding.
			handler.cancel();
		}
	};

	@Override
	public void onBackPressed() {
		// Back walks the WebView's own history first and closes the screen only at its first page.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void next(View view) {
	}

	@Override
	public void pre(View view) {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch first, and its result is ignored so the WebView still gets
		// the event.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
