/*
 * Static helper with no state; the text is built in a StringBuffer and returned even when parsing
 * fails.
 */
package com.example.demo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析语音听写的 json 结果：把 ws 里每个词的第一个候选 cw[0].w 连成一句。
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
