// Replaces in.srain.cube.views.ptr.PtrHandler (pull-to-refresh library): the page's refresh callbacks.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Asked when the user starts pulling down; false leaves the touch to the content. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A refresh has started (pull released past the header, or autoRefresh). */
    void onRefreshBegin(PtrFrameLayout frame);
}
