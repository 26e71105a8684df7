/*
 * Holds an order list reply with a total count, 4 in the sample; each Row gives an order's id,
 * date, thumbnail and total fee.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * 订单 { list
 * :[{opr"${order_button.pay}",order_time"2014-08-13",order_id"
 * 64",order_sn"2014081335305",total_fee
 * "￥1180.00",goods_thumb"..."
 * }],total:4,status:0,code:0}
 */
public class Order extends BaseModel {

	private List<Row> list;
	private int total;

	public int getTotal() {
		return total;
	}

	public List<Row> getList() {
		return list;
	}

	public class Row {
		private String order_id,order_time,goods_thumb,total_fee;

		/**
		 * The fee carries a currency sign, for example "￥1180.00", so remove the sign before
		 * parsing it.
		 */
		public String getTotal_fee() {
			return total_fee;
		}

		public String getOrder_time() {
			return order_time;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getOrder_id() {
			return order_id;
		}
	}
}
