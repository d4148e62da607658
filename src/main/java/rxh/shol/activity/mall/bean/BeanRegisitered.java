/*
 * Serializable registration form data made of string inputs plus a selected BeanCityCountry item.
 * The province, city and country ids are not stored here but read from that item and its parent
 * chain.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanRegisitered implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userName;
	private String password;
	private String tjm;
	private String code;
	private String key;
	/**
	 * Kept beside password as its own field; nothing in this class compares the two.
	 */
	private String conPassWord;
	private String mdAddress;
	private String gsnm;
	
	public String getGsnm() {
		return gsnm;
	}

	public void setGsnm(String gsnm) {
		this.gsnm = gsnm;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTjm(String tjm) {
		this.tjm = tjm;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setConPassWord(String conPassWord) {
		this.conPassWord = conPassWord;
	}

	public void setMdAddress(String mdAddress) {
		this.mdAddress = mdAddress;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getTjm() {
		return tjm;
	}

	public String getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	public String getConPassWord() {
		return conPassWord;
	}
	
	/**
	 * Returns "" when no area item is set; otherwise reads the id two parent levels up. That
	 * parent and grandparent must both be present, or the call throws a NullPointerException.
	 */
	public String getProviceId(){
		return cityItem == null ? "" :cityItem.getParentItem().getParentItem().getProviceId();
	}
	/**
	 * Returns "" when no area item is set; otherwise reads one parent up, so that parent must be
	 * non-null.
	 */
	public String getCityId(){
		return cityItem == null ? "" :cityItem.getParentItem().getCityId();
	}
	/**
	 * Reads the id straight from the selected item, with "" when none is set.
	 */
	public String getCountryId(){
		return cityItem == null ? "" :cityItem.getCountryId();
	}

	public String getMdAddress() {
		return mdAddress;
	}
	/**
	 * The only input to the three id getters above; replacing it through setCityItem changes all
	 * three results at once.
	 */
	private BeanCityCountry cityItem;

	public BeanCityCountry getCityItem() {
		return cityItem;
	}

	public void setCityItem(BeanCityCountry value) {
		cityItem = value;
	}

}
