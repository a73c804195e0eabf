/*
 * Plain data holder for a game-list response: an int ret code and a list of DownLoadList entries,
 * each with seven string fields describing one game. Both classes offer a no-arg constructor, an
 * all-args constructor, and getters and setters whose snake_case names match the fields. Nothing
 * here validates values, so any field can be null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

import java.util.List;

public class DownLoadFragmentJBean {

	/**
	 * Status code of the response; it is not checked here and is 0 after the no-arg constructor.
	 */
	private int ret;
	/**
	 * Stored by reference from the constructor or setter with no copy, so later changes to the
	 * caller's list show through getData; null until set.
	 */
	private List<DownLoadList> data;

	public DownLoadFragmentJBean() {
	}

	public DownLoadFragmentJBean(int ret, List<DownLoadList> data) {
		this.ret = ret;
		this.data = data;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public List<DownLoadList> getData() {
		return data;
	}

	public void setData(List<DownLoadList> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Relies on the list's own toString, which for standard lists prints each entry through
		// DownLoadList.toString; a null list prints as null.
		return "DownLoadFragmentJBean [ret=" + ret + ", data=" + data + "]";
	}

	public static class DownLoadList {

		private String game_id;
		private String game_name;
		private String game_short;
		private String game_intr;
		private String game_url;
		private String game_img;
		private String game_down;

		public DownLoadList() {
		}

		public DownLoadList(String game_id, String game_name, String game_short, String game_intr, String game_url, String game_img, String game_down) {
			this.game_id = game_id;
			this.game_name = game_name;
			this.game_short = game_short;
			this.game_intr = game_intr;
			this.game_url = game_url;
			this.game_img = game_img;
			this.game_down = game_down;
		}

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public String getGame_name() {
			return game_name;
		}

		public void setGame_name(String game_name) {
			this.game_name = game_name;
		}

		public String getGame_short() {
			return game_short;
		}

		public void setGame_short(String game_short) {
			this.game_short = game_short;
		}

		public String getGame_intr() {
			return game_intr;
		}

		public void setGame_intr(String game_intr) {
			this.game_intr = game_intr;
		}

		public String getGame_url() {
			return game_url;
		}

		public void setGame_url(String game_url) {
			this.game_url = game_url;
		}

		public String getGame_img() {
			return game_img;
		}

		public void setGame_img(String game_img) {
			this.game_img = game_img;
		}

		public String getGame_down() {
			return game_down;
		}

		public void setGame_down(String game_down) {
			this.game_down = game_down;
		}

		@Override
		public String toString() {
			return "DownLoadList [game_id=" + game_id + ", game_name=" + game_name + ", game_short=" + game_short + ", game_intr=" + game_intr + ", game_url=" + game_url + ", game_img=" + game_img
					+ ", game_down=" + game_down + "]";
		}

	}
}
