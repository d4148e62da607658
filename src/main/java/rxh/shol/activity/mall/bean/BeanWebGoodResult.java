/*
 * Response wrapper for a product web page that pairs a BeanWebGoods detail with a service phone
 * and two URL strings.
 */
package rxh.shol.activity.mall.bean;

public class BeanWebGoodResult {
	private String customerTel;//客服电话
	/**
	 * Held by reference and null until set, so readers must check it before use.
	 */
	private BeanWebGoods productDetail;//商品信息
	private String spUrl;//商品页面URL
	private String shareUrl;//分享内容URL
	
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getSpUrl() {
		return spUrl;
	}
	public void setSpUrl(String spUrl) {
		this.spUrl = spUrl;
	}
	public String getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}
	public BeanWebGoods getProductDetail() {
		return productDetail;
	}
	public void setProductDetail(BeanWebGoods productDetail) {
		this.productDetail = productDetail;
	}
	

}
