/*
 * Part of the shop server's replacement (see ShopServer): regions and each user's addresses.
 * Regions are rows of "areas" (id, areaName, parent_id, level: 0 province under "cn", 1 city, 2 area), seeded
 * from data/address.json. Addresses are rows of "addresses" kept per userName; an address names its area id, and
 * p_name/x_name/c_name are filled from that area and its parents. default_address "0" marks the one default,
 * listed first.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AddressApi {

	static void register(final ShopServer s) {
		s.endpoint("address_Area", req -> {
			if (req.get("parent_id") == null) return withList(ShopServer.reply("111111", "请先选择上一级地区"), "areaList");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : s.where("areas", "parent_id", req.get("parent_id"))) {
				if (req.get("level") != null && !ShopServer.same(a.get("level"), req.get("level"))) continue;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", ShopServer.asInt(a.get("id")));
				m.put("areaName", a.get("areaName"));
				list.add(m);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("areaList", list);
			return m;
		});
		s.endpoint("userCenter_address", req -> {
			if (s.find("users", "userName", req.get("userName")) == null) {
				return withList(ShopServer.reply("111111", "用户不存在"), "list");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : s.where("addresses", "userName", req.get("userName"))) {
				list.add(new LinkedHashMap<String, Object>(a));
			}
			// the default first: the order screen takes the first address as the one to ship to
			list.sort((x, y) -> ShopServer.text(x.get("default_address")).compareTo(ShopServer.text(y.get("default_address"))));
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
		s.endpoint("userCenter_add_Address", req -> {
			if (s.find("users", "userName", req.get("userName")) == null) return ShopServer.reply("111111", "用户不存在");
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("id", s.nextId("addresses"));
			a.put("userName", req.get("userName"));
			String refusal = fill(s, a, req);
			if (refusal != null) return ShopServer.reply("111111", refusal);
			s.table("addresses").add(a);
			return ShopServer.ok("添加成功");
		});
		s.endpoint("userCenter_editAddress", req -> {
			Map<String, Object> a = own(s, req);
			if (a == null) return ShopServer.reply("111111", "地址不存在");
			Map<String, Object> changed = new LinkedHashMap<String, Object>(a);
			String refusal = fill(s, changed, req);
			if (refusal != null) return ShopServer.reply("111111", refusal);
			a.putAll(changed);
			return ShopServer.ok("修改成功");
		});
		s.endpoint("userCenter_del_Address", req -> {
			Map<String, Object> a = own(s, req);
			if (a == null) return ShopServer.reply("111111", "地址不存在");
			s.table("addresses").remove(a);
			return ShopServer.ok("删除成功");
		});
	}

	/** The user's address named by addressId, or null. */
	private static Map<String, Object> own(ShopServer s, Map<String, String> req) {
		Map<String, Object> a = s.find("addresses", "id", req.get("addressId"));
		return a != null && ShopServer.same(a.get("userName"), req.get("userName")) ? a : null;
	}

	/** Puts the request's fields into the address; a refusal's reason when one is missing or the area is unknown. */
	private static String fill(ShopServer s, Map<String, Object> a, Map<String, String> req) {
		String name = req.get("trueName"), phone = req.get("telphone"), info = req.get("area_info");
		if (empty(name) || empty(phone) || empty(info)) return "请填写完成信息";
		Map<String, Object> area = s.find("areas", "id", req.get("area"));
		Map<String, Object> city = area == null ? null : s.find("areas", "id", area.get("parent_id"));
		Map<String, Object> province = city == null ? null : s.find("areas", "id", city.get("parent_id"));
		if (province == null) return "请选择省、市、区";
		a.put("trueName", name);
		a.put("telephone", phone);
		a.put("area_info", info);
		a.put("area", ShopServer.asInt(area.get("id")));
		a.put("p_name", province.get("areaName"));
		a.put("x_name", city.get("areaName"));
		a.put("c_name", area.get("areaName"));
		a.put("default_address", "0".equals(req.get("default_address")) ? "0" : "1");
		if ("0".equals(a.get("default_address"))) {
			for (Map<String, Object> other : s.where("addresses", "userName", a.get("userName"))) {
				other.put("default_address", "1");
			}
		}
		return null;
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static Map<String, Object> withList(Map<String, Object> reply, String field) {
		reply.put(field, new ArrayList<Object>());
		return reply;
	}
}
