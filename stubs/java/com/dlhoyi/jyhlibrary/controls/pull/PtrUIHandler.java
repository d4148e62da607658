// Stands in for the maker's library interface com.dlhoyi.jyhlibrary.controls.pull.PtrUIHandler (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull;

import com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator;

/** Told about every step of a pull: reset, prepare, refresh begin and complete, and each move. */
public interface PtrUIHandler {
	void onUIReset(PtrFrameLayout frame);

	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
