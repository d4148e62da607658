/*
 * Serializable record of one goods entry: stock, several string IDs, sale and market prices, a
 * picture URL, a score and an isyd int. All state goes through setters except
 * isUsedForHomeDianpuPager, which callers read and write directly.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanHomeGoods implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * stock is a primitive int, so an unset stock reads as 0, the same as an empty stock.
	 */
	private int stock;//库存
	private String ydId; //移动主键
	private String specid; // 销售品ID
	private String xspId;//商品ID
	private String xspName;//商品名称
	/**
	 * Prices are doubles, so sums carry binary rounding. For example, 0.1 + 0.2 gives
	 * 0.30000000000000004, and a total needs rounding before display.
	 */
	private double xsj;//销售价
	private double scj;//市场价
	private String picUrl;//商品图片
	private String actid;//活动ID
	private String shopId;//店铺ID
	private double score;//好评率
	/**
	 * isyd is an int rather than a boolean, and no range is enforced on it.
	 */
	private int isyd;	
	/**
	 * This field is public and has no accessor. No setter resets it, so a reused instance keeps
	 * whatever value was last assigned.
	 */
	public boolean isUsedForHomeDianpuPager=false;//是否在店铺页面使用（销售品推荐时会返回是否“移动商品”，但在店铺中，实际上都有）
	
	
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public String getYdId() {
		return ydId;
	}
	public void setYdId(String ydId) {
		this.ydId = ydId;
	}
	public String getXspId() {
		return xspId;
	}
	public void setXspId(String xspId) {
		this.xspId = xspId;
	}
	public String getXspName() {
		return xspName;
	}
	public void setXspName(String xspName) {
		this.xspName = xspName;
	}
	public double getXsj() {
		return xsj;
	}
	public void setXsj(double xsj) {
		this.xsj = xsj;
	}
	public double getScj() {
		return scj;
	}
	public void setScj(double scj) {
		this.scj = scj;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public int getIsyd() {
		return isyd;
	}
	public void setIsyd(int isyd) {
		this.isyd = isyd;
	}
	public String getSpecid() {
		return specid;
	}
	public void setSpecid(String specid) {
		this.specid = specid;
	}
	public String getActid() {
		return actid;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	
	
}
