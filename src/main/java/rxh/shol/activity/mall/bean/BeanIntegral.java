/*
 * Carries two ints, qdsf and score, both 0 until set. qdsf is an int, so nothing here limits it to
 * 0 or 1.
 */
package rxh.shol.activity.mall.bean;

public class BeanIntegral {
	private int qdsf;//是否签到
	private int score;//积分
	public int getQdsf() {
		return qdsf;
	}
	public void setQdsf(int qdsf) {
		this.qdsf = qdsf;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
}
