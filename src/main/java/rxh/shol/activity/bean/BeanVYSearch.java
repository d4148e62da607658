/*
 * Holds a paged search response: a status number, a message, a total page count and a list of
 * entries. Each entry is a flat record of string fields plus two int fields. Everything is read
 * and written only through plain getters and setters, with no checks or conversions.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * 搜索实体类
 */
public class BeanVYSearch {
	
	/**
	 * Defaults to 0 when never set, so an unset flag cannot be told apart from a real 0.
	 */
	private int flag;
	private String msg;
	/**
	 * Also defaults to 0, and nothing here checks it against the size of list.
	 */
	private int totalPage;
	/**
	 * Stays null until setList is called, so callers must check for null before iterating.
	 */
	private List<ListBean> list;

	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<ListBean> getList() {
		return list;
	}
	/**
	 * Stores the caller's list reference itself rather than a copy, so later changes to that list
	 * show through getList.
	 */
	public void setList(List<ListBean> list) {
		this.list = list;
	}


	/**
	 * Static, so entries can be created without an enclosing BeanVYSearch instance.
	 */
	public static class ListBean {
		/**
		 * One of only two int fields in an entry, so it reads as 0 rather than null when unset.
		 */
		private int dataType;
		private String id;
		private String ypYears;
		private String px;
		private String ypFl;
		private String ypdpdz;
		private String ypBq;
		private String ypSfdb;
		private String ypSourceId;
		private String ypSftj;
		/**
		 * Kept as a String, not a number, so any numeric use has to parse it and handle null or
		 * unparsable text.
		 */
		private String ypscore;
		private String ypname;
		private String ypsj;

		public String getYpsj() {
			return ypsj;
		}

		public void setYpsj(String ypsj) {
			this.ypsj = ypsj;
		}

		public String getYpifvip() {
			return ypifvip;
		}

		public void setYpifvip(String ypifvip) {
			this.ypifvip = ypifvip;
		}

		private String ypifvip;

		public String getYpperson() {
			return ypperson;
		}

		public void setYpperson(String ypperson) {
			this.ypperson = ypperson;
		}

		private String ypperson;

		public String getYpUpdateTime() {
			return ypUpdateTime;
		}

		public void setYpUpdateTime(String ypUpdateTime) {
			this.ypUpdateTime = ypUpdateTime;
		}

		private String ypUpdateTime;

		public String getYphbdz() {
			return yphbdz;
		}

		public void setYphbdz(String yphbdz) {
			this.yphbdz = yphbdz;
		}

		private String yphbdz;

		public String getYpjtdz() {
			return ypjtdz;
		}

		public void setYpjtdz(String ypjtdz) {
			this.ypjtdz = ypjtdz;
		}

		private String ypjtdz;
		private String ypsc;

		public String getYpsc() {
			return ypsc;
		}

		public void setYpsc(String ypsc) {
			this.ypsc = ypsc;
		}

		public int getYpBfcs() {
			return ypBfcs;
		}

		public void setYpBfcs(int ypBfcs) {
			this.ypBfcs = ypBfcs;
		}

		/**
		 * The other int field, declared below its accessors; like dataType it defaults to 0 when
		 * unset.
		 */
		private int ypBfcs;

		public String getYpscore() {
			return ypscore;
		}

		public void setYpscore(String ypscore) {
			this.ypscore = ypscore;
		}

		public String getYpname() {
			return ypname;
		}

		public void setYpname(String ypname) {
			this.ypname = ypname;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getDataType() {
			return dataType;
		}

		public void setDataType(int dataType) {
			this.dataType = dataType;
		}

		public String getYpYears() {
			return ypYears;
		}

		public void setYpYears(String ypYears) {
			this.ypYears = ypYears;
		}

		public String getYpSftj() {
			return ypSftj;
		}

		public void setYpSftj(String ypSftj) {
			this.ypSftj = ypSftj;
		}

		public String getPx() {
			return px;
		}

		public void setPx(String px) {
			this.px = px;
		}

		public String getYpFl() {
			return ypFl;
		}

		public void setYpFl(String ypFl) {
			this.ypFl = ypFl;
		}

		public String getYpdpdz() {
			return ypdpdz;
		}

		public void setYpdpdz(String ypdpdz) {
			this.ypdpdz = ypdpdz;
		}

		public String getYpBq() {
			return ypBq;
		}

		public void setYpBq(String ypBq) {
			this.ypBq = ypBq;
		}

		public String getYpSfdb() {
			return ypSfdb;
		}

		public void setYpSfdb(String ypSfdb) {
			this.ypSfdb = ypSfdb;
		}

		public String getYpSourceId() {
			return ypSourceId;
		}

		public void setYpSourceId(String ypSourceId) {
			this.ypSourceId = ypSourceId;
		}

	}
}
