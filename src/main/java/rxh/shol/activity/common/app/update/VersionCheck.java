/*
 * Asks the web service whether a newer app version exists and, when it does, downloads and
 * installs it. checkAppVersion stores its request object and context in static fields. isUpdate,
 * isForce, getUpdateURL and getDesc all read that request's parsed result, so they give real
 * answers only after the request has completed; if reading fails they fall back to false or an
 * empty string. checkUpdateDialog offers the update in a non-cancelable dialog whose confirm
 * button fetches the APK on a background thread and keeps it only if its package name and
 * signatures match the running app, then opens the system installer. downloadApk is a separate
 * path through ApkUpdateUtils that first checks that the system download provider is enabled.
 */
package rxh.shol.activity.common.app.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.utils.tools.MyLog;

/**
 * 版本检查
 */
public class VersionCheck {
	/**
	 * Request object from the most recent checkAppVersion call. Every result getter reads its
	 * parsed data, so before that call they hit an exception and return their defaults.
	 */
	private static HttpXmlRequest checkVersion;
	/**
	 * Context from the most recent checkAppVersion call. The download-provider check and the
	 * settings screen use it, so downloadApk relies on an earlier checkAppVersion call having set
	 * it.
	 */
	public static Context activity;
	
	private static void readeContextInfo(Context context) {
		
	}
	
	/**
	 * 请求服务器上APP更新版本
	 */
	public static void checkAppVersion(Context context, HttpRequestListener httpRequestListener) {
		readeContextInfo(context);
		checkVersion=new HttpXmlRequest(context);
		activity=context;
		RequestParams params = UrlManager.getDefaultRequestParmas();
		// The current time in milliseconds is sent as parameter s, so each request carries a
		// different value.
		params.put("s", System.currentTimeMillis());
		
		// The caller's listener is passed straight through. The getters below read checkVersion,
		// so call them, and checkUpdateDialog, from that listener after the request finishes.
		checkVersion.postData(
				"http://namespace.example/",
				"doServices", "http://api-one.example/webservice/CmsWs",
				"doServices", "101044" , params,
				httpRequestListener);
	} 
	
	/**
	 * 安装更新版本Dialog
	 * 
	 * @param context
	 */
	public static void checkUpdateDialog(final Context context) {
		// Nothing is shown unless the response status is 1001.
		if (isUpdate()) {
	    	AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);
			customBuilder.setTitle("提示");
			// The dialog text is the request's result message, the same text getDesc returns.
			customBuilder.setMessage(checkVersion.getResultMessage());
			// Confirm starts the in-app download from the response's download field.
			customBuilder.setNegativeButton(R.string.dialog_button_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					downLoadFile(context,getUpdateURL());
					
				}
			});
			// A cancel button is added only when isForce is false, meaning the response's force
			// field is missing or not 0. With force equal to 0, setCancelable(false) also blocks
			// back-press dismissal, so the download button is the only way out.
			if (!isForce()) {
				customBuilder.setPositiveButton(R.string.dialog_button_cancel,
						null);
			}
			customBuilder.setCancelable(false);
			customBuilder.create().show();

		}
	}
	
	/**
	 * 更新内容描述
	 */
	public static String getDesc() {
		String desc = "";
		// Any failure reading the result, including no prior request, yields the empty string.
		try {
			desc = checkVersion.getResultMessage();
		} catch (Exception e) {
		}
		return desc;
	}
	
	/**
	 * 下载URL
	 */
	public static String getUpdateURL() {
		String url = "";
		try {
			// Empty string when the request has not run or the data has no download field.
			url = checkVersion.getDataObject().getString("download");
		} catch (Exception e) {
		}
		return url;
	}
	
	/**
	 * 是否更新
	 */
	public static boolean isUpdate() {
		boolean up = false;
		try {
			// Any exception, such as a missing data object or a null status that fails to unbox,
			// leaves up false.
			if (checkVersion.getDataObject().getInteger("status") == 1001)
				up = true;
		} catch (Exception e) {
		}
		return up;
	}
	
	/**
	 * 是否强制
	 */
	public static boolean isForce() {
		boolean f = false;
		try {
			if (checkVersion.getDataObject().getInteger("force") == 0)
				f = true;
		} catch (Exception e) {

		}
		return f;
	}
	
	/**
	 * 通过系统下载服务下载apk
	 */
	public static void downloadApk(Context context,String content) {
		
		// When the system download provider is disabled, the user gets a toast and is sent to its
		// app details screen to re-enable it, and no download starts.
		if (!VersionCheck.canDownloadState()) {
        	Toast.makeText(context, "下载服务已停用,请您启用", Toast.LENGTH_SHORT).show();
			showDownloadSetting();
        } else {
    		MyLog.i("下载的Url", content);
    		
    		ApkUpdateUtils.download(context, content,context.getResources().getString(R.string.app_name));
        }	
	}
	
	/**
	 * 弹出"下载管理界面"
	 */
	private static void showDownloadSetting() {
	    String packageName = "com.android.providers.downloads";
	    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	    intent.setData(Uri.parse("package:" + packageName));
	    // The settings screen is launched only if some activity resolves the intent, which avoids
	    // ActivityNotFoundException.
	    if (intentAvailable(intent)) {
	        activity.startActivity(intent);
	    }
	}

	private static boolean intentAvailable(Intent intent) {
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
	
	/**
	 * 判断"下载管理程序"是否可用
	 */
	private static boolean canDownloadState() {
		// Default and enabled states count as usable. The three disabled states return false, and
		// so does a failed lookup, such as the package not being found.
		boolean isCloes = false;
		try {
			int state = activity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
			if(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
				isCloes = false;
			}else{
				isCloes = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCloes;
	}
	
	private static void downLoadFile(final Context context,final String url){
		// Without mounted external storage, the URL is handed to an ACTION_VIEW intent for another
		// app to handle. Otherwise the APK is fetched here with a progress dialog.
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(!isSDPresent){
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
			context.startActivity(intent);
		}else{
			final ProgressDialog pd; // 进度条对话框
			pd = new ProgressDialog(context);
			pd.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("正在下载更新");
			pd.setCanceledOnTouchOutside(false);
			// Not cancelable, so the dialog stays until the worker thread dismisses it on success
			// or failure.
			pd.setCancelable(false);
			pd.show();
			new Thread() {
				@Override
				public void run() {
					try {
						// Network and file work runs off the UI thread. file is null when external
						// storage is not mounted by the time the download runs.
						File file = getFileFromServer(url, pd);
						sleep(3000);
						// The installer opens only for an APK whose package name and signatures
						// match the running app. A file that fails the check is deleted.
						if (file != null && isSignedLikeInstalledApp(context, file)) {
							installApk(context,file);
						} else if (file != null) {
							file.delete();
						}
						pd.dismiss(); // 结束掉进度条对话框
					} catch (Exception e) {
						pd.dismiss();
						e.printStackTrace();
					}
				}
			}.start();
			
			
			
		}

		
	}
	
	private static boolean isSignedLikeInstalledApp(Context context, File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Rejects unreadable archives, unsigned archives and archives for a different package
			// name before comparing signatures.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares the Signature arrays element by element in order, so the same
			// certificates in a different order do not match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 安装apk
	 * @param file
	 */
	protected static void installApk(Context context,File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type asks the system package installer to handle the file.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * 改下载的apk文件保存在手机的sdcard上
	 */
	protected static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		// 如果相等的话表示sdcard存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			is = conn.getInputStream();

			// Always the same file name in the external storage root, so each download overwrites
			// the previous one.
			File file = new File(Environment.getExternalStorageDirectory(),"AppUpdate.apk");
			
			fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// Copies in 1024-byte chunks and updates the bar after each one. For example, after
			// 1572864 bytes of a 3145728-byte file the label reads 1.50M/3.00M.
			while((len =bis.read(buffer))!=-1){
				fos.write(buffer, 0, len);
				total+= len;
				pd.setProgress(total);
				
				pd.setProgressNumberFormat(String.format("%.2fM/%.2fM", total / 1024f / 1024f,
						conn.getContentLength() / 1024f / 1024f));
				
			}
			// The streams are closed here and again in finally, where close errors are swallowed.
			// The finally block also covers the failure path and always disconnects.
			fos.close();
			bis.close();
			is.close();
			return file;
			} finally {
				if (fos != null) {
					try { fos.close(); } catch (Exception ignored) { }
				}
				if (is != null) {
					try { is.close(); } catch (Exception ignored) { }
				}
				conn.disconnect();
			}
		}

		// Returns null when external storage is not mounted.
		return null;

	}
	
	

}
