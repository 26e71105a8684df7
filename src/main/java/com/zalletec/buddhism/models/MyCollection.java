/*
 * Holds a list reply of saved goods; each Row gives the goods id, name, description, thumbnail,
 * shop price and rec_id, all as strings.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * '{"goods":[{"goods_id":"19","goods_desc":"","goods_thumb":"..."
 * ,"shop_price":"44.00","rec_id":"1","goods_name":"前法两忘 灵蛇指路"}],"status":"0"
 * }'
 */
public class MyCollection extends BaseModel {

	private List<Row> goods;

	public List<Row> getGoods() {
		return goods;
	}

	/**
	 * Non-static inner class, bound to its enclosing MyCollection.
	 */
	public class Row {

		/**
		 * Empty string in the sample reply, so expect it to be blank.
		 */
		private String goods_desc;
		private String goods_id;
		private String goods_name;
		private String goods_thumb;
		private String rec_id;
		private String shop_price;

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_desc() {
			return goods_desc;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getShop_price() {
			return shop_price;
		}

		public String getRec_id() {
			return rec_id;
		}

		public String getGoods_name() {
			return goods_name;
		}
	}

}
