package rxh.shol.activity.util.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.widght.CustomViewPager;

/**
 * A screen of fragment pages under a tab strip (TitleIndicator) in the header. Subclasses name
 * their tabs in supplyTabs and return the tab to open with.
 */
public abstract class IndicatorFragmentActivity extends BaseHotFormActivity {
    protected CustomViewPager mPager;
    protected TitleIndicator mIndicator;
    protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_fragment);
        mIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        mPager = (CustomViewPager) findViewById(R.id.pager);

        int startTab = supplyTabs(mTabs);
        mPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mPager.setOffscreenPageLimit(mTabs.size());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentTab(position);
            }
        });
        mIndicator.init(startTab, mTabs, mPager);
        mPager.setCurrentItem(startTab);
    }

    /**
     * Adds the tabs to the list and returns the index of the tab shown first.
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tab = mTabs.get(position);
            return Fragment.instantiate(IndicatorFragmentActivity.this, tab.getFragmentClass().getName());
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }
    }

    /**
     * One tab: its name on the strip and the fragment of its page (the strip shows no icons).
     */
    public static class TabInfo {
        private String name;
        private Class<? extends Fragment> fragmentClass;

        public TabInfo(int id, String name, int icon, Class<? extends Fragment> fragmentClass) {
            this.name = name;
            this.fragmentClass = fragmentClass;
        }

        public String getName() {
            return name;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }
    }
}
