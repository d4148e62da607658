// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.pull.PtrFrameLayout (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator;

/**
 * The library's own copy of the pull-to-refresh frame: the same frame as in.srain.cube.views.ptr,
 * with handlers that take this class and its indicator.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

	public PtrFrameLayout(Context context) {
		super(context);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPtrHandler(final PtrHandler handler) {
		super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
				return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
			}

			@Override
			public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onRefreshBegin(PtrFrameLayout.this);
			}
		});
	}

	public void addPtrUIHandler(final PtrUIHandler handler) {
		final PtrIndicator indicator = new PtrIndicator();
		super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
			@Override
			public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onUIReset(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onUIRefreshPrepare(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onUIRefreshBegin(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onUIRefreshComplete(PtrFrameLayout.this);
			}

			@Override
			public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status,
					in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
				indicator.setCurrentPos(ptrIndicator.getCurrentPosY());
				indicator.setOffsetToRefresh(ptrIndicator.getOffsetToRefresh());
				handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, indicator);
			}
		});
	}
}
