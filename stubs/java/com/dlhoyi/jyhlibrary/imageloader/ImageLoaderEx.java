// Stands in for the maker's ImageLoaderEx (com.dlhoyi.jyhlibrary.imageloader): the app's image loader, on Universal Image Loader 1.9.5.
package com.dlhoyi.jyhlibrary.imageloader;

import com.dlhoyi.jyhlibrary.imageloader.core.ImageLoader;

public class ImageLoaderEx extends ImageLoader {
	private static volatile ImageLoaderEx instance;

	protected ImageLoaderEx() {
	}

	public static ImageLoaderEx getInstance() {
		if (instance == null) {
			synchronized (ImageLoaderEx.class) {
				if (instance == null) instance = new ImageLoaderEx();
			}
		}
		return instance;
	}
}
