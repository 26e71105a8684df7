/*
 * Gson model of a Pray list response: a total plus rows whose string fields come straight from
 * JSON keys. Rows have setters for name, age, sex, area, for_id, returns and items_name, so they
 * can also be built and filled in code. Id, img and time have only getters.
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class Pray extends BaseModel {
	/**
	 * Read as sent, independently of how many rows data holds.
	 */
	private int total;
	private List<Row> data;

	public int getTotal() {
		return total;
	}

	public List<Row> getData() {
		return data;
	}

	/**
	 * Static, unlike Address.Row, so a Row can be created with new without an enclosing Pray.
	 */
	public static class Row {
		private String id, name, age, sex, area, for_id, returns, items_name, img, time;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getFor_id() {
			return for_id;
		}

		public void setFor_id(String for_id) {
			this.for_id = for_id;
		}

		public String getReturns() {
			return returns;
		}

		public void setReturns(String returns) {
			this.returns = returns;
		}

		public String getItems_name() {
			return items_name;
		}

		public void setItems_name(String items_name) {
			this.items_name = items_name;
		}

		public String getImg() {
			return img;
		}

		public String getTime() {
			return time;
		}
	}
}
