/*
 * Gson model of a Recite list: a total plus rows of id, title and time strings. It does not extend
 * BaseModel and has no isOk().
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class Recite {
	private int total;
	private List<Row> data;

	public int getTotal() {
		return total;
	}

	public List<Row> getData() {
		return data;
	}

	public class Row {
		private String id, title, time;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}
	}
}
