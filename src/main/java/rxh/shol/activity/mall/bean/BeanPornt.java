package rxh.shol.activity.mall.bean;

/**
 * The user's points (act 101029) and the text of the points rule.
 */
public class BeanPornt {
	private int score;
	private String scoreRule;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getScoreRule() {
		return scoreRule;
	}

	public void setScoreRule(String scoreRule) {
		this.scoreRule = scoreRule;
	}
}
