/*
 * A base activity for portrait screens that share one header layout, a pull-to-refresh frame and a
 * progress dialog. In onCreate it registers with the activity list, sets up analytics, removes the
 * title bar and starts listening for a network-state broadcast, which it hands to setNetWorkState.
 * Subclasses set the header through the setter methods, and setFormTitle also stores the button
 * whose text names the page in the onResume and onPause analytics calls. setInitPullHeaderView
 * wires the frame to searchHttpData. The list or grid scroll listeners keep mIsPullEnabled and
 * isLoadLast current, and those two flags decide whether a pull starts a refresh or a load-more.
 */
package rxh.shol.activity.common;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.imageloader.core.DisplayImageOptions;
import com.dlhoyi.jyhlibrary.system.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.util.AppManager;

public class BaseHotFormActivity extends FragmentActivity {
	/**
	 * Each instance reads its own copy of these flags, and the scroll listeners and pull handlers
	 * below write and read them on the UI thread.
	 */
	private static int mMessageCount = 0;
	public int mPageNum;
	/**
	 * Set only by setFormTitle. While it is null, onResume and onPause send no page events.
	 */
	Button txtTitle;
	private ProgressDialog dialog;
	private boolean isProgressCancelable = false;
	/**
	 * When true, onResume tints the status bar on every resume. Subclasses can clear it before
	 * super.onResume to keep their own bar style.
	 */
	public boolean baseIsFontDark = true;
	private boolean mIsPullEnabled = true;
	/**
	 * While true, checkCanDoRefresh refuses every pull, whatever mIsPullEnabled holds.
	 */
	private boolean mPullRefreshWait = false;
	private boolean isLoadNextPage = false;
	private boolean isVisibleMsgFlag = true;
	/**
	 * True only when the last adapter row was visible the last time scrolling stopped. It gates
	 * the pull-up load-more in the PtrHandler2 branch.
	 */
	public boolean isLoadLast = false;
	private PtrClassicDefaultHeader mPtrClassicHeader;
	private PtrClassicDefaultFooter mPtrClassicFooter;
	public PtrFrameLayout pullFrame;
	
	public GestureDetector mGestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AppManager.getAppManager().addActivity(this);
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//注册广播
		IntentFilter filter = new IntentFilter();//创建IntentFilter对象
		filter.addAction("com.online.loveinsh.common.nowifi");//接收网络状态变化的广播
		filter.setPriority(Integer.MAX_VALUE); //设置优先级最大
		// The receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy. Without that pairing the activity would leak its receiver.
		registerReceiver(myReceiver, filter); //注册自定义广播接收器
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//透明状态栏
		if(baseIsFontDark){
	    	initSystemBar();
		}
	    //百度统计
	    if(txtTitle!=null){
	    	// An empty or blank title falls back to a fixed page name, so each start event still
	    	// carries a name. onPause repeats the same choice so the start and end events pair up.
	    	if("".equals(txtTitle.getText().toString().trim())){
	    		StatService.onPageStart(this,"热恋上海");
				MobclickAgent.onPageStart("热恋上海");
	    	}else{
				StatService.onPageStart(this,txtTitle.getText().toString().trim());
				MobclickAgent.onPageStart(txtTitle.getText().toString().trim());
	    	}
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(txtTitle!=null){
	    	if("".equals(txtTitle.getText().toString().trim())){
	    		StatService.onPageEnd(this,"热恋上海");
				MobclickAgent.onPageEnd("热恋上海");
	    	}else{
	    		StatService.onPageEnd(this, txtTitle.getText().toString().trim());
				MobclickAgent.onPageEnd(txtTitle.getText().toString().trim());
	    	}
		}
		MobclickAgent.onPause(this);
	}
	
	//广播接收器
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//把广播中的网络状态值交给子类处理
			if(intent.getAction().equals("com.online.loveinsh.common.nowifi")){
				 int mNetWorkState = intent.getIntExtra("mNetWorkState", 0);
				 // A broadcast with no "mNetWorkState" extra passes 0 to the hook.
				 setNetWorkState(mNetWorkState);
			}
		}
	};
	
	/**
	 * Does nothing here; subclasses override it to react to the network value from the broadcast.
	 */
	protected void setNetWorkState(int mNetWorkState){
		
	}
	
	public void initSystemBar(){
	    // 透明状态栏
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	        setTranslucentStatus(true);
	    }
	    // 创建状态栏的管理实例
	    SystemBarTintManager tintManager = new SystemBarTintManager(this);
	    // 激活状态栏
	    tintManager.setStatusBarTintEnabled(true);
	    // The tint draws a theme-colored view behind the now translucent status bar, so content
	    // does not appear under a bare bar.
	    tintManager.setStatusBarTintResource(R.color.theme_color);
	}
	
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if (on) {
	        // This sets or clears only the translucent-status bit and leaves every other window
	        // flag as it was.
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	}

	
	public DisplayImageOptions getDefaultImageOptions(int intResID){
		// One resource id serves as the placeholder while loading, for an empty URI and on
		// failure. RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of cached
		// bitmaps at the cost of alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(intResID)				//设置图片在下载期间显示的图片
				.showImageForEmptyUri(intResID)			//设置图片Uri为空或是错误的时候显示的图片 
				.showImageOnFail(intResID)				//设置图片加载或解码过程中发生错误的时候显示的图片
				.cacheInMemory(true)						//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)							//设置下载的图片是否缓存在SD卡中	
				.considerExifParams(true)					//设置是否考虑Exif
				.bitmapConfig(Bitmap.Config.RGB_565)		//设置图片的解码类型
				.build();									
		return options;			
	}
	
	protected void setFromImg(int resId) {
		// Every header setter looks its view up on each call, so it works only after the content
		// view that holds these ids has been set. The null checks make these three a no-op on
		// layouts without the view.
		ImageView img=(ImageView)findViewById(R.id.miv_center);
		if(img != null){
			img.setImageResource(resId);
		}
	}
	
	protected void setLeftImage(int resId) {
		ImageView img_left=(ImageView)findViewById(R.id.header_left);
		if(img_left != null){
			img_left.setImageResource(resId);
		}
	}
	
	protected void setRightImage(int resId){
		ImageView img_right=(ImageView)findViewById(R.id.header_right);
		if(img_right != null){
			img_right.setImageResource(resId);
		}
	}
	
	protected void setLeftImageDefaultListener(){
		setLeftImageOnClickListen(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
	}
	
	protected void setLeftImageOnClickListen(View.OnClickListener clickListener) {
		ImageView img_left=(ImageView)findViewById(R.id.header_left);
		// Unlike setLeftImage, there is no null check, so a layout without header_left throws
		// here.
		img_left.setOnClickListener(clickListener);
	}
	
	protected void setRightImageOnClickListen(View.OnClickListener clickListener) {
		ImageView img_right=(ImageView)findViewById(R.id.header_right);
		img_right.setOnClickListener(clickListener);
	}
	
	protected void setFormTitle(int intResID) {
		setFormTitle(getResources().getString(intResID));
	}
	
	protected void setFormTitle(String strTitle) {
		txtTitle=(Button)findViewById(R.id.header_txtTitle);
		if(txtTitle != null){
			// Titles longer than 12 characters are cut to their first 10. A 13-character title
			// shows 10 characters, while a 12-character title is kept whole.
			String s=(strTitle!=null&&strTitle.length()>12)?strTitle.substring(0, 10):strTitle;
			txtTitle.setText(s);
		}
	}
	
	protected void SetFormContextView(View view){
		LinearLayout layoutView=(LinearLayout)findViewById(R.id.layoutView);
		if(layoutView != null){
			if (view != null) {
				// A non-null view is appended after any existing children; only a null view clears
				// the container.
				layoutView.addView(view);
			}else{
				layoutView.removeAllViews();
			}
		}
	}
	
	protected void SetFormContextView(View view,LinearLayout.LayoutParams params){
		LinearLayout layoutView=(LinearLayout)findViewById(R.id.layoutView);
		if(layoutView != null){
			if (view != null) {
				layoutView.addView(view,params);
			}else{
				layoutView.removeAllViews();
			}
		}
	}
	
	protected void setFormTitleColor(int colorValue) {
		Button txtTitle=(Button)findViewById(R.id.header_txtTitle);
		if(txtTitle != null){
			txtTitle.setTextColor(colorValue);
		}
	}
	
	protected void setFormTitleSizeOfDip(int titleSize){
		Button txtTitle=(Button)findViewById(R.id.header_txtTitle);
		if(txtTitle != null){
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,titleSize);
		}
	}
	
	protected String getFormTitle() {
		Button txtTitle=(Button)findViewById(R.id.header_txtTitle);
		// Returns an empty string rather than null when the layout has no title button.
		return (txtTitle!=null)?String.valueOf(txtTitle.getText()):"";
	}
	
	protected void setLeftButtonBackground(Drawable drawable){
		ImageView btnLeft=(ImageView)findViewById(R.id.header_LeftButton);
		btnLeft.setBackgroundDrawable(drawable);
	}
	
	protected void setLeftButtonVisible(int intVisible){
		ImageView btnLeft=(ImageView)findViewById(R.id.header_LeftButton);
		btnLeft.setVisibility(intVisible);
	}
	
	protected void setRightButtonRes(int resid){
		ImageView btnRight=(ImageView)findViewById(R.id.header_RightButton);
		btnRight.setImageResource(resid);
	}
	
	protected void setRightButtonOnClickListen(View.OnClickListener clickListener){
		ImageView btnLeft=(ImageView)findViewById(R.id.header_RightButton);
		btnLeft.setOnClickListener(clickListener);
	}
	
	protected void setLeftButtonOnClickListen(View.OnClickListener clickListener) {
		ImageView btnLeft=(ImageView)findViewById(R.id.header_LeftButton);
		btnLeft.setOnClickListener(clickListener);
	}
	
	protected void setLeftButtonOnDefaultClickListen() {
		this.setLeftButtonOnClickListen(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	/**
	 * Does nothing here. The pull handlers call searchHttpData, not this method.
	 */
	protected void searchHttaData(boolean isFirst){
		
	}
	
	protected void refreshHttpData(){
		
		if(pullFrame != null){
			// Posting queues refreshComplete on the frame's UI thread, so subclasses may call this
			// from a background callback once data arrives.
			pullFrame.post(new Runnable(){
				@Override
				public void run() {
					pullFrame.refreshComplete();
				}
			});
		}
	
	}
	
	/**
	 * Downloads and decodes on the calling thread. Android rejects network access on the main
	 * thread, so call this from a worker. It returns null for a malformed URL, an I/O failure or
	 * bytes BitmapFactory cannot decode.
	 */
	public Bitmap returnBitMap(String url) {
		  URL myFileUrl = null;
		  Bitmap bitmap = null;
		 try {
		  myFileUrl = new URL(url);
		 } catch (MalformedURLException e) {
		  e.printStackTrace();
		 }
		 if (myFileUrl == null) {
		  return bitmap;
		 }
		 try {
		  HttpURLConnection conn = (HttpURLConnection) myFileUrl
		    .openConnection();
		  conn.setDoInput(true);
		  conn.connect();
		  InputStream is = conn.getInputStream();
		  bitmap = BitmapFactory.decodeStream(is);
		  is.close();
		 } catch (IOException e) {
		  e.printStackTrace();
		 }
		  
		 return bitmap;
	}
	
	public void ProgressShow(int intResID) {
		try{
			ProgressShow(getResources().getString(intResID));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void ProgressShow(String strMessage) {
		// Any dialog still showing is dismissed first, so repeated calls leave one dialog on
		// screen instead of stacking them.
		ProgressHide();
		if (Build.VERSION.SDK_INT >= 11) {
			dialog = new ProgressDialog(this,
					ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			dialog = new ProgressDialog(this);
		}
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(strMessage);
		dialog.setIndeterminate(false);
		dialog.setCancelable(isProgressCancelable);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent keyEvent) {
				// A first back press dismisses the dialog even when it is not cancelable.
				// Returning false lets the key go on to default handling.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
					if ((dialog!=null)&&dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				return false;
			}});
		dialog.show();
	}

	public void ProgressHide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected boolean ProgressIsShow() {
		if (dialog != null && dialog.isShowing()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hook that both pull handlers call: true for a pull-down refresh, false for a pull-up
	 * load-more. Subclasses fetch data here and then call refreshHttpData to close the header or
	 * footer.
	 */
	protected void searchHttpData(boolean isFirst){
		
	}
	
	
	public void doToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void closeKeyboard(BaseHotFormActivity activity){
        //获取InputMethodManager对象  
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
        View focusView = activity.getCurrentFocus();
        // Hiding needs a window token, so without a focused view nothing is hidden.
        // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
        if (imm.isActive() && focusView != null) {  
            imm.hideSoftInputFromWindow(focusView  
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
        }  
	}
	
	/**
	 * Needs a view with id ptrFrameLayout in the current layout, or the first frame call throws.
	 * Passing 1 adds pull-up load-more; any other value gives refresh only.
	 */
	protected void setInitPullHeaderView(final int isload){
		setIsPullEnabled(true);
		pullFrame = (PtrFrameLayout) this.findViewById(R.id.ptrFrameLayout);
		// With pull-to-refresh off, the refresh starts when the finger is released past the
		// threshold, not while pulling.
		pullFrame.setPullToRefresh(false); // 松手后才刷新
		pullFrame.setKeepHeaderWhenRefresh(true);// 刷新时候是否显示
		pullFrame.setBackgroundColor(0xFFFFFFFF);

		// complete 停留 Header 显示时间
		pullFrame.setDurationToCloseHeader(500);

		mPtrClassicHeader = new PtrClassicDefaultHeader(this);
		mPtrClassicFooter= new PtrClassicDefaultFooter(this);
	
		
		
		pullFrame.setHeaderView(mPtrClassicHeader);
		pullFrame.addPtrUIHandler(mPtrClassicHeader);
		pullFrame.setFooterView(mPtrClassicFooter);
		pullFrame.addPtrUIHandler(mPtrClassicFooter);
		pullFrame.addPtrUIHandler(new PtrUIHandler(){
			private int mLoadTime=0;
			@Override
			public void onUIReset(PtrFrameLayout frame) {
			}

			@Override
			public void onUIRefreshPrepare(PtrFrameLayout frame) { 
			}

			@Override
			public void onUIRefreshBegin(PtrFrameLayout frame) {
			}

			@Override
			public void onUIRefreshComplete(PtrFrameLayout frame) {
			}
			@Override
			public void onUIPositionChange(PtrFrameLayout frame,
						boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
					
						
			}});

		 if(isload==1){	
			 pullFrame.setPtrHandler(new PtrHandler2(){
					@Override
					public boolean checkCanDoLoadMore(PtrFrameLayout frame,
							View content, View footer) {
						//当ListView滚动到最后一项时才可以上拉加载
						return isLoadLast;
					}
	
					@Override
					public void onLoadMoreBegin(PtrFrameLayout frame) {
						searchHttpData(false);
					}
					
					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame,
							View content, View header) {
						// A pull-down refresh is allowed only when no wait is set and the scroll
						// listener last found the first row fully at the top.
						return mPullRefreshWait?false: mIsPullEnabled;
						
					}
					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						searchHttpData(true);
					}});
		}else{
			 pullFrame.setPtrHandler(new PtrHandler(){
					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame,
							View content, View header) {
						return mPullRefreshWait?false: mIsPullEnabled;
						
					}
					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						searchHttpData(true);
					}});
		}
	}
	
	
	protected void setIsPullEnabled(boolean isEnabled) {
		mIsPullEnabled = isEnabled;
	}
	
	protected void setPullRefreshWait(boolean isEnabled) {
		mPullRefreshWait = isEnabled;
	}
	
	protected void setLoadNextPageEnabled(boolean enabled){
		isLoadNextPage=enabled;
	}
	
	/**
	 * Must be called for the list inside pullFrame so that pulls start only at the top and
	 * load-more only at the bottom. Without it mIsPullEnabled stays true and isLoadLast false.
	 */
	protected void setInitPullOfListView(ListView mListView){
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	        private int lastItemIndex;
	        @Override 
	        public void onScrollStateChanged(AbsListView view, int scrollState) { 
	        	if( scrollState == SCROLL_STATE_IDLE) { 
	        		try{   
				        // lastItemIndex comes from the last onScroll call. With first visible 15
				        // and 5 visible, it is 19, and an adapter of 20 rows sets isLoadLast to
				        // true. Any exception, such as when no adapter is set, leaves the flag
				        // unchanged.
				        if(lastItemIndex == view.getAdapter().getCount() - 1){
				        	isLoadLast =true;
			        	}else{
			        		isLoadLast =false;
			        	}
		        	}catch(Exception ex){}
		        }
	        }
	        @Override 
	        public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
	        	 //透明导航隐藏显示
	        	 if(firstVisibleItem>=1){
	        		 headerVis(true);
	        	 }else{
	        		 headerVis(false);
	        	 }
	        	 
                 if (view.getFirstVisiblePosition() == 0) { 
                     View sectionView = view.getChildAt(0); 
                     if (sectionView != null) { 
                    	 // A pull-down is allowed only when row 0 is visible and its top sits
                    	 // exactly at the list's top padding, meaning the list is fully scrolled
                    	 // up.
                    	 if(sectionView.getTop() == view.getPaddingTop()){ 
                    		 setIsPullEnabled(true);
                         }else{ 
                             //The sectionView is not totally visible.
                        	 setIsPullEnabled(false);
                        	 // Any scroll position that is not fully at the top also clears
                        	 // isLoadLast, so a stale bottom flag cannot start a load-more after
                        	 // scrolling back up.
                        	 isLoadLast =false;
                         }
                     }else{ 
                         //The section View doesn't exist, then the listView scroll to the very top 
                    	 setIsPullEnabled(true); 
                    	 isLoadLast =false;
                     } 
                 }else{ 
                     // The sectionView is not the first view of the listView 
                	 setIsPullEnabled(false); 
                	 isLoadLast =false;
                 } 
	        	 lastItemIndex= firstVisibleItem + visibleItemCount - 1; 
	        } 
	    });
	}
	
	/**
	 * Same logic as the list listener, except it makes no headerVis calls.
	 */
	protected void setInitPullOfGridView(GridView mListView){
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	        private int lastItemIndex;
	        @Override 
	        public void onScrollStateChanged(AbsListView view, int scrollState) { 
	        	if( scrollState == SCROLL_STATE_IDLE) { 
	        		try{   
				        if(lastItemIndex == view.getAdapter().getCount() - 1){
				        	isLoadLast =true;
			        	}else{
			        		isLoadLast =false;
			        	}
		        	}catch(Exception ex){}
		        }
	        }
	        @Override 
	        public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
                 if (view.getFirstVisiblePosition() == 0) { 
                     View sectionView = view.getChildAt(0); 
                     if (sectionView != null) { 
                    	 if(sectionView.getTop() == view.getPaddingTop()){ 
                    		 setIsPullEnabled(true);
                         }else{ 
                             //The sectionView is not totally visible.
                        	 setIsPullEnabled(false);
                        	 isLoadLast =false;
                         }
                     }else{ 
                         //The section View doesn't exist, then the listView scroll to the very top 
                    	 setIsPullEnabled(true); 
                    	 isLoadLast =false;
                     } 
                 }else{ 
                     // The sectionView is not the first view of the listView 
                	 setIsPullEnabled(false); 
                	 isLoadLast =false;
                 } 
	        	 lastItemIndex= firstVisibleItem + visibleItemCount - 1; 
	        } 
	    });
	}
	
	/**
	 * Does nothing here. The list scroll listener calls it, and subclasses override it to show or
	 * hide their header.
	 */
	public void headerVis(boolean isVis){
		
	}
	
	/**
	 * 判断是否为手机号
	 * @param mobiles:手机号
	 * @return 如果是返回true,否则返回false
	 */
	public boolean isMobileNO(String mobiles) {
		// matches() must cover the whole string, so the input must be exactly 11 digits with no
		// spaces or country code. For example, "13" followed by any nine digits matches, while a
		// 10-digit string fails.
		String telRegex ="13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed, so it is not left attached to
		// a dead window.
		ProgressHide();
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		//注销系统自定义广播
		unregisterReceiver(myReceiver);
	}
}
