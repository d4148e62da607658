/*
 * Holds two int values and a title for one grid entry, all set through the constructor and
 * replaceable by setters.
 */
package rxh.shol.activity.bean;

public class BeanHomeHeaderGrid {
    private int resDId;
    private String title;
    private int rescId;

    /**
     * Arguments come as resDId, rescId, title, which is not the field order, so new
     * BeanHomeHeaderGrid(1, 2, "t") gives resDId 1 and rescId 2.
     */
    public BeanHomeHeaderGrid(int resDId, int rescId, String title) {
        this.resDId = resDId;
        this.rescId = rescId;
        this.title = title;
    }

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
}
