/*
 * Holds three strings, adPic, adXspTitle and adUrl, each with a plain getter and setter. The only
 * constructor is the default one, so every field is null until its setter runs.
 */
package rxh.shol.activity.mall.bean;

public class BeanHomeADItem {
	private String adPic;
	private String adXspTitle;
	private String adUrl;
	public String getAdPic() {
		return adPic;
	}
	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}
	public String getAdXspTitle() {
		return adXspTitle;
	}
	public void setAdXspTitle(String adXspTitle) {
		this.adXspTitle = adXspTitle;
	}
	public String getAdUrl() {
		return adUrl;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	
}
