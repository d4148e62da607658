// Stands in for the maker's TabCustomActivity (com.dlhoyi.jyhlibrary.activity): a tab host activity whose subclass adds the tabs.
package com.dlhoyi.jyhlibrary.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Builds a TabHost with its tab widget and its content area in code, sets it as the content view
 * and keeps it in tabHost, ready for the subclass's addTab calls.
 */
public abstract class TabCustomActivity extends TabActivity {
	protected TabHost tabHost;

	/**
	 * isTabBottom: the tab row under the pages instead of above them.
	 * isNoTitle: no window title bar.
	 */
	protected void onCreate(Bundle savedInstanceState, boolean isTabBottom, boolean isNoTitle) {
		if (isNoTitle) requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		TabHost host = new TabHost(this);
		host.setId(android.R.id.tabhost);
		LinearLayout layoutRoot = new LinearLayout(this);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		host.addView(layoutRoot, new FrameLayout.LayoutParams(-1, -1));

		TabWidget tabWidget = new TabWidget(this);
		tabWidget.setId(android.R.id.tabs);
		tabWidget.setOrientation(LinearLayout.HORIZONTAL);
		tabWidget.setDividerDrawable(null);
		FrameLayout layoutContent = new FrameLayout(this);
		layoutContent.setId(android.R.id.tabcontent);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, 0, 1);
		LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(-1, -2);
		if (isTabBottom) {
			layoutRoot.addView(layoutContent, contentParams);
			layoutRoot.addView(tabWidget, tabsParams);
		} else {
			layoutRoot.addView(tabWidget, tabsParams);
			layoutRoot.addView(layoutContent, contentParams);
		}
		setContentView(host);
		tabHost = getTabHost();
	}
}
