/*
 * Gson model of a Sermon list: a total plus rows of id, name and img strings, with no BaseModel
 * status.
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class Sermon {
	private int total;
	private List<Row> data;

	public int getTotal() {
		return total;
	}

	public List<Row> getData() {
		return data;
	}

	public class Row {
		private String id, name, img;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}
	}
}
