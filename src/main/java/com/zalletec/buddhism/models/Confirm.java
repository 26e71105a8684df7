/*
 * Holds an order confirmation reply: the goods total, the shipping options offered and the user's
 * point figures. Amounts arrive as strings such as "0.00". The nested classes are static, so they
 * can be created without a Confirm instance.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * "total_price":{"goods_price":"948.00"},
 * "shipping_list":[{"shipping_fee":"0.00"
 * ,"shipping_name":"快递配送","shipping_id":3},{"shipping_fee"
 * :"0.00","shipping_name"
 * :"圆通快递","shipping_id":6},{"shipping_fee":"0.00","shipping_name"
 * :"中通快递","shipping_id":10},{"shipping_fee":"0.00","shipping_name"
 * :"韵达快递","shipping_id":13},{"shipping_fee":"0.00","shipping_name"
 * :"申通快递","shipping_id":14},{"shipping_fee":"0.00","shipping_name":"顺丰快运"
 * ,"shipping_id":15}], "user_info":{"pay_points":0,"order_max_integral":3870}
 * ,"status":1}
 */
public class Confirm extends BaseModel {
	private Price total_price;
	private List<Express> shipping_list;
	private USERINFO user_info;

	public List<Express> getShipping_list() {
		return shipping_list;
	}

	public Price getTotal_price() {
		return total_price;
	}

	public USERINFO getUser_info() {
		return user_info;
	}

	/**
	 * One delivery option. shipping_id is kept as a string, while the sample reply sends it as a
	 * number such as 3.
	 */
	public static class Express {
		private String shipping_fee;
		private String shipping_id;
		private String shipping_name;

		public String getShipping_id() {
			return shipping_id;
		}

		public String getShipping_name() {
			return shipping_name;
		}

		public String getShipping_fee() {
			return shipping_fee;
		}
	}

	/**
	 * Wraps only the goods total, for example "948.00" in the sample.
	 */
	public static class Price {
		private String goods_price;

		public String getGoods_price() {
			return goods_price;
		}
	}

	/**
	 * Point figures for the user; the sample shows pay_points 0 with order_max_integral 3870.
	 */
	public static class USERINFO {
		private int pay_points;
		private int order_max_integral;

		public int getPay_points() {
			return pay_points;
		}

		public int getOrder_max_integral() {
			return order_max_integral;
		}
	}

}
