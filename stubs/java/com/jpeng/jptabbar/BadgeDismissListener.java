// Replaces com.jpeng.jptabbar.BadgeDismissListener (JPTabBar library): the badge of a tab was dismissed.
package com.jpeng.jptabbar;

public interface BadgeDismissListener {

    void onDismiss(int position);
}
