// Stands in for the maker's library class com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull.indicator;

/** How far the content is pulled down, measured against the header's height. */
public class PtrIndicator {
	private int currentPos;
	private int headerHeight;

	public int getCurrentPosY() {
		return currentPos;
	}

	public void setCurrentPos(int pos) {
		currentPos = pos;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int height) {
		headerHeight = height;
	}

	/** A release past the full header height starts a refresh. */
	public boolean isOverOffsetToRefresh() {
		return headerHeight > 0 && currentPos >= headerHeight;
	}

	public float getCurrentPercent() {
		return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
	}
}
