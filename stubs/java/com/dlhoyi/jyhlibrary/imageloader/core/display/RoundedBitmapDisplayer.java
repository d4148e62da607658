// Stands in for the maker's RoundedBitmapDisplayer (com.dlhoyi.jyhlibrary.imageloader.core.display): Universal Image Loader's rounded-corner displayer.
package com.dlhoyi.jyhlibrary.imageloader.core.display;

public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

	/** cornerRadiusPixels: the corner radius in pixels. */
	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
