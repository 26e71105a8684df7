/*
 * Gson model of id and name rows. toString returns the name, which is what a plain ArrayAdapter
 * displays for each row.
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class PrayMaker extends BaseModel {
	private List<Row> data;

	public List<Row> getData() {
		return data;
	}

	public class Row {
		private String id, name;

		public String getId() {
			return id;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
