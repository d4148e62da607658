/*
 * Holder of one contact: the shop id plus the contact's user id and name, stored as given.
 */
package rxh.shol.activity.mall.bean;

/**
 * A customer-service contact of a shop (act 101055).
 */
public class BeanShoppingKefuItem {
	/**
	 * shopId ties the contact to its shop; nothing here checks it against any shop.
	 */
	private String shopId;
	private String userId;
	private String userName;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
