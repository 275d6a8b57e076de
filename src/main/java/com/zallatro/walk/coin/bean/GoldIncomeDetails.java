/*
 * Holds one response for the coin income detail screen: balance and money texts, an exchange flag,
 * dialog texts and a list of PageBean rows. Every value, including counts and amounts, is kept as
 * a String and accessed through plain getters and setters. PageBean also gives each row a view
 * type for the multi-type list adapter.
 */
package com.zallatro.walk.coin.bean;

import core.walk.app.base.adapter.entity.MultiItemEntity;

import java.util.List;

public class GoldIncomeDetails {

	/**
	 * Stored as the exchange button's tag. Only the exact string "1" leads to the exchange flow;
	 * any other value, including null, opens the tips dialog.
	 */
	public String is_exchange;
	public String msg_txt;
	public String explain_txt;
	public String my_coin;
	public String my_money;
	public String explain_rule_txt;

	/**
	 * Rows for one requested page. Null or empty marks the end of loading, and on page 1 it also
	 * clears the list.
	 */
	public List<PageBean> page;

	public String getExplain_rule_txt() {
		return explain_rule_txt;
	}

	public String getExplain_txt() {
		return explain_txt;
	}

	public String getIs_exchange() {
		return is_exchange;
	}

	public String getMsg_txt() {
		return msg_txt;
	}

	public String getMy_coin() {
		return my_coin;
	}

	public String getMy_money() {
		return my_money;
	}

	public List<PageBean> getPage() {
		return page;
	}

	public void setExplain_rule_txt(String explain_rule_txt) {
		this.explain_rule_txt = explain_rule_txt;
	}

	public void setExplain_txt(String explain_txt) {
		this.explain_txt = explain_txt;
	}

	public void setIs_exchange(String is_exchange) {
		this.is_exchange = is_exchange;
	}

	public void setMsg_txt(String msg_txt) {
		this.msg_txt = msg_txt;
	}

	public void setMy_coin(String my_coin) {
		this.my_coin = my_coin;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public void setPage(List<PageBean> page) {
		this.page = page;
	}

	public static class PageBean implements MultiItemEntity {

		public String day_date;
		public String icon;
		public String time;
		public String title;
		public String coin;
		public String data_type;
		public String is_extract;

		public String getCoin() {
			return coin;
		}

		public String getData_type() {
			return data_type;
		}

		public String getDay_date() {
			return day_date;
		}

		public String getIcon() {
			return icon;
		}

		public String getIs_extract() {
			return is_extract;
		}

		/**
		 * Maps data_type to the adapter's view type by exact string match: "1" gives 1, "2" gives
		 * 2, and anything else gives 0, such as null, "3" or " 1".
		 */
		@Override
		public int getItemType() {
			if ("1".equals(data_type)) {
				return 1;
			} else if ("2".equals(data_type)) {
				return 2;
			} else {
				return 0;
			}
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public void setCoin(String coin) {
			this.coin = coin;
		}

		public void setData_type(String data_type) {
			this.data_type = data_type;
		}

		public void setDay_date(String day_date) {
			this.day_date = day_date;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setIs_extract(String is_extract) {
			this.is_extract = is_extract;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
