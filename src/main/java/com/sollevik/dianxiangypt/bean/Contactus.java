/*
 * Gson target for the contact data: a phone number and an about-page URL.
 */
package com.sollevik.dianxiangypt.bean;

/** 联系我们 */
public class Contactus {
	private String phone;
	private String about;// 关于我们网址

	public String getPhone() {
		return phone;
	}

	public String getAbout() {
		return about;
	}
}
