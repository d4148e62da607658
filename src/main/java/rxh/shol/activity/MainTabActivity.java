/*
 * Hosts the app's four main screens as fragments in a pager that cannot be swiped and is driven by
 * a bottom tab bar. It can open on a tab index passed in as a string extra. On creation it wires
 * up the pager and tab bar, may show an update dialog, stores the push client ID, and seeds the
 * shared PersonalCenter site list from embedded JSON. Each resume then requests the site list
 * again from the web service, and starts a temporary-user login when no temporary user ID is
 * stored. The back key sends the user to the home screen instead.
 */
package rxh.shol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.igexin.sdk.PushManager;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.app.update.VersionCheck;
import rxh.shol.activity.homepage.HomePageFragment;
import rxh.shol.activity.mall.activity1.login.LoginAuthClass;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanSiteList;
import rxh.shol.activity.news.NewsFragment;
import rxh.shol.activity.person.PersonFragment;
import rxh.shol.activity.vmovie.VMovieFragment3;
import rxh.shol.activity.widght.CustomPopupWindow;
import rxh.shol.activity.widght.CustomViewPager;
import rxh.shol.activity.widght.RuleDialog;

public class MainTabActivity extends BaseHotFormActivity implements BadgeDismissListener, OnTabSelectListener {
    /**
     * Intent extra key read in onCreate; its value is a tab index as a string, e.g. "1" opens the
     * second tab.
     */
    public static final String Key_Position = "Key_Position";
    private JPTabBar mTabbar;
    private CustomViewPager mPager;
    private CustomPopupWindow mCustomPopupWindow;
    private View mLayoutPopupWindowView;
    private String mPosition;

    /**
     * Fragments in tab order. Position i here pairs with index i of titles, mNormalIcons and
     * mSelectedIcons, so all four lists must keep the same length and order.
     */
    private List<Fragment> list = new ArrayList<>();
    @Titles
    private int[] titles = new int[]{R.string.home_page_title, R.string.news_title, R.string.vying_title, R.string.person_title};
    @NorIcons
    private int[] mNormalIcons = new int[]{R.drawable.home_1, R.drawable.news_1, R.drawable.vimagine_1, R.drawable.mine_1};
    @SeleIcons
    private int[] mSelectedIcons = new int[]{R.drawable.home_2, R.drawable.news_2, R.drawable.vimagine_2, R.drawable.mine_2};


    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Read before initView, which uses it to pick the starting tab; a null or empty value
        // leaves the default tab.
        mPosition = getIntent().getStringExtra(Key_Position);
        initView();
        if (VersionCheck.isUpdate()) {
            VersionCheck.checkUpdateDialog(MainTabActivity.this);
        }
        String cId = PushManager.getInstance().getClientid(MainTabActivity.this);
        Log.d("ContentValues", "当前应用的个推 cid = " + cId);
        PersonalCenter.getInstance(getApplicationContext()).setPushClientID(cId);
        String sitejson = "[{\"gsnm\":\"DB1212071954787447DF6BCCE0530100007FE98C\",\"siteId\":\"DB1212071FBF5F0093D14E13AF93A5259BC322A2\",\"isDefault\":0,\"domain\":\"http://site-app.example\",\"siteName\":\"APP\",\"siteBh\":\"ec\"},{\"gsnm\":\"DB1212071954787447DF6BCCE0530100007FE98C\",\"siteId\":\"DB1212077420CED4E99745DD8E043B17A6893B84\",\"isDefault\":0,\"domain\":\"http://site-mobile.example\",\"siteName\":\"M网站\",\"siteBh\":\"wx\"}]";
        // The embedded site list is parsed and stored as a starting value; postSiteList in
        // onResume overwrites it with whatever list the request parses.
        List<BeanSiteList> beans = JSON.parseArray(sitejson, BeanSiteList.class);
        PersonalCenter.getInstance(this).setSiteList(beans);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen sends another
        // site-list request.
        postSiteList();  //请求网站选项
        getLinShi();

    }

    private void initView() {
        mTabbar = (JPTabBar) findViewById(R.id.tabbar);
        mPager = (CustomViewPager) findViewById(R.id.view_pager);
        list.add(new HomePageFragment());
        list.add(new NewsFragment());
        list.add(new VMovieFragment3());
        list.add(new PersonFragment());

        // With swiping off, pages change only through the tab bar.
        mPager.setCanScroll(false);  //设置Viewpager不能滑动
        // With four pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new MyAdapter(getSupportFragmentManager(), list));
        // Bound to the pager after the adapter is set, so tapping a tab switches the page.
        mTabbar.setContainer(mPager);
        mTabbar.setIconSize(24);
        mTabbar.setDismissListener(this);
        mTabbar.setTabListener(this);
        mTabbar.setCustomAnimate(null); //默认是放大的动画
        if (!TextUtils.isEmpty(mPosition)) {
            // Integer.valueOf throws NumberFormatException for a non-numeric extra. A value such
            // as "3" selects the fourth tab on both the bar and the pager.
            mTabbar.setSelectTab(Integer.valueOf(mPosition));
            mPager.setCurrentItem(Integer.valueOf(mPosition));
        }
    }

    @Override
    public void onDismiss(int position) {
    }

    @Override
    public void onTabSelect(int index) {
    }

    /**
     * tabbar 中间按钮  点击事件
     */
    @Override
    public void onClickMiddle(View middleBtn) {

        // The middle button opens the rules dialog each time it is pressed.
        RuleDialog ruleDialog = new RuleDialog(MainTabActivity.this);
        ruleDialog.tipShow();
    }



    /**
     * 显示 初次加载activity 上的 popupWindow
     */
    public void showPopupWindow() {
        mLayoutPopupWindowView = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.popupwindow_activity_rule, null);
        // Anchored on the root layout, at full width and content height.
        mCustomPopupWindow = new CustomPopupWindow(findViewById(R.id.layout_main),MainTabActivity.this, mLayoutPopupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCustomPopupWindow.setOnPopupWindowListener(new CustomPopupWindow.PopupWindowListener() {

            @Override
            public void initView() {



            }
        });
        mCustomPopupWindow.showView();
        // The background is dimmed to 30% opacity after the window is shown.
        mCustomPopupWindow.setBackgroundAlpha(0.3f);
    }

    /**
     * Serves the prebuilt fragments by position. It keeps the list it is given rather than copying
     * it, so getCount follows that list's size.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm,
                         List<Fragment> list)
        {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }




    /**
     * 请求网站列表
     */
    private void postSiteList() {
        final HttpXmlRequest httpXmlRequest;
        httpXmlRequest = new HttpXmlRequest(MainTabActivity.this);
        RequestParams requestParams = UrlManager.getDefaultRequestParmas();
        // The response is handled on the UI thread. Both branches store the bean list the request
        // parsed, so the shared site list is replaced whatever the result code.
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://crm-api.example/webservice/CmsWs", "doServices", "707042", requestParams, new HttpRequestListener() {

            @Override
            public void onProgress(long totalSize, long remainingSize) {
            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (httpXmlRequest.getResult() == 1) {
                            List<BeanSiteList> lists = httpXmlRequest.getBeanList(BeanSiteList.class);
                            PersonalCenter.getInstance(MainTabActivity.this).setSiteList(lists);


                        } else {
                            List<BeanSiteList> lists = httpXmlRequest.getBeanList(BeanSiteList.class);
                            PersonalCenter.getInstance(MainTabActivity.this).setSiteList(lists);

                        }
                    }
                };
                MainTabActivity.this.runOnUiThread(runnable);
            }
        });
    }


    /**
     * Starts an async temporary-user login only when no temporary user ID is stored; the login
     * result is posted back onto the UI thread.
     */
    public void getLinShi() {
        if (TextUtils.isEmpty(PersonalCenter.getInstance(this).getTempUserId())){
            LoginAuthClass.startAsyncLoginTempUser(this, new LoginAuthClass.LoginAuthClassListener() {
                @Override
                public void loginResult(final Boolean isLoginSuccess) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isLoginSuccess) { //判定登录结果

                            }

                        }
                    };
                    MainTabActivity.this.runOnUiThread(runnable);
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // Back is consumed: it starts the launcher home screen instead of finishing this activity,
        // and true is returned so the default back handling does not run.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            Intent intent= new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }else {
            // All other keys keep the default behaviour.
            b = super.onKeyDown(keyCode, event);
        }
        return b ;
    }
}
