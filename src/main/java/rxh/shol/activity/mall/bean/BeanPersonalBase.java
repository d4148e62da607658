/*
 * Holder of the login values, read and written through plain getters and setters.
 */
package rxh.shol.activity.mall.bean;

/**
 * The login result (acts 101003, 101004, 101063). isBind 1 = phone bound, haspas 1 = password set.
 */
public class BeanPersonalBase {
	private String userID;
	private String userName;
	/**
	 * Both flags stay 0 until set, so a result without them reads as phone not bound and no
	 * password set.
	 */
	private int isBind;
	private int haspas;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIsBind() {
		return isBind;
	}

	public void setIsBind(int isBind) {
		this.isBind = isBind;
	}

	public int getHaspas() {
		return haspas;
	}

	public void setHaspas(int haspas) {
		this.haspas = haspas;
	}
}
