/*
 * Holds one response made of an int flag, a String msg and two item lists: list holds ListBean
 * elements and tjList holds TjListBean elements. Every field is private and reached only through a
 * public getter and setter pair, and each method only reads or writes its one field. Both nested
 * classes are static, so they can be built without an outer instance. No constructor is declared,
 * so each type gets the implicit no-argument one, and all fields start at 0 or null until a setter
 * runs.
 */
package rxh.shol.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：视频点播-电影-推荐列表实体类
 */

public class BeanVMovieTuijian implements Serializable {

    /**
     * Stays 0 until setFlag is called; as a primitive int it cannot tell an unset value from an
     * explicit 0.
     */
    private int flag;
    private String msg;
    /**
     * Null until setList runs, because no empty list is created here, so callers must null-check
     * before iterating.
     */
    private List<ListBean> list;
    /**
     * Has the same null default as list, but its elements are TjListBean, a separate type, so
     * entries cannot move between the two lists without copying their fields one by one.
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
     * Returns the stored reference itself, so adding or removing elements through the result
     * changes this object's list too.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<TjListBean> getTjList() {
        return tjList;
    }

    public void setTjList(List<TjListBean> tjList) {
        this.tjList = tjList;
    }

    /**
     * Neither this static nested type nor its outer class declares a serialVersionUID, so the JVM
     * derives one from the class shape; adding, removing or retyping a field changes it, and
     * instances serialized before the change then fail to deserialize.
     */
    public static class ListBean implements Serializable {

        /**
         * A primitive int, like dataType below, so a missing value reads as 0, while every other
         * field here is a String and stays null when absent.
         */
        private int ypBfcs;
        private String ypYears;
        private String ypBq;
        private int dataType;
        private String yphbdz;
        private String ypdpdz;
        private String ypSfdb;
        private String ypSftj;
        private String ypSourceId;
        private String ypname;
        private String ypFl;
        private String px;
        private String id;
        private String ypscore;
        private String ypifvip;
        private String ypsj;
        private String ypjtdz;
        private String ypsc;
        private String ypUpdateTime;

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

        /**
         * Declared after the accessors that use it; Java resolves fields anywhere in the class
         * body, so this placement changes neither access nor the null default.
         */
        private String ypperson;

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
         * Never returns null, unlike the String getters around it; 0 is the value both when
         * nothing was set and when 0 was set.
         */
        public int getYpBfcs() {
            return ypBfcs;
        }

        public void setYpBfcs(int ypBfcs) {
            this.ypBfcs = ypBfcs;
        }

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

        public String getYpSourceId() {
            return ypSourceId;
        }

        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }
    }

    /**
     * Declares the same field names and types as ListBean but shares no supertype with it, so code
     * handling both must be written twice, and a field added to one class is not added to the
     * other.
     */
    public static class TjListBean implements Serializable {

        /**
         * Defaults to 0 when unset, as dataType does; the remaining fields default to null.
         */
        private int ypBfcs;
        private String ypYears;
        private String ypBq;
        private int dataType;
        private String yphbdz;
        private String ypdpdz;
        private String ypSfdb;
        private String ypSftj;
        private String ypSourceId;
        private String ypname;
        private String ypFl;
        private String px;
        private String id;
        private String ypscore;
        private String ypsj;
        private String ypjtdz;
        private String ypsc;
        private String ypUpdateTime;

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

        /**
         * These two fields sit among the accessors; declaration order has no effect on access or
         * on their null defaults.
         */
        private String ypperson;
        private String ypifvip;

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

        /**
         * Returns the String as stored, so comparing ids needs equals rather than ==.
         */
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

        public String getYpSourceId() {
            return ypSourceId;
        }

        /**
         * Stores the argument as given, null or empty included, as every setter in this file does.
         */
        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }
    }
}
