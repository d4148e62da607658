package rxh.shol.activity.common;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rxh.shol.activity.util.net.NetBroadcastReceiver;
import rxh.shol.activity.util.net.NetUtil;

/**
 * The application (named in the manifest). It holds the global state the screens read: the
 * network state (0 none, 1 wifi, 2 mobile), kept current by NetBroadcastReceiver, the screen width,
 * whether customer-service chat runs, and the WeChat API of the last pay screen. It also sets up
 * the image loader.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static int mNetWorkState;
    public static int width;
    public static boolean isRunIM = false;
    public static IWXAPI api;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        width = getResources().getDisplayMetrics().widthPixels;
        mNetWorkState = NetUtil.getNetworkState(this);
        // The image loader is ready before any screen asks it for a picture.
        ImageLoaderEx.getInstance().init(this);
        // Since Android 7 a receiver in the manifest no longer hears connectivity changes.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
