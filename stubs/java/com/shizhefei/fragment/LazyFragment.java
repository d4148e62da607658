// Replaces com.shizhefei.fragment.LazyFragment (ViewPagerIndicator library): a support Fragment that builds its content when it is first shown.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a pager the content is built (onCreateViewLazy) the first time the page becomes visible;
 * elsewhere at once. onResumeLazy and onPauseLazy follow "resumed and visible".
 */
public class LazyFragment extends Fragment {

    private LayoutInflater mInflater;
    private FrameLayout mRootView;
    private View mContentView;
    private Bundle mSavedInstanceState;
    private boolean mIsInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mRootView = new FrameLayout(inflater.getContext());
        mIsInit = false;
        // This stub always builds the content lazily, on the first visible moment; the library's
        // LazyFragment can also be told through its arguments to build it at once in onCreateView.
        if (getUserVisibleHint()) {
            initLazy();
        }
        return mRootView;
    }

    private void initLazy() {
        mIsInit = true;
        onCreateViewLazy(mSavedInstanceState);
        if (isResumed()) {
            onResumeLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null) {
            return;
        }
        if (!mIsInit) {
            if (isVisibleToUser) {
                initLazy();
            }
        } else if (isResumed() && wasVisible != isVisibleToUser) {
            if (isVisibleToUser) {
                onResumeLazy();
            } else {
                onPauseLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsInit && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsInit && getUserVisibleHint()) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsInit = false;
        mRootView = null;
        mContentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void setContentView(int layoutResID) {
        setContentView(mInflater.inflate(layoutResID, mRootView, false));
    }

    protected void setContentView(View view) {
        mRootView.removeAllViews();
        mRootView.addView(view);
        mContentView = view;
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }
}
