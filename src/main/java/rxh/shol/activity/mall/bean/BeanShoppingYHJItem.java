/*
 * Coupon or card description with id, number, name, type, an expiry string, two amounts, a use
 * range, issue limits, status, detail text, a kind code and a shop id. Unlike BeanYhjItem it does
 * not implement Serializable. Every member is a plain getter or setter, so no rule about type,
 * limits or expiry is enforced here.
 */
package rxh.shol.activity.mall.bean;

public class BeanShoppingYHJItem {
	private String cardId;//卡号
	private String cardBh;//卡编号
	private String cardName;//卡名称
	/**
	 * An int that defaults to 0 when unset, which matches neither listed type code.
	 */
	private int cardType;//规则：1：代金卡，2：折扣卡
	/**
	 * Kept as a String rather than a Date, so any expiry comparison must parse it outside this
	 * class.
	 */
	private String dqTime;//到期时间
	/**
	 * Both amounts are stored as given, whatever the card type; nothing here chooses one of them.
	 */
	private double maxVal;//最大面值
	private double discountVal;//折扣值
	private int useRange;// 使用范围 0:全平台  1：本店使用 
	/**
	 * These three counts are separate ints, and nothing checks that issued numbers stay within the
	 * limits.
	 */
	private int sendCount;// 限制总数
	private int drawCount;// 限制每人总数
	private int sendNum;// 优惠券总发放数量
	private int status;// 状态
	private String cardDetail;//卡说明
	/**
	 * A separate code set from cardType; the two fields are not tied together here.
	 */
	private int cardWay;// 1:其他券 2：优惠券 3：代金券 4.赠品
	/**
	 * Stored independently of useRange, so a shop-only range is not checked against a shop id
	 * being present.
	 */
	private String shopId;
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardBh() {
		return cardBh;
	}
	public void setCardBh(String cardBh) {
		this.cardBh = cardBh;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getDqTime() {
		return dqTime;
	}
	public void setDqTime(String dqTime) {
		this.dqTime = dqTime;
	}
	public double getMaxVal() {
		return maxVal;
	}
	public void setMaxVal(double maxVal) {
		this.maxVal = maxVal;
	}
	public double getDiscountVal() {
		return discountVal;
	}
	public void setDiscountVal(double discountVal) {
		this.discountVal = discountVal;
	}
	public int getUseRange() {
		return useRange;
	}
	public void setUseRange(int useRange) {
		this.useRange = useRange;
	}
	public int getSendCount() {
		return sendCount;
	}
	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}
	public int getDrawCount() {
		return drawCount;
	}
	public void setDrawCount(int drawCount) {
		this.drawCount = drawCount;
	}
	public int getSendNum() {
		return sendNum;
	}
	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCardDetail() {
		return cardDetail;
	}
	public void setCardDetail(String cardDetail) {
		this.cardDetail = cardDetail;
	}
	public int getCardWay() {
		return cardWay;
	}
	public void setCardWay(int cardWay) {
		this.cardWay = cardWay;
	}
	
}
