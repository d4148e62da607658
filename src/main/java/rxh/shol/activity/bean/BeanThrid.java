package rxh.shol.activity.bean;

/**
 * The user data a QQ or WeChat sign-in hands back (its uid, name and iconurl keys).
 */
public class BeanThrid {
    private String uid;
    private String name;
    private String iconurl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
