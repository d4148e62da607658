// Stand-in for the Umeng share SDK's logger (com.umeng.socialize.utils.Log): forwards to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
