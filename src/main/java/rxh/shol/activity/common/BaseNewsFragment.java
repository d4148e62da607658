/*
 * Wires a lazily created fragment to a PtrFrameLayout. Scrolling a ListView sets mIsPullEnabled
 * and isLoadLast, and the installed PtrHandler2 reads them; both refresh and load-more end in
 * searchHttpData, which subclasses override. Unlike BaseHotFragment, load-more here also needs
 * isLoadNextPage, and there are no header helpers or request method. setInitPullHeaderView must
 * follow onCreateViewLazy, since the header and footer are built from mActivity.
 */
package rxh.shol.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.shizhefei.fragment.LazyFragment;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import rxh.shol.activity.R;

/**
 * Lazy-loading version of the pull setup. It enables load-more unless a subclass turns it off, and records page events
 * under one fixed name.
 */
public class BaseNewsFragment extends LazyFragment {

    /**
     * Set in onCreateViewLazy and null until then; the cast fails if the host is not a
     * BaseHotFormActivity.
     */
    public BaseHotFormActivity mActivity;
    public View view;

    private boolean mIsPullEnabled = true;
    private boolean mPullRefreshWait = false;
    /**
     * Starts true; setLoadNextPageEnabled(false) stops load-more even when the list rests on its
     * last item.
     */
    private boolean isLoadNextPage = true;
    private boolean isLoadLast = false;

    private PtrClassicDefaultFooter mPtrClassicFooter;
    private PtrClassicDefaultHeader mPtrClassicHeader;
    protected PtrFrameLayout pullFrame;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mActivity = (BaseHotFormActivity) this.getActivity();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The page name is always the fixed one, whatever the screen shows; onPauseLazy ends the
        // same name.
        StatService.onPageStart(getActivity(), "热恋上海");
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        StatService.onPageEnd(getActivity(), "热恋上海");
    }

    protected void searchHttpData(boolean isFirst) {
    }

    /**
     * Posts refreshComplete onto the frame's queue so it runs on the UI thread; does nothing
     * before setInitPullHeaderView has set pullFrame.
     */
    protected void refreshHttpData() {
        if (pullFrame != null) {
            pullFrame.post(new Runnable() {
                @Override
                public void run() {
                    pullFrame.refreshComplete();
                }
            });
        }
    }

    protected void setInitPullHeaderView() {
        setIsPullEnabled(true);
        // Looked up through the lazy fragment's own findViewById, so the subclass's content view
        // holding ptrFrameLayout must already be set.
        pullFrame = (PtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        pullFrame.setPullToRefresh(false);
        pullFrame.setKeepHeaderWhenRefresh(true);
        pullFrame.setBackgroundColor(0xFFFFFFFF);

        mPtrClassicHeader = new PtrClassicDefaultHeader(mActivity);
        mPtrClassicFooter = new PtrClassicDefaultFooter(mActivity);

        pullFrame.setDurationToCloseHeader(500);
        pullFrame.setHeaderView(mPtrClassicHeader);
        pullFrame.addPtrUIHandler(mPtrClassicHeader);
        pullFrame.setFooterView(mPtrClassicFooter);
        pullFrame.addPtrUIHandler(mPtrClassicFooter);
        pullFrame.addPtrUIHandler(new PtrUIHandler() {
            private int mLoadTime = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                           byte status, PtrIndicator ptrIndicator) {

            }
        });
        pullFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both flags must hold: if isLoadNextPage is false, load-more is refused even at
                // rest on the last item.
                return isLoadNextPage && isLoadLast;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                searchHttpData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // mPullRefreshWait overrides everything; otherwise refresh follows the top-of-list
                // flag.
                return mPullRefreshWait ? false : mIsPullEnabled;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                searchHttpData(true);
            }
        });
    }

    protected void setIsPullEnabled(boolean isEnabled) {
        mIsPullEnabled = isEnabled;
    }

    protected void setPullRefreshWait(boolean isEnabled) {
        mPullRefreshWait = isEnabled;
    }

    protected void setLoadNextPageEnabled(boolean enabled) {
        isLoadNextPage = enabled;
    }

    protected void setInitPullOfListView(ListView mListView) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItemIndex;// 当前ListView中最后一个Item的索引

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Checked only when scrolling stops. With 20 items, a last visible index
                        // of 19 sets isLoadLast. Exceptions leave it unchanged.
                        if (lastItemIndex == view.getAdapter().getCount() - 1) {
                            isLoadLast = true;//listview滑到底部
                        } else {
                            isLoadLast = false;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
                // Refresh is allowed only when item 0's top sits exactly at the list's top
                // padding; any scroll below that disables refresh and clears isLoadLast.
                if (view.getFirstVisiblePosition() == 0) {
                    // 获得第一个可见项
                    View sectionView = view.getChildAt(0); // 最上部Child项
                    if (sectionView != null) {
                        int top = sectionView.getTop(); // 获得top位置
                        // 根据这个位置和它父View paddingTop进行比较进行设置控制开关
                        if (top == view.getPaddingTop()) {
                            setIsPullEnabled(true);
                        } else {
                            setIsPullEnabled(false);
                            isLoadLast = false;
                        }
                    } else {
                        setIsPullEnabled(true);
                        isLoadLast = false;
                    }
                } else {
                    isLoadLast = false;
                    setIsPullEnabled(false);
                }
                // A first visible item of 3 with 8 visible gives 10; it is compared against the
                // item count on the next idle state.
                lastItemIndex = firstVisibleItem + visibleCount - 1;// 赋值最后一个Item的索引
            }
        });
    }
}
