/*
 * Holder of one site entry with its ids, name, domain and a default flag, stored as given.
 */
package rxh.shol.activity.mall.bean;

/**
 * A site of the company (act 707042).
 */
public class BeanSiteList {
	private String siteId;
	private String siteName;
	private String siteBh;
	private String gsnm;
	/**
	 * Kept as the text received; nothing here adds a scheme or checks its form.
	 */
	private String domain;
	/**
	 * 0 until set; choosing the default among several sites is left to callers, because nothing
	 * here compares entries.
	 */
	private int isDefault;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteBh() {
		return siteBh;
	}

	public void setSiteBh(String siteBh) {
		this.siteBh = siteBh;
	}

	public String getGsnm() {
		return gsnm;
	}

	public void setGsnm(String gsnm) {
		this.gsnm = gsnm;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
