/*
 * Holds the news categories as pairs of cat_id and name, both text, with no checks. Because cat_id
 * is a String, it is kept exactly as given, leading zeros included, when it is used as an act
 * code.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * The news categories (news_cat.json): each cat_id is sent as the act code of its tab.
 */
public class BeanNewsTitle {
    private List<News_catEntity> news_cat;

    public List<News_catEntity> getNews_cat() {
        return news_cat;
    }

    public void setNews_cat(List<News_catEntity> news_cat) {
        this.news_cat = news_cat;
    }

    public static class News_catEntity {
        private String cat_id;
        private String name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
