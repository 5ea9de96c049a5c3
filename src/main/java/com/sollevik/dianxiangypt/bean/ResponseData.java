/*
 * Gson target for every server reply. resultcode is a string where "200" means success, resultmsg
 * is shown on failure, and each Resultvalue field belongs to one endpoint.
 */
package com.sollevik.dianxiangypt.bean;

import java.util.ArrayList;

/** 服务器返回的数据 */
public class ResponseData {
	private String resultcode;
	private String resultmsg;
	private Resultvalue resultvalue;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public Resultvalue getResultvalue() {
		return resultvalue;
	}

	/**
	 * Each endpoint fills only its own field and the rest stay null after parsing, so callers read
	 * just the one their request returns.
	 */
	public static class Resultvalue {
		private Contactus contactus;
		private ArrayList<Category> category;
		private Pic listpic1;
		private String selswt;
		private ArrayList<Categorya> categorya;
		private User user;
		private Version version;

		public Contactus getContactus() {
			return contactus;
		}

		public ArrayList<Category> getCategory() {
			return category;
		}

		public Pic getListpic1() {
			return listpic1;
		}

		public String getSelswt() {
			return selswt;
		}

		public ArrayList<Categorya> getCategorya() {
			return categorya;
		}

		public User getUser() {
			return user;
		}

		public Version getVersion() {
			return version;
		}
	}

	/** 首页Banner */
	public static class Pic {
		private String imgurl;
		private String link;

		public String getImgurl() {
			return imgurl;
		}

		public String getLink() {
			return link;
		}
	}

	/** 服务器上的最新版本 */
	public static class Version {
		/**
		 * UpdateManager compares this with the installed versionCode; a larger value here offers
		 * an update.
		 */
		public int versionCode;
		public String versionName;
		public String downloadUrl;
	}
}
