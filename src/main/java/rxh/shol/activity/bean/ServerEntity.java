/*
 * Models sections of articles on two levels. The outer list holds ListBeanX sections, and each
 * section pairs a title with its own list of ListBean rows, so a reader walks section first, then
 * row. A row carries a numeric layout from the data and a public count that the adapter fills from
 * layout to pick the view type. Until that step, count means nothing.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Sections of titled article lists.
 */
public class ServerEntity {
    /**
     * Null until setList is called, so check it before iterating.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public static class ListBeanX {
        private String title;
        /**
         * Rows of this section only; each section owns a separate list.
         */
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
         * count is set from layout by the adapter and picks the view type.
         */
        public static class ListBean {
            private String articleId;
            private String title;
            private String description;
            private String thumb;
            private String url;
            private String input_time;
            /**
             * Numeric here, unlike the text layout of BeanSearchListObj rows. It is 0 when the
             * value is absent.
             */
            private int layout;
            /**
             * Public, with no accessor, and never set by this class, so it stays 0 until the
             * adapter copies layout into it.
             */
            public int count;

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

            public int getLayout() {
                return layout;
            }

            public void setLayout(int layout) {
                this.layout = layout;
            }
        }
    }
}
