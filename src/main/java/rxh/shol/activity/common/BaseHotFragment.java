/*
 * Supplies a base fragment that reports page views, edits a shared header bar, and drives
 * pull-to-refresh and load-more on a ListView. onViewCreated stores the host activity and the root
 * view. Every header helper, getData and setInitPullHeaderView read these, so those methods must
 * run after it. The scroll listener from setInitPullOfListView writes mIsPullEnabled and
 * isLoadLast, and the handler installed by setInitPullHeaderView reads them to decide whether a
 * refresh or a load-more may start. Both paths call searchHttpData, which subclasses override, and
 * a subclass calls refreshHttpData when its request ends so the header or footer closes.
 */
package rxh.shol.activity.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import rxh.shol.activity.R;

public class BaseHotFragment extends Fragment {
    /**
     * Host activity, cast and stored in onViewCreated; getData and the pull header and footer are
     * built from it, so it is null before that callback.
     */
    public BaseHotFormActivity mActivity;
    /**
     * Root view of this fragment, set in onViewCreated; every header helper looks its widgets up
     * under it.
     */
    public View view;

    /**
     * True while the list sits at its very top; written by the scroll listener and read by
     * checkCanDoRefresh.
     */
    private boolean mIsPullEnabled = true;
    /**
     * When true, checkCanDoRefresh refuses a refresh whatever mIsPullEnabled holds.
     */
    private boolean mPullRefreshWait = false;
    private boolean isLoadNextPage = false;
    /**
     * True once the list has come to rest with its last item visible; the load-more handler allows
     * a load only then.
     */
    public boolean isLoadLast = false;

    private PtrClassicDefaultFooter mPtrClassicFooter;
    private PtrClassicDefaultHeader mPtrClassicHeader;
    public PtrFrameLayout pullFrame;

    /**
     * Set only by setFormTitle(String); onResume and onPause report page views only when it is
     * non-null.
     */
    Button txtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment implementation returns null, so a subclass must inflate its own layout
        // for onViewCreated to run and set view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets MobclickAgent capture uncaught exceptions from here on.
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setScenarioType(this.getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a BaseHotFormActivity.
        mActivity = (BaseHotFormActivity) getActivity();
        this.view = view;

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the trimmed header title, or the fixed fallback name when that title is
        // blank; onPause computes it the same way, so start and end events carry the same name
        // while the title is unchanged.
        if (txtTitle != null) {
            if ("".equals(txtTitle.getText().toString().trim())) {
                StatService.onPageStart(getActivity(), "热恋上海");
                MobclickAgent.onPageStart("热恋上海");
            } else {
                StatService.onPageStart(getActivity(), txtTitle.getText().toString().trim());
                MobclickAgent.onPageStart(txtTitle.getText().toString().trim());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (txtTitle != null) {
            if ("".equals(txtTitle.getText().toString().trim())) {
                StatService.onPageEnd(getActivity(), "热恋上海");
                MobclickAgent.onPageEnd("热恋上海");
            } else {
                StatService.onPageEnd(getActivity(), txtTitle.getText().toString().trim());
                MobclickAgent.onPageEnd(txtTitle.getText().toString().trim());
            }
        }
    }

    protected void searchHttpData(boolean isFirst) {
    }

    /**
     * Posts refreshComplete to the frame's queue so it runs on the UI thread; before
     * setInitPullHeaderView has run, pullFrame is null and the call does nothing.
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

    protected void setFromImg(int resId) {
        // Each helper here looks its widget up again on every call; those that check for null do
        // nothing when the layout lacks the id.
        ImageView img = (ImageView) view.findViewById(R.id.miv_center);
        if (img != null) {
            img.setImageResource(resId);
        }
    }

    protected void setLeftImage(int resId) {
        final ImageView img_left = (ImageView) view.findViewById(R.id.header_left);
        if (img_left != null)
            img_left.setImageResource(resId);
    }

    protected void setLeftImageBack(int resId) {
        final ImageView img_left = (ImageView) view.findViewById(R.id.header_left);
        if (img_left != null)
            img_left.setBackgroundResource(resId);
    }

    /**
     * The argument goes to setVisibility, so it takes View.VISIBLE, View.INVISIBLE or View.GONE
     * rather than a resource id.
     */
    protected void setLeftImageVis(int resId) {
        final ImageView img_left = (ImageView) view.findViewById(R.id.header_left);
        if (img_left != null)
            img_left.setVisibility(resId);
    }

    protected void setRightImage(int resId) {
        final ImageView img_right = (ImageView) view.findViewById(R.id.header_right);
        if (img_right != null)
            img_right.setImageResource(resId);
    }

    /**
     * The layout must contain header_left; with no such view this throws NullPointerException, as
     * does the right-image version for header_right.
     */
    protected void setLeftImageOnClickListen(View.OnClickListener clickListener) {
        ImageView img_left = (ImageView) view.findViewById(R.id.header_left);
        img_left.setOnClickListener(clickListener);
    }

    protected void setRightImageOnClickListen(View.OnClickListener clickListener) {
        ImageView img_right = (ImageView) view.findViewById(R.id.header_right);
        img_right.setOnClickListener(clickListener);
    }

    /**
     * Resolves the string resource and applies the same length rule as setFormTitle(String).
     */
    protected void setFormTitle(int intResID) {
        setFormTitle(getResources().getString(intResID));
    }

    protected void setFormTitle(String strTitle) {
        // Caches the button in txtTitle, which turns on page tracking in onResume and onPause.
        this.txtTitle = (Button) view.findViewById(R.id.header_txtTitle);
        if (this.txtTitle != null) {
            // Only titles over 12 characters are cut, and then to their first 10: a 13-character
            // title shows 10 characters, a 12-character one shows all 12. A null title is passed
            // on unchanged.
            if (strTitle != null && strTitle.length() > 12) {
                strTitle = strTitle.substring(0, 10);
            }
            this.txtTitle.setText(strTitle);
        }
    }

    /**
     * Adds view after any children already in layoutView; passing null clears layoutView instead.
     * Nothing happens if the layout has no layoutView.
     */
    protected void SetFormContextView(View view) {
        LinearLayout layoutView = (LinearLayout) this.view.findViewById(R.id.layoutView);
        if (layoutView != null) {
            if (view != null)
                layoutView.addView(view);
            else layoutView.removeAllViews();
        }
    }

    /**
     * Same as the one-argument form, with params applied to the added view.
     */
    protected void SetFormContextView(View view, LinearLayout.LayoutParams params) {
        LinearLayout layoutView = (LinearLayout) this.view.findViewById(R.id.layoutView);
        if (layoutView != null) {
            if (view != null)
                layoutView.addView(view, params);
            else layoutView.removeAllViews();
        }
    }

    protected void setFormTitleColor(int colorValue) {
        Button txtTitle = (Button) view.findViewById(R.id.header_txtTitle);
        if (txtTitle != null)
            txtTitle.setTextColor(colorValue);
    }

    /**
     * titleSize is read as density-independent pixels, so the same value gives the same physical
     * size on any screen density.
     */
    protected void setFormTitleSizeOfDip(int titleSize) {
        Button txtTitle = (Button) view.findViewById(R.id.header_txtTitle);
        if (txtTitle != null)
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
    }

    /**
     * Returns an empty string when the layout has no title button.
     */
    protected String getFormTitle() {
        Button txtTitle = (Button) view.findViewById(R.id.header_txtTitle);
        if (txtTitle != null)
            return String.valueOf(txtTitle.getText());
        else return "";
    }

    /**
     * This and the other left and right button helpers expect header_LeftButton or
     * header_RightButton in the layout; without it they throw NullPointerException.
     */
    protected void setLeftButtonText(int resID) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setText(resID);
    }

    protected void setLeftButtonText(String strText) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setText(strText);
    }

    protected void setLeftButtonBackground(int resid) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setBackgroundResource(resid);
    }

    protected void setLeftButtonBackground(Drawable drawable) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setBackgroundDrawable(drawable);
    }

    protected String getLeftButtonText() {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        return btnLeft.getText().toString();
    }

    protected void setLeftButtonVisible(int intVisible) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setVisibility(intVisible);
    }

    protected void setLeftButtonOnClickListen(View.OnClickListener clickListener) {
        Button btnLeft = (Button) view.findViewById(R.id.header_LeftButton);
        btnLeft.setOnClickListener(clickListener);
    }

    /**
     * Installs a listener whose onClick does nothing, replacing any listener set earlier on the
     * left button.
     */
    protected void setLeftButtonOnDefaultClickListen() {
        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
            }
        });
    }

    protected void setRightButtonText(int resID) {
        Button btnRight = (Button) view.findViewById(R.id.header_RightButton);
        btnRight.setText(resID);
    }

    protected void setRightButtonOnClickListen(View.OnClickListener clickListener) {
        Button btnLeft = (Button) view.findViewById(R.id.header_RightButton);
        btnLeft.setOnClickListener(clickListener);
    }

    protected void setRightButtonBackground(int resId) {
        Button btnright = (Button) view.findViewById(R.id.header_RightButton);
        btnright.setBackgroundResource(resId);
    }

    protected void setRightButtonBackground(Drawable drawable) {
        Button btnright = (Button) view.findViewById(R.id.header_RightButton);
        btnright.setBackgroundDrawable(drawable);
    }

    /**
     * Posts the request through HttpXmlRequest, passing url and params along with fixed service
     * names. It uses mActivity, so it must follow onViewCreated.
     */
    public void getData(String url, RequestParams params, final HttpSuccessListener listener) {
        final HttpXmlRequest httpXmlRequest = new HttpXmlRequest(mActivity);
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://cms.example/webservice/CmsWs", "doServices", url, params, new HttpRequestListener() {
            @Override
            public void onFinish(boolean finish) {
                // The result check and the listener call are moved onto the UI thread with
                // runOnUiThread, so listener code can touch views.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        int int_result = httpXmlRequest.getResult();
                        // The listener is called only when getResult returns 1; any other result
                        // gives no callback at all.
                        if (int_result == 1) {
                            listener.success(httpXmlRequest);
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }

            @Override
            public void onProgress(long progress, long max) {

            }
        });
    }

    /**
     * Needs view to hold a PtrFrameLayout with id ptrFrameLayout. isload == 1 installs a handler
     * that also supports load-more; any other value installs refresh only. mIsPullEnabled is reset
     * to true first.
     */
    protected void setInitPullHeaderView(int isload) {
        setIsPullEnabled(true);
        pullFrame = (PtrFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        // With pull-to-refresh off, the refresh starts when the user releases past the threshold
        // rather than as soon as it is reached. The header stays shown during the refresh and
        // takes 500 ms to close.
        pullFrame.setPullToRefresh(false);
        pullFrame.setKeepHeaderWhenRefresh(true);
        pullFrame.setBackgroundColor(0xFFFFFFFF);

        mPtrClassicHeader = new PtrClassicDefaultHeader(mActivity);
        mPtrClassicFooter = new PtrClassicDefaultFooter(mActivity);

        pullFrame.setDurationToCloseHeader(500);
        // Header and footer are also added as UI handlers so they receive the frame's state
        // changes.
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
        if (isload == 1) {
            // Load-more is allowed whenever isLoadLast is set, that is, after the list came to
            // rest on its last item. Refresh is blocked while mPullRefreshWait is true and
            // otherwise follows mIsPullEnabled.
            pullFrame.setPtrHandler(new PtrHandler2() {
                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    return isLoadLast;
                }

                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // false marks a next-page request; onRefreshBegin passes true for a first-page
                    // reload.
                    searchHttpData(false);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                                 View header) {
                    return mPullRefreshWait ? false : mIsPullEnabled;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    searchHttpData(true);
                }
            });
        } else {
            pullFrame.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                                 View header) {
                    return mPullRefreshWait ? false : mIsPullEnabled;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    searchHttpData(true);
                }
            });
        }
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

    /**
     * Wires the list's scrolling into the pull flags; this only has an effect together with
     * setInitPullHeaderView, whose handler reads them.
     */
    protected void setInitPullOfListView(ListView mListView) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItemIndex;// 当前ListView中最后一个Item的索引

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Decided only when scrolling stops. Example: with 15 items, a rest
                        // position showing items 5 to 14 makes lastItemIndex 14, which equals 15 -
                        // 1, so isLoadLast becomes true. Any exception, such as from a missing
                        // adapter, is ignored and isLoadLast stays as it was.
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
                // Refresh is enabled only when item 0 is visible and its top sits exactly at the
                // list's top padding; any other position disables refresh and clears isLoadLast.
                // An empty list has no child 0, so refresh is enabled.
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
                // A first visible item of 5 with 10 visible gives 14. For an empty list this is
                // -1, which matches getCount() - 1 when idle, so isLoadLast turns true there.
                lastItemIndex = firstVisibleItem + visibleCount - 1;// 赋值最后一个Item的索引
            }
        });
    }
}
