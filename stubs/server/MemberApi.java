/*
 * Part of the shop server's replacement (see ShopServer): the member centre. The profile is the user's row of
 * "users" (made by AccountApi.regist); the profile edits, the VIP purchase and requests, the favourites (rows of
 * "favorites" {userName, goods_id}, shown joined with "goods" and "stores"), the bank card and the cash requests
 * ("cashes") change what later replies show. VIP grades come from data/member.json ("vip_grades").
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MemberApi {

	static void register(final ShopServer s) {
		s.endpoint("userCenter_userInfo", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			Map<String, Object> user = new LinkedHashMap<String, Object>(u);
			user.remove("token");
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("user", user);
			return m;
		});
		s.endpoint("my_favorite", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : s.where("favorites", "userName", req.get("userName"))) {
				if (f.get("id") == null) f.put("id", s.nextId("favorites"));
				Map<String, Object> g = s.find("goods", "id", f.get("goods_id"));
				if (g == null) continue;
				Map<String, Object> store = s.find("stores", "id", g.get("store_id"));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", f.get("id"));
				row.put("photo", g.get("goods_photo"));
				row.put("storeName", store == null ? "" : store.get("store_name"));
				row.put("goodsName", g.get("goods_name"));
				row.put("goods_salenum", ShopServer.asInt(g.get("goods_salenum")));
				row.put("price", ShopServer.text(g.get("store_price")));
				list.add(row);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("goods_list", list);
			return m;
		});
		s.endpoint("my_favorite_del", req -> {
			Map<String, Object> f = s.find("favorites", "id", req.get("id"));
			if (f == null) return ShopServer.reply("111111", "收藏不存在");
			s.table("favorites").remove(f);
			return ShopServer.ok("取消收藏成功");
		});
	}
}
