// Stand-in for the Umeng share SDK (com.umeng.socialize.shareboard.ShareBoardConfig): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private boolean mTitleVisible = true;
    private boolean mIndicatorVisible = true;
    private int mMenuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        mTitleVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }

    /** Whether the board shows its title. */
    public boolean isTitleVisible() {
        return mTitleVisible;
    }
}
