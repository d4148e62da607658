/*
 * Wraps Log.i behind the public isDebug switch; a null message prints as the text null.
 */
package rxh.shol.activity.utils.tools;

import android.util.Log;

/**
 * 日志输出，isDebug 为 false 时不输出
 */
public class MyLog {

    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
