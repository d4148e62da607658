/*
 * Holder of one special, its goods and the request that pages those goods.
 */
package rxh.shol.activity.mall.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import java.util.List;

/**
 * A special of a shop (act 202023) with the goods loaded for it (act 202039).
 * details pages those goods; lock guards goodsList.
 */
public class BeanSpec {
	private String specId;
	private String specName;
	private List<BeanHomeGoods> goodsList;
	/**
	 * The annotations on the field, getter and setter keep this request out of JSON in both
	 * directions, so parsing never sets it and serializing never writes it.
	 */
	@JSONField(serialize = false, deserialize = false)
	private HttpXmlRequest details;
	/**
	 * Created with each instance and final, so every BeanSpec has its own monitor, and it is never
	 * swapped.
	 */
	public final transient Object lock = new Object();

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public List<BeanHomeGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<BeanHomeGoods> goodsList) {
		this.goodsList = goodsList;
	}

	@JSONField(serialize = false, deserialize = false)
	public HttpXmlRequest getDetails() {
		return details;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setDetails(HttpXmlRequest details) {
		this.details = details;
	}
}
