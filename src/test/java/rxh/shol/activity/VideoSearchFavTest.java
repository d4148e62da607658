/*
 * Robolectric tests that open the main tab screen on its V-movie tab and drive it the way a user
 * would: the video home, its more-lists, the play screens, video search and the favourites
 * screens. Each test checks both what the screens show and the rows that BackendServer's store
 * holds afterwards. setUp selects tab 2 and keeps the fragment's root view in vmovie, where most
 * tests and the more and card helpers look views up by ID. Clicks that start screens are read back
 * with next, which removes the intent it returns, or are followed into the new activity with
 * AppHost.follow. Steps that write to the server first log in through AppHost.login.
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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.jpeng.jptabbar.JPTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rxh.shol.activity.bean.BeanSearchListObj;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.util.SearchAdapter;
import rxh.shol.activity.vmovie.VMovieFragment3;
import rxh.shol.activity.vmovie.activity.MovieActivity;
import rxh.shol.activity.vmovie.activity.ShipinActivity;
import rxh.shol.activity.vmovie.activity.VMovieActivity;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.vmovie.activity.VTvPlayActivity;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D7 (V-movie tab, its lists and the play screen) and F1–F3 (search, favourites), from the main screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class VideoSearchFavTest {
    /**
     * Shared backend from AppHost; tests call it directly to seed favourites and read its store to
     * check what the screens wrote.
     */
    private BackendServer server;
    private MainTabActivity main;
    /**
     * Root view of the VMovieFragment3 found in setUp; it stays null if the fragment manager holds
     * no such fragment.
     */
    private View vmovie;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        main = AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(2);
        // Tab index 2 is the tab whose fragment the loop below looks for; the one-second idle runs
        // pending work so the fragment's rows are in place before vmovie is read.
        AppHost.idle(1000);
        // The loop overwrites vmovie on each match, so if more than one VMovieFragment3 were
        // present the last one would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VMovieFragment3) vmovie = f.getView();
    }

    @Test
    public void d1VideoHomeShowsRowsAndItsBannerOpensFilmsAndActions() {
        assertTrue(AppHost.texts(vmovie).containsAll(List.of("会员专区", "《海上繁花》", "短视频")));
        ViewPager banner = AppHost.find(vmovie.findViewById(R.id.v_headview_title_img), ViewPager.class);
        // Banner pages 0, 1 and 2 each start a different kind of screen: a film in VPlayActivity
        // with type extra V201, a web action, and an intent whose binner_type extra is tv.
        clickPage(banner, 0);
        Intent film = next(main);
        assertEquals(VPlayActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("V201", film.getStringExtra(VPlayActivity.Key_Type));
        clickPage(banner, 1);
        assertEquals(WebViewActionActivity.class.getName(), next(main).getComponent().getClassName());
        clickPage(banner, 2);
        assertEquals("tv", next(main).getStringExtra("binner_type"));
    }

    @Test
    public void d2MemberZoneMoreListsVipVideosAndItsOwnMore() throws Exception {
        // mtv_morep is the member-zone link; the VIP list it opens has its own link, mtv_morepsss,
        // which leads to a list titled 会员专区 with five items.
        AppHost.click(vmovie.findViewById(R.id.mtv_morep));
        Activity vip = AppHost.follow(main);
        assertEquals(VMovieActivity.class, vip.getClass());
        assertTrue(AppHost.texts(vip.getWindow().getDecorView()).containsAll(List.of("《海上繁花》", "《归途》")));
        AppHost.click(vip.findViewById(R.id.mtv_morepsss));
        Activity more = AppHost.follow(vip);
        assertEquals("会员专区", ((TextView) more.findViewById(R.id.header_txtTitle)).getText().toString());
        assertEquals(5, ((ListView) more.findViewById(R.id.modulistview)).getAdapter().getCount());
    }

    @Test
    public void d3ShortVideosMoreIsPaged() throws Exception {
        // Row 1 of the tab is the short-video row; its list starts at 10 items and one pull-up
        // brings it to 12.
        Activity shipin = more(1);
        assertEquals(ShipinActivity.class, shipin.getClass());
        AbsListView grid = shipin.findViewById(R.id.modulistview);
        assertEquals(10, grid.getAdapter().getCount());
        AppHost.pullUp(grid, (View) grid.getParent());
        assertEquals(12, grid.getAdapter().getCount());
    }

    @Test
    public void d4FilmsAndSeriesMoreSortByTab() throws Exception {
        // Row 2 opens MovieActivity; its first entry must change after layout_baixiang is clicked,
        // so that tab has to refill the list in a new order.
        Activity films = more(2);
        assertEquals(MovieActivity.class, films.getClass());
        ListView list = films.findViewById(R.id.modulistview);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("《城市之光》", AppHost.texts(list).get(0));
        AppHost.click(films.findViewById(R.id.layout_baixiang));
        assertEquals("《海上繁花》", AppHost.texts(list).get(0));
        // Row 3 uses the same helper; the 微 剧 title and an 8-item list tell it apart from the film
        // list.
        Activity series = more(3);
        assertEquals("微 剧", ((TextView) series.findViewById(R.id.header_txtTitle)).getText().toString());
        assertEquals(8, ((ListView) series.findViewById(R.id.modulistview)).getAdapter().getCount());
    }

    @Test
    public void d5PlayScreenPlaysFreeVideoLikesAndFavouritesAfterLogin() throws Exception {
        // card(1) is the first card of row 1, and it is tapped with raw touch events rather than
        // clicked.
        tap(card(1));
        Activity play = AppHost.follow(main);
        assertEquals(VPlayActivity.class, play.getClass());
        View root = play.getWindow().getDecorView();
        // The idle lets the play screen set its details and video address before they are read.
        AppHost.idle(1000);
        assertTrue(AppHost.texts(root).containsAll(List.of("街头美食一分钟", "剧情:街头美食一分钟讲述了发生在这座城市里的温暖故事。", "《外滩日出延时》")));
        assertEquals("http://media.example/video/V101-1.mp4", playing(root));
        // Liking before login shows a dialog whose positive button leads to LoginActivity; the
        // collect, like and dislike taps below come only after AppHost.login.
        AppHost.click(play.findViewById(R.id.layoutZan));
        okInDialog();
        assertEquals(LoginActivity.class.getName(), next(play).getComponent().getClassName());
        AppHost.login();
        AppHost.click(play.findViewById(R.id.layoutCollect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        AppHost.click(play.findViewById(R.id.layoutZan));
        AppHost.click(play.findViewById(R.id.layoutCai));
        // Exactly one type 7 favourite for V101 may exist, and the like row's zcFlag is read after
        // both taps, so the value checked is the one left by the last of the two.
        assertEquals(1, server.store().rows("cmsFavs", f -> f.getString("sourceId").equals("V101") && f.getString("type").equals("7")).size());
        assertEquals(0, server.store().rows("likes", l -> l.getString("sourceId").equals("V101")).get(0).getIntValue("zcFlag"));
    }

    @Test
    public void d5VipVideoIsRefusedAndFreeOneFromRecommendationsPlays() throws Exception {
        // card(0) is the first card of the member row; opening it must show the members-only toast
        // and leave the status overlay visible instead of playing.
        tap(card(0));
        Activity play = AppHost.follow(main);
        AppHost.idle(1000);
        assertEquals("该影片为会员专享", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, play.findViewById(R.id.app_video_status).getVisibility());
        ((android.widget.GridView) play.findViewById(R.id.gallery)).performItemClick(null, 1, 0);
        // Position 1 of the recommendation grid is a free video; with no view passed,
        // performItemClick still reaches the item listener, and the idle lets the V203 address be
        // set.
        AppHost.idle(1500);
        assertEquals("http://media.example/video/V203-1.mp4", playing(play.getWindow().getDecorView()));
    }

    @Test
    public void d5SeriesPlayScreenShowsItsTitleAndTheHeartFavouritesIt() throws Exception {
        // The test logs in first and launches VTvPlayActivity directly with a hand-built
        // VyListBean under playMovie, so the title and the favourite come only from the name and
        // source ID that bean carries.
        AppHost.login();
        BeanVVideoShipin.VyListBean series = new BeanVVideoShipin.VyListBean();
        series.setYpname("街头美食一分钟");
        series.setYpSourceId("V101");
        Activity play = AppHost.launch(VTvPlayActivity.class, new Intent(main, VTvPlayActivity.class).putExtra("playMovie", series));
        assertEquals("街头美食一分钟", ((TextView) play.findViewById(R.id.title)).getText().toString());
        AppHost.click(play.findViewById(R.id.vmovie_shoucang));
        assertEquals(1, server.store().rows("cmsFavs", f -> "V101".equals(f.getString("sourceId")) && f.getString("type").equals("7")).size());
    }

    @Test
    public void d6VideoSearchChipFindsFilmsThatOpenThePlayer() throws Exception {
        // header_right of the V-movie tab opens search, and the 弄堂 chip narrows the results to two
        // films.
        AppHost.click(vmovie.findViewById(R.id.header_right));
        Activity search = AppHost.follow(main);
        clickText(search.findViewById(R.id.search_condition), "弄堂");
        ListView results = search.findViewById(R.id.listview);
        assertEquals(2, results.getAdapter().getCount());
        assertTrue(AppHost.texts(results).containsAll(List.of("《弄堂猫咪日常》", "《弄堂往事》")));
        results.performItemClick(null, 1, 0);
        // Position 1, the second result, must start a screen with collectId V301.
        assertEquals("V301", next(search).getStringExtra("collectId"));
    }

    @Test
    public void d7VideoFavouritesListAndDeleteOnLongPress() throws Exception {
        AppHost.click(vmovie.findViewById(R.id.header_left));
        // Before login the favourites button starts nothing, so next returns null.
        assertNull(next(main));
        AppHost.login();
        // Seeds a type 7 favourite for user U1 and video V205 straight through the server, so the
        // favourites list has one row to show.
        server.call("200018", JSONObject.parseObject("{\"type\":7,\"userId\":\"U1\",\"sourceId\":\"V205\",\"colFlag\":1}"));
        AppHost.click(vmovie.findViewById(R.id.header_left));
        Activity favourites = AppHost.follow(main);
        ListView list = favourites.findViewById(R.id.home_collect_lisview);
        assertTrue(AppHost.texts(list).contains("《归途》"));
        list.performItemClick(null, 0, 0);
        assertEquals("V205", next(favourites).getStringExtra("collectId"));
        // Deleting that row must empty both the server's favourites and the adapter.
        delete(list);
        assertTrue(server.store().rows("cmsFavs").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void f1SearchWithEmptyKeywordListsAllPagedToTheEnd() throws Exception {
        AppHost.click(vmovie.findViewById(R.id.header_right));
        SearchActivity search = (SearchActivity) AppHost.follow(main);
        // The search button is pressed with the keyword box untouched, so the empty keyword lists
        // everything.
        AppHost.click(search.findViewById(R.id.buttonSearch));
        ListView results = search.findViewById(R.id.listview);
        assertEquals(10, results.getAdapter().getCount());
        // At 10 results a page, 32 results take the first page plus three pulls: 10, 20, 30, then
        // 32 with a last page of 2.
        for (int page = 0; page < 3; page++) AppHost.pullUp(results, (View) results.getParent());
        assertEquals(32, results.getAdapter().getCount());
    }

    @Test
    public void f1EverySuggestionOfEachSearchTypeTheAppPassesFindsItsResults() {
        // Each search type gets its own SearchActivity; every chip after the caption must give a
        // non-empty result list, and a failure names the type and the chip's text.
        for (String type : new String[]{"1", "2", "3", "4", "5", "8", "9", "10", "11", "12"}) {
            Intent intent = new Intent(main, SearchActivity.class).putExtra(SearchActivity.SEARCHTYPE, type);
            SearchActivity search = AppHost.launch(SearchActivity.class, intent);
            List<View> chips = search.findViewById(R.id.search_condition).getTouchables();
            assertFalse(type, chips.size() < 2);
            for (View chip : chips.subList(1, chips.size())) { // the first is the caption
                AppHost.click(chip);
                assertTrue(type + " " + AppHost.texts(chip), ((ListView) search.findViewById(R.id.listview)).getAdapter().getCount() > 0);
            }
        }
    }

    @Test
    public void f1SearchRowOfLayoutZeroGetsARowOfItsOwn() {
        BeanSearchListObj.ListBean row = new BeanSearchListObj.ListBean();
        row.setLayout("0");
        // A row whose layout is 0 must still get a view of its own from SearchAdapter rather than
        // null.
        assertNotNull(new SearchAdapter(main, List.of(row)).getView(0, null, new ListView(main)));
    }

    @Test
    public void f3TwoTabFavouritesSearchAndDeletePerTab() throws Exception {
        AppHost.login();
        // Two favourites are seeded for U1, type 1 for N0301 and type 7 for V101, so each tab of
        // the favourites screen holds one.
        server.call("200018", JSONObject.parseObject("{\"type\":1,\"userId\":\"U1\",\"sourceId\":\"N0301\",\"colFlag\":1}"));
        server.call("200018", JSONObject.parseObject("{\"type\":7,\"userId\":\"U1\",\"sourceId\":\"V101\",\"colFlag\":1}"));
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(0);
        AppHost.idle(500);
        // Tab 0 is selected and the HomePageFragment's view is taken; its header_left opens
        // CollectActivity2, the two-tab favourites screen.
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof rxh.shol.activity.homepage.HomePageFragment) home = f.getView();
        AppHost.click(home.findViewById(R.id.header_left));
        CollectActivity2 favourites = (CollectActivity2) AppHost.follow(main);
        View root = favourites.getWindow().getDecorView();
        assertTrue(AppHost.texts(root).contains("地铁新线路开通试运营"));
        // The favourites screen's own search, run with an empty keyword, must find the saved N0301
        // item by its title.
        AppHost.click(favourites.findViewById(R.id.header_right));
        Activity search = AppHost.follow(favourites);
        AppHost.click(search.findViewById(R.id.buttonSearch));
        assertTrue(AppHost.texts(search.findViewById(R.id.listview)).contains("地铁新线路开通试运营"));

        // The tab is switched by clicking the indicator item whose only text is V影收藏; deleting the
        // one video favourite must leave only N0301 in the store.
        clickText(favourites.findViewById(R.id.pagerindicator), "V影收藏");
        assertTrue(AppHost.texts(root).contains("《街头美食一分钟》"));
        ListView videos = favourites.findViewById(R.id.vcollect_lisview);
        delete(videos);
        assertEquals(List.of("N0301"), List.of(server.store().rows("cmsFavs").get(0).getString("sourceId")));
        assertEquals(0, videos.getAdapter().getCount());
    }

    // ---- helpers ----

    /** The "more" link of a row of the V-movie tab. */
    private Activity more(int row) throws Exception {
        // Row r of the tab sits at list position r + 1; selecting that position scrolls it into
        // view so its links are among the touchables, and for more(2) the link clicked is the one
        // at position 3.
        ListView rows = vmovie.findViewById(R.id.v_listview);
        rows.setSelection(row + 1);
        AppHost.idle(300);
        for (View v : vmovie.getTouchables()) {
            // Scrolled or recycled rows can still hold an mtv_mores view, so a link is clicked
            // only if it belongs to position row + 1 and its row container starts at or below the
            // top edge.
            if (v.getId() == R.id.mtv_mores && ((View) v.getParent().getParent()).getTop() >= 0
                    && rows.getPositionForView(v) == row + 1) AppHost.click(v);
        }
        return AppHost.follow(main);
    }

    /** The first video card of a row of the V-movie tab. */
    private View card(int row) {
        ListView rows = vmovie.findViewById(R.id.v_listview);
        rows.setSelection(row + 1);
        AppHost.idle(300);
        // Returns the first imageView1 at list position row + 1, and fails the test when that row
        // shows no card.
        for (View v : vmovie.getTouchables()) if (v.getId() == R.id.imageView1 && rows.getPositionForView(v) == row + 1) return v;
        throw new AssertionError("no card in row " + row);
    }

    /** A long press on the first row, then "删除" in the menu it opens. */
    private static void delete(ListView list) {
        // getChildAt(0) is the first visible row, which is adapter row 0 only while the list is
        // scrolled to the top.
        list.getChildAt(0).performLongClick();
        AppHost.idle(300);
        // The menu is taken as the latest dialog of any kind, not only an AlertDialog, and its 删除
        // entry is found by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
    }

    /** The address the play screen's video view was given. */
    private static String playing(View root) {
        // VideoView keeps the address in its private field mUri, read here by reflection; null
        // means no video was set.
        Object uri = org.robolectric.util.ReflectionHelpers.getField(AppHost.find(root, VideoView.class), "mUri");
        return uri == null ? null : uri.toString();
    }

    private static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls give two successive
        // starts, and null once none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void clickText(View root, String text) {
        for (View v : root.getTouchables()) {
            // Only a touchable whose texts are exactly the one given string matches, so a
            // container that also shows other text is passed over; the first match is clicked.
            if (AppHost.texts(v).equals(List.of(text))) {
                AppHost.click(v);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppHost.texts(root));
    }

    /** A finger's tap: down and up on the view. */
    private static void tap(View v) {
        // Down and up at the same point, 50 ms apart, make a full tap for views that react to
        // touch events rather than to performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.idle(500);
    }

    private static void okInDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the latest AlertDialog, so the dialog shown last must be
        // an AlertDialog that has one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(300);
    }

    private static void clickPage(ViewPager pager, int page) {
        // Without smooth scrolling, the pager's scroll offset equals the left edge of the page now
        // shown, so the loop clicks only that page's child.
        pager.setCurrentItem(page, false);
        AppHost.idle(200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) AppHost.click(pager.getChildAt(i));
        }
    }
}
