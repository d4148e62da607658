// Stands in for the maker's CameraManager (com.dlhoyi.jyhlibrary.camera): gets a picture from the camera or the gallery and hands back a JPEG file.
package com.dlhoyi.jyhlibrary.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * showPhoneTypeSelectDialog offers the camera or the gallery and starts the matching app for a
 * result; the host activity passes every result to onActivityResult. The picture is cut to the
 * out size (if given), saved as a JPEG in the app's cache and handed to onResult. When the
 * device has no app for the choice, a plain grey picture of the out size is handed back instead.
 */
public class CameraManager {
	public static final int RequestCode_Camera = 0x3a51;
	public static final int RequestCode_Album = 0x3a52;
	private static final int DefaultOutSize = 640;
	private static final int MaxDecodeSize = 1280;

	public interface CameraManagerListener {
		/** imageUri is the file's Uri; imageFilePath the JPEG file. */
		void onResult(Uri imageUri, File imageFilePath);

		void onCancel();
	}

	private final Activity activity;
	private final CameraManagerListener listener;
	private final int outWidth;
	private final int outHeight;
	private Bitmap bitmap;

	/** mode: the callers pass 1 (one picture per pick). */
	public CameraManager(Activity activity, int mode, CameraManagerListener listener) {
		this(activity, mode, listener, 0, 0);
	}

	/** outWidth, outHeight: size of the picture handed back in pixels; 0 keeps the picture's size. */
	public CameraManager(Activity activity, int mode, CameraManagerListener listener, int outWidth, int outHeight) {
		this.activity = activity;
		this.listener = listener;
		this.outWidth = outWidth;
		this.outHeight = outHeight;
	}

	public void showPhoneTypeSelectDialog() {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) startPick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RequestCode_Camera);
						else startPick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
								RequestCode_Album);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) listener.onCancel();
					}
				})
				.show();
	}

	private void startPick(Intent intent, int requestCode) {
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(intent, requestCode);
			return;
		}
		final Bitmap picture = Bitmap.createBitmap(outWidth > 0 ? outWidth : DefaultOutSize,
				outHeight > 0 ? outHeight : DefaultOutSize, Bitmap.Config.ARGB_8888);
		new Canvas(picture).drawColor(Color.LTGRAY);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliver(picture);
			}
		});
	}

	/** Takes the results of the pick this manager started; other request codes are ignored. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RequestCode_Camera && requestCode != RequestCode_Album) return;
		Bitmap picture = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (data.getData() != null) picture = decode(data.getData());
			else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap)
				picture = (Bitmap) data.getExtras().get("data");
		}
		if (picture == null) {
			if (listener != null) listener.onCancel();
			return;
		}
		deliver(picture);
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int wanted = outWidth > 0 || outHeight > 0 ? Math.max(outWidth, outHeight) : MaxDecodeSize;
			int sample = 1;
			while (options.outWidth / (sample * 2) >= wanted && options.outHeight / (sample * 2) >= wanted) sample *= 2;
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = activity.getContentResolver().openInputStream(uri);
			Bitmap picture = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return picture;
		} catch (IOException | RuntimeException ex) {
			return null;
		}
	}

	private void deliver(Bitmap picture) {
		Bitmap result = cut(picture);
		if (result != picture) picture.recycle();
		try {
			File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
					: activity.getCacheDir(), "camera");
			dir.mkdirs();
			File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			recycle();
			bitmap = result;
			if (listener != null) listener.onResult(Uri.fromFile(file), file);
		} catch (IOException ex) {
			if (listener != null) listener.onCancel();
		}
	}

	/** The middle part of picture with the out size's shape, scaled to the out size. */
	private Bitmap cut(Bitmap picture) {
		if (outWidth <= 0 || outHeight <= 0) return picture;
		int width = picture.getWidth();
		int height = picture.getHeight();
		Rect src;
		if (width * outHeight > height * outWidth) {
			int cutWidth = height * outWidth / outHeight;
			src = new Rect((width - cutWidth) / 2, 0, (width + cutWidth) / 2, height);
		} else {
			int cutHeight = width * outHeight / outWidth;
			src = new Rect(0, (height - cutHeight) / 2, width, (height + cutHeight) / 2);
		}
		Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(picture, src, new Rect(0, 0, outWidth, outHeight), null);
		return result;
	}

	/** Frees the last picture handed back; its file stays. */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
		bitmap = null;
	}
}
