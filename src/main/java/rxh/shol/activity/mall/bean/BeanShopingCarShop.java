/*
 * Serializable group of cart lines that belong to one shop, turned into an order. It holds the
 * shop identity, the list of BeanShopingCarItem lines, the payment type, amounts and fees, the
 * chosen coupon id with a list of BeanYhjItem options, and urgency settings. Two pairs of
 * accessors are aliases: the ordershopid accessors read and write shopid, and the orderid
 * accessors read and write ddid. Bean-based tools therefore see extra properties that share
 * storage.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;
import java.util.List;

public class BeanShopingCarShop implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A String here, while BeanShopingCarItem keeps its quantity as an int.
	 */
	private String xspnum;// 购物车数量
	private String shopid;// 商户ID
	private String shopname;// 商户名称
	/**
	 * Defaults to 0 when never set, which the field's own code list gives as the not-imported
	 * value.
	 */
	private int paymenttype;// 支付方式（0：未导入 1：线上付款 2：货到付款 3：线上货到付款都支持）
	private String pkid;
	private List<BeanShopingCarItem> listdetail;// 购物车详细信息
	private String shopbh;
	private String remark;// 备注信息
	/**
	 * Stored as given; no method sums listdetail prices or fees into it.
	 */
	private double orderje;// 价格
	private String ddid;// 购物车（订单）ID
	private double xsppricenoyh;// 未优惠价格
	private boolean isSelected;// 是否已被选择
	/**
	 * Held apart from ddfee; neither setter changes the other fee.
	 */
	private double newfee;//接力送配送费
	private double ddfee;//原本配置费
	private int isps;//是否三方配送 0:不是  1:是
	private String yhjid;//优惠劵id
	/**
	 * An int flag that defaults to 0; it is not kept in step with yhjid by any method here.
	 */
	private int matjhsf;//是否完全使用优惠劵
	/**
	 * Holds the list reference the caller passes in, so changes to that list show up here.
	 */
	private List<BeanYhjItem> yhjList;//可用优惠劵列表
	/**
	 * Stored independently of ifurgent and urgentmoney; no method here derives one from another.
	 */
	private int urgenttime;//紧急程度  0不紧急  其他：后台设置的紧急秒数
	private double urgentmoney;//后台系统参数配置的单次紧急状况需要的  紧急费用
	private int ifurgent;//订单是否紧急
	
	public List<BeanYhjItem> getYhjList() {
		return yhjList;
	}

	public void setYhjList(List<BeanYhjItem> jyhList) {
		this.yhjList = jyhList;
	}
	
	public int getIfurgent() {
		return ifurgent;
	}
	
	public void setIfurgent(int ifurgent) {
		this.ifurgent = ifurgent;
	}
	
	public double getUrgentmoney() {
		return urgentmoney;
	}
	
	public void setUrgentmoney(double urgentmoney) {
		this.urgentmoney = urgentmoney;
	}
	
	public int getUrgenttime() {
		return urgenttime;
	}
	
	public void setUrgenttime(int urgenttime) {
		this.urgenttime = urgenttime;
	}
	
	public int getMatjhsf() {
		return matjhsf;
	}
	
	public void setMatjhsf(int matjhsf) {
		this.matjhsf = matjhsf;
	}
	
	public String getYhjid() {
		return yhjid;
	}

	public void setYhjid(String yhjid) {
		this.yhjid = yhjid;
	}

	public String getDdid() {
		return ddid;
	}

	public void setDdid(String ddid) {
		this.ddid = ddid;
	}

	public double getDdfee() {
		return ddfee;
	}

	public void setDdfee(double ddfee) {
		this.ddfee = ddfee;
	}

	public String getXspnum() {
		return xspnum;
	}

	public void setXspnum(String xspnum) {
		this.xspnum = xspnum;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public int getPaymenttype() {
		return paymenttype;
	}

	public void setPaymenttype(int paymenttype) {
		this.paymenttype = paymenttype;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public List<BeanShopingCarItem> getListdetail() {
		return listdetail;
	}

	public void setListdetail(List<BeanShopingCarItem> listdetail) {
		this.listdetail = listdetail;
	}

	public String getShopbh() {
		return shopbh;
	}

	public void setShopbh(String shopbh) {
		this.shopbh = shopbh;
	}

	/**
	 * Alias for shopid: setOrdershopid("S1") makes getShopid() return "S1", and the reverse also
	 * holds.
	 */
	public String getOrdershopid() {
		return shopid;
	}

	public void setOrdershopid(String shopid) {
		this.shopid = shopid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getOrderje() {
		return orderje;
	}

	public void setOrderje(double orderje) {
		this.orderje = orderje;
	}

	/**
	 * Alias for ddid: setOrderid("A") makes getDdid() return "A", so both names always share one
	 * value.
	 */
	public String getOrderid() {
		return ddid;
	}

	public void setOrderid(String ddid) {
		this.ddid = ddid;
	}

	public double getXsppricenoyh() {
		return xsppricenoyh;
	}

	public void setXsppricenoyh(double xsppricenoyh) {
		this.xsppricenoyh = xsppricenoyh;
	}

	/**
	 * Selection state for the whole shop group, held separately from the flags on each item in
	 * listdetail; nothing here keeps them in step.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public double getNewfee() {
		return newfee;
	}

	public void setNewfee(double newfee) {
		this.newfee = newfee;
	}

	public int getIsps() {
		return isps;
	}

	public void setIsps(int isps) {
		this.isps = isps;
	}

}
