/*
 * Holds one response of five Strings and an int flag, each stored and returned as is with no
 * checks.
 */
package rxh.shol.activity.bean;

public class BeanVIPPlay {

    private String url;
    /**
     * These names start with an uppercase X, so the accessors are getXAuthInfo, getXDate and
     * getXContentID, and anything matching by name must use this exact casing.
     */
    private String XAuthInfo;
    private String XDate;
    private String msg;
    /**
     * Reads 0 when never set.
     */
    private int flag;
    private String XContentID;

    public String getXContentID() {
        return XContentID;
    }

    public void setXContentID(String XContentID) {
        this.XContentID = XContentID;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getXAuthInfo() {
        return XAuthInfo;
    }

    public void setXAuthInfo(String XAuthInfo) {
        this.XAuthInfo = XAuthInfo;
    }

    public String getXDate() {
        return XDate;
    }

    public void setXDate(String XDate) {
        this.XDate = XDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
