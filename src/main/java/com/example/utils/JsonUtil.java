package com.example.utils;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * 把服务器返回的 JSON 转成实体类（Gson，按字段名）；json 为 null 时返回 null。
 */
public class JsonUtil {

	public static <T> T json2Bean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}

	public static <T> T json2Bean(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
