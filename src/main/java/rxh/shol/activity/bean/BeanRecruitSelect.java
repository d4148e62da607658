/*
 * Groups three job filter lists (area, industry and position), each wrapped in a DataBean of
 * BeanRecruitList pairs. A reply that carries only one group leaves the other two null, so each
 * getter needs a null check before getList().
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Job filter lists (act 600001; act 600002 sends only positionData).
 */
public class BeanRecruitSelect {
    private DataBean areaData;
    private DataBean industryData;
    private DataBean positionData;

    public DataBean getAreaData() {
        return areaData;
    }

    public void setAreaData(DataBean areaData) {
        this.areaData = areaData;
    }

    public DataBean getIndustryData() {
        return industryData;
    }

    public void setIndustryData(DataBean industryData) {
        this.industryData = industryData;
    }

    public DataBean getPositionData() {
        return positionData;
    }

    public void setPositionData(DataBean positionData) {
        this.positionData = positionData;
    }

    /**
     * One wrapper type serves all three groups.
     */
    public static class DataBean {
        private List<BeanRecruitList> list;

        public List<BeanRecruitList> getList() {
            return list;
        }

        public void setList(List<BeanRecruitList> list) {
            this.list = list;
        }
    }
}
