/*
 * Holds two filter groups for express news, each wrapped in its own object that contains a list of
 * key and value pairs. DateListBean.ListBeanX and TypeListBean.ListBean have the same two String
 * fields but are separate classes, so a date pair cannot stand in for a type pair without copying.
 * No order or uniqueness is enforced, and duplicate keys are kept.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Express news filters (act 700002): date and type lists of key and value pairs.
 */
public class BeanExpressNewsDH {
    private DateListBean dateList;
    private TypeListBean typeList;

    public DateListBean getDateList() {
        return dateList;
    }

    public void setDateList(DateListBean dateList) {
        this.dateList = dateList;
    }

    public TypeListBean getTypeList() {
        return typeList;
    }

    public void setTypeList(TypeListBean typeList) {
        this.typeList = typeList;
    }

    /**
     * The extra wrapper level makes getDateList().getList() two null checks deep, because either
     * object may be unset.
     */
    public static class DateListBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class TypeListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This class has the same shape as DateListBean.ListBeanX but is a distinct type.
         */
        public static class ListBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
