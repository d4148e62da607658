/*
 * Holds one nested record of three strings behind a single getter and setter pair, with no logic
 * beyond storing and returning values.
 */
package rxh.shol.activity.bean;

/**
 * 版本实体类
 */
public class BeanVersionInfo {
	

	    private CopyrightEntity copyright;

	    public void setCopyright(CopyrightEntity copyright) {
	        this.copyright = copyright;
	    }

	    public CopyrightEntity getCopyright() {
	        return copyright;
	    }

	    public   class CopyrightEntity {
	        private String copyright;
	        private String company;
	        private String text;

	        public void setCopyright(String copyright) {
	            this.copyright = copyright;
	        }

	        public void setCompany(String company) {
	            this.company = company;
	        }

	        public void setText(String text) {
	            this.text = text;
	        }

	        public String getCopyright() {
	            return copyright;
	        }

	        public String getCompany() {
	            return company;
	        }

	        public String getText() {
	            return text;
	        } 
	    }
}
