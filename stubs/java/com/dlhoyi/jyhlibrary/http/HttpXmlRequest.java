// Stands in for the maker's HttpXmlRequest (com.dlhoyi.jyhlibrary): posts an act code with JSON params and keeps the reply and paging state.
package com.dlhoyi.jyhlibrary.http;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * postData sends {"act":code,"params":{...}} as a JSON POST to the given address on a worker
 * thread (java.net.HttpURLConnection, so the JVM proxy settings apply) and reads a JSON object
 * {"result":1,"message":"...","data":...,"pagetime":"...","totalPage":n,"list":[...],...}.
 * The listener is called on that worker thread.
 * <p>
 * The list of a reply (data when it is an array, else the top-level "list") accumulates over
 * the pages of one request object: a request for getPageFirst() replaces it, a later page appends.
 */
public class HttpXmlRequest {
	public static final int Result_NetError = -99;
	public static final String Message_NetError = "网络连接失败，请检查网络";
	public static final String Message_ServerError = "服务器连接失败，请稍后再试";
	public static final String Message_DataError = "服务器数据格式异常，请稍后再试";

	private static final int ConnectTimeout = 15000;
	private static final int ReadTimeout = 30000;
	private static final int BufferSize = 8192;

	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "HttpXmlRequest");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static volatile HttpXmlRequest instance;

	private final String contentEncoding = "utf-8";

	// request state, guarded by this
	private int lastSerial;
	private int cancelledSerial;
	private final Map<Integer, HttpURLConnection> connections = new HashMap<Integer, HttpURLConnection>();

	// reply state, guarded by this
	private int result;
	private String resultMessage = "";
	private String strJson;
	private Object data;
	private JSONArray listArray = new JSONArray();
	private String pagetime;
	private String actionID;
	private boolean isLoadAll;

	private final int pageFirst = 1;
	private int pageNo = pageFirst;
	private int pageSize = 10;

	// the app's versionCode, sent with every request (header X-Version-Code); -1 when unknown
	private final int versionCode;

	/** context: the caller's; it gives the app's versionCode. */
	public HttpXmlRequest(Context context) {
		int code = -1;
		try {
			code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception ex) {
		}
		versionCode = code;
	}

	public static HttpXmlRequest getInstance(Context context) {
		if (instance == null) {
			synchronized (HttpXmlRequest.class) {
				if (instance == null) instance = new HttpXmlRequest(context);
			}
		}
		return instance;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	/**
	 * nameSpace, methodName and soapAction are kept for the callers' sake and not sent.
	 */
	public void postData(String nameSpace, String methodName, final String url, String soapAction,
			final String actionCode, RequestParams params, final HttpRequestListener listener) {
		final Map<String, Object> values = params == null ? new HashMap<String, Object>() : params.getParamsMap();
		final int serial;
		final int requestPage;
		synchronized (this) {
			serial = ++lastSerial;
			requestPage = pageNo;
			actionID = actionCode;
			connections.put(serial, null);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				doPost(serial, requestPage, url, actionCode, values, listener);
			}
		});
	}

	private void doPost(int serial, int requestPage, String url, String actionCode, Map<String, Object> values,
			HttpRequestListener listener) {
		String text = null;
		String failMessage = null;
		HttpURLConnection conn = null;
		try {
			byte[] body = makeBody(actionCode, values).getBytes(contentEncoding);
			conn = (HttpURLConnection) new URL(url).openConnection();
			synchronized (this) {
				if (serial <= cancelledSerial) return;
				connections.put(serial, conn);
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(ConnectTimeout);
			conn.setReadTimeout(ReadTimeout);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setRequestProperty("X-Act", actionCode);
			if (versionCode >= 0) conn.setRequestProperty("X-Version-Code", String.valueOf(versionCode));
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			int written = 0;
			while (written < body.length) {
				int count = Math.min(BufferSize, body.length - written);
				out.write(body, written, count);
				written += count;
				if (listener != null) listener.onProgress(written, body.length);
			}
			out.close();
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				text = readText(conn.getInputStream());
			} else {
				failMessage = Message_ServerError + "(" + status + ")";
			}
		} catch (Exception ex) {
			failMessage = Message_NetError;
		} finally {
			if (conn != null) conn.disconnect();
		}

		boolean success;
		synchronized (this) {
			connections.remove(serial);
			if (serial <= cancelledSerial) return;
			JSONObject root = null;
			if (failMessage == null) {
				try {
					root = JSON.parseObject(text);
				} catch (RuntimeException ex) {
					root = null;
				}
				if (root == null || !root.containsKey("result")) failMessage = Message_DataError;
			}
			if (failMessage != null) {
				result = Result_NetError;
				resultMessage = failMessage;
				if (pageNo > pageFirst) pageNo--;
			} else {
				setReply(root, text, requestPage);
			}
			success = result == 1;
		}
		if (listener != null) listener.onFinish(success);
	}

	private void setReply(JSONObject root, String text, int requestPage) {
		Integer value = root.getInteger("result");
		result = value == null ? Result_NetError : value;
		resultMessage = root.getString("message");
		if (resultMessage == null) resultMessage = "";
		strJson = text;
		data = root.get("data");
		pagetime = root.getString("pagetime");
		if (result != 1) {
			// A refused later page gives its page number back, as one that got no answer does.
			if (pageNo > pageFirst) pageNo--;
			return;
		}

		JSONArray page = null;
		if (data instanceof JSONArray) page = (JSONArray) data;
		else if (root.get("list") instanceof JSONArray) page = root.getJSONArray("list");
		if (requestPage <= pageFirst) listArray = new JSONArray();
		if (page != null) listArray.addAll(page);

		Integer totalPage = root.getInteger("totalPage");
		if (totalPage != null) isLoadAll = requestPage >= totalPage;
		else isLoadAll = page == null || page.size() < pageSize;
	}

	private String makeBody(String actionCode, Map<String, Object> values) throws IOException {
		JSONObject params = new JSONObject(true);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof File[]) value = filesToJson((File[]) value);
			params.put(entry.getKey(), value);
		}
		JSONObject body = new JSONObject(true);
		body.put("act", actionCode);
		body.put("params", params);
		return JSON.toJSONString(body, SerializerFeature.WriteMapNullValue);
	}

	private JSONArray filesToJson(File[] files) throws IOException {
		JSONArray array = new JSONArray();
		for (File file : files) {
			if (file == null) continue;
			JSONObject item = new JSONObject(true);
			item.put("name", file.getName());
			item.put("base64", Base64.encodeToString(readBytes(new FileInputStream(file)), Base64.NO_WRAP));
			array.add(item);
		}
		return array;
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[BufferSize];
			int count;
			while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private String readText(InputStream in) throws IOException {
		return new String(readBytes(in), contentEncoding);
	}

	/**
	 * Drops the requests in flight: their listeners are not called. isLoading() is false after.
	 * A cancelled later page gives its page number back.
	 */
	public void cancelRequests() {
		List<HttpURLConnection> running = new ArrayList<HttpURLConnection>();
		synchronized (this) {
			if (connections.isEmpty()) return;
			for (HttpURLConnection conn : connections.values()) {
				if (conn != null) running.add(conn);
			}
			connections.clear();
			cancelledSerial = lastSerial;
			if (pageNo > pageFirst) pageNo--;
		}
		for (HttpURLConnection conn : running) conn.disconnect();
	}

	/** Forgets the reply and the pages loaded so far. */
	public synchronized void cleanData() {
		strJson = null;
		data = null;
		listArray = new JSONArray();
		pagetime = null;
		isLoadAll = false;
		pageNo = pageFirst;
	}

	public synchronized boolean isLoading() {
		return !connections.isEmpty();
	}

	public synchronized int getResult() {
		return result;
	}

	public synchronized String getResultMessage() {
		return resultMessage;
	}

	/** The whole text of the last reply. */
	public synchronized String getStrJson() {
		return strJson;
	}

	public synchronized String getPagetime() {
		return pagetime;
	}

	public synchronized String getActionID() {
		return actionID;
	}

	/** data of the last reply when it is an object, else null. */
	public synchronized JSONObject getDataObject() {
		return data instanceof JSONObject ? (JSONObject) data : null;
	}

	/** The list of all pages loaded; null only when the last reply's data is not a list. */
	public synchronized JSONArray getDataArray() {
		return data == null || data instanceof JSONArray ? listArray : null;
	}

	/** data of the last reply as a bean, or null. */
	public synchronized <T> T getBeanObject(Class<T> clazz) {
		if (data instanceof JSONObject) return ((JSONObject) data).toJavaObject(clazz);
		return null;
	}

	/** The list of all pages loaded as beans; a new list on every call, never null. */
	public synchronized <T> List<T> getBeanList(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < listArray.size(); i++) list.add(listArray.getObject(i, clazz));
		return list;
	}

	/** One element of getBeanList, or null out of range. */
	public synchronized <T> T getBeanList(int position, Class<T> clazz) {
		if (position < 0 || position >= listArray.size()) return null;
		return listArray.getObject(position, clazz);
	}

	public int getPageFirst() {
		return pageFirst;
	}

	public synchronized int getPageNo() {
		return pageNo;
	}

	public synchronized void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public synchronized int getPageSize() {
		return pageSize;
	}

	public synchronized void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** True once the last page has come: pageNo >= totalPage, or a page shorter than getPageSize(). */
	public synchronized boolean isLoadAll() {
		return isLoadAll;
	}
}
