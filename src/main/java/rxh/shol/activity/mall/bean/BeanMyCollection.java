/*
 * Holds one favorites entry. It has its IDs, the owning user ID, a creation time, and the saved
 * item's name, picture, price, shop, sale-item and activity IDs. It also has int codes for favType
 * and isyd. Every field goes through a plain getter and setter with no checks, and the class is
 * not Serializable.
 */
package rxh.shol.activity.mall.bean;

import java.util.Date;

public class BeanMyCollection {
	private String ydId;  //移动ID
	public String getYdId() {
		return ydId;
	}
	public void setYdId(String ydId) {
		this.ydId = ydId;
	}
	private String desc;//描述
	private String favId;//收藏ID
	/**
	 * The Date is stored and returned by reference, not copied, so later changes to the caller's
	 * object show up here.
	 */
	private Date favCtime;//收藏时间
	private String userId;//用户ID
	private String favItemId;// 商品ID
	private String picUrl;//商品图片
	/**
	 * xsj is a primitive double, so a missing price reads as 0.0 rather than null.
	 */
	private double xsj;//商品销售价
	private String shopId;//店铺ID
	private String favItemName;// 商品名称
	/**
	 * favType and isyd are plain ints with no range check. Both read 0 until set, which cannot be
	 * told apart from an explicit 0.
	 */
	private int favType ; //收藏类型
	private String specId;//销售品id
	private String hdId;// 活动id
	private int isyd;//是否商城移动商品
	
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getFavId() {
		return favId;
	}
	public void setFavId(String favId) {
		this.favId = favId;
	}
	public Date getFavCtime() {
		return favCtime;
	}
	public void setFavCtime(Date favCtime) {
		this.favCtime = favCtime;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFavItemId() {
		return favItemId;
	}
	public void setFavItemId(String favItemId) {
		this.favItemId = favItemId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public double getXsj() {
		return xsj;
	}
	public void setXsj(double xsj) {
		this.xsj = xsj;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getFavItemName() {
		return favItemName;
	}
	public void setFavItemName(String favItemName) {
		this.favItemName = favItemName;
	}
	public int getFavType() {
		return favType;
	}
	public void setFavType(int favType) {
		this.favType = favType;
	}
	public String getSpecId() {
		return specId;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
	}
	public String getHdId() {
		return hdId;
	}
	public void setHdId(String hdId) {
		this.hdId = hdId;
	}
	public int getIsyd() {
		return isyd;
	}
	public void setIsyd(int isyd) {
		this.isyd = isyd;
	}
	
	
}
