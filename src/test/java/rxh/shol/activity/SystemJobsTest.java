/*
 * Checks the app's system-facing jobs against the backend server that AppHost starts before each
 * test, with the guide skipped by presetting isFrist. Most tests enter through start(), which
 * launches the splash, polls until the version check has answered, and follows the splash to the
 * main screen; openArticle and shareTo build on it for the article and share tests. The update
 * tests drive the dialog through installFromDialog. The network tests swap the shadow connectivity
 * manager's active network and rebroadcast the change, and findText locates views by their exact
 * text.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipFile;

import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.app.update.VersionCheck;
import rxh.shol.activity.mall.activity1.shoppingcar.PayConfirmActivity;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.pay.receiver.AppRegister;
import rxh.shol.activity.push.DemoPushService;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A3/S1 (update), A4 (rules, coming soon), S2 (share), S4 (push), S5 (WeChat pay) and the receivers the host starts. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    /**
     * Gives access to the seed data the server answers from and to the store it writes to.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
        JyhLibrary.setValueInPrefences(app, "isFrist", "2");
    }

    /** The launcher starts the splash, which opens the main screen; the splash's second lets the version check answer. */
    private MainTabActivity start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = AppHost.launch(SplashActivity.class, launcher);
        // Polls in 100 ms idles for at most 5 s of wall-clock time. Running out of time does not
        // fail here, so a missing dialog shows up only in the caller's own assertions.
        for (long end = System.currentTimeMillis() + 5000; !VersionCheck.isUpdate() && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        return (MainTabActivity) AppHost.follow(splash);
    }

    /** Taps OK in the update dialog and waits until the app's download (and its 3 s pause) is over. */
    private File installFromDialog(AlertDialog update) {
        // The package is expected at AppUpdate.apk in external storage, so the storage is marked
        // mounted before the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The OK action sits on the negative button; the positive one carries the cancel text
        // asserted in the first update test.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(100);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Waits up to 10 s of real time for the progress dialog to close. The assertion after the
        // loop turns a timeout into a failure instead of a hang.
        for (long end = System.currentTimeMillis() + 10000; progress.isShowing() && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        assertFalse(progress.isShowing());
        return new File(Environment.getExternalStorageDirectory(), "AppUpdate.apk");
    }

    @Test
    public void updateDialogDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        MainTabActivity main = start();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // The dialog's message must be the seed version's desc, unchanged.
        assertEquals(server.seed().obj("version").getString("desc"), shadowOf(update).getMessage().toString());
        assertEquals("取消", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // the host's package manager reads the downloaded package as signed like the installed app
        Signature signature = new Signature("0a0b0c");
        // Gives the installed app and the archive at the download path the same signature, so the
        // downloaded package reads as signed like the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        File apk = new File(Environment.getExternalStorageDirectory(), "AppUpdate.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        assertEquals(apk, installFromDialog(update));
        // The file must be a readable zip that holds README.txt, so a partial or empty download
        // fails here.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("README.txt"));
        }
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        Intent installer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void forcedUpdateHidesCancelAndAnUnsignedPackageIsNotInstalled() throws Exception {
        JSONObject version = server.seed().obj("version");
        // put returns the previous value; the finally block writes it back, so the shared seed is
        // unchanged even when start throws.
        Object force = version.put("force", 0);
        MainTabActivity main;
        try {
            main = start();
        } finally {
            version.put("force", force);
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // With force at 0, the cancel button is expected to be gone rather than merely disabled.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        File apk = installFromDialog(update);
        // No signature is registered for the archive here, so the app is expected to remove the
        // download and start no installer.
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void middleButtonShowsRulesAndHotBuyShowsComingSoon() throws Exception {
        MainTabActivity main = start();
        ViewGroup tabbar = main.findViewById(R.id.tabbar);
        ((ViewGroup) tabbar.getChildAt(2)).getChildAt(0).performClick();
        AppHost.idle(100);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(rules.getWindow().getDecorView()).contains("活动规则"));
        rules.findViewById(R.id.layoutDiss).performClick();
        assertFalse(rules.isShowing());

        TextView hotBuy = findText(main.getWindow().getDecorView(), "热购");
        ((View) hotBuy.getParent()).findViewById(R.id.layout_bg).performClick();
        Dialog soon = ShadowDialog.getLatestDialog();
        assertTrue(soon.isShowing());
        soon.findViewById(R.id.miv_hotgouqidai).performClick();
        assertFalse(soon.isShowing());
    }

    /** From the main screen, an article of the seed opened as the home banner opens it. */
    private DetailsWebViewActivity openArticle() throws Exception {
        start();
        // Picks the first article with a non-empty url; get() throws if the seed has none.
        JSONObject article = server.seed().list("articles").stream().filter(a -> !a.getString("url").isEmpty()).findFirst().get();
        return AppHost.launch(DetailsWebViewActivity.class, new Intent(app, DetailsWebViewActivity.class)
                .putExtra("KeyTitle", article.getString("title")).putExtra("Key_Url", article.getString("url")));
    }

    /** The share board's platforms, in the order the app lists them. */
    private static final List<String> PLATFORMS = List.of("微信", "微信朋友圈", "QQ", "新浪微博");

    /** Taps a platform of the share board that is showing and returns the toast the app shows. */
    private String shareTo(String platform) {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board must list exactly these platforms in this order, because the tap below picks
        // an item by its index in PLATFORMS; an unknown name would give index -1.
        assertEquals(PLATFORMS, List.of(shadowOf(board).getItems()).stream().map(Object::toString).toList());
        shadowOf(board).clickOnItem(PLATFORMS.indexOf(platform));
        AppHost.idle(200);
        // Returns the latest toast, so the idle above must be long enough for the share result to
        // show.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareFromAnArticleSucceedsWhereThePlatformIsInstalled() throws Exception {
        // Only the WeChat package is installed, so both WeChat entries are expected to succeed and
        // QQ and Weibo to fail.
        AppHost.install("com.tencent.mm");
        DetailsWebViewActivity details = openArticle();
        WebView page = details.findViewById(R.id.webivew);
        // the share link of the page the server serves, as a tap on it reaches the app
        String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // With (?s) the dot spans lines, and the greedy prefix keeps the last href ending in
        // share=all. If nothing matches, replaceAll returns the whole page unchanged.
        String share = html.replaceAll("(?s).*href=\"([^\"]*share=all)\".*", "$1");
        for (String platform : PLATFORMS) {
            // The app's client must claim the share link, which opens the board again on each
            // pass.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share));
            assertEquals(platform, platform.startsWith("微信") ? "分享成功" : "分享失败", shareTo(platform));
        }
    }

    @Test
    public void shareFromGoodsSucceedsWhereThePlatformIsInstalled() throws Exception {
        // Here QQ and Weibo are installed but WeChat is not, the reverse of the article test.
        AppHost.install("com.tencent.mobileqq");
        AppHost.install("com.sina.weibo");
        start();
        // as the ad router builds it for .../ad.html?sourceType=2&shopId=S002&ydid=&actId=&tsMkId=G006
        BeanHomeGoods goods = new BeanHomeGoods();
        goods.setShopId("S002");
        goods.setYdId("");
        goods.setActid("");
        goods.setXspId("G006");
        goods.setIsyd(2);
        WebViewGoodsActivity page = AppHost.launch(WebViewGoodsActivity.class, new Intent(app, WebViewGoodsActivity.class)
                .putExtra("Key_BeanGoods", goods).putExtra("Key_TypeFlag", 0));
        for (String platform : List.of("微信", "QQ", "新浪微博")) {
            page.findViewById(R.id.header_RightButton).performClick();
            // The header button opens a popup window whose share entry opens the board that
            // shareTo reads.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layoutShare).performClick();
            assertEquals(platform, platform.equals("微信") ? "分享失败" : "分享成功", shareTo(platform));
        }
    }

    @Test
    public void shareCallbacksOpenAndCloseAsTheHostStartsThem() throws Exception {
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(app.getPackageName());
        // The Weibo SDK action, limited to this package, must resolve to this WBShareActivity.
        assertEquals(WBShareActivity.class.getName(), app.getPackageManager().resolveActivity(weibo, 0).activityInfo.name);
        for (Class<? extends Activity> callback : List.of(rxh.shol.activity.wxapi.WXEntryActivity.class, WBShareActivity.class,
                rxh.shol.activity.mall.sina.WBShareActivity.class)) {
            // getActivityInfo throws for a component the manifest does not declare, so this also
            // checks that each callback is declared.
            assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, callback), 0));
            // Each callback is expected to finish itself as soon as it is set up with a bare
            // intent.
            assertTrue(Robolectric.buildActivity(callback, new Intent(app, callback)).setup().get().isFinishing());
        }
    }

    @Test
    public void splashStartsThePushServiceAndLoginSendsItsClientId() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppHost.launch(SplashActivity.class, launcher);
        // Launching the splash must start DemoPushService, and the service must be declared as
        // well.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DemoPushService.class.getName(), service.getComponent().getClassName());
        assertNotNull(app.getPackageManager().getServiceInfo(service.getComponent(), 0));

        String cid = PushManager.getInstance().getClientid(app);
        // The push client id must be 32 lowercase hex characters, the same as the one
        // PersonalCenter holds, and after login the server must have stored it for the current
        // user.
        assertTrue(cid.matches("[0-9a-f]{32}"));
        assertEquals(cid, PersonalCenter.getInstance(app).getPushClientID());
        AppHost.login();
        assertEquals(cid, server.store().user(server.store().currentUserId()).getString("clientId"));
    }

    @Test
    public void weChatPayEndsInWeChatNotInstalled() throws Exception {
        BeanOrderConfirmResult order = new BeanOrderConfirmResult();
        order.setGroupId("O20240701001");
        order.setOrderAmount(34.4);
        PayConfirmActivity pay = AppHost.launch(PayConfirmActivity.class, new Intent(app, PayConfirmActivity.class).putExtra("Key_OrderItem", order));
        List<String> texts = AppHost.texts(pay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("O20240701001", "微信支付")));
        ListView list = pay.findViewById(R.id.listView);
        // The confirm button sits in the list's last item, so that item's view is built straight
        // from the adapter.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        findText(footer, "确认支付").performClick();
        AppHost.idle(300);
        // With no WeChat installed, paying shows this toast, starts nothing and leaves the screen
        // open.
        assertEquals("抱歉,您未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // At least one receiver registered for the refresh action must be an AppRegister.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof AppRegister));
        app.sendBroadcast(refresh);
        // Delivers the broadcast, so an exception in the receiver fails the test.
        AppHost.idle(100);
    }

    @Test
    public void lostNetworkIsRebroadcastAndTheOpenArticleShowsItsOfflineState() throws Exception {
        DetailsWebViewActivity details = openArticle();
        View offline = details.findViewById(R.id.nodata_bg);
        assertEquals(View.GONE, offline.getVisibility());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The rebroadcast is expected to set MyApplication.mNetWorkState to 0, show the no-network
        // toast, reveal nodata_bg and make the WebView INVISIBLE.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(100);
        assertEquals(0, MyApplication.mNetWorkState);
        assertEquals("当前无网络,请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.webivew).getVisibility());

        // Restoring the saved network and broadcasting again must hide the offline view.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(100);
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void anArticleThatFailedOfflineShowsOnceTheNetworkReturns() throws Exception {
        DetailsWebViewActivity details = openArticle();
        WebView page = details.findViewById(R.id.webivew);
        String url = shadowOf(page).getLastLoadedUrl();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(100);
        // the engine fails the load while offline, as a device's does
        shadowOf(page).getWebViewClient().onReceivedError(page, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        // An error followed by onPageFinished while offline must leave the page GONE. The same
        // onPageFinished after the network returns must make it VISIBLE.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, page.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(100);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given one, or null if none does. Callers in this class dereference the result directly, so a
     * missing text ends in a NullPointerException.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
