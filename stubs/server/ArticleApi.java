/*
 * Part of the shop server's replacement (see ShopServer): the endpoints of this part of the shop. Articles and their
 * classes (IoT "iot" and CXT "cxt"; hot = most hits, new = latest addTime), the ads of a position, the stores of a
 * store class, and the pension fund and red-packet pages of a user. The pages that the app's WebViews load (an ad,
 * the fund, the red packets) are built from the same tables; the article and store pages are HomeApi's.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ArticleApi {

	static final int PAGE = 10;

	static void register(final ShopServer s) {
		s.endpoint("advert_redirect", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> ad : s.where("ads", "position", req.get("position"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("ad_id", ad.get("id"));
				m.put("img_url", s.base() + ad.get("img_url"));
				m.put("ad_url", s.base() + "ad.htm?id=" + ShopServer.text(ad.get("id")));
				list.add(m);
			}
			Map<String, Object> r = ShopServer.ok("广告");
			r.put("list", list);
			return r;
		});
		s.endpoint("IOT_index_ac", req -> acList(classes(s, "iot", req.get("prent_id")), s, false));
		s.endpoint("hot_article", req -> acList(ShopServer.page(sorted(articles(s, "iot", null), "hits"), req.get("currentPage"), PAGE), s, true));
		s.endpoint("new_article", req -> acList(ShopServer.page(sorted(articles(s, "iot", null), "addTime"), req.get("currentPage"), PAGE), s, true));
		s.endpoint("IOT_article_list", req -> acList(ShopServer.page(sorted(articles(s, "iot", req.get("articleClass_id")), "addTime"), req.get("currentPage"), PAGE), s, true));
		s.endpoint("CXT_article_list", req -> acList(ShopServer.page(sorted(articles(s, "cxt", req.get("articleClass_id")), "addTime"), req.get("currentPage"), PAGE), s, true));

		s.endpoint("seller_index", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> st : ShopServer.page(s.where("stores", "sc_id", req.get("sc_id")), req.get("currentPage"), PAGE)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(st);
				String logo = ShopServer.text(st.get("store_logo"));
				m.put("store_logo", logo == null || logo.startsWith("http") ? logo : s.base() + logo);
				m.put("store_id", st.get("id"));
				m.put("storeClass_id", st.get("sc_id"));
				Map<String, Object> sc = s.find("store_classes", "id", st.get("sc_id"));
				m.put("storeClass_name", sc == null ? null : sc.get("className"));
				m.put("store_info_url", HomeApi.storeUrl(s, st));
				list.add(m);
			}
			Map<String, Object> r = ShopServer.ok("商家列表");
			r.put("list", list);
			return r;
		});

		s.endpoint("my_rebate", req -> userPage(s, req.get("userName"), "rebate.htm"));
		s.endpoint("my_distribution", req -> userPage(s, req.get("userName"), "distribution.htm"));

		s.page("/ad.htm", q -> {
			Map<String, Object> ad = s.find("ads", "id", q.get("id"));
			return ad == null ? "<p>广告不存在</p>" : "<h2>" + esc(ad.get("title")) + "</h2><p>" + esc(ad.get("content")) + "</p>";
		});
		s.page("/rebate.htm", q -> {
			Map<String, Object> u = s.find("users", "userName", q.get("userName"));
			if (u == null) return "<p>用户不存在</p>";
			return "<h2>养老基金</h2><p>账户：" + esc(u.get("userName")) + "</p><p>养老返利累计：￥"
					+ String.format("%.2f", ShopServer.asDouble(u.get("rebate_amount"))) + "</p>";
		});
		s.page("/distribution.htm", q -> {
			Map<String, Object> u = s.find("users", "userName", q.get("userName"));
			if (u == null) return "<p>用户不存在</p>";
			StringBuilder b = new StringBuilder("<h2>我的红包</h2><p>返利余额：￥"
					+ String.format("%.2f", ShopServer.asDouble(u.get("rebate_amount"))) + "</p>");
			List<Map<String, Object>> level = Collections.singletonList(u);
			String[] names = { "一级", "二级", "三级" };
			for (String name : names) {
				List<Map<String, Object>> next = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> up : level) next.addAll(s.where("users", "superior", up.get("userName")));
				b.append("<h3>").append(name).append("会员（").append(next.size()).append("人）</h3><ul>");
				for (Map<String, Object> d : next) b.append("<li>").append(esc(mask(ShopServer.text(d.get("userName"))))).append("</li>");
				b.append("</ul>");
				level = next;
			}
			return b.toString();
		});
	}

	/** The classes of a kind under a parent (no parent: the top ones). */
	private static List<Map<String, Object>> classes(ShopServer s, String type, String parent) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : s.where("article_classes", "type", type)) {
			Object p = c.get("prent_id");
			if (parent == null || parent.isEmpty() ? p == null : ShopServer.same(p, parent)) out.add(c);
		}
		return out;
	}

	/** The articles of a kind, all or those of one class. */
	private static List<Map<String, Object>> articles(ShopServer s, String type, String classId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : s.table("articles")) {
			Map<String, Object> c = s.find("article_classes", "id", a.get("articleClass_id"));
			if (c != null && type.equals(c.get("type")) && (classId == null || ShopServer.same(a.get("articleClass_id"), classId))) out.add(a);
		}
		return out;
	}

	/** Newest first (addTime) or most read first (hits). */
	private static List<Map<String, Object>> sorted(List<Map<String, Object>> list, final String field) {
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if ("hits".equals(field)) return Double.compare(ShopServer.asDouble(b.get(field)), ShopServer.asDouble(a.get(field)));
				return String.valueOf(b.get(field)).compareTo(String.valueOf(a.get(field)));
			}
		});
		return list;
	}

	/** {repCode, result, ac_list}: classes as {id, className}, articles as {id, title, addTime, url}. */
	private static Map<String, Object> acList(List<Map<String, Object>> rows, ShopServer s, boolean articles) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", ShopServer.asInt(row.get("id")));
			if (articles) {
				m.put("title", row.get("title"));
				m.put("addTime", row.get("addTime"));
				m.put("url", s.base() + "wechat/new_article.htm?id=" + ShopServer.text(row.get("id")));
			} else {
				m.put("className", row.get("className"));
			}
			list.add(m);
		}
		Map<String, Object> r = ShopServer.ok(articles ? "文章列表" : "文章分类");
		r.put("ac_list", list);
		return r;
	}

	/** {repCode, url} of a user's page, or a refusal when the user is unknown. */
	private static Map<String, Object> userPage(ShopServer s, String userName, String page) {
		if (s.find("users", "userName", userName) == null) return ShopServer.reply("100001", "用户不存在，请先登录");
		Map<String, Object> r = ShopServer.ok("成功");
		r.put("url", s.base() + page + "?userName=" + userName);
		return r;
	}

	private static String mask(String name) {
		return name != null && name.length() == 11 ? name.substring(0, 3) + "****" + name.substring(7) : name;
	}

	private static String esc(Object o) {
		return o == null ? "" : ShopServer.text(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
