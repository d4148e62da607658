// Replaces com.norbevex.dropdownmenu.widget.CascadeView (drop-down menu library): one list, or two lists side by side where the left one picks what the right one shows.
package com.norbevex.dropdownmenu.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CascadeView extends LinearLayout {

    private final ListView mLeftList;
    private final ListView mRightList;
    private AdapterView.OnItemClickListener mLeftOnSelected;
    private int mRightScale = 0;

    public CascadeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mLeftList = new ListView(context);
        mRightList = new ListView(context);
        mRightList.setBackgroundColor(0xFFFFFFFF);
        addView(mLeftList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0));
        mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLeftOnSelected != null) {
                    mLeftOnSelected.onItemClick(parent, view, position, id);
                }
            }
        });
        setScale(1, 0);
    }

    public void setLeftAdapter(ListAdapter adapter) {
        mLeftList.setAdapter(adapter);
    }

    public void setRightAdapter(ListAdapter adapter) {
        mRightList.setAdapter(adapter);
    }

    /** Column weights; a right weight of 0 hides the right list. */
    public void setScale(int left, int right) {
        mRightScale = right;
        ((LayoutParams) mLeftList.getLayoutParams()).weight = left;
        ((LayoutParams) mRightList.getLayoutParams()).weight = right;
        mRightList.setVisibility(right > 0 ? VISIBLE : GONE);
        mLeftList.setBackgroundColor(right > 0 ? 0xFFF5F5F5 : 0xFFFFFFFF);
        requestLayout();
    }

    /** Called when a row of the left list is chosen. */
    public void setLeftOnSelected(AdapterView.OnItemClickListener listener) {
        mLeftOnSelected = listener;
    }

    /** The list whose choice ends the selection: the right one when shown, else the left one. */
    public ListView getFinalListView() {
        return mRightScale > 0 ? mRightList : mLeftList;
    }
}
