/*
 * A callback with no arguments that signals that data has changed.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

public interface CellShopingFooterListener {
	void onDataChanged();
}
