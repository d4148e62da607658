/*
 * Models the work page in two parts: a banner list, and a list of titled sections that each hold
 * their own list of articles. An article can carry a nested list of GridViewList items for
 * picture-grid rows, so the tree runs reply, section, article, grid item, four levels deep. Unlike
 * BeanHomeList, layout here is a String, and count is private with accessors; it stays 0 until
 * setCount is called.
 */
package rxh.shol.activity.bean;

import java.util.List;
import rxh.shol.activity.widght.banner.BannerItem;

/**
 * Work page reply (act 200012): banner ads in adlb and titled article sections in list.
 */
public class BeanHotIndustry {
    /**
     * This uses the same BannerItem type as BeanHeatLiveADObj and BeanHomeList.
     */
    private List<BannerItem> adlb;
    private List<ListBeanX> list;

    public List<BannerItem> getAdlb() {
        return adlb;
    }

    public void setAdlb(List<BannerItem> adlb) {
        this.adlb = adlb;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * A section is a heading plus its articles. Every level names its list getList(), so a chain
     * such as getList().get(i).getList() moves down one level per call.
     */
    public static class ListBeanX {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * layout is text here ("2" is a picture grid); count is set from it by the adapter.
         */
        public static class ListBean {
            private String articleId;
            private String title;
            private String description;
            private String thumb;
            private String url;
            private String input_time;
            /**
             * Because layout is text, test it with equals: "2".equals(getLayout()) is simply false
             * for a null layout, while Integer.parseInt(null) throws and == compares references,
             * not text.
             */
            private String layout;
            /**
             * This is decided by the adapter, not by the reply, and it reads 0 until setCount
             * runs.
             */
            private int count;
            /**
             * This list is meaningful for a picture-grid article; the bean does not check that it
             * agrees with layout, and it is null when never set.
             */
            private List<GridViewList> list;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getInput_time() {
                return input_time;
            }

            public void setInput_time(String input_time) {
                this.input_time = input_time;
            }

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<GridViewList> getList() {
                return list;
            }

            public void setList(List<GridViewList> list) {
                this.list = list;
            }

            /**
             * A grid cell keeps the article fields but has no input_time, layout, count or list,
             * so nesting stops here.
             */
            public static class GridViewList {
                private String articleId;
                private String title;
                private String description;
                private String thumb;
                private String url;

                public String getArticleId() {
                    return articleId;
                }

                public void setArticleId(String articleId) {
                    this.articleId = articleId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
