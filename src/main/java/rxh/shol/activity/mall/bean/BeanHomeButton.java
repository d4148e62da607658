/*
 * Pairs two int resource IDs, one for the normal image and one for the selected image, with a
 * title string. The only constructor takes all three.
 */
package rxh.shol.activity.mall.bean;

public class BeanHomeButton {
	private int resDId;//显示的图片
	private int rescId;//选中图片
	private String title;//显示的文字
	
	public int getResDId() {
		return resDId;
	}
	public void setResDId(int resDId) {
		this.resDId = resDId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getRescId() {
		return rescId;
	}
	public void setRescId(int rescId) {
		this.rescId = rescId;
	}
	
	/**
	 * Arguments go in resDId, rescId, title order. Swapping the two ints still compiles, but the
	 * normal and selected images trade places.
	 */
	public BeanHomeButton(int resDId, int rescId,
			String title) {
		this.resDId = resDId;
		this.rescId = rescId;
		this.title = title;
	}

}
