/*
 * A flat record of seven string fields, each with a getter and setter, that stores values as given
 * without checks or conversion.
 */
package rxh.shol.activity.bean;

/**
 * 评价实体类
 */
public class BeanYpdpdz  {
	
	    /**
	     * All fields start as null, and each getter returns null until its setter has been called.
	     */
	    private String ypDpurl;
	    /**
	     * ypid and id are separate fields, and setting one never changes the other.
	     */
	    private String ypid;
	    private String id;
	    private String ypDppx;
	    private String ypDpname;
	    private String ypDpconment;

	    public void setYpDpurl(String ypDpurl) {
	        this.ypDpurl = ypDpurl;
	    }

	    public void setYpid(String ypid) {
	        this.ypid = ypid;
	    }

	    public void setId(String id) {
	        this.id = id;
	    }

	    public void setYpDppx(String ypDppx) {
	        this.ypDppx = ypDppx;
	    }

	    public void setYpDpname(String ypDpname) {
	        this.ypDpname = ypDpname;
	    }

	    public void setYpDpconment(String ypDpconment) {
	        this.ypDpconment = ypDpconment;
	    }
	    
	    /**
	     * Declared after the setters but an ordinary field like the rest; it stays null until
	     * setYpUpdateTime runs.
	     */
	    private String ypUpdateTime;

		public String getYpUpdateTime() {
			return ypUpdateTime;
		}

		public void setYpUpdateTime(String ypUpdateTime) {
			this.ypUpdateTime = ypUpdateTime;
		}

	    public String getYpDpurl() {
	        return ypDpurl;
	    }

	    public String getYpid() {
	        return ypid;
	    }

	    public String getId() {
	        return id;
	    }

	    public String getYpDppx() {
	        return ypDppx;
	    }

	    public String getYpDpname() {
	        return ypDpname;
	    }

	    public String getYpDpconment() {
	        return ypDpconment;
	    }

}
