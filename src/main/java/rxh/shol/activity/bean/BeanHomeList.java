/*
 * Covers every home feed row kind in one class: article text fields, an ad title, a BeanPic
 * picture list and two banner lists. Which fields carry data depends on layout. The class fills in
 * nothing itself, so unused fields stay null. count is the only public field and has no accessors;
 * screens write it after the row arrives, and until then it reads 0.
 */
package rxh.shol.activity.bean;

import java.util.List;
import rxh.shol.activity.widght.banner.BannerItem;

/**
 * One row of the home feed (act 200001) and of the news search results.
 * layout is the server's row kind (1 article, 11 big picture, 12, 13 banner strip, 14 three pictures);
 * count is set by the screens from layout and picks the list view type.
 */
public class BeanHomeList {
    private String articleId;
    private String title;
    private String description;
    private String thumb;
    private String url;
    private String input_time;
    private String update_time;
    private String readpoint;
    private String adtitle;
    /**
     * layout is an int, so a row that lacks it reads as 0, which matches none of the row kinds
     * listed above.
     */
    private int layout;
    /**
     * Pictures of the row are stored as BeanPic items, unlike adList1 and adList2, which use
     * BannerItem.
     */
    private List<BeanPic> list;
    /**
     * These are two separate BannerItem lists; nothing in this class ties either one to a layout
     * value.
     */
    private List<BannerItem> adList1;
    private List<BannerItem> adList2;
    /**
     * Because count picks the list view type, any value written here has to fall within the range
     * of view types the list declares; otherwise ListView fails when it recycles rows.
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getReadpoint() {
        return readpoint;
    }

    public void setReadpoint(String readpoint) {
        this.readpoint = readpoint;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public List<BeanPic> getList() {
        return list;
    }

    public void setList(List<BeanPic> list) {
        this.list = list;
    }

    public List<BannerItem> getAdList1() {
        return adList1;
    }

    public void setAdList1(List<BannerItem> adList1) {
        this.adList1 = adList1;
    }

    public List<BannerItem> getAdList2() {
        return adList2;
    }

    public void setAdList2(List<BannerItem> adList2) {
        this.adList2 = adList2;
    }

    /**
     * An ad picture of a row: its image, title and link.
     */
    public static class BeanPic {
        private String adtitle;
        private String adpicUrl;
        private String adLink;

        public String getAdtitle() {
            return adtitle;
        }

        public void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }

        public String getAdpicUrl() {
            return adpicUrl;
        }

        public void setAdpicUrl(String adpicUrl) {
            this.adpicUrl = adpicUrl;
        }

        public String getAdLink() {
            return adLink;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }
    }
}
