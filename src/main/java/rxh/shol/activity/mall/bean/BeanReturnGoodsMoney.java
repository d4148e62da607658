package rxh.shol.activity.mall.bean;

/**
 * The money a return gives back (act 505052), as text.
 */
public class BeanReturnGoodsMoney {
	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
