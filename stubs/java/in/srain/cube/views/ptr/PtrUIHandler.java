// Replaces in.srain.cube.views.ptr.PtrUIHandler (pull-to-refresh library): follows the states of a PtrFrameLayout.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** Back at rest: nothing pulled, nothing loading. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull (or an auto refresh) has started. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Loading has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** Loading is over; the header or footer is closing. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
