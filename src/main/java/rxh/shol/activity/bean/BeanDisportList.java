/*
 * Holds one entertainment news row as seven text fields, each with a plain getter and setter and
 * no logic or checks. Every field, input_time and readpoint included, is a String, so times and
 * counts arrive as text, and a field that is never set stays null.
 */
package rxh.shol.activity.bean;

/**
 * One row of the entertainment news lists (acts 200013 to 200015).
 */
public class BeanDisportList {
    private String articleId;
    private String title;
    private String description;
    private String thumb;
    private String url;
    /**
     * Because this is text, any caller that needs a date or a number has to parse it first.
     */
    private String input_time;
    private String readpoint;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInput_time() {
        return input_time;
    }

    public void setInput_time(String input_time) {
        this.input_time = input_time;
    }

    public String getReadpoint() {
        return readpoint;
    }

    public void setReadpoint(String readpoint) {
        this.readpoint = readpoint;
    }
}
