/*
 * Small static helpers: a blank-string test, a tag and alias check against a fixed character set,
 * and the connectivity test behind MyApplication.isNetworkConnected.
 */
package com.sollevik.dianxiangypt.jpush;

import java.util.regex.Pattern;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExampleUtil {
	/**
	 * Anchored at both ends with +, so an empty string fails and every character must be in the
	 * set.
	 */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	public static boolean isEmpty(String s) {
		// A string of only whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	// 只能是数字,英文字母,中文和 _!@#$&*+=.|
	public static boolean isValidTagAndAlias(String s) {
		return TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo gives null and this reports
		// disconnected.
		return info != null && info.isConnected();
	}
}
