/*
 * Reads device facts as strings and returns an empty string whenever a value is null or cannot be
 * read. getInstance pairs a Context, used for system services and settings, with an Activity that
 * only the screen-size getters use. Those two getters therefore need a non-null activity, while
 * the rest work from the context alone.
 */
package com.sollevik.dianxiangypt.util;

import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** 设备信息, 拿不到时为空串 */
public class DeviceUtil {
	private Context context;
	private Activity activity;

	/**
	 * Each call builds a fresh instance, and nothing is cached between calls.
	 */
	public static DeviceUtil getInstance(Context context, Activity activity) {
		DeviceUtil util = new DeviceUtil();
		util.context = context;
		util.activity = activity;
		return util;
	}

	public String getAppId() {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getphone() {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String phone = tm.getLine1Number();
			return phone == null ? "" : phone;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Metrics are read again on every call, so width and height reflect the display at the time of
	 * that call.
	 */
	private DisplayMetrics metrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public String getScreenHeighInfo() {
		return "" + metrics().heightPixels;
	}

	public String getScreenWidthInfo() {
		return "" + metrics().widthPixels;
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns a whole header line rather than just a value. For example, a default locale of
	 * Locale.CHINA gives Accept-Language: zh-CN.
	 */
	public String addHttpHeader() {
		return "Accept-Language: " + Locale.getDefault().toLanguageTag();
	}

	/**
	 * Falls back to an empty string when the http.agent system property is unset.
	 */
	public String getUserAgentForRequest() {
		return System.getProperty("http.agent", "");
	}
}
