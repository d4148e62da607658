/*
 * Holder of one top-level category and its list of sub-categories; unlike many of the beans here,
 * it is not Serializable.
 */
package rxh.shol.activity.mall.bean;

import java.util.List;

/**
 * A goods category (act 202035) with its sub-categories.
 */
public class BeanFilterGoodsLevel1 {
	private String spdId;
	private String spdName;
	/**
	 * Null until set; the getter hands back the stored list itself, so changes made to it show
	 * here.
	 */
	private List<BeanFilterGoodsLevel2> spxList;

	public String getSpdId() {
		return spdId;
	}

	public void setSpdId(String spdId) {
		this.spdId = spdId;
	}

	public String getSpdName() {
		return spdName;
	}

	public void setSpdName(String spdName) {
		this.spdName = spdName;
	}

	public List<BeanFilterGoodsLevel2> getSpxList() {
		return spxList;
	}

	public void setSpxList(List<BeanFilterGoodsLevel2> spxList) {
		this.spxList = spxList;
	}
}
