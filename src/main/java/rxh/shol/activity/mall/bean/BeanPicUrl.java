/*
 * Holds one picture address, stored and returned unchanged.
 */
package rxh.shol.activity.mall.bean;

/**
 * An uploaded picture (act 707047).
 */
public class BeanPicUrl {
	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
