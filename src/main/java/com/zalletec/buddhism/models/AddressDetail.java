/*
 * Gson model of one full address: id, province, city, district, address, consignee, mobile and
 * zipcode, all read-only strings filled from the matching JSON keys.
 */
package com.zalletec.buddhism.models;

public class AddressDetail {
	private String address_id, province, city, district, address, consignee, mobile, zipcode;

	public String getAddress_id() {
		return address_id;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getZipcode() {
		return zipcode;
	}
}
