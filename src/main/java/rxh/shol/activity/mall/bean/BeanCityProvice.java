/*
 * Serializable holder of one province, with plain getters and setters and no checks.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * A province (act 707043).
 */
public class BeanCityProvice implements Serializable {
	/**
	 * Fixed at 1, so serialized provinces, including those reached through a city's parentItem,
	 * read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String proviceId;
	private String proviceName;
	private String tsBm;

	public String getProviceId() {
		return proviceId;
	}

	public void setProviceId(String proviceId) {
		this.proviceId = proviceId;
	}

	public String getProviceName() {
		return proviceName;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	public String getTsBm() {
		return tsBm;
	}

	public void setTsBm(String tsBm) {
		this.tsBm = tsBm;
	}
}
