/*
 * Holds a response made of flag, msg, a vyList of VyListBean items and an adList of AdListBean
 * entries; both nested classes are static. VyListBean declares the same field names and types as
 * the movie bean's item classes. AdListBean adds two Object-typed fields, list and type, whose
 * runtime type is whatever the setter received. All methods are plain accessors with no checks,
 * and both lists stay null until their setters run.
 */
package rxh.shol.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：视频点播VIP区实体类
 */

public class BeanVVideoVIP  implements Serializable{

    private int flag;
    private String msg;
    /**
     * Null until setVyList runs; there is no empty default here as there is in the paged video
     * bean.
     */
    private List<VyListBean> vyList;
    private List<AdListBean> adList;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the live reference, so mutating the result mutates this bean.
     */
    public List<VyListBean> getVyList() {
        return vyList;
    }

    public void setVyList(List<VyListBean> vyList) {
        this.vyList = vyList;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    /**
     * Static, unlike the inner classes of BeanVVideo, so it can be created, and serialized,
     * without an enclosing instance being written too.
     */
    public static class VyListBean implements Serializable{

        /**
         * Reads 0 when never set, because it is a primitive; the same holds for dataType.
         */
        private int ypBfcs;
        private String ypYears;
        private String ypBq;
        private int dataType;
        private String yphbdz;
        private String ypFl;
        private String px;
        private String id;
        private String ypdpdz;
        private String ypSftj;
        private String ypSourceId;
        private String ypperson;
        private String ypscore;
        private String ypifvip;
        private String ypsj;
        private String ypjtdz;
        private String ypSfdb;
        private String ypname;
        private String ypsc;
        private String ypUpdateTime;

        public String getYpSourceId() {
            return ypSourceId;
        }

        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getYpFl() {
            return ypFl;
        }

        public void setYpFl(String ypFl) {
            this.ypFl = ypFl;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
        }

        public String getYpYears() {
            return ypYears;
        }

        public void setYpYears(String ypYears) {
            this.ypYears = ypYears;
        }

        public int getYpBfcs() {
            return ypBfcs;
        }

        public void setYpBfcs(int ypBfcs) {
            this.ypBfcs = ypBfcs;
        }

        public String getYpsc() {
            return ypsc;
        }

        public void setYpsc(String ypsc) {
            this.ypsc = ypsc;
        }

        public String getYpBq() {
            return ypBq;
        }

        public void setYpBq(String ypBq) {
            this.ypBq = ypBq;
        }

        public String getYpSfdb() {
            return ypSfdb;
        }

        public void setYpSfdb(String ypSfdb) {
            this.ypSfdb = ypSfdb;
        }

        public String getYpSftj() {
            return ypSftj;
        }

        public void setYpSftj(String ypSftj) {
            this.ypSftj = ypSftj;
        }

        public String getYpUpdateTime() {
            return ypUpdateTime;
        }

        public void setYpUpdateTime(String ypUpdateTime) {
            this.ypUpdateTime = ypUpdateTime;
        }

        public String getYpname() {
            return ypname;
        }

        public void setYpname(String ypname) {
            this.ypname = ypname;
        }

        public String getYpperson() {
            return ypperson;
        }

        public void setYpperson(String ypperson) {
            this.ypperson = ypperson;
        }

        public String getYpsj() {
            return ypsj;
        }

        public void setYpsj(String ypsj) {
            this.ypsj = ypsj;
        }

        public String getYpscore() {
            return ypscore;
        }

        public void setYpscore(String ypscore) {
            this.ypscore = ypscore;
        }

        public String getYphbdz() {
            return yphbdz;
        }

        public void setYphbdz(String yphbdz) {
            this.yphbdz = yphbdz;
        }

        public String getYpjtdz() {
            return ypjtdz;
        }

        public void setYpjtdz(String ypjtdz) {
            this.ypjtdz = ypjtdz;
        }

        public String getYpifvip() {
            return ypifvip;
        }

        public void setYpifvip(String ypifvip) {
            this.ypifvip = ypifvip;
        }

        public String getYpdpdz() {
            return ypdpdz;
        }

        public void setYpdpdz(String ypdpdz) {
            this.ypdpdz = ypdpdz;
        }
    }

    /**
     * Shares adLink, adpicUrl, adbh, adtitle, layout, id and dataType with
     * BeanVVideo.AdListEntity, but it is a separate static type, so values of one cannot be passed
     * where the other is expected.
     */
    public static class AdListBean implements Serializable{

        private String id;
        private int dataType;
        private String layout;
        /**
         * Typed as Object, so any value fits and getList gives no compile-time element type;
         * callers must check with instanceof before casting, or a wrong cast throws
         * ClassCastException.
         */
        private Object list;
        /**
         * Typed as Object like list, so its runtime type depends entirely on what was passed to
         * setType.
         */
        private Object type;
        private String adLink;
        private String adpicUrl;
        private String adbh;
        private String adtitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        /**
         * Returns the stored object unchanged; nothing here converts or wraps it.
         */
        public Object getList() {
            return list;
        }

        public void setList(Object list) {
            this.list = list;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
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

        public String getAdbh() {
            return adbh;
        }

        public void setAdbh(String adbh) {
            this.adbh = adbh;
        }

        public String getAdtitle() {
            return adtitle;
        }

        /**
         * Stores the argument as given, null included, as every setter in this class does.
         */
        public void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }
    }
}
