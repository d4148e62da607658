/*
 * Serializable container for one order's detail view. It holds header values (time, fees, amounts,
 * customer contact, address, status names) and lists of status history, sub-order items, buttons
 * and logistics entries. It also holds the values behind a reminder action. BeanOrderDetailsOfItem
 * carries per-line data with its own button list, and the nested BeanLogisticsList carries each
 * logistics step. The class stores only what its setters receive, and it computes, validates and
 * initializes nothing.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BeanOrderDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * None of the list fields is initialized, so each getter returns null until its setter runs.
	 * Lists are kept by the reference passed in, so changes a caller makes after setting one show
	 * up here.
	 */
	private List<BeanOrderDetailsOfHis> hisList;// 订单状态历史
	private List<BeanOrderDetailsOfItem> orderDetailList;// 订单明细(子订单)
	private Date orderdate;// 订单时间
	private double orderfee;// 运费
	private String cusname;// 用户名
	private String orderid;// 订单编号
	private String cusmobile;// 电话
	private String alladdress;// 地址
	private String orderstatus;// 订单状态
	private String statusname;// 订单状态名称
	private String fkstatusname;// 付款状态名称
	/**
	 * detailcount is set separately from orderDetailList, so nothing here keeps it equal to that
	 * list's size.
	 */
	private int detailcount;// 子订单数量
	/**
	 * ordermoney, yhmoney and orderfee are independent primitive doubles that start at 0.0. No
	 * total or discount is computed from them in this class.
	 */
	private double ordermoney;// 订单金额
	private double yhmoney;// 优惠金额
	private String ordershopid; //店铺ID
	private String ordershopname; // 店铺名称

	/**
	 * statusButtonList, buttonList and reminderButtonList share an element type but are set and
	 * read independently. Filling one does not affect the others.
	 */
	private List<BeanOrderSearchButton> statusButtonList;// 状态按钮
	private List<BeanOrderSearchButton> buttonList;// 其他显示按钮？
    private List<BeanLogisticsList> logisticsList;// 物流信息
    /**
     * matdjbh and matgsname are single strings held beside logisticsList. They are set on their
     * own and are not derived from its entries.
     */
    private String matdjbh; //物流单号
    private String matgsname; //物流商名称
	private List<BeanOrderSearchButton> reminderButtonList;// 催单按钮
	private String orderremark;//订单备注
	/**
	 * urgentMoney is the only boxed money field. It starts null, unlike the primitive doubles that
	 * start at 0.0.
	 */
	private Double urgentMoney;//加急费用及商品总价
	/**
	 * orderfkpt is a plain int starting at 0. Nothing here limits it to the two values described,
	 * so any int set is returned unchanged.
	 */
	private int orderfkpt;//标识催单按钮是否再点一次；0，第一次催单点击事件;1,多次催单点击事件
	/**
	 * reminderDate and prevPostTime are longs that start at 0. This class fixes no unit for them,
	 * so callers comparing them must use the unit the setters received.
	 */
	private long reminderDate;//催单时间
	private long prevPostTime; //上次催单时间
	/**
	 * matjhsf and urgentTime are strings rather than numbers, so any arithmetic on them needs
	 * parsing by the caller.
	 */
	private String matjhsf;//经惠卡服务费
	private String urgentTime;// 加急时间

	public String getMatdjbh() {
		return matdjbh;
	}

	public String getMatgsname() {
		return matgsname;
	}

	public List<BeanLogisticsList> getLogisticsList() {
		return logisticsList;
	}

	public void setMatdjbh(String matdjbh) {
		this.matdjbh = matdjbh;
	}

	public void setMatgsname(String matgsname) {
		this.matgsname = matgsname;
	}

	public void setLogisticsList(List<BeanLogisticsList> logisticsList) {
		this.logisticsList = logisticsList;
	}

	public String getOrdershopid() {
		return ordershopid;
	}

	public void setOrdershopid(String ordershopid) {
		this.ordershopid = ordershopid;
	}
    
	public String getMatjhsf() {
		return matjhsf;
	}

	public void setMatjhsf(String matjhsf) {
		this.matjhsf = matjhsf;
	}

	public String getUrgentTime() {
		return urgentTime;
	}

	public void setUrgentTime(String urgentTime) {
		this.urgentTime = urgentTime;
	}

	public int getOrderfkpt() {
		return orderfkpt;
	}

	public void setOrderfkpt(int orderfkpt) {
		this.orderfkpt = orderfkpt;
	}

	/**
	 * Can return null until setUrgentMoney is called with a value. Unboxing a null result into a
	 * double throws NullPointerException.
	 */
	public Double getUrgentMoney() {
		return urgentMoney;
	}

	public void setUrgentMoney(Double urgentMoney) {
		this.urgentMoney = urgentMoney;
	}

	public String getOrderremark() {
		return orderremark;
	}

	public void setOrderremark(String orderremark) {
		this.orderremark = orderremark;
	}

	public List<BeanOrderSearchButton> getReminderButtonList() {
		return reminderButtonList;
	}

	public void setReminderButtonList(
			List<BeanOrderSearchButton> reminderButtonList) {
		this.reminderButtonList = reminderButtonList;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getFkstatusname() {
		return fkstatusname;
	}

	public void setFkstatusname(String fkstatusname) {
		this.fkstatusname = fkstatusname;
	}

	public Date getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(Date orderdate) {
		this.orderdate = orderdate;
	}

	public double getOrderfee() {
		return orderfee;
	}

	public void setOrderfee(double orderfee) {
		this.orderfee = orderfee;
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

	public String getOrdershopname() {
		return ordershopname;
	}

	public void setOrdershopname(String ordershopname) {
		this.ordershopname = ordershopname;
	}

	public int getDetailcount() {
		return detailcount;
	}

	public void setDetailcount(int detailcount) {
		this.detailcount = detailcount;
	}

	public String getCusname() {
		return cusname;
	}

	public void setCusname(String cusname) {
		this.cusname = cusname;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public double getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(double ordermoney) {
		this.ordermoney = ordermoney;
	}

	public double getYhmoney() {
		return yhmoney;
	}

	public void setYhmoney(double yhmoney) {
		this.yhmoney = yhmoney;
	}

	public List<BeanOrderDetailsOfHis> getHisList() {
		return hisList;
	}

	public void setHisList(List<BeanOrderDetailsOfHis> hisList) {
		this.hisList = hisList;
	}

	public List<BeanOrderDetailsOfItem> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(
			List<BeanOrderDetailsOfItem> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	public List<BeanOrderSearchButton> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<BeanOrderSearchButton> buttonList) {
		this.buttonList = buttonList;
	}

	public List<BeanOrderSearchButton> getStatusButtonList() {
		return statusButtonList;
	}

	public void setStatusButtonList(
			List<BeanOrderSearchButton> statusButtonList) {
		this.statusButtonList = statusButtonList;
	}

	public long getReminderDate() {
		return reminderDate;
	}

	public void setReminderDate(long reminderDate) {
		this.reminderDate = reminderDate;
	}

	public long getPrevPostTime() {
		return prevPostTime;
	}

	public void setPrevPostTime(long prevPostTime) {
		this.prevPostTime = prevPostTime;
	}

	/**
	 * 物流信息
	 *
	 */
	public static class BeanLogisticsList implements Serializable {
		/**
		 * The nested class implements Serializable itself. Every element of logisticsList must be
		 * serializable for a whole order holding entries to serialize.
		 */
		private static final long serialVersionUID = 1L;
		private String context;// 物流内容
		/**
		 * date is stored and returned by reference, so mutating the Date outside this object
		 * changes the entry's time.
		 */
		private Date date;// 物流时间
		private String areaName;//地点
		
		public String getAreaName() {
			return areaName;
		}

		public String getContext() {
			return context;
		}

		public Date getDate() {
			return date;
		}
		
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		
		public void setContext(String context) {
			this.context = context;
		}

		public void setDate(Date date) {
			this.date = date;
		}
	}

}
