// Replaces com.jpeng.jptabbar.OnTabSelectListener (JPTabBar library): a tab was selected, or the middle button tapped.
package com.jpeng.jptabbar;

import android.view.View;

public interface OnTabSelectListener {

    void onTabSelect(int index);

    void onClickMiddle(View middleBtn);
}
