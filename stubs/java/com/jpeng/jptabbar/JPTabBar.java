// Replaces com.jpeng.jptabbar.JPTabBar (JPTabBar library): a bottom bar of tabs with icons and titles and a middle button.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs come from the host Activity's int[] fields marked @Titles (string ids), @NorIcons and
 * @SeleIcons (drawable ids). With an even number of tabs a middle button sits between the two
 * halves; its image is the bar's android:src, or a red circle.
 */
public class JPTabBar extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Tab colours are fixed in this stub; JPTabBar takes them, like the icon and text sizes, from
     * its layout attributes.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECT_COLOR = 0xFFDB2B2D;

    private final List<ImageView> mIcons = new ArrayList<ImageView>();
    private final List<TextView> mTitles = new ArrayList<TextView>();
    private int[] mNormalIcons = new int[0];
    private int[] mSelectedIcons = new int[0];
    private ImageView mMiddleView;
    private int mSelectIndex = -1;
    private int mIconSizeDp = 24;
    private Animation mAnimation;
    private ViewPager mViewPager;
    private OnTabSelectListener mTabSelectListener;
    private BadgeDismissListener mDismissListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        mAnimation = scale;
        int middleSrc = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        buildTabs(middleSrc);
    }

    private void buildTabs(int middleSrc) {
        Object host = findHost(getContext());
        int[] titles = readField(host, Titles.class);
        mNormalIcons = readField(host, NorIcons.class);
        mSelectedIcons = readField(host, SeleIcons.class);
        int count = titles.length;
        for (int i = 0; i < count; i++) {
            if (count % 2 == 0 && count > 0 && i == count / 2) {
                addMiddle(middleSrc);
            }
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.addView(icon, new LayoutParams(dp(mIconSizeDp), dp(mIconSizeDp)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIcons.add(icon);
            mTitles.add(title);
        }
        select(0, false);
    }

    private void addMiddle(int middleSrc) {
        FrameLayout holder = new FrameLayout(getContext());
        mMiddleView = new ImageView(getContext());
        mMiddleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (middleSrc != 0) {
            mMiddleView.setImageResource(middleSrc);
        } else {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(SELECT_COLOR);
            mMiddleView.setImageDrawable(circle);
        }
        mMiddleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabSelectListener != null) {
                    mTabSelectListener.onClickMiddle(v);
                }
            }
        });
        int size = dp(mIconSizeDp * 7 / 4);
        holder.addView(mMiddleView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        addView(holder, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private static Object findHost(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null) {
                break;
            }
            context = base;
        }
        return context;
    }

    private static int[] readField(Object host, Class<? extends Annotation> annotation) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotation)) {
                    try {
                        field.setAccessible(true);
                        // Only int[] fields are read, so titles must be string resource ids;
                        // JPTabBar also takes a String[] of titles, which here fails this cast
                        // with a ClassCastException.
                        int[] value = (int[]) field.get(host);
                        return value == null ? new int[0] : value;
                    } catch (IllegalAccessException e) {
                        return new int[0];
                    }
                }
            }
        }
        return new int[0];
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= mIcons.size()) {
            return;
        }
        boolean changed = index != mSelectIndex;
        mSelectIndex = index;
        for (int i = 0; i < mIcons.size(); i++) {
            int[] icons = i == index ? mSelectedIcons : mNormalIcons;
            if (i < icons.length) {
                mIcons.get(i).setImageResource(icons[i]);
            }
            mTitles.get(i).setTextColor(i == index ? SELECT_COLOR : NORMAL_COLOR);
        }
        if (changed && notify && mAnimation != null) {
            mIcons.get(index).startAnimation(mAnimation);
        }
        if (notify && mTabSelectListener != null) {
            mTabSelectListener.onTabSelect(index);
        }
    }

    /** Tabs follow the pager's page, and a tab tap turns the pager. */
    public void setContainer(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectIndex) {
                    select(position, true);
                }
            }
        });
        select(viewPager.getCurrentItem(), false);
    }

    public void setSelectTab(int index) {
        select(index, true);
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Icon size in dp. */
    public void setIconSize(int sizeDp) {
        mIconSizeDp = sizeDp;
        for (ImageView icon : mIcons) {
            icon.getLayoutParams().width = dp(sizeDp);
            icon.getLayoutParams().height = dp(sizeDp);
            icon.requestLayout();
        }
        if (mMiddleView != null) {
            mMiddleView.getLayoutParams().width = dp(sizeDp * 7 / 4);
            mMiddleView.getLayoutParams().height = dp(sizeDp * 7 / 4);
            mMiddleView.requestLayout();
        }
    }

    /** The animation of a newly selected icon; null for none (the default is a small zoom). */
    public void setCustomAnimate(Animation animation) {
        mAnimation = animation;
    }

    public void setTabListener(OnTabSelectListener listener) {
        mTabSelectListener = listener;
    }

    /** This bar shows no badges, so the listener is kept and never called. */
    public void setDismissListener(BadgeDismissListener listener) {
        mDismissListener = listener;
    }
}
