package com.example.utils;

import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;

/**
 * 请求参数排序：按键名排序后转成 JSON 字符串，再交给 DES3Util 加密。
 */
public class SortUtils {

	public static String sortMap(Map<String, ?> map) {
		return new Gson().toJson(new TreeMap<String, Object>(map));
	}
}
