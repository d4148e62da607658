/*
 * Holds one paged result as plain data: an int flag, a message, a page count and a list of
 * ListBean entries. Each entry is itself a flat record of ids, text and time fields. No method
 * does more than store or return a field, so every getter returns exactly what its setter last
 * stored. Fields never set read as null, or 0 for the int fields. Setters can be called in any
 * order, since none reads another field.
 */
package rxh.shol.activity.bean;

import java.util.List;

public class BeanCollectObj {

    /**
     * An int, so an unset flag reads as 0 and cannot be told apart from an explicit 0.
     */
    private int flag;
    /**
     * Kept as a String even though it names a count. Nothing here parses it, so a caller that
     * needs a number must parse it and handle null or non-numeric text itself.
     */
    private String totalPage;
    private String msg;

    /**
     * Null until setList is called. The reference is stored as given, not copied, so later changes
     * made through it also show up through getList.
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

    /**
     * Returns null if setList was never called, and an empty list only if an empty one was stored,
     * so a caller has to handle both cases separately.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created with new BeanCollectObj.ListBean() without an outer instance,
     * and it holds no link back to the object that lists it.
     */
    public static class ListBean {
        /**
         * id, dataType and ypBfcs are the only int fields in this class. Every other field is a
         * String, so numeric-looking values such as cat_id or articleId stay text.
         */
        private int id;
        private String content;
        private String description;
        private int dataType;
        private String layout;
        private String cat_name;
        /**
         * input_time and update_time, like ypUpdateTime and ypYears below, are plain Strings with
         * no date parsing here, so their format is whatever was stored.
         */
        private String input_time;
        /**
         * A String, while id above is an int. The two are separate fields and nothing keeps them
         * in step.
         */
        private String articleId;
        private String cat_id;
        private String title;
        private String keywords;
        private String update_time;
        private String thumb;
        private String copyFrom;
        private String px;
        /**
         * The yp-prefixed fields from here down are all plain Strings except ypBfcs, which is an
         * int and reads 0 when unset.
         */
        private String ypFl;
        private String url;
        private String ypname;
        private String ypperson;
        private String ypsj;
        private String ypscore;
        private String yphbdz;
        private String ypjtdz;
        private String ypifvip;
        private String ypdpdz;
        private String ypBq;
        private String ypSfdb;
        private String ypSftj;
        private String ypUpdateTime;
        private String ypYears;
        private int ypBfcs;
        private String ypsc;
        private String ypSourceId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getInput_time() {
            return input_time;
        }

        public void setInput_time(String input_time) {
            this.input_time = input_time;
        }

        /**
         * The accessors below do not follow field declaration order, but each still reads or
         * writes only its own field.
         */
        public String getYpFl() {
            return ypFl;
        }

        public void setYpFl(String ypFl) {
            this.ypFl = ypFl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getCopyFrom() {
            return copyFrom;
        }

        public void setCopyFrom(String copyFrom) {
            this.copyFrom = copyFrom;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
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

        public String getYpsc() {
            return ypsc;
        }

        public void setYpsc(String ypsc) {
            this.ypsc = ypsc;
        }

        public String getYpYears() {
            return ypYears;
        }

        public void setYpYears(String ypYears) {
            this.ypYears = ypYears;
        }

        /**
         * Returns 0 both when the value was never set and when 0 was stored.
         */
        public int getYpBfcs() {
            return ypBfcs;
        }

        public void setYpBfcs(int ypBfcs) {
            this.ypBfcs = ypBfcs;
        }

        public String getYpSourceId() {
            return ypSourceId;
        }

        public void setYpSourceId(String ypSourceId) {
            this.ypSourceId = ypSourceId;
        }
    }
}
