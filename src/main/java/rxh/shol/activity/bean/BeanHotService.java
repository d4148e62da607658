/*
 * Holds one block of the employment services page as a list of ListEntity rows. Each row has
 * article text fields, an int layout, a list of nested BeanList items and a public count. count
 * has no accessors and is written directly by the cells, so it reads 0 until then. BeanList
 * repeats the article fields without input_time, keywords or layout, so nesting ends at two
 * levels.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * One block of the employment services page (act 200016).
 */
public class BeanHotService {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * count is set from layout by the cells (layout 4 is a big title).
     */
    public static class ListEntity {
        private String articleId;
        private String title;
        private String description;
        /**
         * Among these beans, only this row type carries keywords.
         */
        private String keywords;
        private String thumb;
        private String url;
        private String input_time;
        /**
         * Since layout is an int, a missing layout reads as 0, not 4, so only a row that sends 4
         * is shown as a big title.
         */
        private int layout;
        /**
         * These are the row's sub-items; the field is null when none were set, because nothing
         * here creates an empty list.
         */
        private List<BeanList> list;
        /**
         * count lives on the bean, so a value the cells write while binding one view is still
         * there the next time the same row is bound.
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

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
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

        public List<BeanList> getList() {
            return list;
        }

        public void setList(List<BeanList> list) {
            this.list = list;
        }

        public static class BeanList {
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
