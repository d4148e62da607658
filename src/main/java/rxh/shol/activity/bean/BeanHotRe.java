/*
 * Holds one paged response with no flag or msg field: a String totalPage, an adlb list of
 * AdlbEntity groups and a list of BeanDaList groups. Each group has a title, a type and its own
 * list of entries. Both group classes declare a nested class named ListEntity, but these are two
 * unrelated types, written BeanHotRe.BeanDaList.ListEntity and BeanHotRe.AdlbEntity.ListEntity.
 * All nested classes are inner, so each instance needs an enclosing instance, and no method does
 * more than store or return a field.
 */
package rxh.shol.activity.bean;

import java.util.List;

public class BeanHotRe {

    /**
     * A String, not parsed here, and null until setTotalPage is called.
     */
    private String totalPage;
    /**
     * Unlike adlb in BeanHotEdu, these are this class's own AdlbEntity groups, not BannerItem
     * values.
     */
    private List<AdlbEntity> adlb;
    private List<BeanDaList> list;

    public void setAdlb(List<AdlbEntity> adlb) {
        this.adlb = adlb;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setList(List<BeanDaList> list) {
        this.list = list;
    }

    public List<AdlbEntity> getAdlb() {
        return adlb;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<BeanDaList> getList() {
        return list;
    }

    /**
     * An inner class, created as re.new BeanDaList() on an existing BeanHotRe. Its title, type and
     * entry list are independent of one another, and any of them may be null.
     */
    public class BeanDaList {

        private String title;
        private String type;
        private List<ListEntity> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        /**
         * Every field here is a String, including layout, which BeanHotEdu's ListEntity holds as
         * an int.
         */
        public class ListEntity {

            private String layout;
            private String update_time;
            private String thumb;
            private String cat_name;
            private String input_time;
            private String id;
            private String cat_id;
            private String keywords;
            private String title;
            // nested entries delivered as a JSON string
            private String list;
            private String url;
            /**
             * This type belongs to each entry and is separate from the type field of the enclosing
             * BeanDaList.
             */
            private String type;
            private String description;

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setInput_time(String input_time) {
                this.input_time = input_time;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setList(String list) {
                this.list = list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getInput_time() {
                return input_time;
            }

            public String getThumb() {
                return thumb;
            }

            public String getArticleId() {
                return articleId;
            }

            public String getDescription() {
                return description;
            }

            public String getType() {
                return type;
            }

            /**
             * Returns the raw text or null. Turning it into entries is left to the caller.
             */
            public String getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getLayout() {
                return layout;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getId() {
                return id;
            }

            /**
             * Declared after the accessors, which still reach it because Java field visibility
             * does not depend on declaration order.
             */
            private String articleId;
        }
    }

    /**
     * Despite the name, this is a group with a title, a type and a list, shaped like BeanDaList.
     * Its ListEntity is a different class from BeanDaList.ListEntity.
     */
    public class AdlbEntity {

        private String title;
        private String type;
        private List<ListEntity> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        /**
         * dataType is the only int here and defaults to 0; every other field, layout included, is
         * a String.
         */
        public class ListEntity {

            private String id;
            private String type;
            private int dataType;
            private String layout;
            private String adbh;
            private String adtitle;
            // nested entries delivered as a JSON string
            private String list;
            private String adLink;
            private String adpicUrl;

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public void setAdtitle(String adtitle) {
                this.adtitle = adtitle;
            }

            public void setAdbh(String adbh) {
                this.adbh = adbh;
            }

            public void setAdLink(String adLink) {
                this.adLink = adLink;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setList(String list) {
                this.list = list;
            }

            public void setAdpicUrl(String adpicUrl) {
                this.adpicUrl = adpicUrl;
            }

            public String getLayout() {
                return layout;
            }

            public String getAdtitle() {
                return adtitle;
            }

            public String getAdbh() {
                return adbh;
            }

            public String getAdLink() {
                return adLink;
            }

            public int getDataType() {
                return dataType;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getList() {
                return list;
            }

            public String getAdpicUrl() {
                return adpicUrl;
            }
        }
    }
}
