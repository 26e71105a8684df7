/*
 * Holds a shopping-cart reply: the cart total as text and one row per cart entry with prices,
 * thumbnail, ids, name and quantity.
 */
package com.zalletec.buddhism.models;

import java.util.List;

public class Cart extends BaseModel {
	/**
	 * "total_goods_price":"136.00", "goods":[{
	 * "goods_price":"44.00","goods_thumb":"..."
	 * ,"rec_id":"2","market_price":"47.60",
	 * "goods_id":"19","goods_name":"前法两忘 灵蛇指路","goods_number":1}]
	 */
	private String total_goods_price;
	private List<Row> goods;

	public String getTotal_goods_price() {
		return total_goods_price;
	}

	public List<Row> getGoods() {
		return goods;
	}

	/**
	 * Non-static inner class, so each Row is tied to an enclosing Cart; prices stay as strings
	 * such as "44.00".
	 */
	public class Row {
		private String goods_price;
		private String goods_thumb;
		private String rec_id;
		private String market_price;
		private String goods_id;
		private String goods_name;
		/**
		 * The only numeric field in a row; the sample reply gives it as 1.
		 */
		private int goods_number;

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public int getGoods_number() {
			return goods_number;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getRec_id() {
			return rec_id;
		}
	}

}
