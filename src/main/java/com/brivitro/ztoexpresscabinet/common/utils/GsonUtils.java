/*
 * JSON helpers around one lazily created Gson instance. Every method catches conversion errors,
 * prints them and returns null, so callers must treat null as failure instead of expecting an
 * exception.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
	private static Gson gson;

	/**
	 * 转换成json格式化
	 */
	public static <T> String toJson(T object) {

		String ret = null;
		try {
			ret = getGson().toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	private static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * 转换成实体
	 */
	public static <T> T fromJson(String json, Class<T> clasz) {

		T ret = null;
		try {
			ret = getGson().fromJson(json, clasz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 转换成实体
	 */
	public static <T> T fromJsonType(String json, Type type) {

		T ret = null;
		try {
			// Takes a full Type, such as a generic list type, which the Class-based fromJson
			// cannot express.
			ret = getGson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
