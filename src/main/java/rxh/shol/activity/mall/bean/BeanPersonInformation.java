/*
 * Holder of the profile values, stored as given with no checks; it is not Serializable, so it
 * cannot go into an Intent as a Serializable extra.
 */
package rxh.shol.activity.mall.bean;

/**
 * The user's profile (act 101031). haspas 1 = password set; hidMobile is the masked phone number.
 */
public class BeanPersonInformation {
	private String userId;
	private String userName;
	private String nickName;
	/**
	 * phoneNum and hidMobile are set separately; nothing here derives the masked number from the
	 * full one.
	 */
	private String phoneNum;
	private String hidMobile;
	private String picUrl;
	/**
	 * 0 until set, which reads as no password set.
	 */
	private int haspas;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getHidMobile() {
		return hidMobile;
	}

	public void setHidMobile(String hidMobile) {
		this.hidMobile = hidMobile;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getHaspas() {
		return haspas;
	}

	public void setHaspas(int haspas) {
		this.haspas = haspas;
	}
}
