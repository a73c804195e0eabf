/*
 * A list of gift entries for one response. Through JsonUtility, setData's parameter is a List, so
 * each array element is built from type.extra, taken from MethodParameterDiscover. Every GiftDatas
 * field maps to the JSON key spelled like its setter suffix, with the first letter lowercased.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

import java.util.List;

/**
 * 礼包列表 (do=gamecode)
 */
public class GiftFragmentJBean {
	/**
	 * Stays null when "data" is absent or null. An empty JSON array gives an empty list.
	 */
	private List<GiftDatas> data;

	public List<GiftDatas> getData() {
		return data;
	}

	public void setData(List<GiftDatas> data) {
		this.data = data;
	}

	/**
	 * Needs a public no-argument constructor; being static lets reflection create it without an
	 * outer instance.
	 */
	public static class GiftDatas {
		private String game_id;
		private String name;
		private String num;
		/**
		 * Kept as the raw string; setE_date maps to the key "e_date".
		 */
		private String e_date;
		private String content;
		private String usage;
		private String img;
		/**
		 * An int, so JsonUtility accepts a number or a numeric string. "1" parses to 1, and a
		 * missing key leaves 0.
		 */
		private int had;
		/**
		 * A string, so a JSON number here is stored through toString.
		 */
		private String hd;
		private String code;

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getE_date() {
			return e_date;
		}

		public void setE_date(String e_date) {
			this.e_date = e_date;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUsage() {
			return usage;
		}

		public void setUsage(String usage) {
			this.usage = usage;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getHad() {
			return had;
		}

		public void setHad(int had) {
			this.had = had;
		}

		public String getHd() {
			return hd;
		}

		public void setHd(String hd) {
			this.hd = hd;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
