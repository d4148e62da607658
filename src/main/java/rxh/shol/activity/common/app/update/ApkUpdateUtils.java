/*
 * Enqueues the APK with DownloadManager under a fixed name in the app's external downloads folder,
 * then listens for download-complete broadcasts. Only the broadcast for this download id
 * unregisters the receiver and opens the installer on the file's content URI.
 */
package rxh.shol.activity.common.app.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads the new APK through the system download service and opens the installer when the
 * download has finished.
 */
public class ApkUpdateUtils {

	public static void download(Context context, String url, String title) {
		// The application context outlives the calling screen, so the receiver stays registered if
		// that screen closes first.
		final Context app = context.getApplicationContext();
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription("正在下载新版本");
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		final long downloadId = manager.enqueue(request);

		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Other downloads finishing broadcast too; ignoring them keeps this receiver
				// waiting for its own id.
				if (id != downloadId) {
					return;
				}
				// Unregistered before installing so it acts only once.
				ctx.unregisterReceiver(this);
				install(ctx, downloadId);
			}
		};
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The download service is another app, so from Android 8 the receiver is registered as exported.
		if (Build.VERSION.SDK_INT >= 26) {
			app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			app.registerReceiver(receiver, filter);
		}
	}

	private static void install(Context context, long downloadId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri apk = manager.getUriForDownloadedFile(downloadId);
		// Null when the file cannot be found, so nothing opens.
		if (apk == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(apk, "application/vnd.android.package-archive");
		// NEW_TASK allows starting from a non-activity context, and the read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
