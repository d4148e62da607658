/*
 * Shows an activity's HTML page in a `WebView` and opens goods details from links inside it. The
 * caller must pass a `BeanActionListItem` under `Key_BeanAction`. `onCreate` reads that item
 * before building the view and starting the request. `searchHttpData` posts the activity and user
 * ids, and `refreshHttpData` reads `url` from the response and loads it. The progress dialog shown
 * before the request is hidden when the page finishes or when a response or parse step fails.
 * Links carrying the `inneropenactive:` marker are handled in-app: their JSON is turned into a
 * goods bean and `WebViewGoodsActivity` is opened.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

/**
 * 详情html商品/
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WebViewActionActivity extends BaseFormActivity {
    // Intent extra key for the `Serializable` `BeanActionListItem`. Without it, `onCreate` throws
    // on the next use of `beanAction`.
    public static final String Key_BeanAction = "Key_BeanAction";
    private String actionUrl;//h5Html地址
    private BeanActionListItem beanAction;
    private HttpXmlRequest details;

    private WebView webView;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` must be called before `setContentView`, or Android throws
        // `AndroidRuntimeException`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        initSystemBar();
        setLeftButtonOnDefaultClickListen();
        setRightButtonForPopMenu();
        beanAction = (BeanActionListItem) getIntent().getSerializableExtra(Key_BeanAction);
        setFormTitle(beanAction.getActName());
        initView();
        // `details` is created in `initView`, so the request can only start after it.
        searchHttpData(true);
    }

    private void initView() {
        details = new HttpXmlRequest(this);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings ws = webView.getSettings();
        // `setAcceptThirdPartyCookies` exists only from API 21 (Lollipop), so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
        ws.setAllowFileAccess(false);
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the dialog that `searchHttpData` showed before requesting the page
                // address.
                ProgressHide();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.stopLoading();
                view.clearView();

            }
            //页面内点击商品时打开商品详情Activity
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true tells the `WebView` this URL was handled and must not be loaded.
                // False lets the page navigate normally.
                boolean processed = false;
                // 更多详情
                if (url.indexOf("inneropenactive:") >= 0) {
                    String strJsonGoods = url.replaceFirst("inneropenactive:", "");
                    BeanHomeGoods beanGoods = JSON.parseObject(strJsonGoods,BeanHomeGoods.class);
                    // A null bean skips navigation, but the URL still counts as handled and is not
                    // loaded.
                    if (beanGoods != null) {
                        // Copies the activity's ids onto the goods bean so the details screen
                        // receives them along with the goods data.
                        beanGoods.setActid(beanAction.getActId());
                        beanGoods.setIsyd(beanAction.getIsyd());
                        beanGoods.setYdId(beanAction.getYdid());
                        Intent intent = new Intent(WebViewActionActivity.this, WebViewGoodsActivity.class);
                        intent.putExtra("Key_BeanGoods", beanGoods);
                        intent.putExtra("Key_TypeFlag", 0);
                        startActivity(intent);
                    }
                    processed= true;
                }
                return processed;
            }
        });
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        // Only one details request runs at a time. A call made while one is loading is ignored,
        // and no dialog is shown.
        if (!details.isLoading()) {
            // This dialog stays up until `onPageFinished` or one of the failure branches in
            // `refreshHttpData` hides it.
            ProgressShow(R.string.dialog_waitdata__tip);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("activeId", beanAction.getActId());
            details.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://shrxrhitemint.online.sh.cn/webservice/CmsWs","doServices", "202040", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }
                        @Override
                        public void onFinish(boolean b) {
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    refreshHttpData();
                                }
                            };
                            runOnUiThread(run);
                        }
                    });

        }
    }

    @Override
    protected void refreshHttpData() {
        // When the base class's status check fails, the only action is hiding the dialog, so the
        // page stays blank.
        if (checkHttpResponseStatus(details)) {
            try {
                // A null data object throws inside the `try`, so the `catch` hides the dialog
                // instead of the exception escaping.
                JSONObject json = details.getDataObject();
                actionUrl =json.getString("url");
                Log.i("WebView Url", actionUrl);
                webView.loadUrl(actionUrl);
            } catch (Exception e) {
                // After a parse failure the dialog is hidden and the raw data object is logged for
                // inspection.
                ProgressHide();
                Log.e("WebViewGoods Json错误", String.valueOf(details.getDataObject()));
            }
        } else {
            ProgressHide();
        }
    }
}
