// Stands in for the maker's ImageScaleType (com.dlhoyi.jyhlibrary.imageloader.core.assist); the same values as Universal Image Loader's.
package com.dlhoyi.jyhlibrary.imageloader.core.assist;

public enum ImageScaleType {
	NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED;

	public com.nostra13.universalimageloader.core.assist.ImageScaleType toEngineType() {
		return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
	}
}
