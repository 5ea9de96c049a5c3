/*
 * Shares one Gson instance for turning JSON into objects of a given type and turning objects back
 * into JSON.
 */
package com.sollevik.dianxiangypt.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
