/*
 * Shows the mall's personal center screen. On creation it builds the views, the avatar camera
 * helper and the request objects, then fetches the service phone number. On each resume, if the
 * user is logged in, it loads the profile, the order-count badges and the score. Every request
 * posts to a web service through HttpXmlRequest, and its onFinish hands the response to a Runnable
 * passed to runOnUiThread, so views are only changed on the UI thread. Changing the avatar runs a
 * chain: the picked file is shown locally and uploaded, then the returned URL is shown and saved
 * to the user's profile.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.camera.CameraManager;
import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.io.File;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.MessageActivity;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanIntegral;
import rxh.shol.activity.mall.bean.BeanPersonCenterOrder;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPhone;
import rxh.shol.activity.mall.bean.BeanPicUrl;

/**
 * 功能：首页商城个人中心
 */
public class HomePersonCenterActivity extends BaseFormActivity implements View.OnClickListener {
	private ScrollView scrollview_home_person_center;//个人中心滚动视图
	
	private LinearLayout all_order_ll;//所有订单
	
	private RelativeLayout stay_star_rl;//待评价
	
	private RoundedImageView imageViewHeader;//头像
	
	private LinearLayout collect_goods_address_ll;//收货地址
	
	private LinearLayout my_collection_ll,collection_goods_ll,collection_cloud_ll;//我的收藏，采购商品收藏
	
	private LinearLayout phone_call_ll,layoutPront,layoutYHJ;//商城客服电话
	
	private RelativeLayout stay_collect_goods_rl,stay_send_goods_rl,stay_money_rl,return_goods_rl;//待收货
	
	private TextView textViewFlag1,textViewFlag2,textViewFlag3,textViewFlag4,textViewFlag5;
	
	private TextView person_phone_num,telephone,integral_tv;//手机号码
	
	/**
	 * Service phone number, set only when the phone request succeeds; the phone row does nothing
	 * while it is still null or empty.
	 */
	private String  supTelstr;
	
	/**
	 * Each of these is created once in onCreate and reused for every later call, so each callback
	 * reads the response of its own request; details is used by both postPersonCenter and
	 * postHttpGetMsgCount.
	 */
	private HttpXmlRequest httpXmlRequest,details,integralHttp,uploadImage,Gengxinhttp;
	
	/**
	 * Avatar file handed over by the camera callback and read by postUploadImage when it builds
	 * the upload parameters.
	 */
	private File imageFile;

	/**
	 * Helper that lets the user pick or take the avatar picture; it needs onActivityResult
	 * forwarded to it, and its listener starts the upload.
	 */
	CameraManager cameraManager;
	/**
	 * Server URL of the uploaded avatar, set from the upload response and then sent by postGenxin
	 * to update the profile.
	 */
	private String picUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_home_person_center);
		setFormTitle(R.string.home_person_center);
		
		// The left header button gets the settings drawable and this activity as its listener, so
		// its click reaches the header_LeftButton case in onClick and opens the settings screen.
		setLeftButtonBackground(R.drawable.selector_navbar_setting);
		setRightButtonForMsg();
		//设置事件
		setLeftButtonOnClickListen(this);
		httpXmlRequest = new HttpXmlRequest(this);
		details = new HttpXmlRequest(this);
		integralHttp = new HttpXmlRequest(this);
		uploadImage = new HttpXmlRequest(this);
		Gengxinhttp = new HttpXmlRequest(this);
		cameraManager = new CameraManager(this, 1, new CameraManager.CameraManagerListener() {
				@Override
				public void onResult(Uri imageUri, File imageFilePath) {
					imageFile = imageFilePath;
					String imageViewPath = "file://" + imageFilePath.getAbsolutePath();
					ImageLoaderEx.getInstance().displayImage(imageViewPath, imageViewHeader, getDefaultImageOptions(R.drawable.icon_head));
					postUploadImage();
				}

				@Override
				public void onCancel() {
					
				}
			}, 640, 640);
		//初始化视图
		initView();
		//获取商城客服电话
		postPhone();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets the camera helper receive the picture picked or taken from the dialog it
		// opened; without it onResult would not be called.
		cameraManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 发送上传头像请求
	 */
	private void postUploadImage() {
		// The avatar goes as a one-element file array under the key file; if put throws, the
		// exception is swallowed and the request is posted anyway.
		RequestParams params = UrlManager.getDefaultRequestParmas();
		try {
			params.put("file", new File[]{imageFile});
		} catch (Exception e) {}
		uploadImage.postData("http://util.framework.vjsp.cn/", 
				"doServices", 
				"http://crm.mall.example/webservice/CmsWs", 
				"doServices", 
				"707047", 
				params, 
				new HttpRequestListener() {
					@Override
					public void onProgress(long bytesDone, long bytesTotal) {}
					@Override
					public void onFinish(boolean isSuccess) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// Only on a successful status is the first returned URL stored in
								// picUrl, shown in the header and then saved through postGenxin,
								// so that call always sees the new picUrl.
								if(checkHttpResponseStatus(uploadImage)) {
									Log.i("License", "true");
									List<BeanPicUrl> beanPicUrls = uploadImage.getBeanList(BeanPicUrl.class);
									picUrl = beanPicUrls.get(0).getPicUrl();
									System.out.println("VJSP----"+picUrl);
									ImageLoaderEx.getInstance().displayImage(picUrl, imageViewHeader, 
											getDefaultImageOptions(R.drawable.icon_head));
									
									//更新用户头像信息
									postGenxin();
								}
							}
						};
						runOnUiThread(runnable);
					}
				});
	}
	
	/**
	 * 更新用户头像
	 */
	private void postGenxin() {
		// Pairs the logged-in user id with the new picUrl; the response status is checked, but
		// nothing further is done on success.
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		params.put("headPicUrl", picUrl);
		Gengxinhttp.postData(
				"http://util.framework.vjsp.cn/", 
			 			 "doServices", 
			 			 "http://home.mall.example/webservice/CmsWs", 
			 			 "doServices", 
			 			 "101050", 
			 			 params, 
			 			 new HttpRequestListener() {
							@Override
							public void onProgress(long bytesDone, long bytesTotal) {}
							@Override
							public void onFinish(boolean isSuccess) {
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										if(checkHttpResponseStatus(Gengxinhttp)) {
										}
									}
								};
								runOnUiThread(runnable);
							}
				});
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Work runs only for a logged-in user; for a logged-out visit the screen keeps whatever it
		// already shows.
		if(PersonalCenter.getInstance(this).isLogin()){
			//搜索查找数据
			searchHttpData(true);
			//个人中心订单数信息
			postPersonCenter();
			//发送积分请求
			postIntegral();
		}
	}
	
	/**
	 * 初始化界面上的视图
	 */
	private void initView() {
		stay_star_rl = (RelativeLayout) findViewById(R.id.stay_star_rl);
		stay_collect_goods_rl = (RelativeLayout) findViewById(R.id.stay_collect_goods_rl);
		stay_send_goods_rl = (RelativeLayout) findViewById(R.id.stay_send_goods_rl);
		stay_money_rl = (RelativeLayout) findViewById(R.id.stay_money_rl);
		return_goods_rl = (RelativeLayout) findViewById(R.id.return_goods_rl);
		person_phone_num = (TextView) findViewById(R.id.person_phone_num);
		collect_goods_address_ll = (LinearLayout) findViewById(R.id.collect_goods_address_ll);
		all_order_ll = (LinearLayout) findViewById(R.id.all_order_ll);
		my_collection_ll = (LinearLayout) findViewById(R.id.my_collection_ll);
		telephone = (TextView) findViewById(R.id.telephone);
		integral_tv = (TextView) findViewById(R.id.integral_tv);
		phone_call_ll = (LinearLayout) findViewById(R.id.phone_call_ll);
		collection_goods_ll = (LinearLayout) findViewById(R.id.collection_goods_ll);
		collection_cloud_ll= (LinearLayout) findViewById(R.id.collection_cloud_ll);
		collection_goods_ll.setOnClickListener(this);
		collection_cloud_ll.setOnClickListener(this);
		layoutPront = (LinearLayout) findViewById(R.id.layoutPront);
		layoutPront.setOnClickListener(this);
		layoutYHJ = (LinearLayout) findViewById(R.id.layoutYHJ);
		layoutYHJ.setOnClickListener(this);
		
		//商城客服电话
		phone_call_ll.setOnClickListener(this);
		//我的收藏
		my_collection_ll.setOnClickListener(this);
		//全部订单
		all_order_ll.setOnClickListener(this);
		//收货地址
		collect_goods_address_ll.setOnClickListener(this);
		//待评价
		stay_star_rl.setOnClickListener(this);
		//待收货
		stay_collect_goods_rl.setOnClickListener(this);
		//待发货 
		stay_send_goods_rl.setOnClickListener(this);
		//待付款
		stay_money_rl.setOnClickListener(this);
		//退货
		return_goods_rl.setOnClickListener(this);
		
		//用户头像
		imageViewHeader = (RoundedImageView) findViewById(R.id.imageViewHeader);		
		// Tapping the avatar opens the camera dialog; the rounded settings below draw an opaque
		// white, 2 dp wide oval border around it.
		imageViewHeader.setOnClickListener(this);
		//头像样式
		imageViewHeader.setRoundedColor(0xffffffff);
		imageViewHeader.setRoundedWidth(JyhLibrary.dipToPx(this, 2));
		imageViewHeader.setRoundedType(RoundedImageView.RoundedImageType.Oval);
		
		//订单数提示标记
		textViewFlag1 = (TextView) findViewById(R.id.textViewFlag1);
		textViewFlag2 = (TextView) findViewById(R.id.textViewFlag2);
		textViewFlag3 = (TextView) findViewById(R.id.textViewFlag3);
		textViewFlag4 = (TextView) findViewById(R.id.textViewFlag4);
		textViewFlag5 = (TextView) findViewById(R.id.textViewFlag5);
		
		// Badges start INVISIBLE, which keeps their space in the layout, until postPersonCenter
		// reports counts; after that a zero count turns a badge GONE.
		textViewFlag1.setVisibility(View.INVISIBLE);
		textViewFlag2.setVisibility(View.INVISIBLE);
		textViewFlag3.setVisibility(View.INVISIBLE);
		textViewFlag4.setVisibility(View.INVISIBLE);
		textViewFlag5.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 点击了返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back switches the host tab activity to tab 0 and returns true, so the default back
		// handling never runs and this screen is not finished; other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			TabCloudMallActivity.getInstance().setCurrentTab(0);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_RightButton: {
			Intent myCloudMessageIntent =new Intent(this, MessageActivity.class);
			startActivity(myCloudMessageIntent);
			
		}
		break;
		case R.id.header_LeftButton: {
			Intent myCloudSettingintent = new Intent(HomePersonCenterActivity.this,SystemSettingsActivity.class);
			startActivity(myCloudSettingintent);
		}
		break;
		//商城客服电话
		case R.id.phone_call_ll: {
			// The dial dialog is offered only once postPhone has filled supTelstr; before that, or
			// after a failed request, the click is ignored.
			if(!TextUtils.isEmpty(supTelstr))
				JyhLibrary.callPhone(this,
						R.string.dialog_title_tip, 
						R.string.dialog_callphone_tip, 
						R.string.dialog_button_ok, 
						R.string.dialog_button_cancel, supTelstr);
		}
		break;
		//我的收藏
		case R.id.my_collection_ll: {
		     // Opening the collection screen with no Key_Collect extra leaves that screen to its
		     // own default.
		     Intent collectionIntent=new Intent(HomePersonCenterActivity.this,MyCollcetionActivity.class);
		     startActivity(collectionIntent);
		}
		break;
		//我的收藏商品
		case R.id.collection_goods_ll: {
			Intent collectionIntent=new Intent(HomePersonCenterActivity.this,MyCollcetionActivity.class);
			// Key_Collect chooses the list shown on the collection screen: 1 for this goods row, 2
			// for the cloud row below.
			collectionIntent.putExtra("Key_Collect", 1);
			startActivity(collectionIntent);
		}
		break;
		//我的收藏云仓
		case R.id.collection_cloud_ll: {
			Intent collectionIntent=new Intent(HomePersonCenterActivity.this,MyCollcetionActivity.class);
			collectionIntent.putExtra("Key_Collect", 2);
			startActivity(collectionIntent);
		}
		break;
		//全部订单
		case R.id.all_order_ll: {
		     Intent orderIntent=new Intent(HomePersonCenterActivity.this,PurchaseOrderActivity.class);
		     startActivity(orderIntent);
		}
		break;
		//收货地址
		case R.id.collect_goods_address_ll:{
			Intent intent=new Intent(HomePersonCenterActivity.this,ProcurementGoodsAddressActivity.class);
			startActivity(intent);
		}
		break;
		case R.id.layoutPront:{
			Intent prontIntent = new Intent(HomePersonCenterActivity.this, PorntActivity.class);
			startActivity(prontIntent);
		}
		break;
		//我的代金券
		case R.id.layoutYHJ:{
			Intent intentYHJ = new Intent(HomePersonCenterActivity.this, MyYHJActivity.class);
			startActivity(intentYHJ);
		}
		break;
		//待评价
		case R.id.stay_star_rl:{
			Intent stayStarIntent = new Intent(HomePersonCenterActivity.this, PurchaseOrderActivity.class);
			// PurchaseOrderActivity gets the tab as Key_OrderStatus: 1 awaiting payment, 2
			// awaiting receipt, 3 awaiting shipment, 4 awaiting review, 5 returns; the all-orders
			// row passes none.
			stayStarIntent.putExtra("Key_OrderStatus", 4);
			startActivity(stayStarIntent);
		}
		break;
		//待收货
		case R.id.stay_collect_goods_rl:{
			Intent stayCollectGoodsIntent = new Intent(HomePersonCenterActivity.this, PurchaseOrderActivity.class);
			stayCollectGoodsIntent.putExtra("Key_OrderStatus", 2);
			startActivity(stayCollectGoodsIntent);
		}
		break;
		//待发货
		case R.id.stay_send_goods_rl:{
			Intent staySendGoodsIntent = new Intent(HomePersonCenterActivity.this, PurchaseOrderActivity.class);
			staySendGoodsIntent.putExtra("Key_OrderStatus", 3);
			startActivity(staySendGoodsIntent);
		}
		break;
		//待付款
		case R.id.stay_money_rl:{
			Intent stayMoneyIntent = new Intent(HomePersonCenterActivity.this, PurchaseOrderActivity.class);
			stayMoneyIntent.putExtra("Key_OrderStatus", 1);
			startActivity(stayMoneyIntent);
		}
		break;
		//退货
		case R.id.return_goods_rl:{
			Intent returnGoodsIntent = new Intent(HomePersonCenterActivity.this, PurchaseOrderActivity.class);
			returnGoodsIntent.putExtra("Key_OrderStatus", 5);
			startActivity(returnGoodsIntent);
		}
		break;
		//更换头像
		case R.id.imageViewHeader:{
			// Each avatar click recycles the helper and then shows the source dialog; the chosen
			// picture comes back through onActivityResult to the listener set in onCreate.
			cameraManager.recycle();
			cameraManager.showPhoneTypeSelectDialog();
		}
		}
	}

	
	@Override
	protected void searchHttpData(boolean isFirst) {
		// While a profile request is still loading, further calls, such as a quick second
		// onResume, are ignored, so requests and progress dialogs do not stack.
		if(!httpXmlRequest.isLoading()) {
			ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", 
					PersonalCenter.getInstance(this).getUserId());
			httpXmlRequest.postData(
					"http://util.framework.vjsp.cn/", 
		 			 "doServices", 
		 			 "http://home.mall.example/webservice/CmsWs", 
		 			 "doServices", 
		 			 "101031", 
		 			 params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesDone, long bytesTotal) {}
						@Override
						public void onFinish(boolean isSuccess) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									//刷新获取到的请求
									refreshHttpData();
								}
							};
							runOnUiThread(runnable);
						}
			});
		}
	}
	
	@Override
	protected void refreshHttpData() {
		// The progress dialog shown by searchHttpData is hidden whether or not the request
		// succeeded. On success the profile is stored in PersonalCenter first, then its phone
		// number and avatar are shown.
		ProgressHide();
		if(checkHttpResponseStatus(httpXmlRequest)) {
			BeanPersonInformation beanPersonInformation=httpXmlRequest.getBeanObject(BeanPersonInformation.class);
			PersonalCenter.getInstance(this).setPersonalInfo(beanPersonInformation);
			person_phone_num.setText(beanPersonInformation.getPhoneNum());
			ImageLoaderEx.getInstance().displayImage(beanPersonInformation.getPicUrl(), imageViewHeader, 
					getDefaultImageOptions(R.drawable.icon_head));
		}
		
	}
	
	/**
	 * 个人中心订单数信息
	 */
	private void postPersonCenter(){
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		details.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://order.mall.example/webservice/CmsWs","doServices",
				"505049", params, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesDone, long bytesTotal) {}

					@Override
					public void onFinish(boolean isSuccess) {
						Runnable runnable = new Runnable() {
							public void run() {
								if (checkHttpResponseStatus(details)) {
									BeanPersonCenterOrder beanPersonCenterOrder=details.getBeanObject(BeanPersonCenterOrder.class);
									// Each count controls one badge, from textViewFlag1 for the
									// first to textViewFlag5 for the last; for example, a first
									// count of 3 shows textViewFlag1 and a count of 0 hides it
									// with GONE.
									if(beanPersonCenterOrder.getUndfkCount()>0)
										textViewFlag1.setVisibility(View.VISIBLE);
									else textViewFlag1.setVisibility(View.GONE);
									if(beanPersonCenterOrder.getUndfhCount()>0)
										textViewFlag2.setVisibility(View.VISIBLE);
									else textViewFlag2.setVisibility(View.GONE);
									if(beanPersonCenterOrder.getUndshCount()>0)
										textViewFlag3.setVisibility(View.VISIBLE);
									else textViewFlag3.setVisibility(View.GONE);
									if(beanPersonCenterOrder.getUndpxCount()>0)
										textViewFlag4.setVisibility(View.VISIBLE);
									else textViewFlag4.setVisibility(View.GONE);
									if(beanPersonCenterOrder.getThhCount()>0)
										textViewFlag5.setVisibility(View.VISIBLE);
									else textViewFlag5.setVisibility(View.GONE);
								}
							}
						};
						runOnUiThread(runnable);

					}
				});
		
	}
	
  /**
   * 获取积分
   */
    private void postIntegral(){
    	RequestParams params=UrlManager.getDefaultRequestParmas();
    	params.put("userid", PersonalCenter.getInstance(this).getUserId());
    	integralHttp.postData("http://util.framework.vjsp.cn/", 
    			"doServices", 
    			"http://home.mall.example/webservice/CmsWs", 
    			"doServices", 
    			"101029", 
    			params, 
    			new HttpRequestListener() {
					
					@Override
					public void onProgress(long bytesDone, long bytesTotal) {
						
					}
					
					@Override
					public void onFinish(boolean isSuccess) {
						Runnable runnable = new Runnable() {
							
							@Override
							public void run() {
								if(checkHttpResponseStatus(integralHttp)){
									BeanIntegral integral=integralHttp.getBeanObject(BeanIntegral.class);
									// The score is shown with the 分 suffix; for example, a score
									// of 120 becomes 120分.
									integral_tv.setText(String.valueOf(integral.getScore())+"分");
									
								}
							}
						};
						runOnUiThread(runnable);
						
					}
				});
    }
	
    /**
     * 商城客服电话
     */
	private void postPhone(){
		// A local request object is used here; it is final so the callback can read its response.
		final HttpXmlRequest phoneHttp=new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		phoneHttp.postData("http://util.framework.vjsp.cn/", 
				"doServices", 
				"http://home.mall.example/webservice/CmsWs", 
				"doServices", 
				"101053", 
				params, 
				new HttpRequestListener() {
					
					@Override
					public void onProgress(long bytesDone, long bytesTotal) {
						
					}
					
					@Override
					public void onFinish(boolean isSuccess) {
						Runnable runnable = new Runnable() {
							
							@Override
							public void run() {
								if(checkHttpResponseStatus(phoneHttp)){
									BeanPhone phone=phoneHttp.getBeanObject(BeanPhone.class);
									supTelstr = phone.getMlyTel();
									telephone.setText(supTelstr);
								}
								
							}
						};
						runOnUiThread(runnable);
					}
				});
	}
	
	
	/**
	 * Asks for the user's message count and shows it on the right header button through
	 * setRigthButtonMsgCount.
	 */
	private void postHttpGetMsgCount() {
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		details.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://home.mall.example/webservice/CmsWs","doServices",
				"101009", params, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesDone, long bytesTotal) {}

					@Override
					public void onFinish(boolean isSuccess) {
						Runnable runnable = new Runnable() {
							public void run() {
								if (checkHttpResponseStatus(details)) {
									try {	
										// The counts integer from the response data becomes the
										// badge number; any exception while reading it is
										// swallowed and the badge stays as it was.
										setRigthButtonMsgCount(details.getDataObject().getInteger("counts"));
									}
									catch (Exception e) {
									}
								}
							}
						};
						runOnUiThread(runnable);

					}
				});
	}
	
}
