/*
 * Wraps a single nested record of six int counters and flags, exposed through getters and setters
 * with no logic. The record is reached only through getReData, which returns null until setReData
 * is called.
 */
package rxh.shol.activity.bean;

/**
 * 点赞，踩，收藏的实体类
 */
public class BeanVZanColl_Cai {

	    private ReDataEntity reData;

	    public void setReData(ReDataEntity reData) {
	        this.reData = reData;
	    }

	    public ReDataEntity getReData() {
	        return reData;
	    }

	    /**
	     * Non-static inner class, so creating one directly needs an existing BeanVZanColl_Cai
	     * instance, as in outer.new ReDataEntity().
	     */
	    public   class ReDataEntity {
	        private int LIKE_FLAG;//点赞的状态
	        private int CL_TOTAL_COUNT;//收藏的个数
	        private int LIKE_TOTAL_COUNT;//点赞的个数

	        public int getUNLIKE_TOTAL_COUNT() {
				return UNLIKE_TOTAL_COUNT;
			}

			public void setUNLIKE_TOTAL_COUNT(int UNLIKE_TOTAL_COUNT) {
				this.UNLIKE_TOTAL_COUNT = UNLIKE_TOTAL_COUNT;
			}

			/**
			 * Like the other five ints, it reads as 0 if never set, the same as a real zero count.
			 */
			private int UNLIKE_TOTAL_COUNT;//不喜欢的个数
	        private int CL_FLAG;//收藏的状态
	        private int UNLIKE_FLAG;//不喜欢的状态

	        public void setLIKE_FLAG(int LIKE_FLAG) {
	            this.LIKE_FLAG = LIKE_FLAG;
	        }

	        public void setCL_TOTAL_COUNT(int CL_TOTAL_COUNT) {
	            this.CL_TOTAL_COUNT = CL_TOTAL_COUNT;
	        }

	        public void setLIKE_TOTAL_COUNT(int LIKE_TOTAL_COUNT) {
	            this.LIKE_TOTAL_COUNT = LIKE_TOTAL_COUNT;
	        }

	        public void setCL_FLAG(int CL_FLAG) {
	            this.CL_FLAG = CL_FLAG;
	        }

	        public void setUNLIKE_FLAG(int UNLIKE_FLAG) {
	            this.UNLIKE_FLAG = UNLIKE_FLAG;
	        }

	        public int getLIKE_FLAG() {
	            return LIKE_FLAG;
	        }

	        public int getCL_TOTAL_COUNT() {
	            return CL_TOTAL_COUNT;
	        }

	        public int getLIKE_TOTAL_COUNT() {
	            return LIKE_TOTAL_COUNT;
	        }

	        public int getCL_FLAG() {
	            return CL_FLAG;
	        }

	        public int getUNLIKE_FLAG() {
	            return UNLIKE_FLAG;
	        }
	    }

}
