/*
 * Plain data holder for a response carrying an int flag, a message and two lists, list and tjList.
 * The entries of the two lists have the same twenty fields with the same types, but they are
 * declared as two separate nested classes, ListBean and TjListBean. Every field has a getter and
 * setter that read or write it directly, with no checks or conversion. A field that is never set
 * keeps the Java default: null for strings and lists, 0 for ints.
 */
package rxh.shol.activity.bean;

import java.util.List;

public class BeanBinnerVMovie {

    /**
     * Being an int, an unset flag reads as 0, the same as a flag set to 0.
     */
    private int flag;
    /**
     * Null when never set.
     */
    private String msg;
    /**
     * May be null as well as empty, so callers check both before iterating.
     */
    private List<ListBean> list;
    /**
     * Separate from list and typed with TjListBean, so its entries can't be added to list without
     * copying field by field.
     */
    private List<TjListBean> tjList;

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
     * Returns the stored list itself, so changes made through it change this object's data.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given reference; null is accepted and is then returned by getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same sharing as getList: the caller receives the stored list itself.
     */
    public List<TjListBean> getTjList() {
        return tjList;
    }

    public void setTjList(List<TjListBean> tjList) {
        this.tjList = tjList;
    }

    /**
     * Entry type of list. It shares no code with TjListBean, so a field added here is absent from
     * TjListBean unless it is added there too.
     */
    public static class ListBean {

        /**
         * One of only two int fields, so it reads as 0 when unset.
         */
        private int dataType;
        private String id;
        private String px;
        /**
         * The other int field; every remaining field, including ypscore, is kept as text.
         */
        private int ypBfcs;
        private String ypBq;
        private String ypFl;
        private String ypSfdb;
        private String ypSftj;
        private String ypSourceId;
        private String ypUpdateTime;
        private String ypYears;
        private String ypdpdz;
        private String yphbdz;
        private String ypifvip;
        private String ypjtdz;
        private String ypname;
        private String ypperson;
        private String ypsc;
        private String ypscore;//评分
        private String ypsj;

        /**
         * Returns the stored string as is; null when unset.
         */
        public String getYpsj() {
            return ypsj;
        }

        public void setYpsj(String ypsj) {
            this.ypsj = ypsj;
        }

        public String getYpifvip() {
            return ypifvip;
        }

        public void setYpifvip(String ypifvip) {
            this.ypifvip = ypifvip;
        }

        public String getYpperson() {
            return ypperson;
        }

        public void setYpperson(String ypperson) {
            this.ypperson = ypperson;
        }

        public String getYpUpdateTime() {
            return ypUpdateTime;
        }

        public void setYpUpdateTime(String ypUpdateTime) {
            this.ypUpdateTime = ypUpdateTime;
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

        public String getYpsc() {
            return ypsc;
        }

        public void setYpsc(String ypsc) {
            this.ypsc = ypsc;
        }

        /**
         * Returns 0 when the value was never set.
         */
        public int getYpBfcs() {
            return ypBfcs;
        }

        public void setYpBfcs(int ypBfcs) {
            this.ypBfcs = ypBfcs;
        }

        /**
         * Returns raw text with no number parsing here, so an empty or non-numeric value passes
         * through unchanged.
         */
        public String getYpscore() {
            return ypscore;
        }

        public void setYpscore(String ypscore) {
            this.ypscore = ypscore;
        }

        public String getYpname() {
            return ypname;
        }

        public void setYpname(String ypname) {
            this.ypname = ypname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns 0 when unset, so an unset value can't be told apart from a type sent as 0.
         */
        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getYpYears() {
            return ypYears;
        }

        public void setYpYears(String ypYears) {
            this.ypYears = ypYears;
        }

        public String getYpSftj() {
            return ypSftj;
        }

        public void setYpSftj(String ypSftj) {
            this.ypSftj = ypSftj;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
        }

        public String getYpFl() {
            return ypFl;
        }

        public void setYpFl(String ypFl) {
            this.ypFl = ypFl;
        }

        public String getYpdpdz() {
            return ypdpdz;
        }

        public void setYpdpdz(String ypdpdz) {
            this.ypdpdz = ypdpdz;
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

        /**
         * Returns the stored string as is; null when unset.
         */
        public String getYpSourceId() {
            return ypSourceId;
        }

        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }
    }

    /**
     * Entry type of tjList, with the same fields and accessors as ListBean. Because it is a
     * distinct class, code that handles both lists must be written once for each type.
     */
    public static class TjListBean {

        private int dataType;
        private String id;
        private String px;
        /**
         * Int like its ListBean counterpart, so it defaults to 0.
         */
        private int ypBfcs;
        private String ypBq;
        private String ypFl;
        private String ypSfdb;
        private String ypSftj;
        private String ypSourceId;
        private String ypUpdateTime;
        private String ypYears;
        private String ypdpdz;
        private String yphbdz;
        private String ypifvip;
        private String ypjtdz;
        private String ypname;
        private String ypperson;
        private String ypsc;
        /**
         * Text like its ListBean counterpart, so any numeric use needs the caller to parse it.
         */
        private String ypscore;//评分
        private String ypsj;

        public String getYpsj() {
            return ypsj;
        }

        public void setYpsj(String ypsj) {
            this.ypsj = ypsj;
        }

        public String getYpifvip() {
            return ypifvip;
        }

        public void setYpifvip(String ypifvip) {
            this.ypifvip = ypifvip;
        }

        public String getYpperson() {
            return ypperson;
        }

        public void setYpperson(String ypperson) {
            this.ypperson = ypperson;
        }

        public String getYpUpdateTime() {
            return ypUpdateTime;
        }

        public void setYpUpdateTime(String ypUpdateTime) {
            this.ypUpdateTime = ypUpdateTime;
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

        public String getYpsc() {
            return ypsc;
        }

        public void setYpsc(String ypsc) {
            this.ypsc = ypsc;
        }

        public int getYpBfcs() {
            return ypBfcs;
        }

        public void setYpBfcs(int ypBfcs) {
            this.ypBfcs = ypBfcs;
        }

        /**
         * Raw text; nothing here parses or validates it.
         */
        public String getYpscore() {
            return ypscore;
        }

        public void setYpscore(String ypscore) {
            this.ypscore = ypscore;
        }

        public String getYpname() {
            return ypname;
        }

        public void setYpname(String ypname) {
            this.ypname = ypname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns 0 when unset, matching ListBean.getDataType.
         */
        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getYpYears() {
            return ypYears;
        }

        public void setYpYears(String ypYears) {
            this.ypYears = ypYears;
        }

        public String getYpSftj() {
            return ypSftj;
        }

        public void setYpSftj(String ypSftj) {
            this.ypSftj = ypSftj;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
        }

        public String getYpFl() {
            return ypFl;
        }

        public void setYpFl(String ypFl) {
            this.ypFl = ypFl;
        }

        public String getYpdpdz() {
            return ypdpdz;
        }

        public void setYpdpdz(String ypdpdz) {
            this.ypdpdz = ypdpdz;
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

        /**
         * Returns the stored string as is; null when unset.
         */
        public String getYpSourceId() {
            return ypSourceId;
        }

        /**
         * Stores the value without checks; null is accepted.
         */
        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }
    }
}
