/*
 * Hosts the mall's bottom tab bar, building four tabs whose content is each a separate activity
 * launched by intent, and tints the status bar with the theme color. onCreate builds the tabs,
 * selects the index passed in the starting intent and stores itself in a static field, so child
 * activities reach it through getInstance and switch tabs with setCurrentTab. Tab indices follow
 * the order of the addTab calls in setTabs, so index 0 is the home tab that the finder page
 * returns to.
 */
package rxh.shol.activity.mall.activity1;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.dlhoyi.jyhlibrary.activity.TabCustomActivity;
import com.dlhoyi.jyhlibrary.system.SystemBarTintManager;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.finder.HomeFinderActivity;
import rxh.shol.activity.mall.activity1.goods.HomeGoodsActivity;
import rxh.shol.activity.mall.activity1.home.HomePageActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.HomeShoppingCarActivity;
import rxh.shol.activity.mall.base.TabSpecView;

public class TabCloudMallActivity extends TabCustomActivity {
	/**
	 * Set to the running activity in onCreate; volatile so the double-checked read in getInstance
	 * sees a fully published reference.
	 */
	private volatile static TabCloudMallActivity instance;
	public static String Key_CurShowTabIndex="Key_CurShowTabIndex";
	public static String TABTAG_Home="TABHome";
	public static String TABTAG_Goods="TABGoods";
	public static String TABTAG_Finder="TABFinder";
	public static String TABTAG_ShoppingCar="TABShoppingCar";
	public static String TABTAG_Self="TABSelf";
	public static final String Key_TypeFlag = "Key_TypeFlag";
	private int pageTypeFlag = 0;
	private String curShowTabTag;
	private int curShowTabIndex;
	/**
	 * Returns the instance stored by onCreate; if none is stored yet, it builds one with the
	 * constructor under a class lock, checking for null again inside the lock so only one is
	 * created.
	 */
	public static TabCloudMallActivity getInstance(){
		if (instance==null) {
			synchronized (TabCloudMallActivity.class) {
				if (instance==null) {
					instance=new TabCloudMallActivity();
				}
			}
		}
		return instance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true,true);
		// The tab index comes from the starting intent; when the extra is absent the first tab (0)
		// opens.
		curShowTabIndex=getIntent().getIntExtra(Key_CurShowTabIndex, 0);
		// The tabs must exist before setCurrentTab runs, otherwise the index has nothing to
		// select.
		setTabs();
		tabHost.setCurrentTab(curShowTabIndex);
		instance=this;
		tabHost.setOnTabChangedListener(tabChangeListener);
		curShowTabTag=TABTAG_Home;
		
		initSystemBar();
	}
	public void initSystemBar(){
		// The translucent status flag is applied only on API 19 and up, matching
		// setTranslucentStatus's target; the tint manager below runs on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);  
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);  
		tintManager.setStatusBarTintEnabled(true);  
		tintManager.setStatusBarTintResource(R.color.theme_color);
	}
    /**
     * Sets or clears only the translucent-status bit, leaving the other window flags as they were,
     * then reapplies the attributes to the window.
     */
    @TargetApi(19)  
    private void setTranslucentStatus(boolean on) {  
        Window win = getWindow();  
        WindowManager.LayoutParams winParams = win.getAttributes();  
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
        if (on) {  
            winParams.flags |= bits;  
        } else {  
            winParams.flags &= ~bits;  
        }  
        win.setAttributes(winParams);  
    }
    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
		}
	};
	/**
	 * Posts the switch to the tab host's message queue, so it runs on the UI thread after pending
	 * work; child pages call it through getInstance to change the visible tab.
	 */
	public void setCurrentTab(final int tabIndex){
		tabHost.post(new Runnable() {
			@Override
			public void run() {
				tabHost.setCurrentTab(tabIndex);
			}
		});
	}
	/** 设置Tab项目 */
	private void setTabs() {
		// The call order fixes the tab indices: home 0, goods 1, finder 2, shopping car 3.
		addTab(TABTAG_Home,R.drawable.n11,R.drawable.n12,
				getResources().getString(R.string.tabhost_home_title),
				HomePageActivity.class);

		addTab(TABTAG_Goods, 
				R.drawable.n21,
				R.drawable.n22,  
				getResources().getString(R.string.tabhost_goods_title), HomeGoodsActivity.class);
		addTab(TABTAG_Finder, 
				R.drawable.n31,
				R.drawable.n32,  
				getResources().getString(R.string.tabhost_finder_title), HomeFinderActivity.class);
		addTab(TABTAG_ShoppingCar, 
				R.drawable.n41,
				R.drawable.n42,  
				getResources().getString(R.string.tabhost_shoppingcar_title), HomeShoppingCarActivity.class);
		
	}
	/**
	 * 添加tab
	 */
	private TabSpecView addTab(String labelId, int drawableNormalID, int drawableSelectedID,
			String strTitle, Class<?> classIntent) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(labelId);
		Intent intent = new Intent(this, classIntent);
		TabSpecView tabSpecView = new TabSpecView(this);
		// The icon changes with selection state: the negated attribute matches the unselected
		// state, and a zero drawable id skips that state entirely.
		StateListDrawable stateListIcon = new StateListDrawable();
		if (drawableNormalID != 0) {
			stateListIcon.addState(new int[] {-android.R.attr.state_selected },
					getResources().getDrawable(drawableNormalID));
		}
		if (drawableSelectedID != 0) {
			stateListIcon.addState(new int[] { android.R.attr.state_selected },
					getResources().getDrawable(drawableSelectedID));
		}
		tabSpecView.setTabIcon(stateListIcon);
		tabSpecView.setTabTitleText(strTitle);
		tabSpec.setIndicator(tabSpecView);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);
		return tabSpecView;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1001 changes the tab, selecting the one tagged
		// TABTAG_Self; every other result is ignored.
		if(resultCode == RESULT_OK && requestCode == 1001 ){
			tabHost.setCurrentTabByTag(TABTAG_Self);
		}
		
	}

}
