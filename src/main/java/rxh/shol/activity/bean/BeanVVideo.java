/*
 * Models a response carrying msg, flag and two lists: adList of AdListEntity, and vyList of
 * VyListEntity, where each VyListEntity groups a cat, a type and its own list of ListEntity items.
 * Unlike the sibling beans, all three nested classes are inner (non-static) classes. Each instance
 * is therefore bound to an enclosing one: AdListEntity and VyListEntity to a BeanVVideo, and
 * ListEntity to a VyListEntity. Every member is a plain getter or setter with no validation, and
 * the lists stay null until set.
 */
package rxh.shol.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：视频点播实体类
 */

public class BeanVVideo implements Serializable {
    private String msg;
    private int flag;
    /**
     * Null until setVyList runs; each element carries its own nested list, so reaching an item
     * takes two levels of iteration with a null check at each.
     */
    private List<VyListEntity> vyList;
    private List<AdListEntity> adList;

    public void setMsg (String msg) {
        this.msg = msg;
    }

    public void setFlag (int flag) {
        this.flag = flag;
    }

    public void setVyList (List<VyListEntity> vyList) {
        this.vyList = vyList;
    }

    public void setAdList (List<AdListEntity> adList) {
        this.adList = adList;
    }

    public String getMsg () {
        return msg;
    }

    public int getFlag () {
        return flag;
    }

    /**
     * Returns the live list reference, not a copy, so changes made through it are seen by this
     * bean.
     */
    public List<VyListEntity> getVyList () {
        return vyList;
    }

    public List<AdListEntity> getAdList () {
        return adList;
    }

    /**
     * Because it is non-static, creating one needs an existing BeanVVideo (outer.new
     * AdListEntity()), and reflection finds no true no-argument constructor, since the implicit
     * one takes the outer instance as a hidden parameter. Serializing an instance also writes that
     * enclosing BeanVVideo, because the hidden outer reference is an ordinary serializable field.
     */
    public class AdListEntity implements Serializable {
        private int dataType;
        private String adLink;
        private String adpicUrl;
        private String id;
        private String layout;
        private String adbh;
        private String adtitle;

        public void setLayout (String layout) {
            this.layout = layout;
        }

        public void setAdtitle (String adtitle) {
            this.adtitle = adtitle;
        }

        public void setAdbh (String adbh) {
            this.adbh = adbh;
        }

        public void setAdLink (String adLink) {
            this.adLink = adLink;
        }

        public void setDataType (int dataType) {
            this.dataType = dataType;
        }

        public void setId (String id) {
            this.id = id;
        }

        public void setAdpicUrl (String adpicUrl) {
            this.adpicUrl = adpicUrl;
        }

        public String getLayout () {
            return layout;
        }

        public String getAdtitle () {
            return adtitle;
        }

        public String getAdbh () {
            return adbh;
        }

        public String getAdLink () {
            return adLink;
        }

        public int getDataType () {
            return dataType;
        }

        public String getId () {
            return id;
        }

        public String getAdpicUrl () {
            return adpicUrl;
        }
    }

    /**
     * Also an inner class, so serializing one on its own writes its enclosing BeanVVideo and
     * everything that object references.
     */
    public class VyListEntity implements Serializable {
        private String cat;
        /**
         * Null until setList runs; ListEntity is nested inside this class, so a VyListEntity must
         * exist before any of its items can be constructed.
         */
        private List<ListEntity> list;
        private String type;

        public void setCat (String cat) {
            this.cat = cat;
        }

        public void setList (List<ListEntity> list) {
            this.list = list;
        }

        public void setType (String type) {
            this.type = type;
        }

        public String getCat () {
            return cat;
        }

        public List<ListEntity> getList () {
            return list;
        }

        public String getType () {
            return type;
        }

        /**
         * Sits two levels deep as an inner class: construction needs a VyListEntity, which itself
         * needs a BeanVVideo. It omits the ypBfcs, ypYears and px fields that the item classes of
         * the other beans here declare, so code shared with those beans cannot read them from this
         * type.
         */
        public class ListEntity implements Serializable {
            /**
             * The only int among these fields, so it reads 0 when absent, while every String field
             * reads null.
             */
            private int dataType;
            private String yphbdz;
            private String ypSourceId;
            private String ypname;
            private String ypsj;
            private String ypUpdateTime;
            private String ypBq;
            private String ypsc;
            private String id;
            private String ypdpdz;
            private String ypFl;
            private String ypSftj;
            private String ypifvip;
            private String ypscore;
            private String ypjtdz;
            private String ypperson;
            private String ypSfdb;

            public String getYpSourceId () {
                return ypSourceId;
            }

            public void setYpSourceId (String ypSourceId) {
                this.ypSourceId = ypSourceId;
            }

            public void setYpifvip (String ypifvip) {
                this.ypifvip = ypifvip;
            }

            public void setYpjtdz (String ypjtdz) {
                this.ypjtdz = ypjtdz;
            }

            public void setYpSfdb (String ypSfdb) {
                this.ypSfdb = ypSfdb;
            }

            public void setYpFl (String ypFl) {
                this.ypFl = ypFl;
            }

            public void setYpperson (String ypperson) {
                this.ypperson = ypperson;
            }

            public void setDataType (int dataType) {
                this.dataType = dataType;
            }

            public void setYpdpdz (String ypdpdz) {
                this.ypdpdz = ypdpdz;
            }

            public void setYpSftj (String ypSftj) {
                this.ypSftj = ypSftj;
            }

            public void setYpscore (String ypscore) {
                this.ypscore = ypscore;
            }

            public void setYphbdz (String yphbdz) {
                this.yphbdz = yphbdz;
            }

            public void setYpsj (String ypsj) {
                this.ypsj = ypsj;
            }

            public void setYpname (String ypname) {
                this.ypname = ypname;
            }

            public void setId (String id) {
                this.id = id;
            }

            public void setYpUpdateTime (String ypUpdateTime) {
                this.ypUpdateTime = ypUpdateTime;
            }

            public void setYpBq (String ypBq) {
                this.ypBq = ypBq;
            }

            public void setYpsc (String ypsc) {
                this.ypsc = ypsc;
            }

            public String getYpifvip () {
                return ypifvip;
            }

            public String getYpjtdz () {
                return ypjtdz;
            }

            public String getYpSfdb () {
                return ypSfdb;
            }

            public String getYpFl () {
                return ypFl;
            }

            public String getYpperson () {
                return ypperson;
            }

            public int getDataType () {
                return dataType;
            }

            public String getYpdpdz () {
                return ypdpdz;
            }

            public String getYpSftj () {
                return ypSftj;
            }

            public String getYpscore () {
                return ypscore;
            }

            public String getYphbdz () {
                return yphbdz;
            }

            public String getYpsj () {
                return ypsj;
            }

            public String getYpname () {
                return ypname;
            }

            /**
             * Returned exactly as stored; nothing here trims, parses or checks it for null.
             */
            public String getId () {
                return id;
            }

            public String getYpUpdateTime () {
                return ypUpdateTime;
            }


            public String getYpBq () {
                return ypBq;
            }

            public String getYpsc () {
                return ypsc;
            }

        }
    }
}
