/*
 * Holds three school filter groups read from one response, each a DataBean wrapping a list of
 * BeanSchoolList entries. The accessors only store and return references, so a group absent from
 * the input stays null.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * School filter lists (act 500001).
 */
public class BeanSchoolSelect {
    private DataBean areaSchool;
    private DataBean lenOfSchool;
    private DataBean propSchool;

    public DataBean getAreaSchool() {
        return areaSchool;
    }

    public void setAreaSchool(DataBean areaSchool) {
        this.areaSchool = areaSchool;
    }

    public DataBean getLenOfSchool() {
        return lenOfSchool;
    }

    public void setLenOfSchool(DataBean lenOfSchool) {
        this.lenOfSchool = lenOfSchool;
    }

    public DataBean getPropSchool() {
        return propSchool;
    }

    public void setPropSchool(DataBean propSchool) {
        this.propSchool = propSchool;
    }

    /**
     * One wrapper shape shared by all three groups, so each is read the same way through
     * getList().
     */
    public static class DataBean {
        private List<BeanSchoolList> list;

        public List<BeanSchoolList> getList() {
            return list;
        }

        public void setList(List<BeanSchoolList> list) {
            this.list = list;
        }
    }
}
