/*
 * Holds one order's detail reply: goods rows with price, quantity and thumbnail, and an Info block
 * with the order number, a preformatted amount and a status. Only Info has setters, so it alone
 * can be changed after parsing; the rows are read-only.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * 订单详情 {
 * goods:[{goods_id"82",goods_name"信徒皈依套餐",goods_price"580.00",goods_thumb"..."
 * ,goods_number1 }],order_info:{order_sn"2014080334194",formated_order_amount
 * "￥696.00",status"y"},status:0}
 */

public class OrderDetail extends BaseModel {

	private List<Row> goods;
	private Info order_info;

	public List<Row> getGoods() {
		return goods;
	}

	public Info getOrder_info() {
		return order_info;
	}

	public class Info {
		private String order_sn;
		/**
		 * Already formatted for display with a currency sign, such as "￥696.00", so it is not a
		 * plain number.
		 */
		private String formated_order_amount;
		/**
		 * Text status, "y" in the sample, kept apart from the reply-level status read through
		 * getStatus().
		 */
		private String status;

		public String getOrder_sn() {
			return order_sn;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public String getFormated_order_amount() {
			return formated_order_amount;
		}

		public void setFormated_order_amount(String formated_order_amount) {
			this.formated_order_amount = formated_order_amount;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public class Row {
		private String goods_id, goods_name, goods_price, goods_thumb;
		/**
		 * Quantity as an int; the sample gives 1.
		 */
		private int goods_number;

		public String getGoods_name() {
			return goods_name;
		}

		public int getGoods_number() {
			return goods_number;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getGoods_id() {
			return goods_id;
		}
	}

}
