/*
 * Holds two school lists side by side. hotSchoolList has short entries of id, name, picture and
 * link; schoolList has fuller entries that add address, area, prop and lenOf. The two entry types
 * are separate classes with overlapping fields, so code that shows both must handle each type. All
 * fields are text, and an unset list stays null, so each getter chain needs checks. SchoolListBean
 * is a public static class and can be used alone for replies with that shape at the top level.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * School list reply (act 500002). Acts 200021 (type 3) and 200017 send the SchoolListBean shape
 * at the top level.
 */
public class BeanSchoolObj {
    /**
     * These are the short entries; a hot ListBean has no address or area.
     */
    private HotSchoolListBean hotSchoolList;
    /**
     * These are the full entries; ListBeanX has four more fields than the hot ListBean.
     */
    private SchoolListBean schoolList;

    public HotSchoolListBean getHotSchoolList() {
        return hotSchoolList;
    }

    public void setHotSchoolList(HotSchoolListBean hotSchoolList) {
        this.hotSchoolList = hotSchoolList;
    }

    public SchoolListBean getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(SchoolListBean schoolList) {
        this.schoolList = schoolList;
    }

    /**
     * This wrapper holds only the list, which is null when unset.
     */
    public static class HotSchoolListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Both entry types hold id as text, so comparing ids needs equals, not ==.
             */
            private String id;
            private String name;
            private String thumbnailUrl;
            private String linkUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

    public static class SchoolListBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * One school.
         */
        public static class ListBeanX {
            private String id;
            private String name;
            private String address;
            private String area;
            /**
             * prop and lenOf are kept as the strings given, with no parsing or checks.
             */
            private String prop;
            private String lenOf;
            /**
             * These picture and link fields match those of the hot ListBean in name and type.
             */
            private String thumbnailUrl;
            private String linkUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getProp() {
                return prop;
            }

            public void setProp(String prop) {
                this.prop = prop;
            }

            public String getLenOf() {
                return lenOf;
            }

            public void setLenOf(String lenOf) {
                this.lenOf = lenOf;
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
}
