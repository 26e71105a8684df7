/*
 * Gson model of an address list response: BaseModel status plus rows of address_id, username,
 * address and mobile strings.
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class Address extends BaseModel {
	private List<Row> list;

	public List<Row> getList() {
		return list;
	}

	public class Row {
		private String address_id, username, address, mobile;

		public String getAddress_id() {
			return address_id;
		}

		public String getUsername() {
			return username;
		}

		public String getAddress() {
			return address;
		}

		public String getMobile() {
			return mobile;
		}
	}
}
