/*
 * Listens for connectivity changes, stores the state from NetUtil.getNetworkState in the shared
 * static MyApplication.mNetWorkState, and rebroadcasts it under the action
 * com.online.loveinsh.common.nowifi with the extra mNetWorkState.
 */
package rxh.shol.activity.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import rxh.shol.activity.common.MyApplication;

/**
 * 全局广播监听wifi连接
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The static field is written before the rebroadcast, so code that reads it when the
			// new broadcast arrives sees the new value.
			MyApplication.mNetWorkState = NetUtil.getNetworkState(context);
			Intent netIntent = new Intent();
			netIntent.setAction("com.online.loveinsh.common.nowifi");
			netIntent.putExtra("mNetWorkState",MyApplication.mNetWorkState);
			context.sendBroadcast(netIntent);
			if (MyApplication.mNetWorkState == 0) {

			}
			if (MyApplication.mNetWorkState == 1) {

			}
			if (MyApplication.mNetWorkState == 2) {

			}
		}
	}
}
