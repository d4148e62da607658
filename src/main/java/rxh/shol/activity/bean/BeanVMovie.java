package rxh.shol.activity.bean;

/**
 * A row marker of the video lists: type picks the row kind.
 */
public class BeanVMovie {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
