/*
 * Holds every server endpoint as HOST plus a path. It builds each call's query as RequestParams
 * from key and value pairs through one private helper. HOST can be replaced by the
 * dianxiangypt.server system property when the class loads, and every endpoint moves with it.
 */
package com.sollevik.dianxiangypt.app.constans;

import com.loopj.android.http.RequestParams;

/** 服务器接口地址和参数 */
public class HttpConstants {
	/** 服务地址, 可由系统属性 dianxiangypt.server 指定 */
	public static final String HOST = System.getProperty("dianxiangypt.server",
			"http://news-host.example/ServiceApp.svc/");
	public static final String category = HOST + "category";// 首页分类
	public static final String listpic1 = HOST + "listpic1";// 首页Banner
	public static final String contactus = HOST + "contactus";// 联系我们
	public static final String selswt = HOST + "selswt";// 城市的在线咨询地址
	public static final String articlec = HOST + "articlec";// 文章列表
	public static final String rename = HOST + "rename";// 修改昵称
	public static final String ChangePassword = HOST + "ChangePassword";// 修改密码
	public static final String Add_ClientS = HOST + "Add_ClientS";// 上传设备信息
	public static final String login = HOST + "login";// 登录
	public static final String version = HOST + "version";// 最新版本

	/**
	 * Arguments must alternate key and value, so params("city", "x") gives one parameter, city=x.
	 * With an odd count the last key reads past the end and throws ArrayIndexOutOfBoundsException.
	 */
	private static RequestParams params(String... keysAndValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	public static RequestParams indexpic(String city) {
		return params("city", city);
	}

	public static RequestParams sortsel(String title, String pageNo,
			String pageSize, String limit) {
		// limit is sent even when empty; ReasonActivity passes "" for it and "10" for pageSize.
		return params("title", title, "pageNo", pageNo, "pageSize", pageSize,
				"limit", limit);
	}

	public static RequestParams ChangeNickname(String telphone, String username) {
		return params("telphone", telphone, "username", username);
	}

	public static RequestParams ChangePassword(String pwd, String telphone,
			String newPwd) {
		// The argument order is pwd, telphone, newPwd, unlike ChangeNickname which puts telphone
		// first, so callers must follow this order.
		return params("pwd", pwd, "telphone", telphone, "newPwd", newPwd);
	}

	public static RequestParams Login(String telphone, String pwd) {
		return params("telphone", telphone, "pwd", pwd);
	}

	public static RequestParams Add_ClientS(String phone, String imei,
			String address, String province, String city, String longitude,
			String Latitude, String channel, String mtyb, String height,
			String width, String mac, String HttpHeader, String AppId,
			String UserAgentForRequest) {
		// Fifteen arguments give fifteen pairs, and each name is sent exactly as written,
		// including the capital L in Latitude.
		return params("phone", phone, "imei", imei, "address", address,
				"province", province, "city", city, "longitude", longitude,
				"Latitude", Latitude, "channel", channel, "mtyb", mtyb,
				"height", height, "width", width, "mac", mac, "HttpHeader",
				HttpHeader, "AppId", AppId, "UserAgentForRequest",
				UserAgentForRequest);
	}
}
