/*
 * Holds one record of six String fields with plain getters and setters. ypid and ypDppx stay as
 * text, so any numeric use means parsing by the caller, and unset fields read as null.
 */
package rxh.shol.activity.bean;

public class BeanTVList {
    private String ypDpname;
    private String ypDpconment;
    private String ypid;
    private String id;
    private String ypDppx;
    private String ypDpurl;

    public void setYpDpname(String ypDpname) {
        this.ypDpname = ypDpname;
    }

    /**
     * The spelling ypDpconment is part of the accessor names getYpDpconment and setYpDpconment, so
     * callers must use it as written.
     */
    public void setYpDpconment(String ypDpconment) {
        this.ypDpconment = ypDpconment;
    }

    public void setYpid(String ypid) {
        this.ypid = ypid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setYpDppx(String ypDppx) {
        this.ypDppx = ypDppx;
    }

    public void setYpDpurl(String ypDpurl) {
        this.ypDpurl = ypDpurl;
    }

    public String getYpDpname() {
        return ypDpname;
    }

    public String getYpDpconment() {
        return ypDpconment;
    }

    public String getYpid() {
        return ypid;
    }

    public String getId() {
        return id;
    }

    public String getYpDppx() {
        return ypDppx;
    }

    public String getYpDpurl() {
        return ypDpurl;
    }
}
