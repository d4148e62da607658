/*
 * Wraps one district-level BeanCityCountry and derives district, city and province IDs from it by
 * walking up its parent links. Each ID getter returns an empty string when no district has been
 * set.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * 地址对象，包含详细地址
 * 
 */
public class BeanAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	private BeanCityCountry cityItem;

	/**
	 * 获得省份ID
	 * 
	 * @return 省份ID
	 */
	public String getProviceId() {
		// Follows two getParentItem links, district to city to province. Both links must be set,
		// because only a null cityItem leads to the empty string.
		return cityItem == null ? "" : cityItem.getParentItem()
				.getParentItem().getProviceId();
	}

	/**
	 * 获得城市ID
	 * 
	 * @return 城市ID
	 */
	public String getCityId() {
		return cityItem == null ? "" : cityItem.getParentItem().getCityId();
	}

	/**
	 * 获得区域ID
	 * 
	 * @return 区域ID
	 */
	public String getCountryId() {
		return cityItem == null ? "" : cityItem.getCountryId();
	}

	/**
	 * @return 省市级信息实体类
	 */
	public BeanCityCountry getCityItem() {
		return cityItem;
	}

	/**
	 * 设置省市级信息实体类
	 * 
	 * @param cityItem
	 *            省市级信息实体类
	 */
	public void setCityItem(BeanCityCountry cityItem) {
		this.cityItem = cityItem;
	}
}
