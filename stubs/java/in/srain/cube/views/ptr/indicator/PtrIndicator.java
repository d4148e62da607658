// Replaces in.srain.cube.views.ptr.indicator.PtrIndicator (pull-to-refresh library): the pull distance of a PtrFrameLayout.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    /** Content offset in pixels: above 0 the header shows, below 0 the footer. */
    private int mCurrentPos = 0;
    private int mOffsetToRefresh = 0;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    /** The distance a pull must reach for a release to start loading. */
    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public boolean isOverOffsetToRefresh() {
        return Math.abs(mCurrentPos) >= mOffsetToRefresh;
    }
}
