/*
 * Holds one shop's data as plain fields with paired getters and setters and no validation. Strings
 * start null, and doubles and ints start at 0 until set. Unlike several beans in this package, it
 * does not implement Serializable.
 */
package rxh.shol.activity.mall.bean;

public class BeanCloudShoppingInfo {
	private String shopName;
	private String dpfm;
	private String lxfs;
	private String spzxfs;
	/**
	 * Longitude and latitude are separate primitive doubles. Because 0.0 is both the default and a
	 * valid coordinate, an unset location cannot be told apart from one at 0,0.
	 */
	private double lon;
	private double lat;
	private String shopAddress;
	private String psjl;
	/**
	 * psfy and qsfy are primitive doubles, so an unset value reads as 0.0 rather than null.
	 */
	private double psfy;
	private double qsfy;
	private String picUrl;
	/**
	 * isBind, isFav and isyd are ints, not booleans. Nothing here limits them to 0 or 1, so any
	 * integer a caller sets is returned unchanged.
	 */
	private int isBind;
	private int isFav;
	private String shopsm;
	private String activemodel;
	private String shopId;
	private int isyd;
	private String yhjPic;
	
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getDpfm() {
		return dpfm;
	}
	public void setDpfm(String dpfm) {
		this.dpfm = dpfm;
	}
	public String getSpzxfs() {
		return spzxfs;
	}
	public void setSpzxfs(String spzxfs) {
		this.spzxfs = spzxfs;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public String getLxfs() {
		return lxfs;
	}
	public void setLxfs(String lxfs) {
		this.lxfs = lxfs;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public String getPsjl() {
		return psjl;
	}
	public void setPsjl(String psjl) {
		this.psjl = psjl;
	}
	public double getPsfy() {
		return psfy;
	}
	public void setPsfy(double psfy) {
		this.psfy = psfy;
	}
	public double getQsfy() {
		return qsfy;
	}
	public void setQsfy(double qsfy) {
		this.qsfy = qsfy;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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
	public String getShopsm() {
		return shopsm;
	}
	public void setShopsm(String shopsm) {
		this.shopsm = shopsm;
	}
	public String getActivemodel() {
		return activemodel;
	}
	public void setActivemodel(String activemodel) {
		this.activemodel = activemodel;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public int getIsyd() {
		return isyd;
	}
	public void setIsyd(int isyd) {
		this.isyd = isyd;
	}
	public String getYhjPic() {
		return yhjPic;
	}
	public void setYhjPic(String yhjPic) {
		this.yhjPic = yhjPic;
	}
}
