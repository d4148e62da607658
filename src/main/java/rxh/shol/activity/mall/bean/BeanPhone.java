/*
 * Holds a single telephone string, null until set.
 */
package rxh.shol.activity.mall.bean;

public class BeanPhone {
	private String mlyTel;

	public String getMlyTel() {
		return mlyTel;
	}

	public void setMlyTel(String mlyTel) {
		this.mlyTel = mlyTel;
	}
	
	
}
