package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * A shop as the shop lists (act 202036) and ad links give it; passed to the shop screens in
 * Intents. isyd 2 = opened from an ad, 3 = cloud shop; isBind, isFav and openFlag are 0/1 flags.
 * It holds its own copy of the BeanCloudShoppingInfo fields it needs, because that class is not
 * Serializable and its fields would be dropped when the Intent is parcelled.
 */
public class BeanHomeFinder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shopId;
	private String shopName;
	private String picUrl;
	private String shopsm;
	private String dpfm;
	private int isyd;
	private int isBind;
	private int isFav;
	private int openFlag;
	private String place;
	private String range;
	private double score;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getShopsm() {
		return shopsm;
	}

	public void setShopsm(String shopsm) {
		this.shopsm = shopsm;
	}

	public String getDpfm() {
		return dpfm;
	}

	public void setDpfm(String dpfm) {
		this.dpfm = dpfm;
	}

	public int getIsyd() {
		return isyd;
	}

	public void setIsyd(int isyd) {
		this.isyd = isyd;
	}

	public int getIsBind() {
		return isBind;
	}

	public void setIsBind(int isBind) {
		this.isBind = isBind;
	}

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	public int getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(int openFlag) {
		this.openFlag = openFlag;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
