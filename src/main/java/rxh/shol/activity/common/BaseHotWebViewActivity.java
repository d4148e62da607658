package rxh.shol.activity.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Base of the web page screens. It creates mGestureDetector, which the screens feed from
 * dispatchTouchEvent: a horizontal fling to the right calls pre(), one to the left calls next().
 */
public abstract class BaseHotWebViewActivity extends BaseHotFormActivity {
	private int flingMinDistance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flingMinDistance = (int) (80 * getResources().getDisplayMetrics().density);
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// Only a mainly horizontal move counts, so scrolling the page does not trigger it.
				if (Math.abs(dx) < flingMinDistance || Math.abs(dx) < 2 * Math.abs(dy)) {
					return false;
				}
				View content = findViewById(android.R.id.content);
				if (dx > 0) {
					pre(content);
				} else {
					next(content);
				}
				return true;
			}
		});
	}

	/**
	 * 左滑: a fling to the left.
	 */
	public abstract void next(View view);

	/**
	 * 右滑: a fling to the right.
	 */
	public abstract void pre(View view);

	/**
	 * Saves what a GET of url answers into folder, as the current time in milliseconds plus the
	 * extension, e.g. 1500000000000.jpg, so repeated saves do not overwrite each other. The
	 * extension is everything from the last '.' in the URL's path when that '.' comes after the
	 * last '/'; otherwise the file gets none. Only the connect phase is limited, to 20000 ms. A
	 * status other than 200 or a failed read throws, and the partly written file is deleted.
	 */
	protected static File saveToFolder(String url, String folder) throws IOException {
		String path = Uri.parse(url).getPath();
		int idx = path.lastIndexOf(".");
		String ext = idx > path.lastIndexOf("/") ? path.substring(idx) : "";
		File file = new File(folder + new Date().getTime() + ext);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream inputStream = null;
		FileOutputStream outStream = null;
		boolean saved = false;
		try {
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			if (conn.getResponseCode() != 200)
				throw new IOException("HTTP " + conn.getResponseCode());
			inputStream = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int len = 0;
			outStream = new FileOutputStream(file);
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			outStream = null;
			saved = true;
		} finally {
			if (outStream != null) {
				try { outStream.close(); } catch (IOException ignored) {}
			}
			if (inputStream != null) {
				try { inputStream.close(); } catch (IOException ignored) {}
			}
			conn.disconnect();
			if (!saved) {
				file.delete();
			}
		}
		return file;
	}
}
