// Replaces com.shizhefei.view.indicator.transition.OnTransitionTextListener (ViewPagerIndicator library): colours and sizes the text of each tab by how selected it is.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int mSelectColor = 0xFF000000;
    private int mUnSelectColor = 0xFF888888;
    private float mSelectSize = -1;
    private float mUnSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        return this;
    }

    /** Text sizes in sp. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        return this;
    }

    /** selectPercent: 1 for the selected tab, 0 for the others, in between while paging. */
    public void onTransition(View tabView, int position, float selectPercent) {
        if (!(tabView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tabView;
        textView.setTextColor(blend(mUnSelectColor, mSelectColor, selectPercent));
        if (mSelectSize > 0 && mUnSelectSize > 0) {
            textView.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * selectPercent);
        }
    }

    private static int blend(int from, int to, float percent) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= ((int) (a + (b - a) * percent) & 0xFF) << shift;
        }
        return result;
    }
}
