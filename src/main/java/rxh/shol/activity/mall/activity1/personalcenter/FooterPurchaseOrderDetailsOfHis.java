/*
 * Shows the footer buttons on an order details screen and wires each one to cancelling the order
 * or sending a delivery reminder, both confirmed through the hosting activity's dialogs. setData
 * reads the order's status button list and calls setButtonEvent for each visible button, and
 * setButtonEvent picks the click behaviour from the button id. Reminding posts a request, stores
 * the returned wait and the post time on the shared order object, then restarts a one-second
 * countdown. The countdown keeps the button disabled and relabelled until the wait runs out.
 * cancelCuiDanTime lets the owner stop it.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.controls.JYHButton;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCuiDan;
import rxh.shol.activity.mall.bean.BeanOrderDetails;

/**
 * 订单详情底部的按钮栏。 取消订单，催单
 */
@SuppressLint({"NewApi", "ResourceAsColor"})
public class FooterPurchaseOrderDetailsOfHis extends LinearLayout {
	private JYHButton buttonLeft;
    private JYHButton buttonRight;
	private BaseFormActivity activity;
	private BeanOrderDetails orderData;

	// Seconds left in the reminder countdown, shared by every timer tick; each tick decrements it
	// before formatting.
	private long recLen; // 跳动的时间
	Timer timer = new Timer(); // 定时器对象
	private JYHButton timerButton; // 每次需要设置的button
	// Captured before the countdown rewrites the text so the final tick can put the plain label
	// back.
	private String timerButtonTitle;// 原始的标题
	private Handler mHandler = new Handler();


	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public FooterPurchaseOrderDetailsOfHis(BaseFormActivity context) {
		super(context);
		initView(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public FooterPurchaseOrderDetailsOfHis(BaseFormActivity context,
			AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FooterPurchaseOrderDetailsOfHis(BaseFormActivity context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**
	 * 绑定界面
	 * 
	 * @param context
	 */
	private void initView(BaseFormActivity context) {
		activity = context;

		// The layout must be inflated into this view before the findViewById lookups below, or
		// they find nothing.
		inflate(context, R.layout.footer_purchaseorderdetails_his, this);

		buttonLeft = (JYHButton) findViewById(R.id.buttonLeft);
		buttonLeft.setVisibility(View.GONE);
		buttonRight = (JYHButton) findViewById(R.id.buttonRight);

		//初始化按钮样式
		int intMainColor = getResources().getColor(R.color.order_color);
		int intWhiteColor = getResources().getColor(R.color.white_color);
		buttonLeft.setButtonStyle(1, intMainColor, intMainColor, intMainColor,
				intWhiteColor, intWhiteColor, intMainColor, new float[] { 10f,
						10f, 10f, 10f, 10f, 10f, 10f, 10f });

		buttonRight.setButtonStyle(1, intMainColor, intMainColor, intMainColor,
				intWhiteColor, intWhiteColor, intMainColor, new float[] { 10f,
						10f, 10f, 10f, 10f, 10f, 10f, 10f });

	}



	/**
	 * 给按钮设置数据
	 * 
	 * @param orderData
	 */
	public void setData(final BeanOrderDetails orderData) {
		this.orderData = orderData;

		// With a null order or a null button list nothing changes, so the left button stays hidden
		// from initView.
		if (orderData != null) {
			if (orderData.getStatusButtonList() != null) {
				// The first status button goes on the right and the second on the left, and each
				// is shown only when getMatjhsf equals "商家配送". A list of one entry shows only the
				// right button.
				if (orderData.getStatusButtonList().size() > 0 && orderData.getMatjhsf().equals("商家配送")) {
					buttonRight.setVisibility(View.VISIBLE);
					buttonRight.setText(orderData.getStatusButtonList().get(0).getButtonName());
					setButtonEvent(buttonRight, orderData.getStatusButtonList().get(0).getButtonId());
				} else {
					buttonRight.setVisibility(View.GONE);
				}

				if (orderData.getStatusButtonList().size() > 1 && orderData.getMatjhsf().equals("商家配送")) {
					buttonLeft.setVisibility(View.VISIBLE);
					buttonLeft.setText(orderData.getStatusButtonList().get(1).getButtonName());
					setButtonEvent(buttonLeft, orderData.getStatusButtonList().get(1).getButtonId());
				} else {
					buttonLeft.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 设置按钮事件
	 * 
	 * @param button
	 * @param buttonId
	 */
	private void setButtonEvent(final JYHButton button, int buttonId) {
		// Id 2 cancels the order and id 24 sends a reminder. Any other id clears the listener so a
		// reused button keeps no stale action.
		switch (buttonId) {
		case 2:// 取消订单
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					activity.showMessageQuestion(R.string.order_delete,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									postCancelOrder(orderData);
								}
							});
				}
			});
			break;
		case 24:// 催单
			// Starting the countdown here keeps the button disabled if an earlier reminder's wait
			// has not run out when the screen is rebuilt.
			startCuiDanTime(button);
			
			// 设置按钮样式
			int intMainColor = getResources().getColor(R.color.theme_color);
			int intWhiteColor = getResources().getColor(R.color.white_color);
			button.setButtonStyle(1, intMainColor, intMainColor, intMainColor,
					intWhiteColor, intWhiteColor, intMainColor,new float[]{5f,5f,5f,5f,5f,5f,5f,5f});
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					activity.showMessageQuestion(R.string.realy_cuidan_tip,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									postCuidan(button, orderData);
								}
							});
				}
			});
			break;
		default:
			button.setOnClickListener(null);
			break;
		}
	}

	private void postCuidan(final JYHButton button, final BeanOrderDetails orderSearch) {
		final HttpXmlRequest cuidanHttp = new HttpXmlRequest(activity);
		// Besides the default parameters, the request carries the user id and the order id.
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(activity).getUserId());
		params.put("orderId", orderSearch.getOrderid());
		
		cuidanHttp.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://orders.example/webservice/CmsWs", "doServices",
				"505011", params, new HttpRequestListener() {
					public void onProgress(long transferedBytes, long totalBytes) {
					}

					public void onFinish(boolean isSuccess) {
						final Runnable runnable = new Runnable() {
							public void run() {
								// Network completion is handed to the UI thread because it touches
								// views and shows dialogs.
								if (activity.checkHttpResponseStatus(cuidanHttp)) {
									BeanCuiDan beanCuiDan = cuidanHttp.getBeanObject(BeanCuiDan.class);
									
									// Both fields must be stored before startCuiDanTime, because
									// getCuiDanTime reads them to find the new remaining time.
									orderData.setReminderDate(beanCuiDan.getReminderTime());

									orderData.setPrevPostTime(new Date().getTime());
									
									startCuiDanTime(button);
									
									activity.showMessageTip(cuidanHttp.getResultMessage(),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
												}
											});
								}
							}
						};
						activity.runOnUiThread(runnable);
					}

				});
	}

	private void postCancelOrder(final BeanOrderDetails orderSearch) {
		final HttpXmlRequest cancelhttp = new HttpXmlRequest(activity);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(activity).getUserId());
		// Unlike the reminder request, this one also sends the current order status.
		params.put("orderstatus", orderSearch.getOrderstatus());
		params.put("orderId", orderSearch.getOrderid());
		

		cancelhttp.postData("http://util.framework.vjsp.cn/",
				"doServices", "http://orders.example/webservice/CmsWs",
				"doServices",
				"505012", params,
				new HttpRequestListener() {
					public void onProgress(long transferedBytes, long totalBytes) {
					}

					public void onFinish(boolean isSuccess) {
						final Runnable runnable = new Runnable() {
							public void run() {
								if (activity.checkHttpResponseStatus(cancelhttp)) {
									activity.showMessageTip(
											cancelhttp.getResultMessage(),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// After a successful cancel, dismissing the tip
													// closes the details screen.
													activity.finish();
												}
											});
								}
							}
						};
						activity.runOnUiThread(runnable);
					}
				});
	}
	
	
	
	
	/**
	 * 获取催单时间 单位秒
	 * 
	 */
	private long getCuiDanTime() {
		//当前日期-上一次催单日期=经过了多少秒
		//还剩
		long currentTime = orderData.getReminderDate() - (new Date().getTime() - orderData.getPrevPostTime())/1000;
		return currentTime;
	}
	
	/**
	 * 开始催单剩余时间显示以及状态
	 * 
	 */
	private void startCuiDanTime(final JYHButton button) {
		recLen = getCuiDanTime();
		
		timerButton = button;
		timerButtonTitle = timerButton.getText().toString();
		
		// With no time left, the button is simply enabled and no timer starts.
		if (recLen > 0){
			
			button.setEnabled(false);
			
			try {
				// Any earlier timer is stopped first so two timers never decrement recLen
				// together. A cancelled Timer cannot be reused, hence the new instance.
				timer.cancel();// 此处要关闭 防止点击 后 重复跳动
			} catch (Exception e) {
				
			}
			timer = new Timer();
			// The first tick fires after one second and then repeats every second. Each tick runs
			// on the UI thread because it changes the button.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The value is decremented before it is shown. Starting from 180, the
							// first tick shows 2分59秒.
							recLen--;
							long iminute = recLen / 60;
							long isecond = recLen % 60;

							if(recLen > 0){
								if (timerButton != null) {
									timerButton.setText("" + iminute + "分"
											+ isecond + "秒后可再" + timerButtonTitle);
								}
								
								// 设置倒计时中的按钮样式
								int intWhiteColor = getResources().getColor(R.color.white_color);
								int intMainColor = getResources().getColor(R.color.cuidan_color);
								timerButton.setButtonStyle(1, intMainColor, intMainColor, intMainColor,
										intWhiteColor, intWhiteColor, intMainColor,new float[]{5f,5f,5f,5f,5f,5f,5f,5f});
							}else{
								int intWhiteColor = getResources().getColor(R.color.white_color);
								int intMainColor = getResources().getColor(R.color.order_color);
								timerButton.setButtonStyle(1, intMainColor, intMainColor, intMainColor,
										intWhiteColor, intWhiteColor, intMainColor,new float[]{5f,5f,5f,5f,5f,5f,5f,5f});
								
								if (timerButton != null) {
									timerButton.setText(timerButtonTitle);
									timerButton.setEnabled(true);
								}
								
								try {
									timer.cancel();// 此处要关闭 防止点击 后 重复跳动
								} catch (Exception e) {
									
								}
							}
						}
					});
				}
			}, 1000, 1000);
		}else{
			button.setEnabled(true);
		}
	}
	
	public void cancelCuiDanTime() {
		// Any tick already queued on the UI thread will then see a value at or below zero and take
		// the finishing branch, not show a countdown.
		recLen = -1;
		try {
			timer.cancel();// 此处要关闭 防止点击 后 重复跳动
		} catch (Exception e) {
			
		}
	}
}
