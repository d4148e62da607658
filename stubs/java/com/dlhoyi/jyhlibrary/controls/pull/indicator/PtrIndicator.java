// Stands in for the maker's library class com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull.indicator;

/** How far the content is pulled down, measured against the distance that starts a refresh. */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {

	public float getCurrentPercent() {
		return getOffsetToRefresh() == 0 ? 0 : getCurrentPosY() * 1f / getOffsetToRefresh();
	}
}
