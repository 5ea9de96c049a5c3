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

	public static RequestParams indexpic(String city) {
		RequestParams params = new RequestParams();
		params.put("city", city);
		return params;
	}

	public static RequestParams sortsel(String title, String pageNo,
			String pageSize, String limit) {
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("limit", limit);
		return params;
	}

	public static RequestParams ChangeNickname(String telphone, String username) {
		RequestParams params = new RequestParams();
		params.put("telphone", telphone);
		params.put("username", username);
		return params;
	}

	public static RequestParams ChangePassword(String pwd, String telphone,
			String newPwd) {
		RequestParams params = new RequestParams();
		params.put("pwd", pwd);
		params.put("telphone", telphone);
		params.put("newPwd", newPwd);
		return params;
	}

	public static RequestParams Login(String telphone, String pwd) {
		RequestParams params = new RequestParams();
		params.put("telphone", telphone);
		params.put("pwd", pwd);
		return params;
	}

	public static RequestParams Add_ClientS(String phone, String imei,
			String address, String province, String city, String longitude,
			String Latitude, String channel, String mtyb, String height,
			String width, String mac, String HttpHeader, String AppId,
			String UserAgentForRequest) {
		String[] keys = { "phone", "imei", "address", "province", "city",
				"longitude", "Latitude", "channel", "mtyb", "height", "width",
				"mac", "HttpHeader", "AppId", "UserAgentForRequest" };
		String[] values = { phone, imei, address, province, city, longitude,
				Latitude, channel, mtyb, height, width, mac, HttpHeader, AppId,
				UserAgentForRequest };
		RequestParams params = new RequestParams();
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		return params;
	}
}
