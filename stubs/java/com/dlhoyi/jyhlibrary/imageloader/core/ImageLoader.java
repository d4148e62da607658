// Stands in for the maker's image loader core (com.dlhoyi.jyhlibrary.imageloader.core.ImageLoader); hands the work to Universal Image Loader 1.9.5.
package com.dlhoyi.jyhlibrary.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * All instances share Universal Image Loader's one engine, so a task started through
 * ImageLoaderEx can be cancelled here. The engine is set up on first use from the context of the
 * first ImageView shown, or earlier through init.
 */
public class ImageLoader {
	private static volatile ImageLoader instance;

	protected ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) instance = new ImageLoader();
			}
		}
		return instance;
	}

	protected static com.nostra13.universalimageloader.core.ImageLoader engine() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	public synchronized void init(Context context) {
		if (engine().isInited() || context == null) return;
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		engine().init(config);
	}

	/** Loads uri (http..., file://...) into imageView; options may be null. */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		init(imageView.getContext());
		engine().displayImage(uri, imageView, options == null ? null : options.getOptions());
	}

	/** The picture at uri, loaded on the calling thread; null when it fails or before any set-up. */
	public Bitmap loadImageSync(String uri) {
		if (!engine().isInited()) return null;
		return engine().loadImageSync(uri);
	}

	public void cancelDisplayTask(ImageView imageView) {
		if (engine().isInited()) engine().cancelDisplayTask(imageView);
	}

	public void clearMemoryCache() {
		if (engine().isInited()) engine().clearMemoryCache();
	}

	public void clearDiskCache() {
		if (engine().isInited()) engine().clearDiskCache();
	}
}
