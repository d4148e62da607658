package rxh.shol.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import com.jpeng.jptabbar.JPTabBar;

/**
 * The program's start, with Robolectric as its host (README: "Start"): the server replacement, then
 * SplashActivity as the launcher intent starts it, twice (the first start shows the guide, a later
 * one the main screen); prints what each screen shows and writes a PNG of each tab under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Start {
    @Test
    public void start() throws Exception {
        AppHost.server();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int run = 1; run <= 2; run++) {
            Activity splash = AppHost.launch(SplashActivity.class, launcher);
            Activity next = AppHost.follow(splash);
            System.out.println("== start " + run + ": " + next.getClass().getSimpleName());
            View root = next.getWindow().getDecorView();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
            }
            if (next instanceof MainTabActivity) {
                JPTabBar bar = (JPTabBar) next.findViewById(R.id.tabbar);
                for (int tab = 0; tab < 4; tab++) {
                    bar.setSelectTab(tab);
                    AppHost.idle(2000);
                    System.out.println("-- tab " + tab + ": " + AppHost.texts(root));
                    System.out.println("   " + AppHost.screenshot(root, new File("target/start/tab" + tab + ".png")));
                }
            } else {
                System.out.println(AppHost.texts(root));
                System.out.println("   " + AppHost.screenshot(root, new File("target/start/start" + run + ".png")));
            }
        }
    }
}
