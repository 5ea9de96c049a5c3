/*
 * Login user as returned by the login endpoint and stored as JSON by MyApplication; a user that
 * was never saved has a null id.
 */
package com.sollevik.dianxiangypt.bean;

/** 登录用户 */
public class User {
	private String id;
	private String telphone;
	private String pwd;
	private String face;// 头像
	/**
	 * Public, so it can be read through both the field and its accessors; Gson fills it the same
	 * way as the private fields.
	 */
	public String username;// 昵称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
