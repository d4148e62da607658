/*
 * Holds one paged response as nested plain data: flag, msg and totalPage at the top, a list of
 * BannerItem values under adlb, and a list of BeanHotEduList groups. Each group holds ListEntity
 * items, which in turn hold BeanAd entries. No method does more than store or return a field. The
 * nested classes are inner, not static, so each instance needs an enclosing one: a BeanAd can only
 * be made through a ListEntity, which needs a BeanHotEduList, which needs a BeanHotEdu.
 */
package rxh.shol.activity.bean;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.widght.banner.BannerItem;

public class BeanHotEdu {

    /**
     * The int flag defaults to 0 when never set. totalPage below is a String and is not parsed
     * here.
     */
    private int flag;
    private String msg;
    /**
     * Holds BannerItem values from the rxh.shol.activity.widght.banner package, a type separate
     * from the AdlbEntity class declared below.
     */
    private List<BannerItem> adlb;
    private String totalPage;
    private List<BeanHotEduList> list;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setAdlb(List<BannerItem> adlb) {
        this.adlb = adlb;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setList(List<BeanHotEduList> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public int getFlag() {
        return flag;
    }

    public List<BannerItem> getAdlb() {
        return adlb;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<BeanHotEduList> getList() {
        return list;
    }

    /**
     * An inner class, so it must be created as edu.new AdlbEntity() on an existing BeanHotEdu. Its
     * dataType is an int and its layout a String, while BeanAd's dataType is a String and
     * ListEntity's layout an int.
     */
    public class AdlbEntity {

        private String adtitle;
        private String adbh;
        private String adLink;
        private int dataType;
        private String id;
        private String type;
        private String adpicUrl;
        private String layout;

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

        public String getAdpicUrl() {
            return adpicUrl;
        }
    }

    /**
     * One titled group of entries. count is a public field with no accessor, so it is read and
     * written directly and starts at 0.
     */
    public class BeanHotEduList {

        private String title;
        private String type;
        private List<ListEntity> list;
        public int count;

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
         * Needs an enclosing BeanHotEduList to be created. layout here is an int, unlike the
         * String layout in AdlbEntity, so the same value needs different handling in the two
         * classes.
         */
        public class ListEntity {

            private int layout;
            private String update_time;
            private String thumb;
            private String cat_name;
            private String input_time;
            private String id;
            private String cat_id;
            private String title;
            private String url;
            /**
             * Starts as an empty list, so getList returns a usable list before any setList call.
             * setList(null) replaces it, though, and getList then returns null.
             */
            private List<BeanAd> list = new ArrayList<>();
            /**
             * Public with no accessor, separate from the count of the enclosing BeanHotEduList,
             * and 0 until assigned.
             */
            public int count;
            private String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<BeanAd> getList() {
                return list;
            }

            public void setList(List<BeanAd> list) {
                this.list = list;
            }

            public void setLayout(int layout) {
                this.layout = layout;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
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

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getLayout() {
                return layout;
            }

            public String getUpdate_time() {
                return update_time;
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

            public String getCat_id() {
                return cat_id;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Declared after the accessors that use it; Java fields are visible throughout the
             * class whatever their declaration order.
             */
            private String articleId;

            /**
             * The innermost level: creating one needs a ListEntity instance, reached through its
             * BeanHotEduList and BeanHotEdu. All six fields are Strings, including dataType.
             */
            public class BeanAd {
                private String adtitle;
                private String adbh;
                private String adLink;
                private String dataType;
                private String adpicUrl;
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAdpicUrl() {
                    return adpicUrl;
                }

                public void setAdpicUrl(String adpicUrl) {
                    this.adpicUrl = adpicUrl;
                }

                public String getDataType() {
                    return dataType;
                }

                public void setDataType(String dataType) {
                    this.dataType = dataType;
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

                public String getAdLink() {
                    return adLink;
                }

                public void setAdLink(String adLink) {
                    this.adLink = adLink;
                }
            }
        }
    }
}
