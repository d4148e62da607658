/*
 * Robolectric tests cover the 热活, 热业 and 热学 sections reached from the home grid. They check list
 * contents, banners, shortcut tiles and popups, the two-level drop-down filters of vacancies and
 * schools, pull-up paging, and the résumé behind login. Most tests start the app the way the
 * launcher would, through SplashActivity to the main screen, then tap a grid entry. A few launch a
 * screen directly instead. Helpers tap only texts currently shown, pick rows in a DropdownMenu's
 * cascade lists by text, and read title texts from every adapter position, including rows off
 * screen. The class keeps no fields. setUp only obtains the server, and each test starts its own
 * screens.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.norbevex.dropdownmenu.DropdownMenu;
import com.norbevex.dropdownmenu.widget.CascadeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.homepage.heatlive.activity.HeatLiveActivity;
import rxh.shol.activity.homepage.hotedu.HotEduActivity2;
import rxh.shol.activity.homepage.hotedu.SchoolActivity;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotWorkActivity;
import rxh.shol.activity.homepage.hotwork.HotWorkActivity2;
import rxh.shol.activity.homepage.hotwork.HotWorkReDianFragment;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.homepage.hotwork.JiuYeZhangCeActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G7: the 热活, 热业 and 热学 sections, reached from the home grid, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class HotSectionsTest {

    @Before
    public void setUp() throws Exception {
        // The return value is not kept. Tests here only drive screens and never read the store.
        AppHost.server();
    }

    /** G1: ads of the heat-live slot, the live list under its first item, the four shortcut tiles and the popup. */
    @Test
    public void heatLiveShowsItsAdsListShortcutsAndPopup() throws Exception {
        // The heat-live ad title must be 夏日星空音乐会. The nine list rows must not repeat it.
        Activity live = section("热活");
        assertEquals(HeatLiveActivity.class, live.getClass());
        ListView list = (ListView) live.findViewById(R.id.listview_heatlive);
        assertEquals("夏日星空音乐会", ((TextView) live.findViewById(R.id.tv_heatlive_adtitle)).getText().toString());
        // titles() skips adapter rows without tv_heatlive_title, such as headers. rows.get(0) is
        // therefore the first data row.
        List<String> rows = titles(list, R.id.tv_heatlive_title);
        assertEquals(9, rows.size());
        assertFalse(rows.contains("夏日星空音乐会"));

        // bannerPage also asserts that this banner has exactly 3 pages.
        bannerPage(live, R.id.sib_title_img).performClick();
        Intent ad = shadowOf(live).getNextStartedActivity();
        assertEquals(DetailsWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("音乐节开票", ad.getStringExtra("KeyTitle"));

        tap(live, "演出");
        Intent tile = shadowOf(live).getNextStartedActivity();
        assertEquals("演出", tile.getStringExtra("Key_Title"));
        assertEquals("http://web.example/live/shows.html", tile.getStringExtra("Key_Url"));

        tap(live, "更多");
        Dialog popup = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) popup.findViewById(R.id.dialog_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // The fourth popup item (index 3) must close the dialog and open a web page whose first
        // shown text is 活动.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertFalse(popup.isShowing());
        Activity page = AppHost.follow(live);
        assertEquals(NoShareWebViewActivity.class, page.getClass());
        assertEquals("活动", shown(page).get(0));

        // The first data row sits at position getHeaderViewsCount(), because header views share
        // the adapter's positions.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent item = shadowOf(live).getNextStartedActivity();
        assertEquals(rows.get(0), item.getStringExtra("Key_Biaoti"));
        assertTrue(item.getStringExtra("Key_Url").contains("?from=app&app="));
    }

    /** G2: the work home with its banner and sections; the banner, 招聘 and 服务 open their pages. */
    @Test
    public void hotWorkShowsSectionsAndOpensRecruitAndService() throws Exception {
        Activity work = section("热业");
        assertEquals(HotWorkActivity.class, work.getClass());
        ListView list = (ListView) work.findViewById(R.id.hot_work_listview);
        List<String> texts = new ArrayList<>();
        // Each data row is scrolled onto screen by row() before its texts are read, since only
        // laid-out children can be read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppHost.texts(row(list, i)));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("招聘活动", "高校毕业生就业补贴申领", "春季招聘会", "热业新闻", "职业报告", "职场生活")));

        bannerPage(work, R.id.sib_title_img).performClick();
        assertEquals(HotZhaoPinActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());
        // Back to the top so the 招聘 and 服务 buttons are shown. tap() only finds views that pass
        // isShown().
        list.setSelection(0);
        AppHost.idle(300);
        tap(work, "招聘");
        assertEquals(HotZhaoPinActivity.class, AppHost.follow(work).getClass());
        tap(work, "服务");
        assertEquals(HotServiceActivity.class, AppHost.follow(work).getClass());
    }

    /** The topic tab fragment of the second hot-work screen lists the industry sections the server sends. */
    @Test
    public void hotWorkTopicTabListsTheIndustrySections() throws Exception {
        HotWorkActivity2 host = AppHost.launch(HotWorkActivity2.class, new Intent(RuntimeEnvironment.getApplication(), HotWorkActivity2.class));
        HotWorkReDianFragment tab = HotWorkReDianFragment.newInstance(0);
        // commitNow attaches the fragment at once. The idle of 1500 ms then lets its server load
        // fill the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppHost.idle(1500);
        // The view with id recyclerview is read as a ListView.
        ListView list = (ListView) tab.getView().findViewById(R.id.recyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppHost.texts(row(list, i)));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("招聘活动", "热业新闻", "职场生活")));
    }

    /** G3: vacancies narrowed by area and by a position from the second level; a vacancy and the résumé (behind login) open. */
    @Test
    public void vacanciesNarrowByCascadeFiltersAndResumeNeedsLogin() throws Exception {
        Activity zp = vacancies();
        ListView list = (ListView) zp.findViewById(R.id.listview_zhao);
        assertEquals(10, titles(list, R.id.mtv_title).size());

        // Area 徐汇区 leaves three vacancies. The chosen area must then appear on screen.
        choose((DropdownMenu) zp.findViewById(R.id.dm_dropdown), 0, "徐汇区");
        assertEquals(List.of("测试工程师", "交互设计", "客户经理（资深）"), titles(list, R.id.mtv_title));
        assertTrue(shown(zp).contains("徐汇区"));
        DropdownMenu position = (DropdownMenu) zp.findViewById(R.id.dm_dropdown3);
        choose(position, 0, "技术");
        // After 技术 in the left column, the right column offers 全部 plus that category's two
        // positions.
        assertEquals(List.of("全部", "软件工程师", "测试工程师"), titles(listOf(position, 1), R.id.test1));
        choose(position, 1, "测试工程师");
        // Area and position combine: 徐汇区 with 测试工程师 leaves one vacancy.
        assertEquals(List.of("测试工程师"), titles(list, R.id.mtv_title));
        assertTrue(shown(zp).contains("测试工程师"));

        list.performItemClick(null, 0, 0);
        Intent job = shadowOf(zp).getNextStartedActivity();
        // Logged out, the vacancy URL ends with an empty userid.
        assertEquals("http://portal.example/job/J02.html?app=true&userid=", job.getStringExtra("Key_Url"));

        tap(zp, "我的简历");
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(zp).getNextStartedActivity().getComponent().getClassName());
        AppHost.login();
        tap(zp, "我的简历");
        Activity resume = AppHost.follow(zp);
        assertEquals(NoShareWebViewActivity.class, resume.getClass());
        // The résumé URL must use the id the personal center holds after login.
        String userId = rxh.shol.activity.common.PersonalCenter.getInstance(zp).getUserId();
        assertEquals("http://portal.example/user/myResume.action?userid=" + userId,
                shadowOf((android.webkit.WebView) resume.findViewById(R.id.webivew)).getLastLoadedUrl());
    }

    /** G4: the services page with its three cell kinds; a cell opens its article, "更多" the policy list. */
    @Test
    public void servicesShowThreeCellKinds() throws Exception {
        Activity service = services();
        ListView list = (ListView) service.findViewById(R.id.mListview);
        // The service list has three cells. Cell 0 carries texts, cell 1 holds a grid of
        // interviews and cell 2 lists policies.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.texts(row(list, 0)).containsAll(List.of("高校毕业生就业补贴申领", "灵活就业社保补贴", "大咖")));
        GridView interviews = AppHost.find(row(list, 1), GridView.class);
        assertTrue(AppHost.texts(interviews).containsAll(List.of("就业见习补贴标准", "人才落户新政")));
        // Grid item 3 must open the N2508 article page.
        interviews.performItemClick(interviews.getChildAt(3), 3, 0);
        Intent article = shadowOf(service).getNextStartedActivity();
        assertEquals(DetailsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://web.example/news/N2508.html", article.getStringExtra("Key_Url"));
        View policies = row(list, 2);
        assertTrue(AppHost.texts(policies).contains("高校毕业生就业补贴申领"));
        policies.findViewById(R.id.mtv_more).performClick();
        assertEquals(JiuYeZhangCeActivity.class, AppHost.follow(service).getClass());
    }

    /** G5: the employment-policy list, the next page on pull-up, a policy opens its article. */
    @Test
    public void policyListPagesOnPullUp() throws Exception {
        Activity service = services();
        ListView cells = (ListView) service.findViewById(R.id.mListview);
        row(cells, 2).findViewById(R.id.mtv_more).performClick();
        Activity policy = AppHost.follow(service);
        ListView rows = (ListView) policy.findViewById(R.id.listview);
        assertEquals(10, titles(rows, R.id.mtv_title).size());
        AppHost.pullUp(rows, policy.findViewById(R.id.ptrFrameLayout));
        List<String> all = titles(rows, R.id.mtv_title);
        // Pull-up appends: 10 rows grow to 12, and the first title stays in place.
        assertEquals(12, all.size());
        assertEquals("高校毕业生就业补贴申领", all.get(0));
        // Position 11 is the last appended row. Its title must be the Key_Biaoti extra.
        rows.performItemClick(null, 11, 0);
        Intent article = shadowOf(policy).getNextStartedActivity();
        assertEquals(DetailsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(all.get(11), article.getStringExtra("Key_Biaoti"));
    }

    /** G6: the education home with banner, news, policy and topic cells; the school button opens the school finder. */
    @Test
    public void hotEduShowsNewsPolicyAndTopicCells() throws Exception {
        Activity edu = section("热学");
        assertEquals(HotEduActivity2.class, edu.getClass());
        ListView list = (ListView) edu.findViewById(R.id.hot_work_listview);
        // Three cells beyond the header views. The row() positions 2 to 4 below count headers too.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertTrue(AppHost.texts(row(list, 2)).containsAll(List.of("新高考改革解读", "名校招生简章发布", "职业院校专业介绍")));
        assertTrue(AppHost.texts(row(list, 3)).contains("留学申请时间表"));
        assertTrue(AppHost.texts(row(list, 4)).contains("学前教育报名"));
        GridView ads = AppHost.find(row(list, 2), GridView.class);
        // The second item of the ad grid must open the page titled 职业教育周.
        ads.performItemClick(ads.getChildAt(1), 1, 0);
        assertEquals("职业教育周", shadowOf(edu).getNextStartedActivity().getStringExtra("KeyTitle"));

        bannerPage(edu, R.id.sib_title_img).performClick();
        assertEquals("名校开放日", shadowOf(edu).getNextStartedActivity().getStringExtra("KeyTitle"));
        // Scrolled back to the top so header_right and 学校 are on screen again.
        list.setSelection(0);
        AppHost.idle(300);
        edu.findViewById(R.id.header_right).performClick();
        assertEquals("8", shadowOf(edu).getNextStartedActivity().getStringExtra(SearchActivity.SEARCHTYPE));
        tap(edu, "学校");
        assertEquals(SchoolActivity.class, AppHost.follow(edu).getClass());
    }

    /** G7: schools narrowed by area, nature and level; a school opens its page. */
    @Test
    public void schoolFinderNarrowsByFiltersAndOpensSchoolPage() throws Exception {
        Activity school = schools();
        ListView list = (ListView) school.findViewById(R.id.school_listview);
        assertEquals(10, titles(list, R.id.mtv_distitle).size());
        tap(school, "搜索学校");
        // The school search passes search type "3".
        assertEquals("3", shadowOf(school).getNextStartedActivity().getStringExtra(SearchActivity.SEARCHTYPE));
        choose((DropdownMenu) school.findViewById(R.id.dm_dropdown1), 0, "徐汇区");
        assertEquals(List.of("南洋实验学校", "东海国际学校", "申城护理学院"), titles(list, R.id.mtv_distitle));
        choose((DropdownMenu) school.findViewById(R.id.dm_dropdown3), 0, "民办");
        // Area 徐汇区 gives three schools. Adding nature 民办 leaves one, and level 小学 keeps it.
        assertEquals(List.of("南洋实验学校"), titles(list, R.id.mtv_distitle));
        tap(school, "小学");
        assertEquals(List.of("南洋实验学校"), titles(list, R.id.mtv_distitle));
        assertTrue(shown(school).containsAll(List.of("徐汇区", "民办", "南洋实验学校", "民办 四年制")));

        list.performItemClick(null, 0, 0);
        Activity page = AppHost.follow(school);
        assertEquals(NoShareWebViewActivity.class, page.getClass());
        assertEquals("http://portal.example/school/SC02.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webivew)).getLastLoadedUrl());
    }

    /** Job filter rules: pull-up adds the next page; "全部" of the second level keeps the whole category, "全部" of a first level widens again; no match, no rows. */
    @Test
    public void vacancyAllChoicesWidenAndPullUpAppendsNextPage() throws Exception {
        Activity zp = vacancies();
        ListView list = (ListView) zp.findViewById(R.id.listview_zhao);
        AppHost.pullUp(list, zp.findViewById(R.id.ptrFrameLayout));
        // A pull-up grows the first 10 vacancies to 12.
        assertEquals(12, titles(list, R.id.mtv_title).size());
        DropdownMenu position = (DropdownMenu) zp.findViewById(R.id.dm_dropdown3);
        choose(position, 0, "技术");
        choose(position, 1, "全部");
        // 技术 then 全部 keeps the whole category: four technical vacancies.
        assertEquals(List.of("软件工程师", "测试工程师", "软件工程师（资深）", "测试工程师（资深）"), titles(list, R.id.mtv_title));
        DropdownMenu industry = (DropdownMenu) zp.findViewById(R.id.dm_dropdown2);
        choose(industry, 0, "金融");
        // Industry and category combine: 金融 leaves one.
        assertEquals(List.of("测试工程师"), titles(list, R.id.mtv_title));
        choose(industry, 0, "全部");
        // Industry 全部 widens back to the four technical vacancies.
        assertEquals(4, titles(list, R.id.mtv_title).size());
        choose((DropdownMenu) zp.findViewById(R.id.dm_dropdown), 0, "浦东新区");
        assertEquals(List.of("软件工程师（资深）"), titles(list, R.id.mtv_title));
        choose(position, 1, "测试工程师");
        // Area 浦东新区 with position 测试工程师 matches nothing. The adapter must then hold no rows at
        // all.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** School rules: with no match the hot schools show above instead of under the list, "全部" widens again, pull-up adds page 2. */
    @Test
    public void schoolsWithoutMatchShowHotSchoolsAndPullUpAppendsNextPage() throws Exception {
        Activity school = schools();
        ListView list = (ListView) school.findViewById(R.id.school_listview);
        View hotAbove = school.findViewById(R.id.school_gridview_layout);
        // Hot schools above the list start hidden. They are only expected once a filter matches
        // nothing.
        assertEquals(View.GONE, hotAbove.getVisibility());
        AppHost.pullUp(list, school.findViewById(R.id.ptrFrameLayout));
        assertEquals(12, titles(list, R.id.mtv_distitle).size());

        choose((DropdownMenu) school.findViewById(R.id.dm_dropdown1), 0, "黄浦区");
        choose((DropdownMenu) school.findViewById(R.id.dm_dropdown4), 0, "10万以上");
        // Area 黄浦区 with fee 10万以上 leaves one school.
        assertEquals(List.of("复兴实验中学"), titles(list, R.id.mtv_distitle));
        tap(school, "初中");
        assertEquals(0, titles(list, R.id.mtv_distitle).size());
        // Adding level 初中 empties the list, and the hot-school grid above shows 4 entries.
        assertEquals(View.VISIBLE, hotAbove.getVisibility());
        assertEquals(4, ((GridView) school.findViewById(R.id.school_gridview)).getAdapter().getCount());
        choose((DropdownMenu) school.findViewById(R.id.dm_dropdown1), 0, "全部");
        // Area 全部 keeps the fee and 初中 filters, giving one school and hiding the grid again.
        assertEquals(List.of("浦江职业技术学院"), titles(list, R.id.mtv_distitle));
        assertEquals(View.GONE, hotAbove.getVisibility());
    }

    // ---- helpers: the start, what a user taps, what the screen shows ----

    /** Starts the program as the launcher does (not the first start) and taps a section of the home grid. */
    private static Activity section(String title) throws Exception {
        // Written before the splash starts, so the value is in place when SplashActivity reads its
        // preferences.
        JyhLibrary.setValueInPrefences(RuntimeEnvironment.getApplication(), "isFrist", "2");
        // The package's launch intent makes the start look like a launcher tap.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = AppHost.follow(AppHost.launch(SplashActivity.class, launcher));
        // The label must be shown. Its parent holds the layout_bg that takes the click.
        View name = shownText(main.getWindow().getDecorView(), title);
        ((View) name.getParent()).findViewById(R.id.layout_bg).performClick();
        return AppHost.follow(main);
    }

    /** A tab of a section's page, as a tap on it opens that screen. */
    private static Activity page(String section, String tab, Class<? extends Activity> type) throws Exception {
        // Fails if the tab opens a screen of another type.
        Activity home = section(section);
        tap(home, tab);
        Activity page = AppHost.follow(home);
        assertEquals(type, page.getClass());
        return page;
    }

    private static Activity vacancies() throws Exception {
        return page("热业", "招聘", HotZhaoPinActivity.class);
    }

    private static Activity services() throws Exception {
        return page("热业", "服务", HotServiceActivity.class);
    }

    private static Activity schools() throws Exception {
        return page("热学", "学校", SchoolActivity.class);
    }

    /** The row of a list at an adapter position, scrolled onto the screen. */
    private static View row(ListView list, int position) {
        // Selecting the position and idling lays the row out. Its child index is the position
        // minus the first visible position: position 5 with first visible 3 gives child 2.
        list.setSelection(position);
        AppHost.idle(300);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text in the view with the given id of every row of a list that has one, as the rows show it. */
    private static List<String> titles(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new view is built for every adapter position, so rows off screen are read too.
            // Positions whose view lacks the id, such as headers, are left out.
            View title = list.getAdapter().getView(i, null, list).findViewById(id);
            if (title != null) {
                out.add(((TextView) title).getText().toString());
            }
        }
        return out;
    }

    /** The first view of a banner's current pages. */
    private static View bannerPage(Activity activity, int bannerId) {
        android.support.v4.view.ViewPager pager = AppHost.find(activity.findViewById(bannerId), android.support.v4.view.ViewPager.class);
        // Every banner passed here must have exactly 3 pages. The view returned is the pager's
        // first child.
        assertEquals(3, pager.getAdapter().getCount());
        return pager.getChildAt(0);
    }

    private static ListView listOf(DropdownMenu menu, int column) {
        // The column is a child of the CascadeView inside the menu's popup: 0 is the left list, 1
        // the right.
        return (ListView) AppHost.find(menu.mPopupWindow.getContentView(), CascadeView.class).getChildAt(column);
    }

    private static View shownText(View view, String text) {
        // Depth-first in child order, returning the first match. isShown() needs the view and all
        // its ancestors visible and attached.
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest clickable view around it). */
    private static void tap(Activity activity, String text) {
        View view = shownText(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is not shown", view);
        // Climbs to the nearest ancestor with a click listener, so a label inside a clickable tile
        // taps the tile.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The idle of 1000 ms lets any screen start or load begin before the caller checks it.
        AppHost.idle(1000);
    }

    private static List<String> shown(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** Opens a drop-down menu and picks the row with the given text in its left (0) or right (1) list. */
    private static void choose(DropdownMenu menu, int column, String value) {
        // The popup is opened only when closed. A right-column choice made just after a
        // left-column choice reuses the open popup.
        if (!menu.mPopupWindow.isShowing()) {
            menu.performClick();
            AppHost.idle(200);
        }
        ListView list = listOf(menu, column);
        List<String> offered = titles(list, R.id.test1);
        // Rows are matched by their test1 text. A missing value fails and lists the rows offered.
        int i = offered.indexOf(value);
        assertTrue(value + " is not in " + offered, i >= 0);
        // The same index is used as adapter position and, minus the first visible position, as
        // child index.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
        // The idle of 1500 ms lets the filtered list reload from the server before the caller
        // reads it.
        AppHost.idle(1500);
    }
}
