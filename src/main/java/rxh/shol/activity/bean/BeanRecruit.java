/*
 * Wraps the job list in two levels: jobData holds a JobDataBean, which holds the list of ListBean
 * jobs. JobDataBean is a public static class, so it can be used by itself for replies that have
 * that shape at the top level, skipping this wrapper. Every job field, including pay, work years
 * and schooling, is text, and nothing is parsed or range-checked here.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * Job list reply (act 600003): the jobs sit under jobData.
 * Acts 200021 (type 5), 200017 and 800015 send the JobDataBean shape at the top level.
 */
public class BeanRecruit {
    /**
     * This is null until set, so getJobData().getList() needs a null check at each step.
     */
    private JobDataBean jobData;

    public JobDataBean getJobData() {
        return jobData;
    }

    public void setJobData(JobDataBean jobData) {
        this.jobData = jobData;
    }

    public static class JobDataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One job.
         */
        public static class ListBean {
            /**
             * The job id is text, so ids must be compared with equals, not ==.
             */
            private String id;
            private String name;
            private String companyName;
            /**
             * pay is a String, so sorting or filtering by salary needs parsing first.
             */
            private String pay;
            private String positionAddr;
            private String positionGznx; // years of work
            private String positionZdxl; // lowest schooling
            /**
             * The bean stores the link as given and does not check its form.
             */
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

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getPay() {
                return pay;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public String getPositionAddr() {
                return positionAddr;
            }

            public void setPositionAddr(String positionAddr) {
                this.positionAddr = positionAddr;
            }

            public String getPositionGznx() {
                return positionGznx;
            }

            public void setPositionGznx(String positionGznx) {
                this.positionGznx = positionGznx;
            }

            public String getPositionZdxl() {
                return positionZdxl;
            }

            public void setPositionZdxl(String positionZdxl) {
                this.positionZdxl = positionZdxl;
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
