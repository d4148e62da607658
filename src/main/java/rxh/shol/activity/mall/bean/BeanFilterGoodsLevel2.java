/*
 * Plain pair of spxId and spxName strings with getters and setters; both stay null until set.
 */
package rxh.shol.activity.mall.bean;

public class BeanFilterGoodsLevel2 {
	private String spxId;
	private String spxName;
	public String getSpxId() {
		return spxId;
	}
	public void setSpxId(String spxId) {
		this.spxId = spxId;
	}
	public String getSpxName() {
		return spxName;
	}
	public void setSpxName(String spxName) {
		this.spxName = spxName;
	}
	
}
