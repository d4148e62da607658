/*
 * Plain holder for five order counts, one per order state listed on the fields. Each count is an
 * int that reads 0 until it is set. The class does not implement Serializable, unlike several
 * sibling beans.
 */
package rxh.shol.activity.mall.bean;

public class BeanPersonCenterOrder {
	/**
	 * No setter checks for negative values; counts are stored exactly as given.
	 */
	private int undfkCount;// 待付款订单数量
	private int undfhCount;// 待发货订单数量
	private int undshCount;// 待收货订单数量
	private int undpxCount;// 待评价订单数量
	private int thhCount;// 退货订单数量
	public int getUndfkCount() {
		return undfkCount;
	}
	public void setUndfkCount(int undfkCount) {
		this.undfkCount = undfkCount;
	}
	public int getUndfhCount() {
		return undfhCount;
	}
	public void setUndfhCount(int undfhCount) {
		this.undfhCount = undfhCount;
	}
	public int getUndshCount() {
		return undshCount;
	}
	public void setUndshCount(int undshCount) {
		this.undshCount = undshCount;
	}
	public int getUndpxCount() {
		return undpxCount;
	}
	public void setUndpxCount(int undpxCount) {
		this.undpxCount = undpxCount;
	}
	public int getThhCount() {
		return thhCount;
	}
	public void setThhCount(int thhCount) {
		this.thhCount = thhCount;
	}

}
