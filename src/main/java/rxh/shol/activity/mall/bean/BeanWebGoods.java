/*
 * Product data for a web page: ids, detail URL, picture URL, sale and market prices, activity and
 * coupon ids, a favourite flag and stock. All members are plain accessors with no checks on price,
 * stock or flags.
 */
package rxh.shol.activity.mall.bean;

public class BeanWebGoods {
	private String spId;//商品ID
	private String spBh;//商品编号
	private String spDesc;//商品详情URL
	private String spPicUrl;//联网图片URL
	/**
	 * Both prices are doubles, and nothing requires the sale price to be at most the market price.
	 */
	private double spXsj;//销售价
	private String spName;//商品名称
	private double spScj;//市场价
	private String actId;//活动ID
	private String zcId;//赠券ID
	/**
	 * An int flag that defaults to 0 when unset.
	 */
	private int isFav;//是否已收藏
	/**
	 * An int here, whereas the cart item keeps stock as a String.
	 */
	private int stock;//库存
	
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public String getSpDesc() {
		return spDesc;
	}
	public void setSpDesc(String spDesc) {
		this.spDesc = spDesc;
	}
	
	public String getSpId() {
		return spId;
	}
	public void setSpId(String spId) {
		this.spId = spId;
	}
	public String getSpBh() {
		return spBh;
	}
	public void setSpBh(String spBh) {
		this.spBh = spBh;
	}
	public String getSpPicUrl() {
		return spPicUrl;
	}
	public void setSpPicUrl(String spPicUrl) {
		this.spPicUrl = spPicUrl;
	}
	public double getSpXsj() {
		return spXsj;
	}
	public void setSpXsj(double spXsj) {
		this.spXsj = spXsj;
	}
	public String getSpName() {
		return spName;
	}
	public void setSpName(String spName) {
		this.spName = spName;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getZcId() {
		return zcId;
	}
	public void setZcId(String zcId) {
		this.zcId = zcId;
	}
	public int getIsFav() {
		return isFav;
	}
	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}
	public double getSpScj() {
		return spScj;
	}
	public void setSpScj(double spScj) {
		this.spScj = spScj;
	}
	
	
}
