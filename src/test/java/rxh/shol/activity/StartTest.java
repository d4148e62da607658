/*
 * Drives the app's first start and a later one through AppHost. setUp starts the server and reads
 * the launcher intent, which each test hands to the splash before following it to the next screen.
 * The first test starts from fresh preferences, so the splash leads to the guide and records
 * isFrist. The second writes that value beforehand, so the splash goes straight to the tabbed main
 * screen, whose texts and second tab it checks.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.jpeng.jptabbar.JPTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A1/A2: the launcher starts the splash, which opens the guide on the first start and the four tabs later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent launcher;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstStartShowsGuideWhoseLastPageOpensMainScreen() throws Exception {
        Activity guide = AppHost.follow(AppHost.launch(SplashActivity.class, launcher));
        assertEquals(ActivateActivity.class, guide.getClass());
        // The splash is expected to have stored "2" under isFrist by the time the guide shows.
        assertEquals("2", JyhLibrary.getValueStringInPrefences(guide, "isFrist"));

        ViewPager pager = AppHost.find(guide.getWindow().getDecorView(), ViewPager.class);
        // Jumps to the adapter's last page; the idle lets the pager lay that page out before its
        // views are searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppHost.idle(500);
        View jump = null;
        // A ViewPager also keeps neighbouring pages as children, so only a tv_jump that is shown
        // counts. If none is found, jump stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.tv_jump);
            if (candidate != null && candidate.isShown()) {
                jump = candidate;
            }
        }
        jump.performClick();
        assertEquals(MainTabActivity.class, AppHost.follow(guide).getClass());
    }

    @Test
    public void laterStartShowsFourTabsWithHomeContent() throws Exception {
        // With isFrist preset to "2", the splash skips the guide.
        JyhLibrary.setValueInPrefences(RuntimeEnvironment.getApplication(), "isFrist", "2");
        Activity main = AppHost.follow(AppHost.launch(SplashActivity.class, launcher));
        assertEquals(MainTabActivity.class, main.getClass());
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "新闻", "V影", "我的", "热活", "热业", "热学")));

        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        // Gives the second tab time to load its content before its texts are read.
        AppHost.idle(1500);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("热点"));
    }
}
