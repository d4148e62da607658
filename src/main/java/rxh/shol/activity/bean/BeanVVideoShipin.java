/*
 * Carries a paged item listing: flag, msg, totalPage and two lists, vyList and list, which both
 * hold the same static VyListBean type. Both lists start as empty ArrayLists, so unlike the
 * sibling beans their getters return a usable list until a setter replaces it. Passing null to a
 * setter brings back the null case. Every method only reads or writes its one field.
 */
package rxh.shol.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频点播-视频-视频列表实体类
 */

public class BeanVVideoShipin implements Serializable {

    private int flag;
    private String msg;
    /**
     * Stays 0 until set, so a caller that loops up to this count does nothing if the value was
     * never supplied.
     */
    private int totalPage;
    /**
     * Initialised at construction so that iteration works without a null check; setVyList replaces
     * this instance rather than copying into it, so the empty default is discarded.
     */
    private List<VyListBean> vyList=new ArrayList<>();
    /**
     * Has the same element type as vyList, so an item can move between the two lists without
     * conversion.
     */
    private List<VyListBean> list=new ArrayList<>();


    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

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
     * Returns the field itself, so adding to the returned list adds to this bean.
     */
    public List<VyListBean> getVyList() {
        return vyList;
    }

    public void setVyList(List<VyListBean> vyList) {
        this.vyList = vyList;
    }

    public List<VyListBean> getList() {
        return list;
    }

    public void setList(List<VyListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it needs no outer instance. It declares the same fields as the other item classes
     * here plus ypSjzt, which those classes lack.
     */
    public static class VyListBean implements Serializable {

        /**
         * An int, so an absent value reads as 0 rather than null; dataType is the only other int
         * field.
         */
        private int ypBfcs;
        private String ypSjzt;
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

        public String getYpSjzt() {
            return ypSjzt;
        }

        public void setYpSjzt(String ypSjzt) {
            this.ypSjzt = ypSjzt;
        }

        public String getYpSourceId() {
            return ypSourceId;
        }

        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }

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
         * Declared between accessors; its position in the class body does not matter, and it
         * defaults to null like the other Strings.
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


    }
}
