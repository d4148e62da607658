package rxh.shol.activity.mall.bean;

/**
 * The reply to an SMS code request (act 101005): key goes back with the code.
 */
public class BeanCode {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
