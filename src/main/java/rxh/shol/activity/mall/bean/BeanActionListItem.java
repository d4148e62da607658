package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * A shop activity or promotion (acts 202009, 202044), also built from ad links for act 202040.
 * type 0 = web activity; actType 1 = voucher entry; actStatus 0 = not started, 2 = finished.
 */
public class BeanActionListItem implements Serializable {
	/**
	 * Fixed at 1, so a serialized copy reads back into this class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String actId;
	private String actName;
	private String actUrl;
	private String ydid;
	/**
	 * The int codes start at 0 until set, which by the codes above reads as a web activity that
	 * has not started.
	 */
	private int type;
	private int actType;
	private int actStatus;
	private int isyd;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getYdid() {
		return ydid;
	}

	public void setYdid(String ydid) {
		this.ydid = ydid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public int getActStatus() {
		return actStatus;
	}

	public void setActStatus(int actStatus) {
		this.actStatus = actStatus;
	}

	public int getIsyd() {
		return isyd;
	}

	public void setIsyd(int isyd) {
		this.isyd = isyd;
	}
}
