/*
 * Carries a list of ListBean events, each a flat set of thirteen text fields with a getter and
 * setter per field. There are no checks, defaults or derived values. An unset field reads back as
 * null, and if list is never set, getList() returns null.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Express news list (act 700003, and act 200021 type 4).
 */
public class BeanExpressNewSelectObj {
    /**
     * This is null until setList runs, so code should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One show or event; prices are text ("免费" or a number).
     */
    public static class ListBean {
        private String name;
        private String address;
        private String area;
        private String buyTicketSite;
        /**
         * The date and the time are held apart as dateStr and timeStr, both as text; nothing here
         * joins or validates them.
         */
        private String dateStr;
        private String timeStr;
        /**
         * Besides thumbnailUrl, the row has a second picture link in expressPic; the two fields
         * are independent.
         */
        private String expressPic;
        private String thumbnailUrl;
        private String linkUrl;
        /**
         * A price may be the word 免费 rather than a number, so calling Integer.parseInt or
         * Double.parseDouble on planPrice or salePrice without a check throws
         * NumberFormatException.
         */
        private String planPrice;
        private String salePrice;
        private String sponsor;
        /**
         * readpoint is text as well, so a read count has to be parsed before any arithmetic.
         */
        private String readpoint;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBuyTicketSite() {
            return buyTicketSite;
        }

        public void setBuyTicketSite(String buyTicketSite) {
            this.buyTicketSite = buyTicketSite;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getExpressPic() {
            return expressPic;
        }

        public void setExpressPic(String expressPic) {
            this.expressPic = expressPic;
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

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getReadpoint() {
            return readpoint;
        }

        public void setReadpoint(String readpoint) {
            this.readpoint = readpoint;
        }
    }
}
