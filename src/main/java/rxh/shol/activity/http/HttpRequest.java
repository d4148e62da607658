/*
 * Sends form-encoded GET and POST requests through one OkHttpClient and reports the outcome to an
 * HttpRequestListener. postData and getData build a URL-encoded query and enqueue the call. The
 * callbacks then either store the raw body in resultSuccess, or set result to -99 with a message
 * in resultMessage, before calling onFinish. These fields live on the instance shared through
 * getInstance, so a listener should read getResultSuccess inside onFinish(true), before a later
 * request on the same instance overwrites it. Each failure steps pageNo back by one page, but
 * never below pageFirst.
 */
package rxh.shol.activity.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;

import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http请求类OkHttp
 */
public class HttpRequest {
    static final int BUFFER_SIZE = 4096; // 4 KB = 4 * 1024 Byte
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpRequest instance;
    /**
     * Set when a request starts and cleared as soon as the call is enqueued, before any callback
     * runs.
     */
    private boolean isLoading = false;
    HttpRequestListener listener;
    /**
     * Set to -99 on network or response-handling failure; success paths leave it unchanged.
     */
    private int result;
    private String resultMessage;       //执行后返回的信息
    private String resultSuccess;       //执行后返回的信息,成功将信息保存
    private int pageSize = 10;
    /**
     * Starts at pageFirst, and the failure paths only decrement it while it is above pageFirst.
     */
    private int pageNo;
    private int pageFirst = 1;          //第一页
    private String contentEncoding = "utf-8";
    /**
     * Keyed by header name, so a second addHeader with the same name replaces the first.
     */
    private Map<String, BasicHeader> headers = new HashMap<String, BasicHeader>();

    private OkHttpClient httpClient = new OkHttpClient();

    private Context context;

    public HttpRequest(Context context) {
        this.context = context;
        addHeader("Charset", "UTF-8");
        addHeader("Accept-Language", "zh-cn,zh;q=0.5");

        pageNo = pageFirst;
    }

    public String getResultSuccess() {
        return resultSuccess;
    }

    public void setResultSuccess(String resultSuccess) {
        this.resultSuccess = resultSuccess;
    }

    /**
     * The unlocked first check avoids locking once the instance exists, and the second check
     * inside the lock stops two threads from both constructing one. Every later call returns the
     * first instance and ignores its context argument.
     */
    public static HttpRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest(context);
                    instance.context = context;
                }
            }
        }
        return instance;
    }

    public void addHeader(String strKey, String strValue) {
        headers.put(strKey, new BasicHeader(strKey, strValue));
    }

    /**
     * The listener is stored and also passed on; the callbacks use the passed parameter rather
     * than the field.
     */
    public void postData(String url, HashMap<String, String> paramsMap, HttpRequestListener listener) {
        isLoading = true;
        this.listener = listener;
        callPost(url, paramsMap, listener);
    }

    public void getData(String url, HashMap<String, String> paramsMap, HttpRequestListener listener) {
        isLoading = true;
        this.listener = listener;
        callgetJson(url, paramsMap, listener);
    }

    public void callPost(String url, HashMap<String, String> paramsMap, final HttpRequestListener listener) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            ByteArrayOutputStream boPostEntry = new ByteArrayOutputStream();
            int pos = 0;
            // Joins key=value pairs with "&" in HashMap iteration order, URL-encoding only the
            // values. For example, {a: "x y", b: "1"} can give "a=x+y&b=1". A null value makes
            // encode throw, and the outer catch reports that as a failure.
            for (String key : paramsMap.keySet()) {
                if (pos > 0) stringBuilder.append("&");
                try {
                    stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                } catch (UnsupportedEncodingException ueEx) {
                    ueEx.printStackTrace();
                }
                pos++;
            }
            byte[] postEntry = stringBuilder.toString().getBytes();
            String strPostEntry = new String(postEntry, "utf-8");
            Log.i("打印", strPostEntry);

            // OkHttp runs these callbacks on its own worker thread, so listeners that touch views
            // must switch to the main thread.
            post(url, postEntry, "application/x-www-form-urlencoded; charset=utf-8", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result = -99;
                    resultMessage = "您的网络不给力，请稍后再试！";
                    // Example: pageNo 3 becomes 2 on failure, while pageNo 1 stays at 1.
                    if (pageNo > pageFirst) pageNo--;
                    if (listener != null) listener.onFinish(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String strJsonData = null;
                    // If reading the body throws, strJsonData stays null and is stored below as
                    // "".
                    if (response.isSuccessful()) {
                        try {
                            strJsonData = new String(response.body().bytes(), "utf-8");
                            Log.i("请求成功", strJsonData);
                        } catch (Exception ex) {
                            Log.i("拦截到okhttp返回码正确，请求失败", "");
                        }
                        boolean finished = false;
                        try {
                            // An empty or unread body stores "", so resultSuccess never holds the
                            // previous response when onFinish(true) runs.
                            onParstJson(TextUtils.isEmpty(strJsonData) ? "" : strJsonData);

                            Log.i("onResp " + url, String.valueOf(strJsonData));
                            // Set before onFinish(true), so an exception thrown inside the
                            // listener is logged but does not also trigger onFinish(false).
                            finished = true;
                            if (listener != null) listener.onFinish(true);
                        } catch (Exception ex) {
                            Log.e("callSoapService Json", ex.toString());
                            if (finished) return;
                            result = -99;
                            resultMessage = "服务器接口数据格式异常，请稍后再试！";
                            Log.e("catch到服务器接口返回异常，准备上报", "");
                            if (pageNo > pageFirst) pageNo--;
                            if (listener != null) listener.onFinish(false);
                        }
                    } else {
                        // On a non-2xx status the body is closed unread, resultSuccess is cleared
                        // to "", and the listener still gets onFinish(true) with result untouched;
                        // callers detect this case only by the empty resultSuccess.
                        response.close();
                        onParstJson("");
                        if (listener != null) listener.onFinish(true);
                    }
                }
            });
        } catch (Exception ex) {
            // Reached only by errors raised synchronously while building the query or enqueuing
            // the call, never by anything inside the callbacks.
            Log.e("callSoapService", ex.toString());
            result = -99;
            resultMessage = "您的网络不给力，请稍后再试！";
            if (pageNo > pageFirst) pageNo--;
            if (listener != null) listener.onFinish(false);
        }
        // Runs right after enqueue, so isLoading is already false while the request is still in
        // flight.
        isLoading = false;
    }

    /**
     * Same flow as callPost, except the encoded pairs are appended to the URL as a query string
     * instead of sent as a body.
     */
    public void callgetJson(String url, HashMap<String, String> paramsMap, final HttpRequestListener listener) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            ByteArrayOutputStream boPostEntry = new ByteArrayOutputStream();
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) stringBuilder.append("&");
                try {
                    stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                } catch (UnsupportedEncodingException ueEx) {
                    ueEx.printStackTrace();
                }
                pos++;
            }
            byte[] postEntry = stringBuilder.toString().getBytes();
            String strPostEntry = new String(postEntry, "utf-8");

            Log.i("打印", strPostEntry);

            get(url, strPostEntry, "application/x-www-form-urlencoded; charset=utf-8", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result = -99;
                    resultMessage = "您的网络不给力，请稍后再试！";
                    if (pageNo > pageFirst) pageNo--;
                    if (listener != null) listener.onFinish(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String strJsonData = null;
                    if (response.isSuccessful()) {
                        try {
                            strJsonData = new String(response.body().bytes(), "utf-8");
                            Log.i("请求成功", strJsonData);
                        } catch (Exception ex) {
                            Log.i("拦截到okhttp返回码正确，请求失败", "");
                        }
                        boolean finished = false;
                        try {
                            // An empty or unread body stores "" here, the same as in callPost.
                            onParstJson(TextUtils.isEmpty(strJsonData) ? "" : strJsonData);

                            Log.i("onResp " + url, String.valueOf(strJsonData));
                            finished = true;
                            if (listener != null) listener.onFinish(true);
                        } catch (Exception ex) {
                            Log.e("callSoapService Json", ex.toString());
                            if (finished) return;
                            result = -99;
                            resultMessage = "服务器接口数据格式异常，请稍后再试！";
                            Log.e("catch到服务器接口返回异常，准备上报", "");
                            if (pageNo > pageFirst) pageNo--;
                            if (listener != null) listener.onFinish(false);
                        }
                    } else {
                        // Same non-2xx handling as callPost: the body is closed, resultSuccess
                        // becomes "", and onFinish(true) is called.
                        response.close();
                        onParstJson("");
                        if (listener != null) listener.onFinish(true);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("callSoapService", ex.toString());
            result = -99;
            resultMessage = "您的网络不给力，请稍后再试！";
            if (pageNo > pageFirst) pageNo--;
            if (listener != null) listener.onFinish(false);
        }
        isLoading = false;
    }

    /**
     * 保存返回的Json数据
     */
    public void onParstJson(String strJsonData) {
        try {
            // Stores the raw string as received; nothing here parses it.
            resultSuccess = strJsonData;
        } catch (Exception ex) {
            result = -99;
            resultMessage = "Json解析错误:" + ex.toString();
        }
    }

    /**
     * Appends "?" and the entry even when the entry is empty; for example, url "base" with entry
     * "b=1" requests "base?b=1". The request carries no body, so contentType has no effect on it.
     */
    public Call get(String url, String postEntry, String contentType, Callback callBack) {
        MediaType mediaType = MediaType.parse(contentType);
        String strPostUrl = url + "?" + postEntry;
        Log.i("", strPostUrl);
        Request request = new Request.Builder()
                .url(strPostUrl)
                .build();

        Call callResult = httpClient.newCall(request);
        callResult.enqueue(callBack);

        return callResult;
    }

    /**
     * Sends the whole byte array as the body with the given media type; the returned Call can be
     * used to cancel the request.
     */
    public Call post(String url, byte[] postEntry, String contentType, Callback callBack) {
        MediaType mediaType = MediaType.parse(contentType);

        RequestBody postBody = RequestBody.create(mediaType, postEntry, 0, postEntry.length);

        String strPostUrl = url;

        Request request = new Request.Builder()
                .url(strPostUrl)
                .post(postBody)
                .build();

        Call callResult = httpClient.newCall(request);
        callResult.enqueue(callBack);

        return callResult;
    }

    /**
     * Returns the MD5 of data via JyhLibrary, encoded with contentEncoding, or with
     * HttpXmlRequest's encoding when that field is null.
     */
    private String makeSendSignMsg(String data) {
        String mContentEncoding;
        if (contentEncoding != null) mContentEncoding = contentEncoding;
        else mContentEncoding = HttpXmlRequest.getInstance(context).getContentEncoding();
        String strSignedMsg = null;
        String source = data;
        strSignedMsg = JyhLibrary.MD5(source, mContentEncoding);
        return strSignedMsg;
    }
}
