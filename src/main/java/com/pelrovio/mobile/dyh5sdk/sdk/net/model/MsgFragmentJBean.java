/*
 * A message list for one response. Each Datas entry is built by JsonUtility from an array element,
 * and data stays null when the key is missing.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

import java.util.List;

/**
 * 消息列表 (do=notice)
 */
public class MsgFragmentJBean {
	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	public void setData(List<Datas> data) {
		this.data = data;
	}

	/**
	 * Static with an implicit public constructor, which reflection needs to create entries.
	 */
	public static class Datas {
		private String id;
		private String author;
		private String content;
		/**
		 * Kept as the raw string; setCreate_time maps to the key "create_time".
		 */
		private String create_time;
		/**
		 * Parsed as an int. A JSON true, or any non-numeric string, makes parsing throw
		 * JsonSeriallizeException.
		 */
		private int read;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public int getRead() {
			return read;
		}

		public void setRead(int read) {
			this.read = read;
		}
	}
}
