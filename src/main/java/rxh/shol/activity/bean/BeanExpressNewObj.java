/*
 * Holds the express news list of the life page as one list of ExpressNewsListBean items, each a
 * flat set of text fields with getters and setters. Nothing is parsed or checked: list stays null
 * until setList is called, and prices, dates and links are kept as the strings they were given.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Express news list of the life page (act 700001).
 */
public class BeanExpressNewObj {
    private List<ExpressNewsListBean> list;

    public List<ExpressNewsListBean> getList() {
        return list;
    }

    public void setList(List<ExpressNewsListBean> list) {
        this.list = list;
    }

    public static class ExpressNewsListBean {
        private String name;
        private String city;
        /**
         * The accessors are getBDate and setBDate. Code that maps by accessor name therefore sees
         * the property BDate rather than bDate, because Java bean naming keeps a name unchanged
         * when its first two letters are capitals.
         */
        private String bDate;
        private String sponsor;
        /**
         * planPrice and salePrice are both text, so any comparison or arithmetic on them needs a
         * parse first.
         */
        private String planPrice;
        private String salePrice;
        private String thumbnailUrl;
        private String linkUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBDate() {
            return bDate;
        }

        public void setBDate(String bDate) {
            this.bDate = bDate;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getPlanPrice() {
            return planPrice;
        }

        public void setPlanPrice(String planPrice) {
            this.planPrice = planPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
