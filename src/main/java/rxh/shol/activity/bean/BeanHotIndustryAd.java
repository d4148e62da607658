/*
 * Holds one ad record as plain fields with getters and setters and no other logic; unset String
 * fields read as null and dataType as 0.
 */
package rxh.shol.activity.bean;

public class BeanHotIndustryAd {

    private String id;
    private String type;
    /**
     * An int, unlike id and layout, which are Strings.
     */
    private int dataType;
    private String layout;
    private String adbh;
    private String adtitle;
    /**
     * Typed as Object, so getList returns whatever was stored with no cast. A caller has to check
     * the runtime type before using it as a list or as anything else.
     */
    private Object list;
    private String adLink;
    private String adpicUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getAdbh() {
        return adbh;
    }

    public void setAdbh(String adbh) {
        this.adbh = adbh;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdpicUrl() {
        return adpicUrl;
    }

    public void setAdpicUrl(String adpicUrl) {
        this.adpicUrl = adpicUrl;
    }
}
