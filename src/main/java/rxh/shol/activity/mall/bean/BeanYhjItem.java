/*
 * Serializable coupon option shown for a shop group, holding id, number, name, a value and whether
 * it is selected. BeanShopingCarShop keeps a list of these in yhjList.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanYhjItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String yhjid;//优惠劵id
	private String yhjcode;//优惠劵编号
	private String yhjname;//优惠劵名称
	/**
	 * A double stored as given, with no range check.
	 */
	private double yhjval;//优惠劵价值
	/**
	 * Per-option flag; nothing here stops more than one option in a list from being selected.
	 */
	private boolean isSelected;//是否已被选择
	
	public String getYhjid() {
		return yhjid;
	}
	public void setYhjid(String yhjid) {
		this.yhjid = yhjid;
	}
	public String getYhjcode() {
		return yhjcode;
	}
	public void setYhjcode(String yhjcode) {
		this.yhjcode = yhjcode;
	}
	public String getYhjname() {
		return yhjname;
	}
	public void setYhjname(String yhjname) {
		this.yhjname = yhjname;
	}
	public double getYhjval() {
		return yhjval;
	}
	public void setYhjval(double yhjval) {
		this.yhjval = yhjval;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
