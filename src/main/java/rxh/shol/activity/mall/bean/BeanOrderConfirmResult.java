/*
 * Serializable result of confirming an order: a merged-order group ID and a total amount as a
 * double. orderAmount reads 0.0 until set, so a missing amount cannot be told apart from a zero
 * total.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanOrderConfirmResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String groupId;
	private double orderAmount;
	
	/**
	 * 获得合并订单ID
	 * @return
	 */
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * 获得订单总金额
	 * @return
	 */
	public double getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
}
