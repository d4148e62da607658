/*
 * Public-field record for one banner entry; it holds no logic.
 */
package rxh.shol.activity.widght.banner;

public class BannerItem {
	public String id;
	public String adtitle;
	public String adpicUrl;
	public String adLink;
	/**
	 * 推广广告条的默认图的编号
	 */
	public String adbh;

	public int dataType;
}
