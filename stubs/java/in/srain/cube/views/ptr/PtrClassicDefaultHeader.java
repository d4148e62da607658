// Replaces in.srain.cube.views.ptr.PtrClassicDefaultHeader (pull-to-refresh library): a spinner and a Chinese status line above the content.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * No arrow and no last-update time are shown, unlike the library's header. The text alone tells
 * pull from release, and the spinner is visible only in the loading state, index 2.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    private final ProgressBar mProgressBar;
    private final TextView mTitleTextView;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFF666666);
        mTitleTextView.setTextSize(14);
        mTitleTextView.setPadding(padding / 2, 0, 0, 0);
        addView(mTitleTextView);
        show(0);
    }

    /** Texts for: pull, release, loading, done. */
    protected String[] getTexts() {
        return new String[] {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};
    }

    /** Whether the frame's current action is the one this view shows (refresh, not load-more). */
    protected boolean isMine(PtrFrameLayout frame) {
        return !frame.isLoadingMore();
    }

    private void show(int state) {
        mTitleTextView.setText(getTexts()[state]);
        mProgressBar.setVisibility(state == 2 ? VISIBLE : GONE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        show(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (isMine(frame)) {
            show(0);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (isMine(frame)) {
            show(2);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (isMine(frame)) {
            show(3);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (isMine(frame) && isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            show(ptrIndicator.isOverOffsetToRefresh() ? 1 : 0);
        }
    }
}
