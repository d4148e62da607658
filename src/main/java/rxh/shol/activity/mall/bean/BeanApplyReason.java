/*
 * Serializable pair of two strings, dicEn and dicCn. Each has a plain getter and setter, and both
 * stay null until set.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

public class BeanApplyReason implements Serializable{
	private static final long serialVersionUID = 1L;
	private String dicEn;
	private String dicCn;
	public String getDicEn() {
		return dicEn;
	}
	public void setDicEn(String dicEn) {
		this.dicEn = dicEn;
	}
	public String getDicCn() {
		return dicCn;
	}
	public void setDicCn(String dicCn) {
		this.dicCn = dicCn;
	}
	
	
}
