/*
 * Serializable holder for one row of an order search result. It carries the order ids, two date
 * fields and an order-time string, the consignee's name, phone and address, a status code with its
 * display name, an urgency value, an evaluation flag and a list of button beans. Callers fill it
 * through the setters and read it back through the getters. No method validates, converts or links
 * one field to another.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BeanOrderSearch implements Serializable {
	/**
	 * Fixed at 1L, so instances serialized earlier still deserialize after fields change; altering
	 * the value breaks reading them back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;//主键ID
	private String orderid;//订单id
	/**
	 * Stored as a mutable Date and returned by reference, so a caller that changes the returned
	 * object changes this bean too.
	 */
	private Date fdate;//下单时间
	private Date orderdate;//发货时间
	private String cusmobile;//收货人电话
	private String cusname;//收货人姓名
	private String alladdress;//订单地址
	/**
	 * Kept separately from ordershopid; no setter copies one into the other.
	 */
	private String shopId;
	private String orderstatus;//商品状态code
	private String statusname;//商品状态
	private String ordershopid;//商户ID
	private String serviceId;
	/**
	 * An int that defaults to 0, so an order whose urgency is never set reads as not urgent.
	 */
	private int urgent;//紧急程度   0不紧急  其他:后台设置的紧急秒数
	/**
	 * A String, unlike the Date in fdate, so any formatting or parsing is left to whoever fills
	 * and reads it.
	 */
	private String orderTime;//下单时间
	/**
	 * Stored and returned as the same list reference. Serializing this bean also serializes the
	 * list, so the list and its elements must be serializable.
	 */
	private List<BeanOrderSearchButton> buttonList;//按钮信息
	private String serviceFlag;//判断是否已评价
	
	public String getServiceFlag() {
		return serviceFlag;
	}
	public void setServiceFlag(String serviceFlag) {
		this.serviceFlag = serviceFlag;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getOrdershopid() {
		return ordershopid;
	}
	public void setOrdershopid(String ordershopid) {
		this.ordershopid = ordershopid;
	}
	public String getStatusname() {
		return statusname;
	}
	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
	public Date getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(Date orderdate) {
		this.orderdate = orderdate;
	}
	public int getUrgent() {
		return urgent;
	}
	public void setUrgent(int urgent) {
		this.urgent = urgent;
	}
	public String getCusname() {
		return cusname;
	}
	public void setCusname(String cusname) {
		this.cusname = cusname;
	}
	public Date getFdate() {
		return fdate;
	}
	public void setFdate(Date fdate) {
		this.fdate = fdate;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getCusmobile() {
		return cusmobile;
	}
	public void setCusmobile(String cusmobile) {
		this.cusmobile = cusmobile;
	}
	public String getAlladdress() {
		return alladdress;
	}
	public void setAlladdress(String alladdress) {
		this.alladdress = alladdress;
	}
	public List<BeanOrderSearchButton> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<BeanOrderSearchButton> buttonList) {
		this.buttonList = buttonList;
	}
}
