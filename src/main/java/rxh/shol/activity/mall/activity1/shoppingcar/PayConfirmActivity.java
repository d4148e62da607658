/*
 * Shows a payment confirmation screen for the order passed in the intent. A pinned-section list
 * holds the order number, the amount and two payment-method rows, and a confirm button sits in the
 * list footer. The chosen method is kept as a list position in mCurrentSelectPayWay: the row check
 * buttons write it and the confirm button reads it back. The WeChat row fetches prepay data from
 * the server, signs it and hands a PayReq to the WeChat SDK. Any other row goes through
 * AlipayManager, whose callback opens PayResultActivity with a success flag and closes this
 * screen.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.app.Log;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

import rxh.shol.activity.R;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.http.HttpRequest;
import rxh.shol.activity.mall.alipay.AlipayManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.mall.util.AppManager;
import rxh.shol.activity.pay.entity.PayVo;
import rxh.shol.activity.pay.sign.WXSign;

public class PayConfirmActivity extends BaseFormActivity {
	private PinnedSectionListView listView;
	private Button buttonPayConfirm;
	private List<CellValue> rowList;
	/**
	 * Static, so the loaded order stays reachable outside this instance; it is filled in onCreate
	 * and then read by the row builder, the footer click handler and the payment callbacks.
	 */
	public static BeanOrderConfirmResult orderResult;
	public static final String Key_OrderItem = "Key_OrderItem";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static IWXAPI api;
	private boolean isPaySupported;
	/**
	 * This is a list position, not a method code. The rows are built as group, order id, group,
	 * price, group, WeChat, Alipay (positions 0 to 6), so the default 5 preselects the WeChat row.
	 * Reordering the rows means changing this default.
	 */
	private int mCurrentSelectPayWay = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_pulllistview);
		// The API is created and registered before onCreate asks it for the supported API level
		// and before IWXpay sends a request; MyApplication.api receives the same instance.
		api = WXAPIFactory.createWXAPI(this,APP_ID,true);
	    api.registerApp(APP_ID);
	    MyApplication.api = api;
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setRightButtonVisible(View.INVISIBLE);
		
		// Must run before createListViewCells, which reads the group id and amount from it; if the
		// extra is absent, the row builder fails on the null order.
		orderResult = (BeanOrderConfirmResult)getIntent().getSerializableExtra(Key_OrderItem);
	    
		setFormTitle(R.string.payconfirm_form_title);
		// 微信支付所需的最低SDK版本
		isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		listView = (PinnedSectionListView)findViewById(R.id.listView);
		listView.setBackgroundColor(getResources().getColor(R.color.white_color));
		// 设置listview的样式
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.form_line_gray)));
		listView.setDividerHeight(1);
		// rowList must exist before the adapter is attached, because getCount and getView read it
		// directly.
		createListViewCells();
		
		// The footer is added before setAdapter, which older Android ListView versions require for
		// footers to appear.
		initListViewFooter();
		listView.setAdapter(listAdpater);
	}

	/**
	 * Builds the footer: a full-width 40dp button with 10/20/10/10dp margins on a gray row, whose
	 * click starts payment by the currently selected method.
	 */
	private void initListViewFooter() {
		int intSize10 = JyhLibrary.dipToPx(this,10);
		int intSize20 = JyhLibrary.dipToPx(this,20);
		int intSize40 = JyhLibrary.dipToPx(this,40);
		//加入确认支付按钮
		LinearLayout layoutRoot = new LinearLayout(this);
		layoutRoot.setBackgroundResource(R.color.form_background_gray);
		AbsListView.LayoutParams paramsRoot = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		layoutRoot.setLayoutParams(paramsRoot);

		//确认支付按钮
		buttonPayConfirm = new Button(this);
		buttonPayConfirm.setTextColor(getResources().getColor(R.color.white_color));
		buttonPayConfirm.setBackgroundResource(R.drawable.selector_button_theme);
		buttonPayConfirm.setText(R.string.payconfirm_buttonok_title);
		LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intSize40);
		paramsButton.setMargins(intSize10,intSize20,intSize10,intSize10);
			
		buttonPayConfirm.setLayoutParams(paramsButton);
		layoutRoot.addView(buttonPayConfirm);
		//加入listview底部
		listView.addFooterView(layoutRoot);

		buttonPayConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The footer comes after all rows, so list positions equal rowList indices.
					// The method is chosen by comparing the row's title resource: the WeChat title
					// goes to callPay, any other row goes to Alipay.
					CellValue cellValue = (CellValue)listView.getItemAtPosition(mCurrentSelectPayWay);
					if(cellValue.cellTitle == R.string.payconfirm_paytype_weixin_title){
						// isPaySupported is computed once in onCreate, so installing WeChat while
						// this screen is open is not noticed.
						if (isPaySupported) {
							callPay(PayConfirmActivity.this, orderResult.getGroupId());
						} else {
							Toast.makeText(getApplicationContext(),
									"抱歉,您未安装微信", Toast.LENGTH_LONG)
									.show();
						}
					}
					else{
						//支付宝订单标题和内容
						String subject = String.format(getResources().getString(R.string.payconfirm_payordercontext_title),orderResult.getGroupId());
						String body = String.format(getResources().getString(R.string.payconfirm_payordercontext_title),orderResult.getGroupId());
						// The amount comes straight from the order. AlipaySuccess and
						// AlipayWaiting both pass Key_PayStatus true, and every other status
						// passes false. In every case the result screen opens and this activity
						// finishes. Key_PayType is never set, so the result screen takes its
						// default of 0 and queries the server.
						AlipayManager.getInstance().pay(PayConfirmActivity.this,orderResult.getGroupId(), subject,body,orderResult.getOrderAmount(),new AlipayManager.AlipayManagerListener() {
							@Override
							public void onAlipayFinish(AlipayManager.AlipayStatus payStatus,String payMsg) {
								if(payStatus == AlipayManager.AlipayStatus.AlipaySuccess || payStatus == AlipayManager.AlipayStatus.AlipayWaiting){
									Intent intent = new Intent(PayConfirmActivity.this,PayResultActivity.class);
									intent.putExtra(PayResultActivity.Key_OrderItem, orderResult);
									intent.putExtra(PayResultActivity.Key_PayStatus, true);
									PayConfirmActivity.this.startActivity(intent);
										
									PayConfirmActivity.this.finish();
								}
								else{
									Intent intent = new Intent(PayConfirmActivity.this,PayResultActivity.class);
									intent.putExtra(PayResultActivity.Key_OrderItem, orderResult);
									intent.putExtra(PayResultActivity.Key_PayStatus, false);
									PayConfirmActivity.this.startActivity(intent);
									
									PayConfirmActivity.this.finish();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
		
	/**
	 * Requests prepay data for the order with payBankCode 1004 and payFLag 1. The result is
	 * handled on the UI thread because it shows Toasts and calls the SDK. The success flag is
	 * ignored; only the response body decides the outcome. An empty body does nothing. A body with
	 * "retcode" shows retmsg. Otherwise seven fields are read; getString throws if any is missing,
	 * which lands in the catch and shows the request-failure Toast.
	 */
	public void callPay(final Activity activity,String orderid) {
		final HttpRequest httpRequest = new HttpRequest(activity); 
		String strPrepayId="http://pay.example/order/paymentDO.action?orderId="+orderid+"&payBankCode=1004&payFLag=1";
		String strUrl="http://pay.example/order/paymentDO.action";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("orderId", orderid);
		params.put("payBankCode", "1004");
		params.put("payFLag", "1");
		httpRequest.getData(strUrl, params, new HttpRequestListener() {
			
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void onFinish(boolean success) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							if (!TextUtils.isEmpty(httpRequest.getResultSuccess())) {
								JSONObject jsonObject = new JSONObject(httpRequest.getResultSuccess());
								// The presence of "retcode" marks an error response; prepay data
								// never carries it.
								if(jsonObject!=null && !jsonObject.has("retcode")){
									String appkey=jsonObject.getString("appkey");
									String appId=jsonObject.getString("appId");
									String partnerId=jsonObject.getString("partnerid");
									String prepayId=jsonObject.getString("prepayid");
									String nonceStr=jsonObject.getString("nonceStr");
									String timeStamp=jsonObject.getString("timeStamp");
									String packageValue=jsonObject.getString("package");
									PayVo app=new PayVo();
									app.setAppId(appId);
									app.setNonceStr(nonceStr);
									app.setPartnerId(partnerId);
									app.setPrepayId(prepayId);
									app.setPackageValue(packageValue);
									app.setTimeStamp(timeStamp);
									app.setAppkey(appkey);
									IWXpay(app);
								}else{
									Log.d("PAY_GET", "返回错误"+jsonObject.getString("retmsg")); 
									Toast.makeText(activity, "返回错误"+jsonObject.getString("retmsg"), Toast.LENGTH_SHORT).show();  
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(activity, "支付请求失败", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
    }
	/**
	 * Builds a string of length characters, each picked uniformly from 26 lowercase letters and 10
	 * digits. For example, 32 gives a 32-character string, and 0 or a negative length gives an
	 * empty string.
	 */
	public String getNonceStr(int length) {  
        String charStr = "abcdefghijklmnopqrstuvwxyz0123456789"; 
        Random random = new Random();  
        //length为随机串的长度  
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {  
            int number = random.nextInt(charStr.length());  
            sb.append(charStr.charAt(number));
        }  
        return sb.toString();  
    }  
	/**
	 * Signs the server's prepay fields and sends a PayReq to the WeChat SDK. The PayReq fields and
	 * the signed map are both read from the same PayVo, so the values sent match the values signed
	 * exactly. Any exception is only logged, so a failed signing shows the user nothing.
	 */
	private void IWXpay(PayVo app) {// 生成签名并调用微信sdk支付
		try {
			String characterEncoding="UTF-8";
			// TreeMap keeps the keys in lexicographic order (appid, noncestr, package, partnerid,
			// prepayid, timestamp), and that is the order in which WXSign.createSign receives
			// them.
			SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();
			parameters.put("appid", app.getAppId());
			getNonceStr(32);
			parameters.put("noncestr", app.getNonceStr()); 
			parameters.put("package", app.getPackageValue()); 
			parameters.put("partnerid", app.getPartnerId());
			parameters.put("prepayid", app.getPrepayId());
			parameters.put("timestamp", app.getTimeStamp());
			PayReq request = new PayReq();
			request.appId = app.getAppId();
			request.partnerId = app.getPartnerId();
			request.prepayId = app.getPrepayId();
			request.nonceStr=app.getNonceStr(); 
			request.timeStamp=app.getTimeStamp();
			request.packageValue=app.getPackageValue();
			// The signing key is the appkey taken from the server response, not a value held in
			// the app.
			request.sign= WXSign.createSign(app.getAppkey(),characterEncoding, parameters);
			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			 api.sendReq(request);

		} catch (Exception e) {  
	           Log.e("PAY_GET", "异常："+e.getMessage());  
		} 
	}

	/**
	 * Builds the seven rows in a fixed order. The CellGroup rows are separators that isEnabled
	 * makes unclickable. The positions fixed here are the ones that mCurrentSelectPayWay and the
	 * confirm button rely on.
	 */
	private void createListViewCells(){
		rowList = new ArrayList<CellValue>();
		
		CellValue value = new CellValue();
		value.cellType = CellType.CellGroup;
		rowList.add(value);
		
		value = new CellValue();
		value.cellType = CellType.CellOrderInfo;
		value.cellTitle = R.string.payconfirm_orderid_title;
		value.cellValue = orderResult.getGroupId();
		rowList.add(value);
		
		value = new CellValue();
		value.cellType = CellType.CellGroup;
		rowList.add(value);
		
		value = new CellValue();
		value.cellType = CellType.CellOrderPrice;
		value.cellTitle = R.string.payconfirm_orderprice_title;
		value.cellValue = String.format(getResources().getString(R.string.money_format_text),orderResult.getOrderAmount());
		rowList.add(value);

		value = new CellValue();
		value.cellType = CellType.CellGroup;
		rowList.add(value);
		
		value = new CellValue();
		value.cellType = CellType.CellPayInfo;
		value.cellTitle = R.string.payconfirm_paytype_weixin_title;
		value.cellDetails = R.string.payconfirm_paytype_wxpay_tip;
		value.cellImage = R.drawable.pay_02;
		value.cellValue = "0";
		rowList.add(value);
		
		value = new CellValue();
		value.cellType = CellType.CellPayInfo;
		value.cellTitle = R.string.payconfirm_paytype_alipay_title;
		value.cellDetails = R.string.payconfirm_paytype_alipay_tip;
		value.cellImage = R.drawable.pay_01;
		value.cellValue = "0";
		rowList.add(value);
	}
	
	private enum CellType{
		CellGroup,CellOrderInfo,CellOrderPrice,CellPayInfo,
	}
	
	/**
	 * One list row. cellTitle, cellDetails and cellImage hold resource ids, while cellValue holds
	 * display text.
	 */
	private class CellValue{
		public CellType 	cellType;//单元格类型.
		public int 			cellTag;
		public int 			cellTitle;
		public int 			cellDetails;
		public int 			cellImage;
		public String 		cellValue;
	}
	
	private PinnedSectionListView.PinnedSectionListAdapter listAdpater = new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public boolean isEnabled(int position) {
			return getItem(position).cellType != CellType.CellGroup;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps separators to type 0, order id and price rows to type 1 and payment rows to
			// type 2. This matches getViewTypeCount of 3, so a recycled convertView always has the
			// layout for its row type.
			return (rowList.get(position).cellType == CellType.CellGroup) ? 0 : (((rowList.get(position).cellType == CellType.CellOrderInfo) || (rowList.get(position).cellType == CellType.CellOrderPrice)) ? 1 : 2);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CellValue cellValue = getItem(position);
			// A layout is inflated only when no recycled view is offered; reuse relies on
			// getItemViewType keeping layouts apart by type.
			if (convertView == null){
				if (rowList.get(position).cellType == CellType.CellGroup ){
					convertView = LayoutInflater.from(PayConfirmActivity.this).inflate(R.layout.cell_null_listview_item,null);
				} else if((rowList.get(position).cellType == CellType.CellOrderInfo) || (rowList.get(position).cellType == CellType.CellOrderPrice)){
					convertView = LayoutInflater.from(PayConfirmActivity.this).inflate(R.layout.cell_titlevalue,null);
				}else{
					convertView = LayoutInflater.from(PayConfirmActivity.this).inflate(R.layout.cell_paytypeview,null);
				}
			}

			//根据不同类型，显示不同的单元格内容
			if ((cellValue.cellType == CellType.CellOrderInfo) || (cellValue.cellType == CellType.CellOrderPrice)){
				TextView textView = (TextView) convertView.findViewById(R.id.textViewTitle);
				textView.setText(cellValue.cellTitle);				
				TextView textViewDetails = (TextView) convertView.findViewById(R.id.textViewDetails);
				textViewDetails.setText(cellValue.cellValue);
				if(cellValue.cellType == CellType.CellOrderInfo){
					textViewDetails.setTextColor(getResources().getColor(R.color.cell_detail));
				}
				else{
					textViewDetails.setTextColor(getResources().getColor(R.color.red_color));
				}
				ImageView imageViewMore = (ImageView) convertView.findViewById(R.id.imageViewMore);
				imageViewMore.setVisibility(View.INVISIBLE);
			}else if(cellValue.cellType == CellType.CellPayInfo){
				TextView textView = (TextView) convertView.findViewById(R.id.textViewTitle);
				textView.setText(cellValue.cellTitle);				
				TextView textViewDetails = (TextView) convertView.findViewById(R.id.textViewDetails);
				textViewDetails.setText(cellValue.cellDetails);

				ImageView imageViewHeader = (ImageView) convertView.findViewById(R.id.imageViewHeader);
				imageViewHeader.setImageResource(cellValue.cellImage);
				
				final Button buttonChecked = (Button)convertView.findViewById(R.id.buttonChecked);
				// The listener is set again on every bind so it captures this row's current
				// position. A tap stores that position and notifyDataSetChanged rebinds every row,
				// so the check below marks only the chosen row.
				buttonChecked.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mCurrentSelectPayWay = position;
						notifyDataSetChanged();//改变按钮的勾选状态
					}
				});
				
				//根据选择状态，改变按钮的状态
				if(position == mCurrentSelectPayWay){
					buttonChecked.setSelected(true);
				}
				else{
					buttonChecked.setSelected(false);
				}
			}

			return convertView;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public CellValue getItem(int position) {
			// Positions at or past the end return null instead of throwing.
			return (position<rowList.size()) ? rowList.get(position) : null;
		}

		@Override
		public int getCount() {
			return rowList.size();
		}
	};
}
