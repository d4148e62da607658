/*
 * Serializable holder that pairs an action id with its button text.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * An action button of an order; buttonId says which action.
 */
public class BeanOrderSearchButton implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 0 until setButtonId is called, so an unset button carries id 0.
	 */
	private int buttonId;
	private String buttonName;

	public int getButtonId() {
		return buttonId;
	}

	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
}
