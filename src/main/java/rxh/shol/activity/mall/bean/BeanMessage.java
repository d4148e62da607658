/*
 * Holds one message record. It has sender and recipient identifiers, a title, the latest content
 * and address, a timestamp, and three int codes for type, read state and deletion state. The class
 * has no logic, so the coded values described on the fields are not enforced, and any int passed
 * to a setter is stored as is. It does not implement Serializable.
 */
package rxh.shol.activity.mall.bean;

import java.util.Date;

public class BeanMessage {
	
	private String messid;//消息id
	private String messuserid;//(发送)用户id
	private String messusername;//(发送)用户名
	/**
	 * messagetype and its label messagetypeval have separate setters, so nothing keeps the code
	 * and the text in agreement. A caller that changes one must change the other.
	 */
	private int messagetype;//消息类型 本系统值1、推广值2 
	private String message;//消息内容（最近一条消息） 
	/**
	 * setMessdate stores the caller's Date reference and getMessdate returns that same object, so
	 * mutating it elsewhere changes this message's time.
	 */
	private Date messdate;//消息时间 
	/**
	 * messzt and messdelsta both start at 0. By the codes given, a fresh instance therefore reads
	 * as unread and not deleted until a setter changes it.
	 */
	private int messzt;//消息状态 未读取0、已读取1 
	private String messtitle;//消息标题 
	private int messdelsta;//消息删除状态 正常0、删除1 
	private String  messcreater;//收件人（接收）
	private String messaddress;//地址（最新一条）
	private String messagetypeval;//类型说明“本平台消息”、“推广消息”
	public String getMessid() {
		return messid;
	}
	public void setMessid(String messid) {
		this.messid = messid;
	}
	public String getMessuserid() {
		return messuserid;
	}
	public void setMessuserid(String messuserid) {
		this.messuserid = messuserid;
	}
	public String getMessusername() {
		return messusername;
	}
	public void setMessusername(String messusername) {
		this.messusername = messusername;
	}
	public int getMessagetype() {
		return messagetype;
	}
	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Date getMessdate() {
		return messdate;
	}
	public void setMessdate(Date messdate) {
		this.messdate = messdate;
	}
	public int getMesszt() {
		return messzt;
	}
	public void setMesszt(int messzt) {
		this.messzt = messzt;
	}
	public String getMesstitle() {
		return messtitle;
	}
	public void setMesstitle(String messtitle) {
		this.messtitle = messtitle;
	}
	public int getMessdelsta() {
		return messdelsta;
	}
	public void setMessdelsta(int messdelsta) {
		this.messdelsta = messdelsta;
	}
	public String getMesscreater() {
		return messcreater;
	}
	public void setMesscreater(String messcreater) {
		this.messcreater = messcreater;
	}
	public String getMessaddress() {
		return messaddress;
	}
	public void setMessaddress(String messaddress) {
		this.messaddress = messaddress;
	}
	public String getMessagetypeval() {
		return messagetypeval;
	}
	public void setMessagetypeval(String messagetypeval) {
		this.messagetypeval = messagetypeval;
	}
	
	
	
}
