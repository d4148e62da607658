/*
 * Screen that shows one web address inside a WebView. onCreate reads a title, a base URL and an
 * optional map of parameters from the launching Intent. It enables JavaScript, and third-party
 * cookies on API 21 and above. It then loads the URL with the map appended as a query string.
 * Links followed in the page open in the same WebView, and a load error stops loading and blanks
 * the view.
 */
package rxh.shol.activity.mall.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import rxh.shol.activity.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseFormActivity 
{
	/** 属性--标题*/
	public static final String		Key_FormTitle 	  = "Key_FormTitle";
	
	/** 属性--Url显示*/
	public static final String		Key_GetUrlPath	  = "Key_GetUrlPath";
	
	/**
	 * This key is for a HashMap<String,String> extra. When the extra is absent or empty, the
	 * builder stays empty and the URL is loaded with no '?' added.
	 */
	public static final String		Key_GetParamsMap  = "Key_GetParamsMap";
	
	private String					urlGetPath;

	private HashMap<String,String>	paramsGet;

	private WebView					webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.activity_webview);
        initSystemBar();
        
		setLeftButtonOnDefaultClickListen();
    	setRightButtonVisible(View.INVISIBLE);
    	
    	Intent	intent		= getIntent();
		
		setFormTitle(intent.getStringExtra(Key_FormTitle));
	 
		urlGetPath			= intent.getStringExtra(Key_GetUrlPath);
		HashMap<String,String>	params	= (HashMap<String,String>)intent.getSerializableExtra(Key_GetParamsMap);
		paramsGet			= params;

		webView				= (WebView) findViewById(R.id.webView);

		final WebSettings ws = webView.getSettings();
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) 
			{
				view.stopLoading();
				view.clearView();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});

		//拼接参数字符串
		StringBuilder builder = new StringBuilder();
		if(paramsGet != null){
			for(Map.Entry<String, String> entry : paramsGet.entrySet()){
				if(builder.length() > 0){
					builder.append("&");
				}
				// Only values go through Uri.encode; keys are inserted as given. For example, {q:
				// "a b"} becomes q=a%20b. HashMap iteration order decides the order of the
				// parameters.
				builder.append(entry.getKey() + "=" + Uri.encode(entry.getValue()));
			}
		}

		//拼接URL地址：路径 + ? + 参数
		String url = urlGetPath + (builder.length() > 0 ? "?" + builder.toString() : "");
		webView.loadUrl(url);
	}
	
	@Override
	protected void onResume() 
	{
		onCheckResume();
	}
}
