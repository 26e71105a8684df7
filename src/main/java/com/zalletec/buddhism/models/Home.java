/*
 * Holds a goods listing reply: a list of Goods entries plus a total count, 6 in the sample. Each
 * Goods keeps every field as text, including prices such as "580.00" and the promotion fields,
 * which the sample sends as an empty promote_price with dates of "0".
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * { goods:[ {goods_id='82', goods_name='信徒皈依套餐', market_price='0.00',
 * shop_price='580.00', goods_brief='佛祖保佑', promote_price='', promote_start_date='0',
 * promote_end_date='0', goods_thumb='...'
 * }, ], total: 6, status: 0 }
 */
public class Home extends BaseModel {
	private List<Goods> goods;
	private int total;

	public int getTotal() {
		return total;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	/**
	 * Non-static inner class, so each Goods carries a reference to its enclosing Home.
	 */
	public class Goods {
		private String goods_id;
		private String goods_name;
		private String market_price;
		private String shop_price;
		private String goods_brief;
		/**
		 * Empty string in the sample reply, so check it before parsing it as a number.
		 */
		private String promote_price;
		private String promote_start_date;
		private String promote_end_date;
		private String goods_thumb;

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getShop_price() {
			return shop_price;
		}

		public String getGoods_brief() {
			return goods_brief;
		}

		public String getPromote_price() {
			return promote_price;
		}

		public String getPromote_start_date() {
			return promote_start_date;
		}

		public String getPromote_end_date() {
			return promote_end_date;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		/**
		 * Lists every field for logging; adding a field means updating this string as well.
		 */
		@Override
		public String toString() {
			return "Goods{" + "goods_id='" + goods_id + '\'' + ", goods_name='" + goods_name + '\''
					+ ", market_price='" + market_price + '\'' + ", shop_price='" + shop_price + '\'' + ", goods_brief='"
					+ goods_brief + '\'' + ", promote_price='" + promote_price + '\'' + ", promote_start_date='"
					+ promote_start_date + '\'' + ", promote_end_date='" + promote_end_date + '\'' + ", goods_thumb='"
					+ goods_thumb + '\'' + '}';
		}
	}
}
