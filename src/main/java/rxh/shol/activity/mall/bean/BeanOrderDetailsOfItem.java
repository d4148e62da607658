/*
 * Serializable order line. It carries IDs linking it to its order, the sale-item ID, picture,
 * title, quantity and unit price, install-service fields and its own BeanOrderSearchButton list.
 * BeanOrderDetails holds these lines in orderDetailList, so this class must stay Serializable for
 * a whole order to serialize. It stores values only; nothing is computed or checked.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;
import java.util.List;

public class BeanOrderDetailsOfItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * detailId and id are separate fields with separate accessors, and nothing here ties them to
	 * each other.
	 */
	private String detailId; 
	private String id; // 订单子表？ID
	private String orderid; // 订单号
	private String xspid; // 销售品ID	用于判断是否是来自套餐的商品
	private String xsppic; // 显示图片
	private String xsptitle; // 商品
	/**
	 * No line total is computed here. A caller multiplying xspnum by xspprice gets a double, so 3
	 * items at 0.1 give 0.30000000000000004 and need rounding before display.
	 */
	private int xspnum; // 数量
	private double xspprice; // 售价

	private String serviceId;//用来判断商品是否能安装的标识，安装id
	/**
	 * serviceFlag is a String, so it must be compared with "1".equals(...) rather than ==.
	 * isService is a separate int that is not derived from serviceFlag or serviceId.
	 */
	private String serviceFlag;//是否能安装：1能安装，0不能安装
	/**
	 * buttonList is kept by the reference passed to its setter and is null until set.
	 */
	private List<BeanOrderSearchButton> buttonList;
	private int isService;
	
	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getXspid() {
		return xspid;
	}

	public void setXspid(String xspid) {
		this.xspid = xspid;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceFlag() {
		return serviceFlag;
	}

	public void setServiceFlag(String serviceFlag) {
		this.serviceFlag = serviceFlag;
	}

	public int getIsService() {
		return isService;
	}

	public void setIsService(int isService) {
		this.isService = isService;
	}

	public List<BeanOrderSearchButton> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<BeanOrderSearchButton> buttonList) {
		this.buttonList = buttonList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXsptitle() {
		return xsptitle;
	}

	public void setXsptitle(String xsptitle) {
		this.xsptitle = xsptitle;
	}

	public int getXspnum() {
		return xspnum;
	}

	public void setXspnum(int xspnum) {
		this.xspnum = xspnum;
	}

	public double getXspprice() {
		return xspprice;
	}

	public void setXspprice(double xspprice) {
		this.xspprice = xspprice;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getXsppic() {
		return xsppic;
	}

	public void setXsppic(String xsppic) {
		this.xsppic = xsppic;
	}

}
