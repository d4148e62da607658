/*
 * Shows a full-screen guide banner of four bundled pictures and, when its jump callback fires,
 * starts MainTabActivity and closes itself. onCreate sets the base class flag and the window flags
 * before inflating the layout. It then builds the page list and wires the callback, and only after
 * that hands the pages to the banner and starts scrolling.
 */
package rxh.shol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.widght.banner.SimpleGuideBanner;

/**
 * First-run guide: a few full-screen pages (热活, 热业, 热学, 热购); the jump button of the last page
 * opens the main screen.
 */
public class ActivateActivity extends BaseHotFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseIsFontDark = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_activate);

        // The pages are added to the list in the order hot_joy, hot_job, hot_edu, hot_buy.
        List<Integer> pages = new ArrayList<Integer>();
        pages.add(R.drawable.hot_joy);
        pages.add(R.drawable.hot_job);
        pages.add(R.drawable.hot_edu);
        pages.add(R.drawable.hot_buy);

        SimpleGuideBanner guideBanner = (SimpleGuideBanner) findViewById(R.id.sgb);
        guideBanner.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickL() {
            @Override
            public void onJumpClick() {
                Intent intent = new Intent(ActivateActivity.this, MainTabActivity.class);
                startActivity(intent);
                // finish() removes the guide from the back stack, so pressing Back on the main
                // screen does not return to it.
                finish();
            }
        });
        guideBanner.setSource(pages).startScroll();
    }
}
