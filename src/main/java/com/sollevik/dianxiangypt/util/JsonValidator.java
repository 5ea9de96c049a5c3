/*
 * Accepts a string only if it is exactly one JSON object or array with nothing after it. Any parse
 * error, and a null input, yields false.
 */
package com.sollevik.dianxiangypt.util;

import java.io.StringReader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

/** 检查服务器返回的是否是完整的json */
public class JsonValidator {

	public boolean validate(String json) {
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			if (reader.peek() != JsonToken.BEGIN_OBJECT
					&& reader.peek() != JsonToken.BEGIN_ARRAY) {
				return false;
			}
			// skipValue walks the entire value, so a truncated document throws here and is
			// rejected.
			reader.skipValue();
			return reader.peek() == JsonToken.END_DOCUMENT;
		} catch (Exception e) {
			return false;
		}
	}
}
