/*
 * Reads the CHANNEL string from the app's manifest meta-data, giving an empty string when it is
 * absent.
 */
package com.sollevik.dianxiangypt.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** 渠道号, 取自清单的 meta-data CHANNEL */
public class ChannelUtil {

	public static String getChannel(Context context) {
		// Any failure, including a null metaData bundle, is caught and returns the empty string.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString("CHANNEL", "");
		} catch (Exception e) {
			return "";
		}
	}
}
