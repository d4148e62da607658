// Stands in for the maker's library interface com.dlhoyi.jyhlibrary.controls.pull.PtrHandler (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull;

import android.view.View;

/** Decides whether a pull may start a refresh, and starts the refresh. */
public interface PtrHandler {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
