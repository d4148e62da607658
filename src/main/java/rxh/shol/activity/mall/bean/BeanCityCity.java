/*
 * Serializable holder of one city and a reference to its province.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * A city (act 707044) with the province it belongs to.
 */
public class BeanCityCity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityId;
	private String cityName;
	private String tsBm;
	/**
	 * setParentItem stores the province object itself, not a copy; because BeanCityProvice is also
	 * Serializable, serializing a city carries its province along.
	 */
	private BeanCityProvice parentItem;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTsBm() {
		return tsBm;
	}

	public void setTsBm(String tsBm) {
		this.tsBm = tsBm;
	}

	public BeanCityProvice getParentItem() {
		return parentItem;
	}

	public void setParentItem(BeanCityProvice parentItem) {
		this.parentItem = parentItem;
	}
}
