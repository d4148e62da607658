/*
 * Hosts an X5 web view that shows a detail page whose base address comes from the launching
 * intent. On each resume it reloads that page with the logged-in user id appended. While the page
 * runs, the web view client catches navigations to special marker pages and turns them into native
 * actions: favorite or unfavorite, like or unlike, share, and a login prompt. Favorite and like
 * requests are posted to a web service with the source id. A long-pressed image can be saved to
 * the external Download folder. The fields id, loadError and nodata_bg are shared by the lifecycle
 * methods, the web clients and the network-state hook. onCreate must run initView before onResume
 * loads anything.
 */
package rxh.shol.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
import rxh.shol.activity.util.x5.X5WebView;
import rxh.shol.activity.utils.tools.MyLog;

/**
 * 公用Webview
 */
public class NewDetailsWebViewActivity extends BaseHotWebViewActivity implements TipDialog2.TipCallBack {
    /**
     * Keys for the intent extras read in onCreate. Key_Title holds the string "KeyTitle", not its
     * own name, so senders must use these constants rather than spell out the key.
     */
    public static final String Key_Url="Key_Url";
    public static final String Key_Id="Key_Id";
    public static final String Key_Pic="Key_Pic";
    public static final String Key_Title="KeyTitle";
    public static final String Key_Biaoti="Key_Biaoti";
    public static final String Key_Des="Key_Des";

    private static final String SHOP_ID = "shopId";

    private static final String SOURCE_TYPE = "sourceType";
    private X5WebView webview;
    /**
     * Image address captured from the hit-test result of a long press or context menu. SaveImage
     * reads it later on a background thread.
     */
    private String saveImgUrl = "";
    /**
     * Base page address from Key_Url. onResume adds query parameters for loading, while
     * shareWEnzhang shares it as given.
     */
    private String Url;
    private String pic;
    /**
     * Source id sent with favorite and like requests. When the extra is empty,
     * shouldOverrideUrlLoading fills it from the sourceId query parameter of the intercepted URL,
     * and it is then kept for later actions.
     */
    private String id;
    private String des;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String title;
    /**
     * Error layout, inflated only once by initErrorPage and reused on every later error.
     */
    private View mErrorView;
    /**
     * Placeholder image laid over the page area to show the offline picture or the load-failure
     * picture.
     */
    private ImageView nodata_bg;
    /**
     * True once onReceivedError fires for the current load. It decides whether onPageFinished
     * shows the web view and whether setNetWorkState reloads when the network returns.
     */
    private boolean loadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Hardware acceleration is requested on the window before setContentView inflates the
        // layout that contains the web view.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_newdetaisl_webview);
        setLeftButtonOnDefaultClickListen();
        // Any missing extra leaves its field null. Nothing here checks for that.
        String formtitle = getIntent().getStringExtra(Key_Title);
        setFormTitle(formtitle);
        title = getIntent().getStringExtra(Key_Biaoti);
        Url = getIntent().getStringExtra(Key_Url);
        pic = getIntent().getStringExtra(Key_Pic);
        id = getIntent().getStringExtra(Key_Id);
        des = getIntent().getStringExtra(Key_Des);
        // One ShareAction is kept for the share board; shareWEnzhang replaces its platform list
        // and click callback on every call.
        mShareAction = new ShareAction(this);
        // initView must come before the check below, because it assigns nodata_bg and configures
        // the web view.
        initView();
        // A network state of 0 means offline, here and in the other checks. Only the placeholder
        // is shown; onResume still tries to load the page.
        if (MyApplication.mNetWorkState == 0) {
            doToast("当前无网络,请检查网络连接");
            nodata_bg.setImageResource(R.drawable.nowifi);
            nodata_bg.setVisibility(View.VISIBLE);
        }
    }

    private void initWebView() {
    }

    @Override
    protected void setNetWorkState(int mNetWorkState) {
        super.setNetWorkState(mNetWorkState);
        if (mNetWorkState == 0) {
            doToast("当前无网络,请检查网络连接");
            nodata_bg.setImageResource(R.drawable.nowifi);
            nodata_bg.setVisibility(View.VISIBLE);
            webview.setVisibility(View.INVISIBLE);
        } else {
            nodata_bg.setVisibility(View.GONE);
            if (loadError) {
                // The flag is cleared before the reload so that onPageFinished for that reload
                // shows the web view, unless a new error sets the flag again.
                loadError = false;
                webview.reload();
            } else {
                webview.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String strUrl = "";
        if (!PersonalCenter.getInstance(this).isLogin())
            strUrl = Url + "?app=true&userId=";
        else
            strUrl = Url + "?app=true&userId=" + PersonalCenter.getInstance(this).getUserId();
        // Reset before loading so that an error from the previous load does not hide the new page
        // in onPageFinished.
        loadError = false;
        webview.loadUrl(strUrl);
    }

    private void initView() {
        nodata_bg = (ImageView) findViewById(R.id.nodata_bg);
        webview = (X5WebView) findViewById(R.id.webivew);
        // Settings, including the chrome client, are applied before the page client is attached
        // and before any page loads.
        initWebViewSettings();
        webview.setWebViewClient(webClient);
        // Returning false for unknown and text-field hits lets the default long-press behaviour go
        // on. Every other hit type is consumed by returning true, but only images open the save
        // menu.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
                    return false;
                }
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // For an image hit, getExtra holds the image's address, which SaveImage uses.
                    saveImgUrl = result.getExtra();
                    System.out.println("img__imgurl" + saveImgUrl);
                    showView();
                }
                return true;
            }
        });

    }

    private void showView() {
        // Opens a popup list with one option. Picking it starts SaveImage, which uses the
        // saveImgUrl set just before.
        CommonPopuwindowlistUtil commonSelectorDialog = new CommonPopuwindowlistUtil(this);
        commonSelectorDialog.show(new CommonPopuwindowlistUtil.ButtonCallBack() {
                                      @Override
                                      public void buttonCallBack(Object str) {
                                          String string = (String) str;
                                          // The chosen item is matched against the same label
                                          // passed to show below, so the two strings must stay
                                          // identical.
                                          if ("存储图像".equals(string)) {
                                              new SaveImage().execute();
                                          }
                                      }
                                  }
                , "存储图像");
    }

    /**
     * Posts a favorite request for the current id. shouldOverrideUrlLoading passes colFlag 0 for
     * fav=2 markers and 1 for fav=1 markers. A progress dialog opens here and closes when the
     * request finishes; the server's message is toasted whether the result code is 1 or not.
     */
    protected void collectHttpData(int colFlag) {
        ProgressShow(R.string.dialog_waitdata__tip);
        final HttpXmlRequest details = new HttpXmlRequest(getApplicationContext());
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", 1);
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // id can still be null if neither the extra nor the marker URL supplied a sourceId.
        params.put("sourceId", id);
        params.put("colFlag", colFlag);
        details.postData("http://util.framework.vjsp.cn/",
                "doServices", "http://api-service.example/webservice/CmsWs",
                "doServices",
                "200018", params, new HttpRequestListener() {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // 业务代码应写在此处
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (details.getResult() == 1) {
                                    BeanVMovieTuijian hotCollect = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                                    doToast(details.getResultMessage());
                                } else {
                                    doToast(details.getResultMessage());
                                }
                            }
                        };
                        // The UI work is posted with runOnUiThread, so the dialog and toast run on
                        // the main thread whatever thread calls onFinish.
                        runOnUiThread(runnable);
                    }
                });
    }


    public void shareWEnzhang() {
        // Shows the share board with four platforms. Picking one builds a web card from Url and
        // title. The thumbnail is pic, or the app logo when pic is empty. The description is des,
        // or title when des is empty. The share result is reported through umShareListener.
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        try {
                            UMImage image;
                            if (!TextUtils.isEmpty(pic)) {
                                image = new UMImage(NewDetailsWebViewActivity.this, pic);
                            } else {
                                image = new UMImage(NewDetailsWebViewActivity.this, R.drawable.logo);
                            }
                            UMWeb web = new UMWeb(Url);
                            web.setTitle(title);
                            web.setThumb(image);  //缩略图
                            if (!TextUtils.isEmpty(des)) {
                                web.setDescription(des);//描述
                            } else {
                                web.setDescription(title);
                            }
                            // A new ShareAction carries the actual share to the chosen platform.
                            // mShareAction only drives the board.
                            new ShareAction(NewDetailsWebViewActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(umShareListener)
                                    .share();
                        } catch (Exception e) {
                        }
                    }
                });
        // The board is opened with no title, no page indicator and no item background shape.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        mShareAction.open(config);
    }

    /**
     * This field is set before onCreate runs, but its callbacks touch webview, nodata_bg and the
     * error view only after initView has assigned them.
     */
    WebViewClient webClient = new WebViewClient() {

        // Tracks whether showErrorPage has put the error view in place.
        boolean mIsErrorPage;
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (MyApplication.mNetWorkState != 0 && errorCode != -2) {
                    nodata_bg.setImageResource(R.drawable.lodingfail);
                    nodata_bg.setVisibility(View.VISIBLE);
                    System.out.println("webviewerrorCode" + errorCode);
                    showErrorPage();
                }
            } catch (Exception e) {
            }

            // Set for every error, including offline and host-lookup ones. The finished page then
            // stays hidden, and the next network-up event reloads it.
            loadError = true;
        }

        // Removes children at index 0 until only the last child of the web view's parent is left,
        // then inserts the error view at index 0, filling the parent. Example: children A, B, C
        // become C, and then error view, C.
        protected void showErrorPage() {
            LinearLayout webParentView = (LinearLayout) webview.getParent();

            initErrorPage();  //初始化自定义页面
            while (webParentView.getChildCount() > 1) {
                webParentView.removeViewAt(0);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            webParentView.addView(mErrorView, 0, lp);

            mIsErrorPage = true;
        }

        // Clears the flag and trims the parent back to its last child, which removes an inserted
        // error view.
        protected void hideErrorPage() {
            LinearLayout webParentView = (LinearLayout) webview.getParent();


            mIsErrorPage = false;
            while (webParentView.getChildCount() > 1) {
                webParentView.removeViewAt(0);
            }
        }

        protected void initErrorPage() {  //通过inflate的方式加载错误页布局
            // Inflated only on first use. Its header back button closes the whole activity.
            if (mErrorView == null) {
                mErrorView = View.inflate(NewDetailsWebViewActivity.this, R.layout.activity_error, null);
                Button button = (Button) mErrorView.findViewById(R.id.header_LeftButton);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isURl = true;
            //点击收藏
            if (url.contains("SHOLAPPtoNative.html?fav=2") || url.contains("sholapptonative.html?fav=2") || url.contains("sholapptonative.html/?fav=2")) {
                // Stops any navigation the marker click already started before the action runs.
                webview.stopLoading();
                // A logged-out user gets a dialog that can open LoginActivity. Returning from it
                // goes through onResume, which reloads the page with the user id.
                if (!PersonalCenter.getInstance(NewDetailsWebViewActivity.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDetailsWebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intents = new Intent(NewDetailsWebViewActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    // When no id came from the intent, the marker's sourceId query parameter is
                    // used and stored for later actions. fav=2 sends colFlag 0.
                    if (TextUtils.isEmpty(id)) {
                        Uri ur = Uri.parse(url);
                        String scId = ur.getQueryParameter("sourceId");
                        id = scId;
                    }
                    collectHttpData(0);
                }
                //点击取消收藏
            } else if (url.contains("SHOLAPPtoNative.html?fav=1") || url.contains("sholapptonative.html/?fav=1") || url.contains("sholapptonative.html?fav=1")) {
                webview.stopLoading();
                if (!PersonalCenter.getInstance(NewDetailsWebViewActivity.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDetailsWebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intents = new Intent(NewDetailsWebViewActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        collectHttpData(1);
                    } else {
                        Uri ur = Uri.parse(url);
                        String scId = ur.getQueryParameter("sourceId");
                        id = scId;
                        collectHttpData(1);
                    }
                }
            } else if (url.contains("SHOLAPPtoNative.html?share=all") || url.contains("sholapptonative.html?share=all") || url.contains("sholapptonative.html/?share=all")) {
                webview.stopLoading();
                if (Build.VERSION.SDK_INT >= 23) {
                    shareWEnzhang();
                } else {
                    shareWEnzhang();
                }
            }
/*点赞*/
            else if (url.contains("SHOLAPPtoNative.html?like=1") || url.contains("sholapptonative.html?like=1") || url.contains("sholapptonative.html/?like=1")) {
                webview.stopLoading();
                if (!PersonalCenter.getInstance(NewDetailsWebViewActivity.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDetailsWebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intents = new Intent(NewDetailsWebViewActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        zanHttpData(1);
                        MyLog.i("11111111111", "000000000000000000");
                    } else {
                        Uri ur = Uri.parse(url);
                        String scId = ur.getQueryParameter("sourceId");
                        id = scId;
                        zanHttpData(1);
                    }
                }
            } else if (url.contains("SHOLAPPtoNative.html?like=2") || url.contains("sholapptonative.html?like=2") || url.contains("sholapptonative.html/?like=2")) {
                webview.stopLoading();
                if (!PersonalCenter.getInstance(NewDetailsWebViewActivity.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDetailsWebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intents = new Intent(NewDetailsWebViewActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        zanHttpData(0);
                        MyLog.i("11111111111", "1111111111111111111");
                    } else {
                        Uri ur = Uri.parse(url);
                        String scId = ur.getQueryParameter("sourceId");
                        id = scId;
                        zanHttpData(0);
                    }
                }
            } else if (url.equalsIgnoreCase("http://web-portal.example/SHOLAPPtoGtlogin.html")) {
                if (!PersonalCenter.getInstance(NewDetailsWebViewActivity.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDetailsWebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intents = new Intent(NewDetailsWebViewActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    webview.reload();
                }
            } else {
                // For an ordinary link, the URL is loaded into the same view instead of being
                // handed elsewhere.
                isURl = false;
                view.loadUrl(url);
            }
            return isURl;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        // Client certificate requests are cancelled, so the load goes on without a client
        // certificate.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            request.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // ProgressHide runs after every page finish, closing any progress dialog still open.
            super.onPageFinished(webView, s);
            // After an error the web view stays hidden until a new load clears the flag.
            if (!loadError) {
                webview.setVisibility(View.VISIBLE);
            } else {
                webview.setVisibility(View.GONE);
            }
            ProgressHide();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // On a certificate error the load is cancelled instead of proceeding.
            sslErrorHandler.cancel();
        }
    };

    /**
     * Reports the share outcome to the user with a short toast for success, failure or cancel. On
     * failure it also logs the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
            android.util.Log.d("分享", platform.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            android.util.Log.d("plat","platform"+platform);
            Toast.makeText(NewDetailsWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewDetailsWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                android.util.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewDetailsWebViewActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /*设置webview*/
    private void initWebViewSettings() {
        // Runs from initView. The third-party cookie setter is called only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webview.getSettings().setSupportZoom(true);//设置是否支持缩放
        webview.getSettings().setBuiltInZoomControls(true);//设置是否显示缩放控件
        // Default font size of 12 for pages that set none, together with zoom support and built-in
        // zoom controls.
        webview.getSettings().setDefaultFontSize(12);//设置字体大小
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setJavaScriptEnabled(true);//设置支持Javascript
        // Every load is fetched from the network instead of the HTTP cache, while DOM storage and
        // database storage stay on for the page's scripts.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setSavePassword(false);
        // Narrow columns together with the wide viewport and overview mode fit the page width to
        // the screen.
        webview.getSettings().
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.setNetworkAvailable(true);
        webview.getSettings().setUseWideViewPort(true);
        /**
         *  file协议页面不允许跨域访问
         */
        if (Build.VERSION.SDK_INT >= 16) {
            // On API 16 and above the setter is called directly. Older levels look it up by
            // reflection, and any lookup or call failure is only printed.
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Class<?> clazz = webview.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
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
        webview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {// 得到标题
                super.onReceivedTitle(webView, s);
                System.out.println("webviewtitle>>>" + s);
                CharSequence CharsequenceNotFound = "404";
                CharSequence CharsequenceNotFound1 = "找不到页面";
                CharSequence CharsequenceNotFound2 = "抱歉，您访问的页面已消失";
                CharSequence CharsequenceNotFound4 = "域名纠错系统";
                CharSequence CharsequenceNotFound5 = "404 Not Found";
                CharSequence CharsequenceNotFound6 = "网页无法打开";
                // While offline the title is ignored, because setNetWorkState already shows the
                // no-wifi image.
                if (MyApplication.mNetWorkState != 0) {
                    if (s.trim().equals(CharsequenceNotFound2)) {
                        webView.stopLoading();
                        nodata_bg.setImageResource(R.drawable.lodingfail);
                        nodata_bg.setVisibility(View.VISIBLE);
                    } else if (s.trim().equals(CharsequenceNotFound4)) {
                        nodata_bg.setImageResource(R.drawable.lodingfail);
                        nodata_bg.setVisibility(View.VISIBLE);
                    } else if (s.trim().equals(CharsequenceNotFound5)) {
                        nodata_bg.setImageResource(R.drawable.lodingfail);
                        nodata_bg.setVisibility(View.VISIBLE);
                    } else if (s.trim().equals(CharsequenceNotFound6)) {
                        // This title shows the no-wifi image instead of the failure image.
                        nodata_bg.setImageResource(R.drawable.nowifi);
                        nodata_bg.setVisibility(View.VISIBLE);
                    }
                    if (s.contains(CharsequenceNotFound)) {
                        webView.stopLoading();
                    } else if (s.contains(CharsequenceNotFound1)) {
                        webView.stopLoading();
                    }
                }
            }
        });
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu item is identified by its title text, which must match the label added
                // below.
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
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                return;
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                saveImgUrl = result.getExtra();
                menu.setHeaderTitle("提示");
                menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
            }
        }

    }

    /**
     * Saves the image at saveImgUrl into the Download folder of external storage, creating the
     * folder first if needed. It then broadcasts a media-scan request so the gallery lists the new
     * file. Any exception in these steps becomes a failure message. onPostExecute shows the
     * message as a toast on the UI thread.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // saveToFolder is inherited. The file it returns supplies both the path in the
                // message and the URI for the scan.
                file = saveToFolder(saveImgUrl, sdcard + "/Download/");
                result = "图片已保存至：" + file.getAbsolutePath();
                // 最后通知图库更新
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri localUri = Uri.fromFile(file);
                localIntent.setData(localUri);
                sendBroadcast(localIntent);
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            doToast(result);
        }

    }

    @Override
    public void tipCallBack(Object result, Integer mark) {
        int myResult = (Integer) result;
        if (myResult == 0) {
            new SaveImage().execute();
        }
    }

    /**
     * Posts a like request for the current id. addFlag is 1 for like=1 markers and 0 for like=2
     * markers, and zcFlag and type are both fixed at 1. The request uses its own service code, but
     * the progress and toast flow is the same as collectHttpData, with the server message shown
     * either way.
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
        zanHttp.postData("http://util.framework.vjsp.cn/",
                "doServices", "http://api-service.example/webservice/CmsWs",
                "doServices",
                "200024", params, new HttpRequestListener() {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // 业务代码应写在此处
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (zanHttp.getResult() == 1) {
                                    doToast(zanHttp.getResultMessage());
                                } else {
                                    doToast(zanHttp.getResultMessage());
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the saved state and activity results are forwarded to the share library, which
        // needs them to finish shares handled by platform apps.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void next(View view) {
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public void pre(View view) {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector before normal dispatch, so gestures are seen
        // even when the web view consumes the event.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Asks the service for an activity's link by activeId. With result code 1, it reads "url" from
     * the data object and logs it, then opens WebViewActionActivity with a bean holding type 0,
     * actType 1, the id and the name. Any exception on that path shows a load-failure toast. For
     * any other result code, only the progress dialog is closed.
     */
    protected void requestActivityUrl(final String actId, final String activeName) {
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(this);
        if (httpHuodongADClicked.isLoading())
            return;
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("activeId", actId);
        // 调用HTTP接口，获取活动链接
        httpHuodongADClicked.postData("http://util.framework.vjsp.cn/",
                "doServices", "http://item-service.example/webservice/CmsWs",
                "doServices", "202040",
                params, new HttpRequestListener() {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // 业务代码应写在此处
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (httpHuodongADClicked.getResult() == 1) {
                                    try {
                                        String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                        Log.i("WebView Url", actionUrl);
                                        BeanActionListItem beanAction = new BeanActionListItem();
                                        beanAction.setType(0);
                                        beanAction.setActType(1);
                                        beanAction.setActId(actId);
                                        beanAction.setActName(activeName);
                                        Intent intent = new Intent(NewDetailsWebViewActivity.this, WebViewActionActivity.class);
                                        intent.putExtra("Key_BeanAction", beanAction);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        doToast("加载失败");
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }

    private void fullScreen() {
        // Toggles orientation: portrait requests landscape, and any other orientation requests
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //切换到横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else { //切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        com.umeng.socialize.utils.Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            com.umeng.socialize.utils.Log.i("webview", "   现在是横屏1");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            com.umeng.socialize.utils.Log.i("webview", "   现在是竖屏1");
        }
    }
}
