/*
 * Robolectric tests drive the main tab screen through the home feed, the news tab, the section
 * screens and the article web page. They check which screen each tap starts, the extras its intent
 * carries, and the rows that end up in the backend store. Before each test, setUp keeps the
 * BackendServer in a field and launches a new MainTabActivity, so tests can seed data, call the
 * server directly and read its store. Helpers at the bottom find fragments, lists and texts, press
 * dialog buttons and banner pages, and download the article HTML from the web view's last loaded
 * URL. That HTML's links are then replayed through the screen's WebViewClient. Tests that need a
 * user call AppHost.login() at the point in the flow where the screen should have one.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.jpeng.jptabbar.JPTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.NewDetailsWebViewActivity;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.homepage.HomePageFragment;
import rxh.shol.activity.homepage.heatlive.activity.HeatLiveActivity;
import rxh.shol.activity.homepage.hotedu.HotEduActivity2;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotWorkActivity;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.news.NewsFragment;
import rxh.shol.activity.news.NewsPageCollectActivity;
import rxh.shol.activity.news.activity.DisportNewsActivity;
import rxh.shol.activity.news.activity.ExpressNewsActivity;
import rxh.shol.activity.person.NewShareQrCodeActivity;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1–B5 (home), C1–C6 (news), F4/S3 (reading an article and what its page offers), from the main screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class FeedNewsTest {
    /**
     * Backend handle. Tests read its store (cmsFavs, likes), edit its seed rows and call it
     * directly, but never start screens through it.
     */
    private BackendServer server;
    /**
     * Main tab screen launched in setUp. b7 replaces it with a second launch after changing seed
     * data.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // On a device the first WebView makes CookieSyncManager.getInstance() allowed; Robolectric's WebView does not.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // Launched with an explicit MainTabActivity intent, so these tests skip the splash screen.
        main = AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
    }

    /**
     * Each feed check compares getCount() - 1 with page multiples: 10 after the first load, 20
     * after one pull-up and 21 after a second (10 + 10 + 1). A third pull-up leaves 21. A
     * pull-down from the top brings the list back to 10.
     */
    @Test
    public void b1HomeFeedShowsBannerStripAndArticlesPagedByPullUpAndRefreshedByPullDown() {
        ListView list = main.findViewById(R.id.listview);
        View frame = main.findViewById(R.id.ptrFrameLayout);
        assertEquals(4, pager(main.findViewById(R.id.custombanner)).getAdapter().getCount());
        assertTrue(AppHost.texts(list).containsAll(List.of("夏日消费节", "地铁新线路开通试运营")));
        assertEquals(10, list.getAdapter().getCount() - 1);
        AppHost.pullUp(list, frame);
        assertEquals(20, list.getAdapter().getCount() - 1);
        AppHost.pullUp(list, frame);
        assertEquals(21, list.getAdapter().getCount() - 1);
        AppHost.pullUp(list, frame);
        assertEquals("the last page was loaded already", 21, list.getAdapter().getCount() - 1);
        // Scrolling back to the first row comes before the drag on the frame, because the
        // pull-down is expected to refresh and leave only the first page.
        list.setSelection(0);
        AppHost.idle(300);
        AppHost.drag(frame, 10, 600);
        assertEquals(10, list.getAdapter().getCount() - 1);
    }

    /**
     * Feed position 2 opens an article with its id and URL, and position 1 opens a shop carrying a
     * serialized BeanHomeFinder. Banner pages 0 to 3 are checked in order against the opened
     * array, page i against opened[i].
     */
    @Test
    public void b2FeedRowsBannerAndStripOpenTheirScreens() throws Exception {
        ListView list = main.findViewById(R.id.listview);
        list.performItemClick(null, 2, 0);
        Intent article = next(main);
        assertEquals(DetailsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("N0301", article.getStringExtra("Key_Id"));
        assertEquals("http://web.example/news/N0301.html", article.getStringExtra("Key_Url"));
        list.performItemClick(null, 1, 0);
        assertEquals("S001", ((BeanHomeFinder) next(main).getSerializableExtra("Key_BeanShopping")).getShopId());
        BaseBanner<?, ?> banner = main.findViewById(R.id.custombanner);
        Class<?>[] opened = {CloudShoppingActivity.class, WebViewGoodsActivity.class, HotZhaoPinActivity.class, DetailsWebViewActivity.class};
        for (int page = 0; page < 4; page++) {
            clickBannerPage(banner, page);
            assertEquals(opened[page].getName(), next(main).getComponent().getClassName());
        }
        AppHost.click(main.findViewById(R.id.miv_guanggao));
        assertEquals(HotServiceActivity.class.getName(), next(main).getComponent().getClassName());
        // Scrolls to row 8 and waits, so the miv_icon1 view is laid out and findViewById can reach
        // it before the click.
        list.setSelection(8);
        AppHost.idle(300);
        AppHost.click(main.findViewById(R.id.miv_icon1));
        assertEquals("http://web.example/show/E001.html", next(main).getStringExtra("Key_Url"));
    }

    /**
     * The share screen's caption is built from a fixed prompt plus the app_name string resource,
     * so the expected text is built the same way.
     */
    @Test
    public void b3QrCodeIconOpensTheShareScreen() throws Exception {
        AppHost.click(frag(HomePageFragment.class).findViewById(R.id.header_right));
        Activity share = AppHost.follow(main);
        assertEquals(NewShareQrCodeActivity.class, share.getClass());
        assertTrue(AppHost.texts(share.getWindow().getDecorView()).contains("扫一扫二维码，下载" + share.getString(R.string.app_name)));
    }

    /**
     * The first tap while logged out starts nothing and only shows a dialog. After login the same
     * header view opens CollectActivity2 with search type "1".
     */
    @Test
    public void b4FavouritesIconAsksForLoginThenOpensTheTwoTabFavourites() {
        View fav = frag(HomePageFragment.class).findViewById(R.id.header_left);
        AppHost.click(fav);
        // getNextStartedActivity removes the intent it returns, so null here means the tap alone
        // started no screen.
        assertNull(next(main));
        okInDialog();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        AppHost.login();
        AppHost.click(fav);
        Intent favourites = next(main);
        assertEquals(CollectActivity2.class.getName(), favourites.getComponent().getClassName());
        assertEquals("1", favourites.getStringExtra(CollectActivity.SEARCHTYPE));
    }

    /**
     * names[i] and opened[i] are paired by index: 热活 opens HeatLiveActivity, 热业 opens
     * HotWorkActivity and 热学 opens HotEduActivity2.
     */
    @Test
    public void b5HeaderGridOpensTheHotSections() {
        String[] names = {"热活", "热业", "热学"};
        Class<?>[] opened = {HeatLiveActivity.class, HotWorkActivity.class, HotEduActivity2.class};
        for (int i = 0; i < 3; i++) {
            section(names[i]);
            assertEquals(opened[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void b6CourseBannerPageUnfavouritesWhatItFavourited() throws Exception {
        // as the home header's "课程学习" banner opens it: a title and an address, no id
        Activity course = AppHost.launch(NewDetailsWebViewActivity.class, new Intent(main, NewDetailsWebViewActivity.class)
                .putExtra("KeyTitle", "课程学习").putExtra("Key_Url", "http://web.example/news/N0301.html"));
        AppHost.login();
        // On this screen R.id.webivew is a container whose first child is the WebView.
        // DetailsWebViewActivity's webivew is cast straight to WebView in page() and navigate(),
        // so those helpers are not used here.
        WebView web = (WebView) ((ViewGroup) course.findViewById(R.id.webivew)).getChildAt(0);
        String page = get(shadowOf(web).getLastLoadedUrl());
        for (String text : List.of("收藏", "取消收藏")) {
            // Same steps as navigate(): the client gets the URL first, and loadUrl runs only when
            // shouldOverrideUrlLoading returns false. The two links are followed in list order,
            // favourite then unfavourite.
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, text))) web.loadUrl(link(page, text));
            AppHost.idle(1000);
        }
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The test expects no favourite rows left at all, not just none for this page.
        assertTrue(server.store().rows("cmsFavs").isEmpty());
    }

    @Test
    public void b7RowOfLayoutTwelveShowsAsAnAdRowInTheFeedAndTheNewsTab() {
        // Edits the seed article AD01 in place. The finally block puts layout back to 11 even when
        // an assertion fails.
        JSONObject ad = server.seed().find("articles", "articleId", "AD01");
        ad.put("layout", 12);
        try {
            // A second launch is needed because the feed launched in setUp loaded before the
            // layout change.
            main = AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
            assertEquals("夏日消费节", ((TextView) main.findViewById(R.id.listview).findViewById(R.id.mtv_titles)).getText().toString());
            ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
            View news = frag(NewsFragment.class);
            clickText(news.findViewById(R.id.moretab_indicator), "热点");
            // The same article must show in the mtv_titles view of the news tab's 热点 list, found
            // through shownList because several tab lists can exist.
            assertEquals("夏日消费节", ((TextView) shownList(news).findViewById(R.id.mtv_titles)).getText().toString());
        } finally {
            ad.put("layout", 11);
        }
    }

    @Test
    public void c1NewsTabsListTheirCategoryAndPage() {
        // The fragment's view is fetched before the tab switch: frag() looks the fragment up in
        // the support fragment manager, not on screen.
        View news = frag(NewsFragment.class);
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        // a tap before the categories file has come in uses the bundled list
        clickText(news.findViewById(R.id.moretab_indicator), "新闻");
        assertTrue(AppHost.texts(news).contains("市政府召开新闻发布会"));
        clickText(news.findViewById(R.id.moretab_indicator), "文化");
        assertTrue(AppHost.texts(news).contains("博物馆新展开幕"));
        clickText(news.findViewById(R.id.moretab_indicator), "热点");
        // The 热点 list counts 10 rows with no -1, unlike the home feed. A pull-up makes 13, and a
        // second pull-up leaves 13. The list's parent is passed as the frame to pull.
        ListView list = shownList(news);
        assertEquals(10, list.getAdapter().getCount());
        AppHost.pullUp(list, (View) list.getParent());
        assertEquals(13, list.getAdapter().getCount());
        AppHost.pullUp(list, (View) list.getParent());
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void c2NewsRowOpensTheArticleWhosePageFavouritesIt() throws Exception {
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        AppHost.idle(1000);
        ListView list = shownList(frag(NewsFragment.class));
        list.performItemClick(null, 1, 0);
        // Login happens after the row click and before following it. The favourite is then
        // expected under user U1 for article N0301.
        AppHost.login();
        Activity article = AppHost.follow(main);
        assertEquals(DetailsWebViewActivity.class, article.getClass());
        String page = page(article);
        assertTrue(page.contains("地铁新线路开通试运营"));
        navigate(article, link(page, "收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Exactly one matching row: favouriting once must not duplicate it.
        assertEquals(1, server.store().rows("cmsFavs", f -> f.getString("sourceId").equals("N0301") && f.getString("userId").equals("U1")).size());
    }

    @Test
    public void c3NewsSearchChipFindsArticles() throws Exception {
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        AppHost.click(frag(NewsFragment.class).findViewById(R.id.header_right));
        Activity search = AppHost.follow(main);
        // A tap on the 马拉松 chip must give exactly one result, and that result opens article N0501.
        clickText(search.findViewById(R.id.search_condition), "马拉松");
        ListView results = search.findViewById(R.id.listview);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals("N0501", next(search).getStringExtra("Key_Id"));
    }

    @Test
    public void c4NewsFavouritesNeedLoginListAndDeleteOnLongPress() throws Exception {
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        View icon = frag(NewsFragment.class).findViewById(R.id.header_left);
        AppHost.click(icon);
        okInDialog();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        AppHost.login();
        // Creates the favourite by calling the server with the JSON body shown, without going
        // through the UI, so the list has a row to show and delete.
        server.call("200018", JSONObject.parseObject("{\"type\":1,\"userId\":\"U1\",\"sourceId\":\"N0402\",\"colFlag\":1}"));
        AppHost.click(icon);
        Activity favourites = AppHost.follow(main);
        assertEquals(CollectActivity.class, favourites.getClass());
        ListView list = favourites.findViewById(R.id.home_collect_lisview);
        assertTrue(AppHost.texts(list).contains("音乐节阵容公布"));
        // The long-press listener is called directly for child 0. 删除 is then tapped in the latest
        // dialog, found by text.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(server.store().rows("cmsFavs").isEmpty());
        // After the delete, the store and the adapter must both be empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void c4NewsPageFavouriteOpensItsArticle() throws Exception {
        AppHost.login();
        server.call("200018", JSONObject.parseObject("{\"type\":1,\"userId\":\"U1\",\"sourceId\":\"N0402\",\"colFlag\":1}"));
        // The page-favourites screen is launched directly after the same server call, and its
        // first row must carry the article URL of N0402.
        Activity favourites = AppHost.launch(NewsPageCollectActivity.class, new Intent(main, NewsPageCollectActivity.class));
        ((ListView) favourites.findViewById(R.id.news_collect_listView)).performItemClick(null, 0, 0);
        assertEquals("http://web.example/news/N0402.html", next(favourites).getStringExtra("Key_Url"));
    }

    @Test
    public void c5EntertainmentNewsShowsEachSubTab() throws Exception {
        section("热活");
        Activity live = AppHost.follow(main);
        // Opens the entertainment news screen from the heat-live screen. The first sub-tab's text
        // is checked before any sub-tab is tapped.
        AppHost.click(live.findViewById(R.id.rl_heatlive_yule));
        Activity disport = AppHost.follow(live);
        assertEquals(DisportNewsActivity.class, disport.getClass());
        View root = disport.getWindow().getDecorView();
        assertTrue(AppHost.texts(root).contains("魔都小众书店"));
        AppHost.click(disport.findViewById(R.id.layout_baixiang));
        assertTrue(AppHost.texts(root).contains("街头百相：修鞋匠的三十年"));
        AppHost.click(disport.findViewById(R.id.layout_haochi));
        assertTrue(AppHost.texts(root).contains("好淘：夏季清凉好物"));
        ((ListView) disport.findViewById(R.id.modulistview)).performItemClick(null, 0, 0);
        assertEquals("N1501", next(disport).getStringExtra("Key_Id"));
    }

    @Test
    public void c6ExpressNewsStartsWithAllAndFiltersByTypeAndDate() throws Exception {
        section("热活");
        Activity live = AppHost.follow(main);
        ((ListView) live.findViewById(R.id.listview_heatlive)).setSelection(2);
        AppHost.idle(300);
        AppHost.click(live.findViewById(R.id.mtv_modu));
        Activity express = AppHost.follow(live);
        assertEquals(ExpressNewsActivity.class, express.getClass());
        ListView list = express.findViewById(R.id.expressnews_listview);
        assertEquals(10, list.getAdapter().getCount());
        List<String> labels = AppHost.texts(express.getWindow().getDecorView());
        // The filter labels must appear with a trailing colon, and the bare words must not appear.
        // The text list is the failure message.
        assertTrue(labels.toString(), labels.containsAll(List.of("类型:", "时间:")) && !labels.contains("类型") && !labels.contains("时间"));
        clickText(express.findViewById(R.id.ll_layout_type), "话剧");
        assertEquals(4, list.getAdapter().getCount());
        // Filters combine. Type 话剧 leaves 4 rows, and adding time 今天 leaves 0.
        clickText(express.findViewById(R.id.ll_layout_time), "今天");
        assertEquals(0, list.getAdapter().getCount());
        // Changing the type to 演唱会 keeps the 今天 time filter, and the list must then contain both
        // concert titles.
        clickText(express.findViewById(R.id.ll_layout_type), "演唱会");
        assertTrue(AppHost.texts(list).containsAll(List.of("夏日星空音乐会", "民谣专场")));
        list.performItemClick(null, 0, 0);
        Intent show = next(express);
        assertEquals(NoShareWebViewActivity.class.getName(), show.getComponent().getClassName());
        // The extra must hold the show URL with the query string exactly as listed.
        assertEquals("http://web.example/show/E001.html?from=app&app=ture", show.getStringExtra("Key_Url"));
        AppHost.click(express.findViewById(R.id.iv_expressnews_search));
        // The express-news search icon passes search type "4".
        assertEquals("4", next(express).getStringExtra(SearchActivity.SEARCHTYPE));
    }

    /**
     * Row 3 opens article N0302. Its 收藏 link while logged out asks for login. After login,
     * favourite and like each add one row, and cancelling both leaves the two tables empty. The
     * share board's first entry, the saving of an image from a long press, and the resulting toast
     * are checked last.
     */
    @Test
    public void f4ArticlePageFavouritesLikesSharesAndSavesItsImage() throws Exception {
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 3, 0);
        Activity article = AppHost.follow(main);
        String page = page(article);
        navigate(article, link(page, "收藏"));
        okInDialog();
        assertEquals(LoginActivity.class.getName(), next(article).getComponent().getClassName());
        AppHost.login();
        navigate(article, link(page, "收藏"));
        navigate(article, link(page, "赞"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().rows("cmsFavs", f -> f.getString("sourceId").equals("N0302")).size());
        // The like row must match the article and carry zcFlag 1.
        assertEquals(1, server.store().rows("likes", l -> l.getString("sourceId").equals("N0302") && l.getIntValue("zcFlag") == 1).size());
        navigate(article, link(page, "取消收藏"));
        navigate(article, link(page, "取消赞"));
        assertTrue(server.store().rows("cmsFavs").isEmpty());
        assertTrue(server.store().rows("likes").isEmpty());

        navigate(article, link(page, "分享"));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Taps the first entry of the latest AlertDialog's list. The toast text is only read after
        // idling.
        board.getListView().performItemClick(null, 0, 0);
        AppHost.idle(300);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        WebView web = article.findViewById(R.id.webivew);
        // Takes the first <img src="..."> address from the page. It becomes the hit-test result,
        // so the long press is treated as a press on that image.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        assertTrue(img.find());
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img.group(1)));
        // Robolectric's WebView does not hand a long press on to the listener, as a device's does
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        AppHost.idle(300);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "存储图像");
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
        // Polls at most 50 times, idling 100 ms each (about 5 s), until Download holds a file.
        // listFiles() returns null while the folder does not exist.
        for (int i = 0; i < 50 && (folder.listFiles() == null || folder.listFiles().length == 0); i++) AppHost.idle(100);
        // If no file ever appeared, this indexing throws and fails the test.
        File saved = folder.listFiles()[0];
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        AppHost.idle(300);
        // The toast must name the saved file's absolute path.
        assertEquals("图片已保存至：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s3ArticlePageCarriesTheLoggedInUser() throws Exception {
        // Login happens before the row click, so the URL the article loads is expected to carry
        // userId=U1 after app=true.
        AppHost.login();
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        Activity article = AppHost.follow(main);
        String url = shadowOf((WebView) article.findViewById(R.id.webivew)).getLastLoadedUrl();
        assertEquals("http://web.example/news/N0301.html?app=true&userId=U1", url);
        // Fetches that same URL from the server to check it serves the article with its title.
        assertTrue(get(url).contains("地铁新线路开通试运营"));
    }

    @Test
    public void s3ArticleOpenedOfflineSaysThereIsNoNetwork() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network. The broadcast lets connectivity receivers in the app see the change
        // before the row is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(300);
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        Activity article = AppHost.follow(main);
        assertEquals("当前无网络,请检查网络连接", ShadowToast.getTextOfLatestToast());
        // The article screen must show its no-data background as well as the toast.
        assertEquals(View.VISIBLE, article.findViewById(R.id.nodata_bg).getVisibility());
    }

    // ---- helpers ----

    private View frag(Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type in main's support fragment
        // manager. Throws AssertionError with the class name when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    /** A tap on a section button of the home header (the round icon above its name). */
    private void section(String name) {
        // Clicks layout_bg in every grid child whose texts contain the name. A name with no match
        // clicks nothing, and the caller's next() then returns null.
        ViewGroup grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHost.texts(grid.getChildAt(i)).contains(name)) AppHost.click(grid.getChildAt(i).findViewById(R.id.layout_bg));
        }
    }

    private static Intent next(Activity from) {
        // Robolectric dequeues the intent, so each call returns the next start not yet read, or
        // null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void clickText(View root, String text) {
        // Checks touchables in order and clicks only the first match. A TextView matches on its
        // trimmed text. Any other view matches when its collected texts are exactly [text], such
        // as a layout whose only text is 热点. With no match it throws, listing every text under
        // root.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
                AppHost.click(v);
                return;
            }
            if (!(v instanceof TextView) && AppHost.texts(v).equals(List.of(text))) {
                AppHost.click(v);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppHost.texts(root));
    }

    private static void okInDialog() {
        // Presses the positive button of the newest AlertDialog, then idles so the result of the
        // click is posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(300);
    }

    private static ViewPager pager(View banner) {
        // The ViewPager inside the banner widget, found by type.
        return AppHost.find(banner, ViewPager.class);
    }

    private static void clickBannerPage(BaseBanner<?, ?> banner, int page) {
        ViewPager pager = pager(banner);
        // Jumps without smooth scrolling. After the idle, scrollX equals the current page's left
        // edge: with pages W pixels wide, page 2 gives scrollX 2W.
        pager.setCurrentItem(page, false);
        AppHost.idle(200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child at the scroll offset is clicked, so neighbouring pages kept by the
            // pager are not tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) AppHost.click(pager.getChildAt(i));
        }
    }

    private static ListView shownList(View root) {
        List<ListView> lists = new ArrayList<>();
        // Gathers each ListView that is the parent of a touchable row. A list with several rows is
        // added more than once, which does not change the result.
        for (View v : root.getTouchables()) if (v.getParent() instanceof ListView) lists.add((ListView) v.getParent());
        // The first gathered list with any visible area wins. Lists of hidden tabs fail
        // getGlobalVisibleRect.
        for (ListView l : lists) if (l.getGlobalVisibleRect(new android.graphics.Rect())) return l;
        throw new AssertionError("no list shown");
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8. Try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The page the article screen loaded, as the server replacement serves it. */
    private static String page(Activity article) throws Exception {
        // Works only where R.id.webivew is the WebView itself.
        return get(shadowOf((WebView) article.findViewById(R.id.webivew)).getLastLoadedUrl());
    }

    private static String link(String page, String text) {
        // The text is put into the pattern as is and must be the anchor's whole text. "收藏"
        // therefore does not match the "取消收藏" link. The assertion fails with the text when no such
        // anchor exists.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(page);
        assertTrue(text, m.find());
        // Hrefs in the HTML escape & as &amp;. Undoing that gives the URL the web view would
        // receive.
        return m.group(1).replace("&amp;", "&");
    }

    /** A tap on a link of the page: the web view offers the address to the screen's client first. */
    private static void navigate(Activity article, String url) {
        WebView web = article.findViewById(R.id.webivew);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Mirrors the WebView's contract. A false return means the client did not handle the URL,
        // so the view loads it. The idle of 1000 ms lets the resulting requests and toasts finish.
        if (!client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
        AppHost.idle(1000);
    }
}
