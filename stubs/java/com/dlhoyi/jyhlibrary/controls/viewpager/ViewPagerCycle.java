// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycle (written from its callers).
package com.dlhoyi.jyhlibrary.controls.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A banner pager; the app only keeps a field of this type. */
public class ViewPagerCycle extends ViewPager {

	public ViewPagerCycle(Context context) {
		super(context);
	}

	public ViewPagerCycle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
