// Replaces in.srain.cube.views.ptr.PtrHandler2 (pull-to-refresh library): adds pull-up load-more to PtrHandler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Asked when the user starts pulling up; false leaves the touch to the content. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** A load-more has started (pull-up released past the footer). */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
