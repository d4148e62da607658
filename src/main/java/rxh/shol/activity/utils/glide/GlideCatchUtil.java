/*
 * Holds a lazily created singleton whose one method clears Glide's disk cache, using the
 * application instance as the context.
 */
package rxh.shol.activity.utils.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import rxh.shol.activity.common.MyApplication;

/**
 * Glide 图片缓存
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 清除 Glide 的磁盘缓存。Glide 不允许在主线程清磁盘，所以在主线程调用时开后台线程去清。
     * 返回 false 表示没能开始清除（例如应用还没初始化）。
     */
    public boolean clearCacheDiskSelf() {
        final Context context = MyApplication.getInstance();
        if (context == null) {
            return false;
        }
        try {
            // On the main thread the clearing moves to a new thread, and true then means it
            // started, not that it finished.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
