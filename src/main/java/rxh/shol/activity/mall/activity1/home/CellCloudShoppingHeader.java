/*
 * Builds a shop header view: a banner, an avatar, a title and a memo, two toggle buttons (SC and
 * GZ), and four tab buttons whose selection becomes an action type from 0 to 3 that is passed to a
 * registered listener. The constructors only inflate the layout, so initView must run before
 * setData or any click, because it finds the child views and stores the activity. A toggle click
 * goes through a login check and a confirmation dialog, then an HTTP post; the reply is handed to
 * the UI thread, where the matching flag on beanShopping is flipped and both toggle buttons are
 * redrawn. beanShopping is the state shared by setData, the request builders and the refresh
 * methods.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.JYHButtonImage;
import com.dlhoyi.jyhlibrary.controls.JYHButtonImage.ImageStyle;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;
import com.dlhoyi.jyhlibrary.imageloader.core.DisplayImageOptions;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCloudShoppingInfo;
import rxh.shol.activity.mall.bean.BeanHomeFinder;

@SuppressLint("NewApi")
public class CellCloudShoppingHeader extends LinearLayout {
	/**
	 * The SC and GZ buttons act as toggles; their selected state and caption follow the isFav and
	 * isBind flags of beanShopping.
	 */
	private JYHButtonImage buttonImageSC;
	private JYHButtonImage buttonImageGZ;
	/**
	 * Tab buttons; setActionType keeps exactly one of them selected, and that selection decides
	 * the value returned by getActionType.
	 */
	public JYHButtonImage buttonImageHome ;
	public JYHButtonImage buttonImageAll;
	public JYHButtonImage buttonImageNews;
	public JYHButtonImage buttonImageActions;
	
	private ImageView imageViewHeader;
	private ImageView imageViewHeaderBack;
	private TextView textViewTitle;
	private TextView textViewMemo;
	private CellCloudShoppingHeaderListener listener;
	/**
	 * Set only by setData(BeanCloudShoppingInfo); the request builders read it, and the refresh
	 * methods change its isFav and isBind flags in place. setData(BeanHomeFinder) leaves it
	 * untouched.
	 */
	private BeanCloudShoppingInfo	beanShopping;
	/**
	 * Activity passed to initView; it is used for progress dialogs, login checks, question
	 * dialogs, response checks and posting back to the UI thread. It is null until initView runs.
	 */
	private BaseFormActivity context;
	public CellCloudShoppingHeader(Context context) {
		super(context);
		inflate(context, R.layout.cell_cloudshoppingheader, this);
	}
	
	public  CellCloudShoppingHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	inflate(context, R.layout.cell_cloudshoppingheader, this);
	}
	public CellCloudShoppingHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.cell_cloudshoppingheader, this);
	}
	/**
	 * Finds and styles every child and wires the click handlers. It ends by selecting the Home
	 * tab, so the header always starts with action type 0.
	 */
	public void initView(BaseFormActivity context)
	{
		this.context= context;
		imageViewHeader=(ImageView)findViewById(R.id.imageViewHeader);
		imageViewHeaderBack=(ImageView)findViewById(R.id.imageViewHeaderBack);
		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		textViewMemo=(TextView)findViewById(R.id.textViewMemo);
		buttonImageSC =(JYHButtonImage)findViewById(R.id.buttonImageSC);
		buttonImageGZ =(JYHButtonImage)findViewById(R.id.buttonImageGZ);
		buttonImageHome =(JYHButtonImage)findViewById(R.id.buttonImageHome);
		buttonImageAll =(JYHButtonImage)findViewById(R.id.buttonImageAll);
		buttonImageNews =(JYHButtonImage)findViewById(R.id.buttonImageNews);
		buttonImageActions = (JYHButtonImage)findViewById(R.id.buttonImageActions);
		// The Actions tab stays hidden until a setData overload shows it, which happens when
		// getIsyd() is not 1.
		buttonImageActions.setVisibility(View.GONE);
		
		buttonImageSC.setImageStyle(ImageStyle.ImageLeft);
		buttonImageSC.setImageSizeOfDip(16, 16);
		buttonImageGZ.setImageStyle(ImageStyle.ImageLeft);
		buttonImageGZ.setImageSizeOfDip(16, 16);
		
		
		buttonImageHome.setImageStyle(ImageStyle.ImageTop);
		buttonImageHome.setImageSizeOfDip(40, 40);
		buttonImageAll.setImageStyle(ImageStyle.ImageTop);
		buttonImageAll.setImageSizeOfDip(40, 40);
		buttonImageNews.setImageStyle(ImageStyle.ImageTop);
		buttonImageNews.setImageSizeOfDip(40, 40);
		buttonImageActions.setImageStyle(ImageStyle.ImageTop);
		buttonImageActions.setImageSizeOfDip(40, 40);
		
		setButtonImageHeaderStyle(buttonImageSC, R.drawable.fav_02,R.drawable.fav_03);
		setButtonImageHeaderStyle(buttonImageGZ, R.drawable.fav_04,R.drawable.fav_05);
		
		buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucang_title);
		buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhu_title);
		
		
		setButtonImageStyle(buttonImageHome, R.drawable.si_09_01,R.drawable.si_09_02);
		setButtonImageStyle(buttonImageAll, R.drawable.si_10_01,R.drawable.si_10_02);
		setButtonImageStyle(buttonImageNews, R.drawable.si_11_01,R.drawable.si_11_02);
		setButtonImageStyle(buttonImageActions, R.drawable.si_12_01,R.drawable.si_12_02);
		
		buttonImageHome.getTextView().setText(R.string.cloudshopping_buttonhome_title);
		buttonImageHome.getTextView().setTextColor(getResources().getColor(R.color.cell_title)); 
		buttonImageAll.getTextView().setText(R.string.cloudshopping_buttonall_title);
		buttonImageAll.getTextView().setTextColor(getResources().getColor(R.color.cell_title)); 
		buttonImageNews.getTextView().setText(R.string.cloudshopping_buttonnews_title);
		buttonImageNews.getTextView().setTextColor(getResources().getColor(R.color.cell_title)); 
		buttonImageActions.getTextView().setText(R.string.cloudshopping_buttonactions_title);
		buttonImageActions.getTextView().setTextColor(getResources().getColor(R.color.cell_title)); 
		

		// Title and memo stay blank until a setData call fills them.
		textViewTitle.setText("");
		textViewMemo.setText("");
		
		buttonImageHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setActionType(buttonImageHome,false);
			}
		});
		buttonImageAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setActionType(buttonImageAll,false);
			}
		});
		buttonImageActions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setActionType(buttonImageActions,false);
			}
		});
		buttonImageNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setActionType(buttonImageNews,false);
			}
		});
		// With isLoadData false and Home not yet selected, this selects Home and fires the
		// listener only if one is already set. A listener registered later still learns the
		// initial type, because setOnChangedOfActionType reports it at once.
		setActionType(buttonImageHome,false);
		
		buttonImageSC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkFavQuestion();
			}
		});
		buttonImageGZ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkGZQuestion();
			}
		});
	}
	/**
	 * Selected and unselected states get opposite colours: selected shows the selected icon, a
	 * white background and theme-coloured text; unselected shows the normal icon, a theme-coloured
	 * background and white text. The two states exclude each other, so their order in each state
	 * list does not change which one matches. The caption is kept at least 45dip wide and centred,
	 * so the text swap between the plain and finished captions does not resize the button below
	 * that width.
	 */
	private void setButtonImageHeaderStyle(JYHButtonImage button,int resIcon ,int resIconSelected)
	{
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_selected },getResources().getDrawable(resIconSelected));
		d.addState(new int[] { -android.R.attr.state_selected },getResources().getDrawable(resIcon));

		button.getImageView().setImageDrawable(d);
		
		
		StateListDrawable dBack = new StateListDrawable();
		dBack.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(getResources().getColor(R.color.white_color)));
		dBack.addState(new int[] { -android.R.attr.state_selected },new ColorDrawable(getResources().getColor(R.color.theme_color)));
	
		// setBackground exists only from API 16; older devices take the deprecated
		// setBackgroundDrawable. The class-level NewApi suppression keeps lint quiet about the
		// newer call.
		if(Build.VERSION.SDK_INT >= 16){
			button.setBackground(dBack);
		}else{
			button.setBackgroundDrawable(dBack);
		}
		
		
		
		ColorStateList colorList = new ColorStateList(
			new int[][] {
				new int[]   { android.R.attr.state_selected},
				new int[]   { -android.R.attr.state_selected},

			},
			new int[] {
				getResources().getColor(R.color.theme_color),
				getResources().getColor(R.color.white_color) }
			
			);

		button.getTextView().setTextColor(colorList);
		button.getTextView().setMinWidth(JyhLibrary.dipToPx(getContext(), 45.0F));
		button.getTextView().setGravity(Gravity.CENTER);
	}
	/**
	 * On tab buttons only the icon follows the selected state. The background follows the pressed
	 * state instead, showing cell_detail while a finger is down and white otherwise, so the
	 * background never marks which tab is current.
	 */
	private void setButtonImageStyle(JYHButtonImage button,int resIcon ,int resIconSelected)
	{
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_selected },getResources().getDrawable(resIconSelected));
		d.addState(new int[] { -android.R.attr.state_selected },getResources().getDrawable(resIcon));

		button.getImageView().setImageDrawable(d);
		
		
		StateListDrawable dBack = new StateListDrawable();
		dBack.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(getResources().getColor(R.color.cell_detail)));
		dBack.addState(new int[] { -android.R.attr.state_pressed },new ColorDrawable(getResources().getColor(R.color.white_color)));
	
		if(Build.VERSION.SDK_INT >= 16){
			button.setBackground(dBack);
		}else{
			button.setBackgroundDrawable(dBack);
		}
		
	}
	
	/**
	 * Stores the bean even when it is null; in that case nothing on screen changes. A flag value
	 * of 0 means off and any other value means on, for both isBind and isFav. getIsyd() equal to 1
	 * shows GZ and hides Actions; any other value does the reverse. No listener call is made here.
	 */
	public void setData(BeanCloudShoppingInfo beanCloudShopping)
	{
		beanShopping=beanCloudShopping;
		if(beanShopping!=null)
		{
	
			ImageLoaderEx.getInstance().displayImage(beanCloudShopping.getDpfm(), imageViewHeaderBack, getDefaultImageOptions(R.drawable.banner_default));
			ImageLoaderEx.getInstance().displayImage(beanCloudShopping.getPicUrl(), imageViewHeader, getDefaultImageOptions(R.drawable.default_header));
			textViewTitle.setText(beanCloudShopping.getShopName());
			textViewMemo.setText(beanCloudShopping.getShopsm());
			
			if(beanCloudShopping.getIsBind()==0){
				buttonImageGZ.setSelected(false);
				buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhu_title);
			}else{
				buttonImageGZ.setSelected(true);
				buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhufinish_title);
			}
			
			if(beanCloudShopping.getIsFav()==0){
				buttonImageSC.setSelected(false);
				buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucang_title);
			}else{
				buttonImageSC.setSelected(true);
				buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucangfinish_title);
			}
			if(beanCloudShopping.getIsyd()==1){
				buttonImageGZ.setVisibility(View.VISIBLE);
				buttonImageActions.setVisibility(View.GONE);
			}
			else{
				buttonImageGZ.setVisibility(View.GONE);
				buttonImageActions.setVisibility(View.VISIBLE);
			}
		
		}
	}
	public BeanCloudShoppingInfo getData(){
		return beanShopping;
	}
	/**
	 * Does not store the bean, so the toggle requests and getData still see the previous
	 * beanShopping. SC is always reset to unselected, and the banner image is left as it was. A
	 * null bean puts the default background into the avatar view and clears the text. In every
	 * case the listener, if set, is told the current action type.
	 */
	public void setData(BeanHomeFinder beanCloudShopping)
	{
		if(beanCloudShopping!=null)
		{
			ImageLoaderEx.getInstance().displayImage(beanCloudShopping.getPicUrl(), imageViewHeader, getDefaultImageOptions(R.drawable.default_header));
			textViewTitle.setText(beanCloudShopping.getShopName());
			textViewMemo.setText(beanCloudShopping.getShopsm());
			
			if(beanCloudShopping.getIsBind()==0){
				buttonImageGZ.setSelected(false);
				buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhu_title);
			}else{
				buttonImageGZ.setSelected(true);
				buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhufinish_title);
			}
			
			buttonImageSC.setSelected(false);
			buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucang_title);
			
			
			if(beanCloudShopping.getIsyd()==1){
				buttonImageGZ.setVisibility(View.VISIBLE);
				buttonImageActions.setVisibility(View.GONE);
			}
			else{
				buttonImageGZ.setVisibility(View.GONE);
				buttonImageActions.setVisibility(View.VISIBLE);
			}
		
		}
		else
		{
			imageViewHeader.setImageResource(R.drawable.default_cloudshoping_bg);
			textViewTitle.setText("");
			textViewMemo.setText("");
			
		}
		if(listener!=null)
			listener.onChangeAction(getActionType());
	}
	
	/**
	 * Reports the current action type at once on registration, so the caller can load the matching
	 * tab without waiting for a click.
	 */
	public void setOnChangedOfActionType(CellCloudShoppingHeaderListener l)
	{
		listener = l;
		if(l!=null)
		{
			l.onChangeAction(getActionType());
		}
	}
	/**
	 * The same resource serves as the loading, empty-URL and failure placeholder. RGB_565 uses 2
	 * bytes per pixel instead of ARGB_8888's 4, halving the bitmap memory at the cost of
	 * transparency.
	 */
	public DisplayImageOptions getDefaultImageOptions(int intResID)
	{
DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(intResID)
		.showImageForEmptyUri(intResID)
		.showImageOnFail(intResID)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
	
		.build();
		return options;
	}
	/**
	 * First deselects every tab other than buttonImage, then selects it and notifies the listener.
	 * The notification happens only if buttonImage was not already selected, or if isLoadData is
	 * true. Example: with Home selected, tapping All deselects Home and reports 1; tapping All
	 * again reports nothing. Calling this with isLoadData true on the current tab re-reports its
	 * type.
	 */
	public void setActionType(JYHButtonImage  buttonImage,boolean isLoadData)
	{
		if(!buttonImageHome.equals(buttonImage))
			buttonImageHome.setSelected(false);
		if(!buttonImageAll.equals(buttonImage))
			buttonImageAll.setSelected(false);
		if(!buttonImageNews.equals(buttonImage))
			buttonImageNews.setSelected(false);
		if(!buttonImageActions.equals(buttonImage))
			buttonImageActions.setSelected(false);
		if(buttonImage.isSelected()==false||isLoadData)
		{
			buttonImage.setSelected(true);
			if(listener!=null)
				listener.onChangeAction(getActionType());
		}
	}
	/**
	 * Checks Home, All and News in that order for 0, 1 and 2. Every other case gives 3, which
	 * covers Actions being selected and also no tab being selected.
	 */
	private int getActionType()
	{
		return buttonImageHome.isSelected()?0:buttonImageAll.isSelected()?1:
				buttonImageNews.isSelected()?2:3;
					
	}
	
	/**
	 * Receives the action type from getActionType, a value from 0 to 3.
	 */
	public interface CellCloudShoppingHeaderListener
	{
		public void onChangeAction(int intActionType);
	}
	
	/**
	 * 收藏
	 */
	private void postHttpFav()
	{
		// The progress dialog opened here is closed in refreshHttpFav, once the reply has reached
		// the UI thread.
		context.ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest httpPostFav =new HttpXmlRequest(context);
		// This method is reached only from the checkFavQuestion dialog, after that method has
		// checked that beanShopping is non-null.
		RequestParams params = UrlManager.getDefaultRequestParmas();
				params.put("userName", PersonalCenter.getInstance(context).getPersonalInfo().getUserName());
				params.put("userId", PersonalCenter.getInstance(context).getUserId());
				params.put("favType",2);
				params.put("favItemId",beanShopping.getShopId());
				params.put("picUrl",beanShopping.getPicUrl());
				params.put("favItemName",beanShopping.getShopName());
				params.put("shopId",beanShopping.getShopId());
				params.put("isyd",beanShopping.getIsyd());

				params.put("desc",beanShopping.getShopsm());
				
				
				// 调用异步HTTP接口
				httpPostFav.postData("http://util.framework.vjsp.cn/", "doServices"
				, "http://cms.example/webservice/CmsWs", "doServices", "101033", params
				, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) { }
					@Override
					public void onFinish(boolean isError) { 
						// onFinish is not assumed to run on the main thread, so the refresh is
						// posted to the UI thread before any view is touched. Success is judged
						// later by checkHttpResponseStatus.
						Runnable runnable = new Runnable() {
						@Override
						public void run() {
				            refreshHttpFav(httpPostFav);
						}
						};
						context.runOnUiThread(runnable);
					}
				});
	}
	/**
	 * Shared by the add and cancel requests. Rather than setting a value, it flips isFav, so the
	 * result is correct only while the flag still holds the value it had when the request was
	 * sent. Example: isFav 0, add request succeeds, isFav becomes 1 and SC shows its finished
	 * caption. On a failed status the flag and the buttons stay as they were.
	 */
	private void refreshHttpFav(HttpXmlRequest httpPostFav)
	{
		context.ProgressHide();
		if(context.checkHttpResponseStatus(httpPostFav))
				{
					
					if(beanShopping.getIsFav()==0){
						beanShopping.setIsFav(1);
						context.showMessageTip(httpPostFav.getResultMessage());
					}else{
						beanShopping.setIsFav(0);
						context.showMessageTip(httpPostFav.getResultMessage());
					}
				
					setFavAndGZStatus();
				}
	}
	public BeanCloudShoppingInfo getBeanShoppingInfo(){
		return beanShopping;
	}
	/**
	 * Redraws both toggles from beanShopping: 0 gives unselected with the plain caption, and any
	 * other value gives selected with the finished caption.
	 */
	private void setFavAndGZStatus(){
		if(beanShopping.getIsFav()==0){
			buttonImageSC.setSelected(false);
			buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucang_title);
		}else{
			buttonImageSC.setSelected(true);
			buttonImageSC.getTextView().setText(R.string.cloudshopping_shoucangfinish_title);
		}
		if(beanShopping.getIsBind()==0){
			buttonImageGZ.setSelected(false);
			buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhu_title);
		}else{
			buttonImageGZ.setSelected(true);
			buttonImageGZ.getTextView().setText(R.string.cloudshopping_guanzhufinish_title);
		}
	}
	
	/**
	 * If checkIsLogin returns false, the && stops early and beanShopping is never checked. isFav
	 * equal to 1 asks about removal and sends the cancel request; any other value asks about
	 * adding and sends the add request.
	 */
	private void checkFavQuestion()
	{
		if (context.checkIsLogin()&& beanShopping != null) {
			if(beanShopping.getIsFav()==1){
				context.showMessageQuestion(
						R.string.cloudshopping_deletefavgoods_tip,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								postHttpCancelFav();
							}
						});
			}else{
				context.showMessageQuestion(
						R.string.cloudshopping_favgoods_tip,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								postHttpFav();
							}
						});
			}
		}
	}
	
	/**
	 * Only the prompt text is chosen here; postHttpGuanZhu then picks the command from the same
	 * isBind flag.
	 */
	private void checkGZQuestion()
	{
		if (context.checkIsLogin()&& beanShopping != null) {
			int intTipRes= R.string.cloudshopping_bindgoods_tip;
			if(beanShopping.getIsBind()==1){
				intTipRes=R.string.cloudshopping_deletebindgoods_tip;
			}
			context.showMessageQuestion(
					intTipRes,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							postHttpGuanZhu();
						}
					});
		}
		
	}
	/**
	 * 取消收藏
	 */
	private void postHttpCancelFav()
	{
		context.ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest httpPostFav =new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();

				params.put("userId", PersonalCenter.getInstance(context).getUserId());
				
				params.put("favItemId",beanShopping.getShopId());
				
				// 调用异步HTTP接口
				httpPostFav.postData("http://util.framework.vjsp.cn/", "doServices"
				, "http://cms.example/webservice/CmsWs", "doServices", "101037", params
				, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) { }
					@Override
					public void onFinish(boolean isError) { 
						Runnable runnable = new Runnable() {
						@Override
						public void run() {
				            refreshHttpFav(httpPostFav);
						}
						};
						context.runOnUiThread(runnable);
					}
				});
	}
	/**
	 * 绑定
	 */
	private void postHttpGuanZhu()
	{
		context.ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest httpPostGuanZhu =new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
				
		String cmd;
				// The command depends on isBind at send time; refreshHttpGuanZhu flips the flag
				// only after a successful reply.
				if(beanShopping.getIsBind()==1){
					cmd="101017";
				}else{
					cmd="101016";
				}
				params.put("userId", PersonalCenter.getInstance(context).getUserId());
				params.put("shopId",beanShopping.getShopId());
				
				// 调用异步HTTP接口
				httpPostGuanZhu.postData("http://util.framework.vjsp.cn/", "doServices"
				, "http://cms.example/webservice/CmsWs", "doServices", cmd, params
				, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) { }
					@Override
					public void onFinish(boolean isError) { 
						Runnable runnable = new Runnable() {
						@Override
						public void run() {
							refreshHttpGuanZhu(httpPostGuanZhu);
						}
						};
						context.runOnUiThread(runnable);
					}
				});
	}
	/**
	 * Flips isBind on beanShopping and also on the personal base held by PersonalCenter, then
	 * passes that base back to setPersonalBase so both copies agree. After that, the toggle
	 * buttons are redrawn.
	 */
	private void refreshHttpGuanZhu(HttpXmlRequest httpPostGuanZhu)
	{
		context.ProgressHide();
		if(context.checkHttpResponseStatus(httpPostGuanZhu))
				{
					
					if(beanShopping.getIsBind()==0){
						beanShopping.setIsBind(1);
						PersonalCenter.getInstance(context).getPersonalBase().setIsBind(1);
						context.showMessageTip(httpPostGuanZhu.getResultMessage());
					}else{
						beanShopping.setIsBind(0);
						PersonalCenter.getInstance(context).getPersonalBase().setIsBind(0);
						context.showMessageTip(httpPostGuanZhu.getResultMessage());
					}
					PersonalCenter.getInstance(context).setPersonalBase(PersonalCenter.getInstance(context).getPersonalBase());
				
				
					setFavAndGZStatus();
				}
	}
}
