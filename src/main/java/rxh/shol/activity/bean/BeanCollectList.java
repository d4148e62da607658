/*
 * Data holder for a paged response: an int flag, a message, a page total kept as a string, and a
 * list of ListBean entries. Each entry holds string fields plus one int, RN. All accessors read or
 * write their field directly, with no checks, so unset strings and lists read as null and unset
 * ints as 0.
 */
package rxh.shol.activity.bean;

import java.util.List;

public class BeanCollectList {

    private int flag;
    private String msg;
    /**
     * Kept as text, so any page arithmetic needs the caller to parse it; null when unset.
     */
    private String totalPage;

    /**
     * May be null as well as empty; getList returns the stored list itself.
     */
    private List<ListBean> list;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Entry type of list; every field is a string except RN.
     */
    public static class ListBean {
        private String C_TYPE;
        private String YP_YY;
        private String YP_SC;
        private String C_DATE;
        private String C_THUMB;
        private String YP_ND;
        private String YP_THUMB;
        private String C_TITLE;
        /**
         * The only int field of the entry, so it reads as 0 when unset.
         */
        private int RN;
        private String C_MS;
        private String YP_NAME;

        /**
         * Reads C_URL, which is declared below its accessors; Java allows a field to be used
         * before its declaration inside a class body.
         */
        public String getC_URL() {
            return C_URL;
        }

        public void setC_URL(String c_URL) {
            C_URL = c_URL;
        }

        /**
         * Null when never set, like the other string fields.
         */
        private String C_URL;

        public void setC_TYPE(String C_TYPE) {
            this.C_TYPE = C_TYPE;
        }

        public void setYP_YY(String YP_YY) {
            this.YP_YY = YP_YY;
        }

        public void setYP_SC(String YP_SC) {
            this.YP_SC = YP_SC;
        }

        public void setC_DATE(String C_DATE) {
            this.C_DATE = C_DATE;
        }

        public void setC_THUMB(String C_THUMB) {
            this.C_THUMB = C_THUMB;
        }

        public void setYP_ND(String YP_ND) {
            this.YP_ND = YP_ND;
        }

        public void setYP_THUMB(String YP_THUMB) {
            this.YP_THUMB = YP_THUMB;
        }

        public void setC_TITLE(String C_TITLE) {
            this.C_TITLE = C_TITLE;
        }

        /**
         * Stores the int directly; no range check is made.
         */
        public void setRN(int RN) {
            this.RN = RN;
        }

        public void setC_MS(String C_MS) {
            this.C_MS = C_MS;
        }

        public void setYP_NAME(String YP_NAME) {
            this.YP_NAME = YP_NAME;
        }

        public String getC_TYPE() {
            return C_TYPE;
        }

        public String getYP_YY() {
            return YP_YY;
        }

        public String getYP_SC() {
            return YP_SC;
        }

        public String getC_DATE() {
            return C_DATE;
        }

        public String getC_THUMB() {
            return C_THUMB;
        }

        public String getYP_ND() {
            return YP_ND;
        }

        public String getYP_THUMB() {
            return YP_THUMB;
        }

        public String getC_TITLE() {
            return C_TITLE;
        }

        public int getRN() {
            return RN;
        }

        public String getC_MS() {
            return C_MS;
        }

        /**
         * Returns the stored string as is; null when unset.
         */
        public String getYP_NAME() {
            return YP_NAME;
        }
    }
}
