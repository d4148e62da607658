/*
 * Base Activity that gives every screen of the mall module a shared header bar, dialogs, a
 * progress spinner, analytics hooks and pull-to-refresh with paged list loading. Subclasses fill
 * the header through the left and right button and title helpers, and put their own content inside
 * the layoutView container. List screens call setInitPullHeaderView and setInitPullOfListView and
 * override searchHttpData: a pull calls it with true, and reaching the last row while paging is
 * enabled calls it with false. refreshHttpData ends the refresh animation and hides the spinner.
 * The unread message count is kept in one static field that every instance and popup menu reads.
 */
package rxh.shol.activity.mall.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.dailog.CustomDialog;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.imageloader.core.DisplayImageOptions;
import com.dlhoyi.jyhlibrary.imageloader.core.assist.ImageScaleType;
import com.dlhoyi.jyhlibrary.imageloader.core.display.RoundedBitmapDisplayer;
import com.dlhoyi.jyhlibrary.system.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.File;
import java.io.FileNotFoundException;

import rxh.shol.activity.R;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.MessageActivity;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.util.AppManager;

/**
 * Expects layouts that define header_txtTitle, header_LeftButton and header_RightButton. The left
 * and right helpers below cast and use their button without a null check, so they need a layout
 * that has it.
 */
public class BaseFormActivity extends Activity {
	//通信查询标示
	private boolean isReceiveMsg=false;
	//信息是否改变
	protected boolean mIsInfoChange = false;
	/**
	 * The single progress dialog owned by ProgressShow and ProgressHide; showing a new one first
	 * dismisses the old one, so at most one is tracked here.
	 */
	public ProgressDialog dialog;
	/**
	 * When true, onKeyDown turns the back key into a leave-the-app confirmation.
	 */
	private boolean isReceiveBack = false;
	private boolean isCheckVersion  = false;
	private boolean isReceiveCheckOut = true;
	/**
	 * Copied into the progress dialog's setCancelable each time ProgressShow builds one.
	 */
	private boolean isProgressCancelable = false;
	//头部刷新对象
	protected PtrFrameLayout pullFrame;
	//是否可以下来加载刷新
	private boolean mIsPullEnabled = true;
	//页头显示 箭头
	private PtrClassicDefaultHeader mPtrClassicHeader;
	//页尾显示页码
	private PtrClassicDefaultFooter mPtrClassicFooter;
	//页头文本显示
	Button txtTitle;
	//是否等待数据加载
	private boolean mPullRefreshWait = false;
	/**
	 * Gates next-page loading in the list scroll listener; it starts false, so paging stays off
	 * until setLoadNextPageEnabled(true).
	 */
	private boolean isLoadNextPage = false;
	//是否显示消息数量标志
	private boolean isVisibleMsgFlag=true;
    // 消息数量
	private static int mMessageCount=0;
	//复用的提示Toast
	public Toast toast = null;
	/**
	 * Registers with AppManager, sets up the analytics agent, locks the screen to portrait and
	 * removes the title bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		//注册异常信息收集器
		MobclickAgent.setCatchUncaughtExceptions(true);
  		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL); //统计模式
		
		//屏蔽标题必须在setContentView外执行
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 1 纵向 0 横向 
		// requestWindowFeature only works before content is added, so subclasses must call
		// setContentView after this super call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题  
		Log.w("onCreate():", getClass().getName());
		AppManager.getAppManager().addActivity(this);
	}

	
	/**
	 * Uses one drawable for the loading, empty-URI and failure states, and caches in memory and on
	 * disk. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so transparent areas
	 * come out opaque.
	 */
	public DisplayImageOptions getDefaultImageOptions(int intResID) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(intResID) //设置图片在下载期间显示的图片
					.showImageForEmptyUri(intResID)//设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(intResID)  //设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
					.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型  
					.build(); //构建完成
		return options;
	}
	public void initSystemBar(){
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip the flag and keep
		// their normal status bar.
		if(Build.VERSION.SDK_INT >= 19){
			setTranslucentStatus(true);
		}
		// Draws a view behind the status bar in theme_color, so the bar matches the header.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.theme_color);
	}
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		 Window win = getWindow();
		 WindowManager.LayoutParams winParams = win.getAttributes();
		 // Sets or clears only the translucent-status bit with OR or AND-NOT, so other window
		 // flags keep their values.
		 final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		 if (on) {
	            winParams.flags |= bits;
	       } else {
	            winParams.flags &= ~bits;
	       }
	       win.setAttributes(winParams);
	}
	/**
	 * Like the single-argument version, but scales EXACTLY to the target view and rounds the
	 * corners with radius intCornerSize. A radius of 0 gives square corners.
	 */
	protected DisplayImageOptions getDefaultImageOptions(int intResID, int intCornerSize) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(intResID) //设置图片在下载期间显示的图片
					.showImageForEmptyUri(intResID)//设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(intResID)  //设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
					.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
					.displayer(new RoundedBitmapDisplayer(intCornerSize))//是否设置为圆角，弧度为多少  
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型  
					.build(); //构建完成
		return options;
	}
	
	/**
	 * Starts the analytics page span under the header title. onPause ends it under the same name,
	 * so the start and end calls pair up.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if(txtTitle!=null){
			// A blank or whitespace-only title falls back to a fixed page name, the same one
			// onPause uses. If txtTitle is still null because setFormTitle was never called, no
			// page is tracked.
			if("".equals(txtTitle.getText().toString().trim()))
				StatService.onPageStart(this, "热恋上海");
			else
				StatService.onPageStart(this, txtTitle.getText().toString());
		}
		if(isReceiveMsg)
		{
		}
	}
    /**
     * Shared receiver that onDestroy unregisters; its onReceive does nothing here.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 
 		@Override
 		public void onReceive(Context context, Intent intent) {
 			
 		}
 	};
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if this receiver was never registered, so the exception is
		// swallowed and teardown carries on.
		try {
			//广播接收器注销
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {}
		// Dismisses the spinner before super.onDestroy so the dialog's window is not left attached
		// to an Activity that is going away.
		ProgressHide();
		super.onDestroy();
		if(toast!=null)toast.cancel();
		// Removes this Activity from the AppManager list that onCreate added it to.
		AppManager.getAppManager().finishActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(txtTitle!=null)
		{
			if("".equals(txtTitle.getText().toString().trim()))
				StatService.onPageEnd(this, "热恋上海");
			else
				StatService.onPageEnd(this, txtTitle.getText().toString());
		}
	}
	
	//数据列表搜索接口数据
	protected void searchHttpData(boolean isFirst){

	}
	//数据列表刷新接口数据
	protected void refreshHttpData(){
		// Default end of a load: stops the pull-to-refresh animation and hides the spinner. The
		// refreshComplete call is posted so it runs on the UI thread after pending layout, even if
		// this is reached during the frame's own refresh callback.
		if(pullFrame != null) {
			pullFrame.post(new Runnable() { 
                @Override 
                public void run() { 
                	pullFrame.refreshComplete(); 
                } 
           });
		}
		ProgressHide();
	}

	public boolean checkIsLogin(){
		// When logged out, offers a dialog whose positive button opens LoginActivity and returns
		// false at once, without waiting for the user. Callers must not go on with logged-in work
		// on false.
		if(!PersonalCenter.getInstance(this).isLogin()){
			showMessageQuestion(R.string.webviewgoods_favnotlogin_tip,
            R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() { 
                 public void onClick(DialogInterface dialog, int which) {
                	 Intent intent = new Intent(BaseFormActivity.this, LoginActivity.class); 
                     startActivity(intent);
                 }          
			});
			return false;
		}
		return true;
	}
	
	public void postPullFrameAutoRefresh() {
		// Skips the call while a refresh is running so no second load starts. The post defers
		// autoRefresh until the frame can run it.
		if (pullFrame != null && !pullFrame.isRefreshing()) {
			pullFrame.post(new Runnable() { 
                @Override 
                public void run() { 
                	pullFrame.autoRefresh();
                } 
           });
		}
	}
    
	protected void setIsReceiveCheckOut(boolean value) {
		isReceiveCheckOut = value;
	}
	protected void setIsCheckVersion(boolean value) {
		isCheckVersion = value;
	}
	
	protected void setFormTitle(int intResID){
		setFormTitle(getResources().getString(intResID));
	}
	/**
	 * Looks up the title button and keeps it in txtTitle for the analytics calls in onResume and
	 * onPause.
	 */
	protected void setFormTitle(String strTitle){
		txtTitle = (Button) findViewById(R.id.header_txtTitle);
		if(txtTitle != null){
			 String s=strTitle;
			// Titles longer than 10 characters are cut to 9 characters plus "...". For example, a
			// 12-character title shows its first 9 characters and an ellipsis, which is 12
			// characters on screen. A title of exactly 10 characters is shown whole.
			if (strTitle != null && strTitle.length() > 10)
				s = strTitle.substring(0, 9)+"...";
			txtTitle.setText(s);
		}
	}
	
	
	/**
	 * Appends view to the layoutView container. A null view clears the container, which lets a
	 * subclass swap content by calling it with null and then with the new view.
	 */
	protected void SetFormContextView(View view)
	{
		LinearLayout layoutView = (LinearLayout) findViewById(R.id.layoutView);
		// A layout without layoutView makes this a no-op.
		if (layoutView == null) return ;
		if (view != null) layoutView.addView(view);
		else layoutView.removeAllViews();
	}
	protected void SetFormContextView(View view, LinearLayout.LayoutParams params)
	{
		LinearLayout layoutView = (LinearLayout) findViewById(R.id.layoutView);
		if (layoutView == null) return ;
		if (view != null) layoutView.addView(view,params);
		else layoutView.removeAllViews();
	}
	
	/*** 
	 * 显示软键盘 
	 * @param view 
	 */  
	public void showKeyboard(View view){
		// On API 10 and below, a view that already has focus loses it first, so the requestFocus
		// below moves focus again before the keyboard is asked for.
		if (Build.VERSION.SDK_INT <= 10 &&  view.hasFocus()) {
			view.clearFocus();
		}
		//此方法用于试图获得焦点 
		view.requestFocus();
		// showSoftInput with flags 0 asks for the keyboard for this view.
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0) ;
	}
	/**
     * 隐藏软键盘
     * @param view
     */  
	public void hideKeyboard(View view){
		// Uses the view's window token, so any view attached to the window can close the keyboard.
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0) ;	
	}
	
	protected void setFormTitleColor(int colorValue){
		Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
		if(txtTitle != null)
			txtTitle.setTextColor(colorValue);
	}
	
	/**
	 * titleSize is in density-independent pixels, so the header text has the same physical size on
	 * every screen density.
	 */
	protected void setFormTitleSizeOfDip(int titleSize){
		Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
		if(txtTitle != null){
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
		}		
	}
	
	protected String getFormTitle(){
		Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
		// Returns "" instead of null when the layout has no title button.
		return txtTitle != null ? String.valueOf(txtTitle.getText()) : "";
	}
	
	protected void setLeftButtonText(int resID){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setText(resID);
	}
	
	protected void setLeftButtonText(String strText){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setText(strText);
	}
	
	protected void setLeftButtonBackground(int resid){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setBackgroundResource(resid);
	}
	
	protected void setLeftButtonBackground(Drawable drawable){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setBackgroundDrawable(drawable);
	}
	
	protected String getLeftButtonText(){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		return btnLeft.getText().toString();
	}
	
	protected void setLeftButtonVisible(int intVisible){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setVisibility(intVisible);
	}
	
	protected void setLeftButtonOnClickListen(View.OnClickListener clickListener){
		Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
		btnLeft.setOnClickListener(clickListener);
	}
	
	/**
	 * Back-style handler for the left header button. With no unsaved changes it finishes right
	 * away; otherwise it asks first.
	 */
	protected void setLeftButtonOnDefaultClickListen(){
		setLeftButtonOnClickListen(new View.OnClickListener() {
			@Override
		    public void onClick(View arg0) {
				// mIsInfoChange is a flag subclasses raise when the user has edited data, which
				// triggers the discard warning.
				if (mIsInfoChange ) {
					CustomDialog.Builder builder = new CustomDialog.Builder(BaseFormActivity.this);
					builder.setTitle(R.string.dialog_title_tip);
					builder.setMessage(R.string.dialog_message_savetip);
					   // In this dialog the positive slot has the cancel label and only closes the
					   // dialog. The negative slot has the OK label and finishes the Activity.
					   builder.setPositiveButton(R.string.dialog_button_cancel, null);
					   builder.setNegativeButton(R.string.dialog_button_ok,
					     new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog,int which) {
					    	  finish();
					      }
					     });
					   builder.create().show();
				}
				else finish();
		     }
		});
	}
	
	protected void setRightButtonText(int intResID){
		setRightButtonText(getResources().getString(intResID));
	}
	/**
	 * Non-empty text removes the button's background drawable so the text is not drawn over an
	 * icon. Empty or null text leaves the background as it was.
	 */
	protected void setRightButtonText(String strText){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		if (strText != null && strText.length() > 0) btnRight.setBackgroundDrawable(null);
		btnRight.setText(strText);
	}
	protected void setRigthButtonMsgCount(int intCount){
		 // mMessageCount is static, so a count set on one screen is the value later badges and
		 // popups on other screens read.
		 mMessageCount = intCount;
		 TextView   textView =(TextView)findViewById(R.id.textViewCount);
		 // The header badge is toggled only while isVisibleMsgFlag is true; the popup-menu setups
		 // set it to false, so the count then appears only inside their popup.
		 if(isVisibleMsgFlag && textView !=null){
			 // Any positive count shows the badge; zero or negative hides it. INVISIBLE keeps its
			 // layout space.
			 if(intCount>0){
				 textView.setVisibility(View.VISIBLE);
			 }else{
			    textView.setVisibility(View.INVISIBLE);
			 }
		 }
	}
	protected void setRightButtonBackground(int resid){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setBackgroundResource(resid);
	}
	protected void setRightButtonBackGround(Drawable drawable){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setBackgroundDrawable(drawable);
	}
	/**
	 * width and height go straight into the layout params, so they are pixels or constants such as
	 * MATCH_PARENT. The button must already be attached to a parent, or getLayoutParams returns
	 * nothing to edit.
	 */
	protected void setRightButtonSize(int width,int height){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		ViewGroup.LayoutParams layoutParams=btnRight.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		btnRight.setLayoutParams(layoutParams);
	}
	protected String getRightButtonText(){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		return btnRight.getText().toString();
	}
	
	protected void setRightButtonVisible(int intVisible){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setVisibility(intVisible);
	}
	
	protected void setRightButtonOnClickListen(View.OnClickListener clickListener){
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setOnClickListener(clickListener);
	}
	//消息通知Right事件
	protected void setRightButtonForMsg(){
		// Turns the right button into a message icon. A tap does nothing while
		// MyApplication.isRunIM is set, asks a logged-out user to log in, and otherwise opens
		// MessageActivity.
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setBackgroundResource(R.drawable.selecctor_mall_nav_msg);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//跳转到消息界面
				if(MyApplication.isRunIM){
					return;
				}else{
					// The same login prompt as checkIsLogin, built here with a literal title and a
					// plain cancel button.
					if(!PersonalCenter.getInstance(BaseFormActivity.this).isLogin()){
						AlertDialog.Builder builders = new AlertDialog.Builder(BaseFormActivity.this);
						builders.setTitle("提示");
						builders.setMessage(R.string.webviewgoods_favnotlogin_tip);
						builders.setPositiveButton(
						R.string.webviewgoods_tologin_title,
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								Intent intents = new Intent(BaseFormActivity.this,LoginActivity.class);
								startActivity(intents);
							}
						});
						builders.setNegativeButton("取消", null);
						builders.create().show();
					}else{
						 Intent intent =new Intent(BaseFormActivity.this, MessageActivity.class);
						 startActivity(intent);
					}
				}
			}
		});
		isReceiveMsg=true;
		//根据消息数量显示或隐藏右上角的小红点
		TextView   textView =(TextView)findViewById(R.id.textViewCount);
		// Applies the current shared count to the badge right away, so a count set on an earlier
		// screen shows as soon as this button is set up.
		if(textView !=null){
			 if(mMessageCount>0){
				 textView.setVisibility(View.VISIBLE);
			 }else{
			    textView.setVisibility(View.INVISIBLE);
			 }
		}
		
	}
	
	//消息通知弹出对话框
	protected void setRightButtonForPopMenu(){
		// Turns the right button into a menu trigger that opens the popup from showPopopWindow
		// under the button.
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setBackgroundResource(R.drawable.selector_nav_dian);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopopWindow(arg0);
			}
		});
		isReceiveMsg=true;
		// Stops setRigthButtonMsgCount from toggling the header badge; the count is shown by the
		// popup's own flag instead.
		isVisibleMsgFlag=false;
	}
	
	//消息通知弹出对话框
	protected void showPopopWindow(View v){
		// Builds a new popup on each tap, anchored under the tapped view. It offers Home, which
		// goes to the mall tab screen, and Messages, which needs a login.
		View view =LayoutInflater.from(this).inflate(R.layout.cell_pop, null);
		final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		// An empty background drawable is set so that, together with setOutsideTouchable, a touch
		// outside the popup closes it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// Non-focusable, so the popup does not take focus or the back key from the Activity.
		pop.setFocusable(false);
		
		pop.showAsDropDown(v);
	    LinearLayout layoutHome=(LinearLayout) view.findViewById(R.id.layoutHome); 
	    LinearLayout layoutMessage=(LinearLayout) view.findViewById(R.id.layoutMessage);
	    TextView textViewFlag=(TextView)view.findViewById(R.id.textViewFlag);
	    //显示消息个数标签
	    if(mMessageCount>0){
	    	// The popup shows a dot only when the shared count is above zero; GONE also removes
	    	// its space.
	    	textViewFlag.setVisibility(View.VISIBLE);
	    }
	    else{
	    	textViewFlag.setVisibility(View.GONE);
	    }
	    //跳转到首页
	    layoutHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 try {
					 // Asks TabCloudMallActivity to show tab 0. With CLEAR_TOP, an existing
					 // instance in the task has the screens above it closed instead of a new copy
					 // being stacked.
					 Intent intent = new Intent(BaseFormActivity.this, TabCloudMallActivity.class);
					 intent.putExtra(TabCloudMallActivity.Key_CurShowTabIndex, 0);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
					 pop.dismiss();
			 	} catch (Exception e) {
				}
			}
	    	
	    });
	    //跳转到消息列表
	    layoutMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否为登录状态
				if(checkIsLogin()){
					// checkIsLogin has already shown the login prompt when this branch is skipped.
					// The popup closes before the isRunIM check, so even a tap that opens nothing
					// still dismisses it.
					pop.dismiss();
					//判断是否在会话界面
					if(MyApplication.isRunIM){
						return;
					}
					 Intent intent =new Intent(BaseFormActivity.this, MessageActivity.class);
					 startActivity(intent);	
				}
			}
		});
    }
	
	 /**
     * 手机号码验证
     * 13\d{9}
     * 14[57]\d{8}
     * 15[012356789]\d{8}
     * 18[01256789]\d{8}
     * 17[0678]\d{8}
     * @return
     */
    public boolean isMobileNO(String mobiles) {
        // Accepts only 11-digit numbers with one of the listed prefixes: 13 plus any 9 digits, 14
        // plus 5 or 7, 15 or 18 plus one of the listed digits, or 17 plus 0, 6, 7 or 8, each
        // followed by 8 digits. matches needs the whole string to fit, so spaces, a leading +, or
        // 10 or 12 digits fail.
        String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
        // Returns false for null or empty input before the regex is tried.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
	//消息通知分享弹出对话框
	protected void setRightButtonShareForPopMenu(){
		// Like setRightButtonForPopMenu, but the popup comes from showSharePopWiondow and adds a
		// share entry.
		Button btnRight = (Button) findViewById(R.id.header_RightButton);
		btnRight.setBackgroundResource(R.drawable.selector_nav_dian);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSharePopWiondow(v);
			}
		});
		isReceiveMsg=true;
		//弹出菜单时，不显示小红点
		isVisibleMsgFlag=false;
}
	//消息通知弹出对话框
	protected void showSharePopWiondow(View v){
		// Same Home and Messages behaviour as showPopopWindow, built from the cell_share_pop
		// layout. The share row calls setShareLinearLayout and leaves the popup open.
		View view =LayoutInflater.from(this).inflate(R.layout.cell_share_pop, null);
		final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(false);
		
		pop.showAsDropDown(v);
	    LinearLayout layoutHome=(LinearLayout) view.findViewById(R.id.layoutHome); 
	    LinearLayout layoutMessage=(LinearLayout) view.findViewById(R.id.layoutMessage);
	    TextView textViewFlag=(TextView)view.findViewById(R.id.textViewFlag);
	    LinearLayout layoutShare=(LinearLayout) view.findViewById(R.id.layoutShare);
	    //显示消息个数标签
	    if(mMessageCount>0){
	    	textViewFlag.setVisibility(View.VISIBLE);
	    }
	    else{
	    	textViewFlag.setVisibility(View.GONE);
	    }
	    //跳转到首页
	    layoutHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 Intent intent = new Intent(BaseFormActivity.this, TabCloudMallActivity.class);
					 intent.putExtra(TabCloudMallActivity.Key_CurShowTabIndex, 0);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
					 pop.dismiss();
			}
	    	
	    });
	    //跳转到消息列表
	    layoutMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否为登录状态
				if(checkIsLogin()){
					pop.dismiss();
					//判断是否在会话界面
					if(MyApplication.isRunIM){
						return;
					}
					 Intent intent =new Intent(BaseFormActivity.this, MessageActivity.class);
					 startActivity(intent);	
				}
			}
		});
	    
	    layoutShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hook for subclasses; the base setShareLinearLayout is empty, so the share row
				// does nothing unless it is overridden.
				setShareLinearLayout();
				
			}
		});
  }
	
    public  void setShareLinearLayout(){}
	protected void setIsReceiveBack(boolean isBack) {
		isReceiveBack = isBack;
	}
	
	protected void setIsProgressCancelable(boolean isAble) {
		isProgressCancelable = isAble;
	}
	
	public void ProgressShow(int intResID) {
		ProgressShow(getResources().getString(intResID));
	}
	
	/**
	 * Always replaces any visible spinner with a new dialog that shows strMessage.
	 */
	public void ProgressShow(String strMessage) {
		ProgressHide();
		// On API 11 and later the dialog uses the Holo light theme; older versions use the default
		// constructor.
		if (Build.VERSION.SDK_INT >= 11) {
			dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		} 
		else dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式
		dialog.setMessage(strMessage);
		dialog.setIndeterminate(false);// 设置进度条是否为不明确
		// Whether back cancels depends on isProgressCancelable at the time of this call, so
		// setIsProgressCancelable must come first.
		dialog.setCancelable(isProgressCancelable);// 设置进度条是否可以按退回键取消
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// Back on its first press, not a key repeat, dismisses the spinner even when
				// setCancelable is false. Returning false still lets the dialog handle the key as
				// usual.
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				return false;
			}
		});
		dialog.show();
	}

	public void ProgressHide() {
		// Safe to call whether or not a dialog was ever created or is still showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected boolean ProgressIsShow() {
		if (dialog != null && dialog.isShowing()) return true;
		else return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and only when setIsReceiveBack(true) was called; every
		// other case goes to the default handling.
		if (isReceiveBack) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				CustomDialog.Builder dialog = new CustomDialog.Builder(this);
				dialog.setTitle(R.string.dialog_title_tip);
				dialog.setMessage(R.string.quitAlertMessage);
				// The positive slot has the cancel label and only closes the dialog. The negative
				// slot has the OK label and sends the user to the home screen.
				dialog.setPositiveButton(R.string.dialog_button_cancel, null);
				dialog.setNegativeButton(R.string.dialog_button_ok,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								// Starts the launcher with ACTION_MAIN and CATEGORY_HOME in a new
								// task. This Activity is not finished, so returning to the app
								// shows it again.
								Intent i = new Intent(Intent.ACTION_MAIN);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.addCategory(Intent.CATEGORY_HOME);
								startActivity(i);
							}

						});
				dialog.create().show();
				// Returning true consumes the back press, so the Activity is not finished by the
				// default handler.
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected boolean onCheckResume() {
		super.onResume();
		return true;
	}
	
	private void checkupdateversion() {
	}
	
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);	
	}
	
	public void showMessageTip(int intMessage) {
		showMessageTip(getResources().getString(intMessage));
	}
	
	/**
	 * One-button notice. The button sits in the negative slot with the okknow label and only
	 * closes the dialog.
	 */
	public void showMessageTip(String strMessage) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.dialog_title_tip));
		dialog.setMessage(strMessage);
		dialog.setNegativeButton(getResources().getString(R.string.dialog_button_okknow), null);
		dialog.create().show();
	}
	
	public void showMessageTip(String strTitle, String strMessage) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(strTitle);
		dialog.setMessage(strMessage);
		dialog.setNegativeButton(getResources().getString(R.string.dialog_button_okknow), null);
		dialog.create().show();
	}
	
	public void showMessageTip(int msgRes, DialogInterface.OnClickListener listener) {
		showMessageTip(getResources().getString(msgRes), listener);
	}
	
	/**
	 * Same notice, but the single button runs listener, so callers can act after the user
	 * dismisses it.
	 */
	public void showMessageTip(String strMessage, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.dialog_title_tip));
		dialog.setMessage(strMessage);
		dialog.setNegativeButton(getResources().getString(R.string.dialog_button_okknow), listener);
		dialog.create().show();
	}
	
	public void showMessageQuestion(int resMessage, DialogInterface.OnClickListener listener) {
		showMessageQuestion(getResources().getString(resMessage), listener);
	}
	
	/**
	 * Resolves both string resources and passes them to the String version; resNegaTitle becomes
	 * the label of the confirming button.
	 */
	public void showMessageQuestion(int resMessage, int resNegaTitle, DialogInterface.OnClickListener listener) {
		showMessageQuestion(getResources().getString(resMessage), getResources().getString(resNegaTitle), listener);
	}
	
	public void showMessageQuestion(String strMessage, DialogInterface.OnClickListener listener) {
		showMessageQuestion(strMessage, getResources().getString(R.string.dialog_button_ok), listener);
	}
	
	/**
	 * Cancel goes in the negative slot and only closes the dialog. The confirming button, in the
	 * positive slot, uses strNegaTitle as its label and runs listener.
	 */
	public void showMessageQuestion(String strMessage, String strNegaTitle, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.dialog_title_tip));
		builder.setMessage(strMessage);
		builder.setNegativeButton(R.string.dialog_button_cancel, null);
		builder.setPositiveButton(strNegaTitle, listener);
		builder.create().show();
	}
	
	/**
	 * Reuses one Toast per Activity. A later call changes its text and shows it again, and
	 * onDestroy cancels it.
	 */
	public void doToast(String msg){
		if(toast == null){
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	private void showMessageQuestion(LayoutInflater inflater, String string,
			DialogInterface.OnClickListener listener) {
		
	}
	//记录网络错误的结果
	private String isHttpErrorMore = "";
	/**
	 * Returns true only when the request's result code is 1. For any other code it shows the
	 * server's result message in a dialog and returns false. Any exception, including a null
	 * domain, is logged and also gives false. isHttpErrorMore holds the last error key; a success
	 * resets it to "".
	 */
	public boolean checkHttpResponseStatus(HttpXmlRequest domain) {
		boolean flag =true;
		try {
			// The dialog is shown while the recorded key is empty, or while it equals this
			// request's action ID and is not "NotWifi".
			if (domain.getResult() != 1) {
				//请求失败时弹出提示
				if(TextUtils.isEmpty(isHttpErrorMore) || 
						(isHttpErrorMore.equalsIgnoreCase(domain.getActionID()) && !isHttpErrorMore.equalsIgnoreCase("NotWifi"))){
					AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
					customBuilder.setTitle(getResources().getString(R.string.dialog_title_tip));
					customBuilder.setMessage(domain.getResultMessage());
					customBuilder.setNegativeButton(getResources().getString(R.string.dialog_button_okknow),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									if (domain.getResult() == 1001) {
										Runnable runnable = new Runnable(){
											public void run(){
												
											}
										};
										runOnUiThread(runnable);
									}
								}

							});
					AlertDialog custom = customBuilder.create();
					custom.show();				
				}
				flag = false;
			} 
			else  isHttpErrorMore = "";
			
		} catch (Exception e) {
			Log.e("CheckHttpResult Error", e.toString());
			flag = false;
		}
		return flag;
	}
    /**
     * file: URIs give their path directly; other schemes are resolved through the media store. A
     * FileNotFoundException leads to a null result.
     */
    protected String getFilePath(Uri mUri) {
       String url = null;
       try {
   	    	url = mUri.getScheme().equals("file") ? mUri.getPath() : getFilePathByUri(mUri);
       }catch (FileNotFoundException e) {}
       return url;     
    }
    
	@SuppressWarnings("deprecation")
	protected String getFilePathByUri(Uri mUri) throws FileNotFoundException {
          // Queries only the DATA column, which holds the file path of a media row.
          String[] proj = {MediaStore.Images.Media.DATA};  
          // managedQuery ties the cursor to this Activity's lifecycle instead of closing it here.
          Cursor actualimagecursor = managedQuery(mUri,proj,null,null,null); 
          int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
          // An empty cursor, meaning the URI matched no row, returns null.
          if (!actualimagecursor.moveToFirst()) return null;
          String imgPath = actualimagecursor.getString(actual_image_column_index);
          return imgPath;
     }
	//初始化ListView的下拉刷新效果
	protected void setInitPullHeaderView() {
		//设置下拉放开，则可以下拉，向上滑动页面不可以下拉刷新
		setIsPullEnabled(true);
		// The layout must contain ptrFrameLayout. The result is stored in pullFrame, which
		// refreshHttpData and postPullFrameAutoRefresh need, so this must run after
		// setContentView.
		pullFrame = (PtrFrameLayout) findViewById(R.id.ptrFrameLayout);
		// false means a refresh starts when the user releases past the threshold, not as soon as
		// the threshold is crossed while pulling.
		pullFrame.setPullToRefresh(false);
		// Keeps the header visible while data loads; refreshComplete later hides it over the 500
		// ms set below.
		pullFrame.setKeepHeaderWhenRefresh(true);
		pullFrame.setBackgroundColor(0xffffffff);
		mPtrClassicHeader = new PtrClassicDefaultHeader(this);
		mPtrClassicFooter = new PtrClassicDefaultFooter(this);

		// header's progress style
		pullFrame.setDurationToCloseHeader(500);
		// The header is both the drawn view and a UI handler, so it can follow the pull position
		// and refresh state.
		pullFrame.setHeaderView(mPtrClassicHeader);
		pullFrame.addPtrUIHandler(mPtrClassicHeader);

		pullFrame.setFooterView(mPtrClassicFooter);
		pullFrame.addPtrUIHandler(mPtrClassicFooter);
		pullFrame.addPtrUIHandler(new PtrUIHandler() {
			private int mLoadTime = 0;
			@Override
			public void onUIReset(PtrFrameLayout frame) {}
			@Override
			public void onUIRefreshPrepare(PtrFrameLayout frame) {
			}
			@Override
			public void onUIRefreshBegin(PtrFrameLayout frame) { }
			@Override
			public void onUIRefreshComplete(PtrFrameLayout frame) { }
			@Override
			public void onUIPositionChange(PtrFrameLayout frame,
					boolean isUnderTouch, byte status,
					PtrIndicator ptrIndicator) {
			}
		});
		pullFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				
				// Returns false while setPullRefreshWait(true) is in force, whatever the scroll
				// position. Otherwise it follows mIsPullEnabled, which the list scroll listener
				// keeps true only when the list is at its very top.
				return mPullRefreshWait ? false : mIsPullEnabled;
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Every pull asks for a fresh first page; subclasses end the animation through
				// refreshHttpData when the data arrives.
				searchHttpData(true);
			}
		});
	}
	
	protected void setIsPullEnabled(boolean isEnabled) {
		mIsPullEnabled = isEnabled;
	}
	
	protected void setPullRefreshWait(boolean isEnabled) {
		mPullRefreshWait = isEnabled;
	}
	protected void setLoadNextPageEnabled(boolean enabled){
		isLoadNextPage = enabled;
	}
	
	//初始化ListView数据滚动相关属性
	protected void setInitPullOfListView(ListView mListView) {
		// Links the list's scrolling to the pull frame and to paging: it enables pulling only at
		// the top and asks for the next page when scrolling stops on the last row.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItemIndex;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					// Paging fires only when scrolling comes to rest, the last visible row is the
					// adapter's last item and isLoadNextPage is on. For example, with 20 items and
					// rows 15 to 19 visible, lastItemIndex is 19, which equals 20 - 1, so
					// searchHttpData(false) runs. An adapter error, such as a missing adapter, is
					// swallowed.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
								&& lastItemIndex == view.getAdapter().getCount() - 1 && isLoadNextPage){
						searchHttpData(false);
					}
				} catch (Exception e) {}
			}
			@Override
			public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pulling is allowed only when the first item is at position 0 and its top lines
				// up with the list's top padding. If the list is scrolled down even a little,
				// pulling is turned off. A list with no children counts as being at the top.
				if (view.getFirstVisiblePosition() == 0) {
					final View sectionView = view.getChildAt(0);
					if (sectionView != null) {
						if (sectionView.getTop() == view.getPaddingTop()) {
							setIsPullEnabled(true);
						}
						else setIsPullEnabled(false);
					}
					else setIsPullEnabled(true);
				}
				else setIsPullEnabled(false);
				// Records the index of the last visible row for onScrollStateChanged. For example,
				// a first visible row of 10 with 5 rows visible gives 14.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}
}
