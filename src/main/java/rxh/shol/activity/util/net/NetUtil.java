/*
 * Maps the active network to one of three constants. It returns none when there is no connectivity
 * service, no active network, or no connection; wifi for TYPE_WIFI; and mobile for any other
 * connected type.
 */
package rxh.shol.activity.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络状态
 */
public class NetUtil {
	/** 没有网络 */
	public static final int NETWORN_NONE = 0;
	/** wifi 网络 */
	public static final int NETWORN_WIFI = 1;
	/** 移动网络 */
	public static final int NETWORN_MOBILE = 2;

	/**
	 * 返回 NETWORN_NONE、NETWORN_WIFI 或 NETWORN_MOBILE（有线等其他连接也算移动网络）。
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return NETWORN_NONE;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is not connected yet counts as none.
		if (info == null || !info.isConnected()) {
			return NETWORN_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORN_WIFI;
		}
		return NETWORN_MOBILE;
	}
}
