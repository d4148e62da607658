/*
 * Serializable holder of one history step: when it happened and the status name.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One step of an order's status history.
 */
public class BeanOrderDetailsOfHis implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The getter returns the stored Date object, so changing that object changes this step.
	 */
	private Date date;
	private String statusname;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
}
