// Replaces com.norbevex.dropdownmenu.DropdownMenu (drop-down menu library): a title that opens its list view in a pop-up below it.
package com.norbevex.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tapping the title opens the view given to setCustomView in mPopupWindow (layout ddm_popup,
 * over a shadow that closes it). A row chosen in the final list goes to the listener and closes
 * the pop-up. While open, the title takes the highlight colour and the expanded icon.
 */
public class DropdownMenu extends LinearLayout {

    public PopupWindow mPopupWindow;

    private final TextView mTitleView;
    private final RelativeLayout mPopupContainer;
    private final View mShadow;
    private View mContentView;
    private int mTitleColor;
    private int mTitleHighLight;
    private int mListBgColor;
    private Drawable mIconCollapse;
    private Drawable mIconExpanded;
    private Drawable mDrawableLeft;

    public DropdownMenu(Context context) {
        this(context, null);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropdownMenu, defStyleAttr, 0);
        String titleText = a.getString(R.styleable.DropdownMenu_titleText);
        mTitleColor = a.getColor(R.styleable.DropdownMenu_titleColor, 0xFF333333);
        mTitleHighLight = a.getColor(R.styleable.DropdownMenu_titleHighLight, 0xFFDB2B2D);
        float titleSize = a.getDimension(R.styleable.DropdownMenu_titleTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int iconColor = a.getColor(R.styleable.DropdownMenu_iconColor, 0xFF999999);
        mListBgColor = a.getColor(R.styleable.DropdownMenu_listBgColor, 0xFFFFFFFF);
        if (a.hasValue(R.styleable.DropdownMenu_titleBgColor)) {
            setBackgroundColor(a.getColor(R.styleable.DropdownMenu_titleBgColor, 0xFFFFFFFF));
        }
        mIconCollapse = a.getDrawable(R.styleable.DropdownMenu_iconCollapse);
        mIconExpanded = a.getDrawable(R.styleable.DropdownMenu_iconExpanded);
        mDrawableLeft = a.getDrawable(R.styleable.DropdownMenu_drawableLeft);
        if (mIconCollapse == null) {
            mIconCollapse = a.getDrawable(R.styleable.DropdownMenu_drawableright);
        }
        int drawablePadding = a.getDimensionPixelSize(R.styleable.DropdownMenu_drawablePadding, dp(4));
        a.recycle();
        if (mIconCollapse == null) {
            mIconCollapse = triangle(false, iconColor);
        }
        if (mIconExpanded == null) {
            mIconExpanded = triangle(true, iconColor);
        }

        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitleView.setCompoundDrawablePadding(drawablePadding);
        mTitleView.setDuplicateParentStateEnabled(true);
        if (titleText != null) {
            mTitleView.setText(titleText);
        }
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View popupView = LayoutInflater.from(context).inflate(R.layout.ddm_popup, null);
        mPopupContainer = (RelativeLayout) popupView.findViewById(R.id.container);
        mShadow = popupView.findViewById(R.id.rl_menu_shadow);
        mShadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showState(false);
            }
        });
        showState(false);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else if (mContentView != null) {
                    mPopupWindow.showAsDropDown(DropdownMenu.this);
                    showState(true);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * content is shown in the pop-up; a row chosen in finalList goes (after finalList's own
     * listener) to listener, then the pop-up closes.
     */
    public void setCustomView(View content, ListView finalList, final OnDropdownItemClickListener listener) {
        if (mContentView != null) {
            mPopupContainer.removeView(mContentView);
        }
        View oldList = mPopupContainer.findViewById(R.id.lv_menu);
        if (oldList != null) {
            mPopupContainer.removeView(oldList);
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (content.getId() == View.NO_ID) {
            content.setId(View.generateViewId());
        }
        content.setBackgroundColor(mListBgColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mPopupContainer.addView(content, 0, lp);
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) mShadow.getLayoutParams();
        shadowLp.addRule(RelativeLayout.BELOW, content.getId());
        mShadow.setLayoutParams(shadowLp);
        mContentView = content;

        if (finalList != null) {
            final AdapterView.OnItemClickListener previous = finalList.getOnItemClickListener();
            finalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (previous != null) {
                        previous.onItemClick(parent, view, position, id);
                    }
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id);
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    private void showState(boolean open) {
        mTitleView.setTextColor(open ? mTitleHighLight : mTitleColor);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null,
                open ? mIconExpanded : mIconCollapse, null);
    }

    /** A small filled triangle pointing down, or up when expanded. */
    private Drawable triangle(boolean up, int color) {
        Path path = new Path();
        if (up) {
            path.moveTo(0, 1);
            path.lineTo(2, 1);
            path.lineTo(1, 0);
        } else {
            path.moveTo(0, 0);
            path.lineTo(2, 0);
            path.lineTo(1, 1);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 2, 1));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(dp(8));
        drawable.setIntrinsicHeight(dp(4));
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
