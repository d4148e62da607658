/*
 * Serializable line item for one product in a shopping cart, with quantity, order and activity
 * ids, shop identity, status, picture, two prices, spec id, a selection flag and a gift flag.
 * BeanShopingCarShop holds a list of these in its listdetail field. All members are plain getters
 * and setters, with no price or stock calculation.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanShopingCarItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String xspid;// 小商品ID
	/**
	 * An int here, while stock is a String, so comparing quantity with stock needs parsing by the
	 * caller.
	 */
	private int xspnum;// 购买数量
	private String ddid;// 订单ID
	/**
	 * A String rather than a number, so "" or non-numeric text can be stored without any check.
	 */
	private String stock;// 小商品库存
	private String actid;// 活动ID
	private String xspbh;
	private String xsptitle;// 小商品名称
	private String shopid;// 商户ID
	private String shopbh;
	private String shopname;// 商户名称
	/**
	 * Defaults to 0 when never set; the class gives no meaning to particular codes.
	 */
	private int xspzt;// 小商品状态
	private String xhid;
	private String xsppic;// 小商品图片URL
	/**
	 * Doubles are used for both prices, so sums of many items can pick up binary rounding error,
	 * such as 0.1 + 0.2 giving 0.30000000000000004.
	 */
	private double xspprice;// 小商品售价
	private double xsppricenoyh;// 未优惠小商品售价
	private String ydid;
	private String specid;// 规格ID
	/**
	 * The accessors are isSelected and setSelected, so bean tools see the property as "selected",
	 * not "isSelected".
	 */
	private boolean isSelected;// 是否已被选择
	/**
	 * Defaults to 0, so an item whose flag is never set counts as a normal product.
	 */
	private int iszp;// 是否赠品：1表示赠品，0表示正常商品
	
	public String getXspid() {
		return xspid;
	}

	public void setXspid(String xspid) {
		this.xspid = xspid;
	}

	public int getXspnum() {
		return xspnum;
	}

	public void setXspnum(int xspnum) {
		this.xspnum = xspnum;
	}

	public String getDdid() {
		return ddid;
	}


	public void setDdid(String ddid) {
		this.ddid = ddid;
	}
	
	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getActid() {
		return actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public String getXspbh() {
		return xspbh;
	}

	public void setXspbh(String xspbh) {
		this.xspbh = xspbh;
	}

	public String getXsptitle() {
		return xsptitle;
	}

	public void setXsptitle(String xsptitle) {
		this.xsptitle = xsptitle;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopbh() {
		return shopbh;
	}

	public void setShopbh(String shopbh) {
		this.shopbh = shopbh;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public int getXspzt() {
		return xspzt;
	}

	public void setXspzt(int xspzt) {
		this.xspzt = xspzt;
	}

	public String getXhid() {
		return xhid;
	}

	public void setXhid(String xhid) {
		this.xhid = xhid;
	}

	public String getXsppic() {
		return xsppic;
	}

	public void setXsppic(String xsppic) {
		this.xsppic = xsppic;
	}

	public double getXspprice() {
		return xspprice;
	}

	public void setXspprice(double xspprice) {
		this.xspprice = xspprice;
	}

	public double getXsppricenoyh() {
		return xsppricenoyh;
	}

	public void setXsppricenoyh(double xsppricenoyh) {
		this.xsppricenoyh = xsppricenoyh;
	}

	public String getYdid() {
		return ydid;
	}

	public void setYdid(String ydid) {
		this.ydid = ydid;
	}

	public String getSpecid() {
		return specid;
	}

	public void setSpecid(String specid) {
		this.specid = specid;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getIszp() {
		return iszp;
	}

	public void setIszp(int iszp) {
		this.iszp = iszp;
	}
	
}
