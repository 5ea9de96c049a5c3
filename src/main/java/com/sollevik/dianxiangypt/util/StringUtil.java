/*
 * Converts any object to an int through its trimmed string form, giving 0 when that text is not an
 * integer.
 */
package com.sollevik.dianxiangypt.util;

public class StringUtil {

	/** 转成整数, 不是整数时为0 */
	public static int toInt(Object obj) {
		try {
			// A null argument becomes the text null and so yields 0, as does an out-of-range value
			// such as 3000000000.
			return Integer.parseInt(String.valueOf(obj).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
