/*
 * Part of the shop server's replacement (see ShopServer): goods, goods classes and stores (seeded from
 * data/home.json: "goods_classes" {id, className, parent_id}, "goods" {id, goods_name, gc_id, store_id, goods_price,
 * store_price, goods_salenum, goods_click, goods_photo, ...}, "store_classes", "stores"). Search filters by the
 * keyword and sorts as asked; lists are paged by currentPage; addCart adds to the user's "carts" rows
 * {id, userName, goods_id, count, price, gsp}, add_favorite to "favorites" {id, userName, goods_id}. The goods detail,
 * article and store pages that WebViews load are built from the same rows.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

	static final int PAGE = 6;

	static void register(final ShopServer s) {
		s.endpoint("index_class", req -> classes(s, "goods_classes", req.get("prent_id")));
		s.endpoint("seller_index_class", req -> classes(s, "store_classes", null));
		s.endpoint("new_product", req -> recommended(s, req, "addTime"));
		s.endpoint("sales_recommendation", req -> recommended(s, req, "goods_salenum"));
		s.endpoint("search", req -> search(s, req));
		s.endpoint("goods_list", req -> {
			Map<String, Object> g = s.find("goods", "id", req.get("goods_id"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (g != null) {
				Map<String, Object> row = goodsRow(s, g);
				Map<String, Object> store = s.find("stores", "id", g.get("store_id"));
				row.put("store_id", ShopServer.asInt(g.get("store_id")));
				row.put("store_name", store == null ? "" : store.get("store_name"));
				row.put("url", s.base() + "goods_detail.htm?goods_id=" + ShopServer.text(g.get("id")));
				list.add(row);
			}
			Map<String, Object> m = g == null ? ShopServer.reply("111111", "商品不存在") : ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
		// 分类下的商品：大类含其小类的商品
		s.endpoint("store_goods_list", req -> goodsPage(s, req, null));
		// 店铺的商品分类：店里商品所属的分类
		s.endpoint("seller_goods_class", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<Object> seen = new ArrayList<Object>();
			for (Map<String, Object> g : s.where("goods", "store_id", req.get("store_id"))) {
				Map<String, Object> c = s.find("goods_classes", "id", g.get("gc_id"));
				if (c == null || seen.contains(ShopServer.text(c.get("id")))) continue;
				seen.add(ShopServer.text(c.get("id")));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("className", c.get("className"));
				row.put("gc_id", ShopServer.asInt(c.get("id")));
				list.add(row);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
		s.endpoint("service_store_goods", req -> goodsPage(s, req, req.get("store_id")));
		s.endpoint("addCart", req -> {
			if (s.find("users", "userName", req.get("userName")) == null) return ShopServer.reply("111111", "用户不存在");
			Map<String, Object> g = s.find("goods", "id", req.get("goods_id"));
			int count = ShopServer.asInt(req.get("count"));
			if (g == null || count < 1) return ShopServer.reply("111111", "商品不存在");
			for (Map<String, Object> c : s.where("carts", "userName", req.get("userName"))) {
				if (ShopServer.same(c.get("goods_id"), g.get("id"))) {
					c.put("count", ShopServer.asInt(c.get("count")) + count);
					c.put("price", ShopServer.asDouble(c.get("price")) + ShopServer.asDouble(req.get("price")));
					return ShopServer.ok("加入购物车成功");
				}
			}
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", s.nextId("carts"));
			c.put("userName", req.get("userName"));
			c.put("goods_id", ShopServer.asInt(g.get("id")));
			c.put("count", count);
			c.put("price", ShopServer.asDouble(req.get("price")));
			c.put("gsp", req.get("gsp"));
			s.table("carts").add(c);
			return ShopServer.ok("加入购物车成功");
		});
		s.endpoint("add_favorite", req -> {
			if (s.find("users", "userName", req.get("userName")) == null) return ShopServer.reply("111111", "用户不存在");
			Map<String, Object> g = s.find("goods", "id", req.get("goods_id"));
			if (g == null) return ShopServer.reply("111111", "商品不存在");
			for (Map<String, Object> f : s.where("favorites", "userName", req.get("userName"))) {
				if (ShopServer.same(f.get("goods_id"), g.get("id"))) return ShopServer.reply("222222", "已经收藏过了");
			}
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("id", s.nextId("favorites"));
			f.put("userName", req.get("userName"));
			f.put("goods_id", ShopServer.asInt(g.get("id")));
			s.table("favorites").add(f);
			return ShopServer.ok("收藏成功");
		});
		s.page("/goods_detail.htm", q -> {
			Map<String, Object> g = s.find("goods", "id", q.get("goods_id"));
			if (g == null) return "<p>商品不存在</p>";
			Map<String, Object> store = s.find("stores", "id", g.get("store_id"));
			return "<img src=\"" + s.base() + g.get("goods_photo") + "\"/><h3>" + g.get("goods_name") + "</h3><p>￥"
					+ ShopServer.text(g.get("store_price")) + " <s>￥" + ShopServer.text(g.get("goods_price")) + "</s> 销量:"
					+ ShopServer.text(g.get("goods_salenum")) + "</p><p>" + (store == null ? "" : store.get("store_name"))
					+ "</p><p>" + g.get("goods_details") + "</p>";
		});
		s.page("/wechat/new_article.htm", q -> {
			Map<String, Object> a = s.find("articles", "id", q.get("id"));
			if (a == null) return "<p>文章不存在</p>";
			return "<h3>" + a.get("title") + "</h3><p>" + a.get("addTime") + "</p><p>" + a.get("content") + "</p>";
		});
		s.page("/store.htm", q -> {
			Map<String, Object> st = s.find("stores", "id", q.get("id"));
			if (st == null) return "<p>店铺不存在</p>";
			StringBuilder html = new StringBuilder("<img src=\"" + s.base() + st.get("store_logo") + "\"/><h3>"
					+ st.get("store_name") + "</h3><p>" + st.get("store_grade") + " 店铺评分:" + ShopServer.text(st.get("store_evaluate"))
					+ " 描述评分:" + ShopServer.text(st.get("description_evaluate")) + "</p><p>" + st.get("store_info") + "</p><ul>");
			for (Map<String, Object> g : s.where("goods", "store_id", st.get("id"))) {
				html.append("<li>").append(g.get("goods_name")).append(" ￥").append(ShopServer.text(g.get("store_price"))).append("</li>");
			}
			return html.append("</ul>").toString();
		});
	}

	/** The classes of a table as {className, id}: those under prent_id when it is given (0 = the top classes). */
	static Object classes(ShopServer s, String table, String parent) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : s.table(table)) {
			if (parent != null && !ShopServer.same(c.get("parent_id"), parent)) continue;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("className", c.get("className"));
			row.put("id", ShopServer.asInt(c.get("id")));
			list.add(row);
		}
		Map<String, Object> m = ShopServer.ok("查询成功");
		m.put("list", list);
		return m;
	}

	/** The home page's new goods (newest first) or hot goods (best selling first), paged. */
	static Object recommended(ShopServer s, Map<String, String> req, final String field) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>(s.table("goods"));
		Collections.sort(found, (a, b) -> field.equals("addTime")
				? String.valueOf(b.get("addTime") == null ? "" : b.get("addTime")).compareTo(String.valueOf(a.get("addTime") == null ? "" : a.get("addTime")))
				: ShopServer.asInt(b.get(field)) - ShopServer.asInt(a.get(field)));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : ShopServer.page(found, req.get("currentPage"), PAGE)) {
			list.add(goodsRow(s, g));
		}
		Map<String, Object> m = ShopServer.ok("查询成功");
		m.put("list", list);
		return m;
	}

	/** The url of a store's page (store.htm above; ArticleApi's seller_index hands it out), offering its first goods: the shop page's cart, buy-now and favourite act on it. */
	static String storeUrl(ShopServer s, Map<String, Object> store) {
		List<Map<String, Object>> goods = s.where("goods", "store_id", store.get("id"));
		return s.base() + "store.htm?id=" + ShopServer.text(store.get("id"))
				+ (goods.isEmpty() ? "" : "&goods_id=" + ShopServer.text(goods.get(0).get("id")));
	}

	/** search.htm: type goods / article / shop, filtered by name, sorted by resort, paged. */
	static Object search(ShopServer s, Map<String, String> req) {
		String type = req.get("type"), name = req.get("name") == null ? "" : req.get("name").trim();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if ("article".equals(type)) {
			for (Map<String, Object> a : s.table("articles")) {
				if (!contains(a.get("title"), name)) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("article_id", ShopServer.asInt(a.get("id")));
				row.put("article_title", a.get("title"));
				row.put("article_addTime", a.get("addTime"));
				list.add(row);
			}
		} else if ("shop".equals(type)) {
			for (Map<String, Object> st : s.table("stores")) {
				if (!contains(st.get("store_name"), name)) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("store_id", ShopServer.asInt(st.get("id")));
				row.put("store_name", st.get("store_name"));
				row.put("store_logo", s.base() + st.get("store_logo"));
				row.put("store_addTime", st.get("store_addTime"));
				row.put("favorite_count", ShopServer.asInt(st.get("favorite_count")));
				list.add(row);
			}
		} else {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : s.table("goods")) {
				if (contains(g.get("goods_name"), name)) found.add(g);
			}
			sort(found, req.get("resort"));
			for (Map<String, Object> g : found) {
				list.add(goodsRow(s, g));
			}
		}
		Map<String, Object> m = ShopServer.ok("查询成功");
		m.put("list", ShopServer.page(list, req.get("currentPage"), PAGE));
		return m;
	}

	/** A page of goods of a class (a top class takes in its sub-classes), of one store when store_id is given. */
	static Object goodsPage(ShopServer s, Map<String, String> req, String storeId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : s.table("goods")) {
			Map<String, Object> c = s.find("goods_classes", "id", g.get("gc_id"));
			boolean inClass = ShopServer.same(g.get("gc_id"), req.get("gc_id"))
					|| (c != null && ShopServer.same(c.get("parent_id"), req.get("gc_id")));
			if (inClass && (storeId == null || ShopServer.same(g.get("store_id"), storeId))) found.add(g);
		}
		sort(found, req.get("resort"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : ShopServer.page(found, req.get("currentPage"), PAGE)) {
			list.add(goodsRow(s, g));
		}
		Map<String, Object> m = ShopServer.ok("查询成功");
		m.put("goods_list", list);
		return m;
	}

	static Map<String, Object> goodsRow(ShopServer s, Map<String, Object> g) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("goods_id", ShopServer.asInt(g.get("id")));
		row.put("goods_name", g.get("goods_name"));
		row.put("goods_photo", s.base() + g.get("goods_photo"));
		row.put("goods_price", ShopServer.asDouble(g.get("goods_price")));
		row.put("store_price", ShopServer.asDouble(g.get("store_price")));
		row.put("goods_salenum", ShopServer.asInt(g.get("goods_salenum")));
		row.put("goods_property", g.get("goods_property"));
		row.put("addTime", g.get("addTime"));
		return row;
	}

	/** resort: price (low first), price_des, salenum_des, goods_click_des; general(_des) is sales plus clicks. */
	static void sort(List<Map<String, Object>> goods, String resort) {
		final String key = resort == null ? "" : resort;
		Comparator<Map<String, Object>> by;
		if (key.startsWith("price")) {
			by = Comparator.comparingDouble(g -> ShopServer.asDouble(g.get("store_price")));
			if (key.equals("price_des")) by = by.reversed();
		} else if (key.equals("salenum_des")) {
			by = Comparator.comparingInt((Map<String, Object> g) -> ShopServer.asInt(g.get("goods_salenum"))).reversed();
		} else if (key.equals("goods_click_des")) {
			by = Comparator.comparingInt((Map<String, Object> g) -> ShopServer.asInt(g.get("goods_click"))).reversed();
		} else {
			by = Comparator.comparingInt((Map<String, Object> g) -> ShopServer.asInt(g.get("goods_salenum"))
					+ ShopServer.asInt(g.get("goods_click"))).reversed();
		}
		Collections.sort(goods, by);
	}

	static boolean contains(Object field, String word) {
		return field != null && String.valueOf(field).contains(word);
	}
}
