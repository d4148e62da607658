package rxh.shol.activity.mall.alipay;

import android.app.Activity;

/**
 * 支付宝支付. The Alipay app and its SDK are not part of this build, so a payment never takes
 * place: every pay() answers AlipayFailed, and the order stays unpaid.
 */
public class AlipayManager {
    private static AlipayManager instance;

    public enum AlipayStatus {
        AlipaySuccess, AlipayWaiting, AlipayFailed
    }

    public interface AlipayManagerListener {
        void onAlipayFinish(AlipayStatus payStatus, String payMsg);
    }

    public static synchronized AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    /**
     * Answers on the UI thread of the activity.
     */
    public void pay(Activity activity, String orderId, String subject, String body, double amount,
                    final AlipayManagerListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAlipayFinish(AlipayStatus.AlipayFailed, "未安装支付宝,支付未完成");
                }
            }
        });
    }
}
