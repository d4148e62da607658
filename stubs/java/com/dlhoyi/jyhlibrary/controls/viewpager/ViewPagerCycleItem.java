// Stands in for the maker's library bean com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycleItem (written from its callers).
package com.dlhoyi.jyhlibrary.controls.viewpager;

/**
 * One banner page: its type, its value (an image address or a drawable id), the title and the
 * address opened on a click.
 */
public class ViewPagerCycleItem {
	private int pagerType;
	private Object pagerValue;
	private String pagerTitle;
	private String pagerActionUrl;

	public ViewPagerCycleItem(int pagerType, Object pagerValue, String pagerTitle, String pagerActionUrl) {
		this.pagerType = pagerType;
		this.pagerValue = pagerValue;
		this.pagerTitle = pagerTitle;
		this.pagerActionUrl = pagerActionUrl;
	}

	public int getPagerType() {
		return pagerType;
	}

	public Object getPagerValue() {
		return pagerValue;
	}

	public String getPagerTitle() {
		return pagerTitle;
	}

	public String getPagerActionUrl() {
		return pagerActionUrl;
	}
}
