/*
 * Drives WeChat in-app payment for an order. callPay registers the app with the WeChat API, then
 * fetches the order's payment parameters from the pay server on a background thread. It builds and
 * signs the request string and hands the parameters to pay, which sends a PayReq through the
 * shared static api. Server errors, an empty response and exceptions are shown to the user as
 * toasts posted back to the UI thread. init must run before pay, because pay uses the static api
 * field that init sets.
 */
package rxh.shol.activity.wxapi;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.util.UtilNet;

public class UtilPay {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Shared client set by init and read by pay; it stays null until init runs.
	 */
	public static IWXAPI api;

	public static void init(BaseFormActivity context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID);

		api.registerApp(APP_ID);
	}

	public static void pay(String appId, String partnerId, String prepayId,
	                       String nonceStr,
	                       String timeStamp, String packageValue, String sign) {
		try {
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = partnerId;
			req.prepayId = prepayId;
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.packageValue = packageValue;
			req.sign = sign;
			req.extData = "app data"; // optional
			// Exceptions from building or sending the request are caught and ignored, so pay
			// returns normally either way.
			api.sendReq(req);

		} catch (Exception e) {
		}
	}

	/**
	 * 描述：调用微信支付
	 *
	 * @param groupId
	 *            支付订单号
	 */
	public static void callPay(final BaseFormActivity activity,
	                           final String groupId) {

		init(activity);

		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {

					String resultUrl = "";
					// The order id goes into the query as given, with bank code 1004 and flag 1.
					resultUrl = "http://pay.example/order/paymentDO.action?orderId=" + groupId + "&payBankCode=" + 1004 + "&payFLag=1";

					String resultServer = null;
					byte[] buf = UtilNet.httpGet(resultUrl);
					if (buf != null && buf.length > 0) {
						resultServer = new String(buf);

						JSONObject json = new JSONObject(resultServer);

						// A response carrying retcode is treated as an error and its retmsg is
						// shown. Otherwise every field read below is required, and a missing one
						// throws into the catch block.
						if (null == json || json.has("retcode")) {
							Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
							final String message = "返回错误" + json.getString("retmsg");
							// Toasts must be shown on the UI thread, so each message is posted
							// back through runOnUiThread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, message, Toast.LENGTH_SHORT)
										.show();
								}
							});
						} else {

							String appkey = json.getString("appkey");
							String appId = json.getString("appId");
							String partnerId = json.getString("partnerid");
							String prepayId = json.getString("prepayid");
							String nonceStr = json.getString("nonceStr");
							String timeStamp = json.getString("timeStamp");
							String packageValue = json.getString("package");
							// 自己生成签名
							String sign = "appid=" + appId + "&noncestr="
								+ nonceStr + "&package=" + packageValue
								+ "&partnerid=" + partnerId + "&prepayid="
								+ prepayId + "&timestamp=" + timeStamp
								+ "&key=" + appkey;

							// The sign string joins the fields in alphabetical key order with the
							// key appended, for example appid=A&noncestr=N&...&timestamp=T&key=K.
							// It is then digested by MD5.getMessageDigest and uppercased.
							String appSign = MD5
								.getMessageDigest(sign.getBytes())
								.toUpperCase();
							Log.e("orion", appSign);
							pay(appId, partnerId, prepayId, nonceStr, timeStamp,
								packageValue, appSign);

						}

					} else {
						Log.d("PAY_GET", "服务器请求错误");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, "服务器请求错误",
									Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e1) {
					Log.e("PAY_GET", "异常：" + e1.getMessage());

					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "异常：" + e1.getMessage(),
								Toast.LENGTH_SHORT).show();

						}
					};
					activity.runOnUiThread(runnable);
				}
			}
		};
		// Runs the network request off the calling thread, so callPay returns at once.
		Thread thread = new Thread(runnable);
		thread.start();
	}

}
