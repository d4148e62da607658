/*
 * Lowest level of a three-level place chain. It holds a district's IDs, name and tsBm, plus a link
 * to its parent BeanCityCity. getAllCityName and BeanAddress follow that link upward to reach the
 * city and the province.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * 省市级信息实体类
 * 
 */
public class BeanCityCountry implements Serializable {
	private static final long serialVersionUID = 1L;
	// id_city_country
	private String cityId;
	// id_country
	private String countryId;
	// country_name
	private String countryName;
	// ts_bm
	private String tsBm;

	// parent object
	private BeanCityCity parentItem;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getTsBm() {
		return tsBm;
	}

	public void setTsBm(String tsBm) {
		this.tsBm = tsBm;
	}

	public BeanCityCity getParentItem() {
		return parentItem;
	}

	public void setParentItem(BeanCityCity parentItem) {
		this.parentItem = parentItem;
	}

	/**
	 * 获得 省 市 区/县
	 * 
	 * @return 省市级信息实体类联合显示
	 */
	public String getAllCityName() {
		String strProvice = "";
		String strCity = "";
		String strCountry = countryName;

		// Each parent level is optional. A missing city leaves both the city and province parts
		// blank, and a missing province leaves only the province part blank.
		if (parentItem != null) {
			strCity = parentItem.getCityName();

			if (parentItem.getParentItem() != null) {
				strProvice = parentItem.getParentItem().getProviceName();
			}
		}

		// Always joins three parts with single spaces, even empty ones. A district "X" with no
		// parents gives two leading spaces before "X", and a null part is printed as "null".
		return String.format("%s %s %s", strProvice, strCity, strCountry);
	}
}
