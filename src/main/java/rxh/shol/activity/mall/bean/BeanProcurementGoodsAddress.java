/*
 * Serializable holder of one delivery address, so it can be serialized whole; every value is
 * stored as given, with no checks or derived fields.
 */
package rxh.shol.activity.mall.bean;

import java.io.Serializable;

/**
 * A delivery address (act 101041). ifdefault 1 = the default address; areaId is the district code.
 */
public class BeanProcurementGoodsAddress implements Serializable {
	/**
	 * Fixed at 1, so serialized addresses read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String addressid;
	private String cusname;
	private String cusmobile;
	/**
	 * The region is kept as id and name pairs (provinceId/provincename, cityId/cityname,
	 * areaId/countyname); setting one side never updates the other, so a caller changing a region
	 * must set both.
	 */
	private String provinceId;
	private String provincename;
	private String cityId;
	private String cityname;
	private String areaId;
	private String countyname;
	/**
	 * address, simaddress and alladdress are three separate strings; none is built from the others
	 * here, so each must be filled by whoever sets the address.
	 */
	private String address;
	private String simaddress;
	private String alladdress;
	/**
	 * Kept as text, so a code with leading zeros keeps them.
	 */
	private String postcode;
	/**
	 * 0 until set, so an address without the flag reads as not the default.
	 */
	private int ifdefault;

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getCusname() {
		return cusname;
	}

	public void setCusname(String cusname) {
		this.cusname = cusname;
	}

	public String getCusmobile() {
		return cusmobile;
	}

	public void setCusmobile(String cusmobile) {
		this.cusmobile = cusmobile;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCountyname() {
		return countyname;
	}

	public void setCountyname(String countyname) {
		this.countyname = countyname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSimaddress() {
		return simaddress;
	}

	public void setSimaddress(String simaddress) {
		this.simaddress = simaddress;
	}

	public String getAlladdress() {
		return alladdress;
	}

	public void setAlladdress(String alladdress) {
		this.alladdress = alladdress;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public int getIfdefault() {
		return ifdefault;
	}

	public void setIfdefault(int ifdefault) {
		this.ifdefault = ifdefault;
	}
}
