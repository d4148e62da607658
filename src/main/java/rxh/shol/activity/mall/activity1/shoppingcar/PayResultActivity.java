/*
 * Shows the outcome of paying for the order passed in the intent. With Key_PayType 0, the default
 * that PayConfirmActivity leaves in place, it starts a pull-to-refresh that asks a web service for
 * the order's pay status and then shows success, network-error or failure text. Any other pay type
 * shows the offline success message at once. The OK button opens the purchase order list with a
 * status chosen from the server result.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;

public class PayResultActivity extends BaseFormActivity implements View.OnClickListener{
	private Button buttonOK;
	private TextView textViewPayResult;
	private ImageView imageViewPayResult;
	public static final String Key_OrderItem = "Key_OrderItem";
	public static final String Key_PayStatus = "Key_PayStatus";
	public static final String Key_PayType = "Key_PayType";
	private BeanOrderConfirmResult orderResult;
	/**
	 * The client-side result from the payment SDK callback; it only chooses between network-error
	 * and failure text when the server does not confirm payment.
	 */
	private boolean orderStatus = false;
	private int orderPayType = 0;
    private HttpXmlRequest details;
	/**
	 * Set to 1 only when the server reports payStatus 1 and otherwise stays 0; onClick turns it
	 * into Key_OrderStatus 3 or 0.
	 */
	private int orderType=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setRightButtonVisible(View.INVISIBLE);	
		
		Intent intent = getIntent();
	    orderResult = (BeanOrderConfirmResult)intent.getSerializableExtra(Key_OrderItem);
	    orderStatus = getIntent().getBooleanExtra(Key_PayStatus,false);
	    orderPayType = getIntent().getIntExtra(Key_PayType,0);
	    details = new HttpXmlRequest(PayResultActivity.this);
		setFormTitle(R.string.payresult_form_title);
		
		//订单预支付环境
		if(orderPayType == 0)
		{
			// The pull header must be set up before initView and before the refresh below, which
			// drives it.
			setInitPullHeaderView();
		}

		initView();
	
		//订单预支付环境
		if(orderPayType == 0)
		{
			// Posting defers autoRefresh until the view is attached and laid out.
			pullFrame.post(new Runnable() {
				public void run() {
					pullFrame.autoRefresh();
				}
			});
		}
		else{
			imageViewPayResult.setImageResource(R.drawable.pay_03);
			textViewPayResult.setText(R.string.payresult_payresult_outline_success_tip);
		}
	}
	
	private void initView() {
		buttonOK = (Button) findViewById(R.id.buttonOK);
		imageViewPayResult = (ImageView) findViewById(R.id.imageViewPayResult);
		textViewPayResult = (TextView) findViewById(R.id.textViewPayResult);
		textViewPayResult.setText(R.string.payresult_payresult_waiting_tip);
		buttonOK.setOnClickListener(this);
	}
	
	/**
	 *  刷新数据
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		// The isLoading check drops a refresh that arrives while a query is still in flight, so
		// requests never overlap.
		if (!details.isLoading()) {
			textViewPayResult.setText(R.string.payresult_payresult_waiting_tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("orderId",orderResult.getGroupId());
			params.put("payFlag", "1");
			details.postData("http://util.framework.vjsp.cn/","doServices", "http://order.example/webservice/CmsWs", "doServices", "505010",params, new HttpRequestListener() {
				@Override
				public void onProgress(long bytesWritten, long totalSize) { }
				@Override
				public void onFinish(boolean success) {
					// The success flag is ignored; refreshHttpData inspects the response itself on
					// the UI thread.
					PayResultActivity.this.runOnUiThread(new Runnable() { public void run() {PayResultActivity.this.refreshHttpData();}});
				}
			});
		}
	}
	
	/**
	 *  刷新完数据
	 */
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		if (checkHttpResponseStatus(details)){
			// Only payStatus 1 counts as paid; any other value falls through to the SDK-reported
			// status.
			if(details.getDataObject().getInteger("payStatus")==1){
				orderType = details.getDataObject().getInteger("payStatus");
				imageViewPayResult.setImageResource(R.drawable.pay_03);
				textViewPayResult.setText(R.string.payresult_payresult_success_tip);
				System.out.println("支付成功");
			}else{
				// When the server does not confirm, orderStatus true (the SDK reported success or
				// waiting) shows network-error text, and false shows failure text.
				if(orderStatus == true)
				{
					imageViewPayResult.setImageResource(R.drawable.pay_04);
					textViewPayResult.setText(R.string.payresult_payresult_neterror_tip);
				}
				else{
					imageViewPayResult.setImageResource(R.drawable.pay_04);
					textViewPayResult.setText(R.string.payresult_payresult_fail_tip);
				}
			}
		}else {
			if(orderStatus == true)
			{
				imageViewPayResult.setImageResource(R.drawable.pay_04);
				textViewPayResult.setText(R.string.payresult_payresult_neterror_tip);
			}
			else{
				imageViewPayResult.setImageResource(R.drawable.pay_04);
				textViewPayResult.setText(R.string.payresult_payresult_fail_tip);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonOK:
			try {
				Intent buttonPaySuccessintent = new Intent(this,PurchaseOrderActivity.class);
				// For example, a confirmed payStatus of 1 sends status 3; an unconfirmed or
				// offline result sends 0.
				if(orderType == 0){
					buttonPaySuccessintent.putExtra("Key_OrderStatus",0);
				}else{
					buttonPaySuccessintent.putExtra("Key_OrderStatus",3);
				}
				// CLEAR_TOP reuses an existing order list in the back stack and drops the screens
				// above it.
				buttonPaySuccessintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(buttonPaySuccessintent);
			    finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}	
}
