/*
 * Part of the shop server's replacement (see ShopServer): a user's orders after purchase. Orders are rows of the
 * "orders" table that new_order_save (CartApi) writes: id, order_id, userName, goods_order_type ("0" goods,
 * "1" life), order_status, addTime, total_price, ship_price, transport, msg, store_name, coupon_amount, order_pay,
 * ship_url and goods_list [{goods_id, goods_name, goods_photo, goods_price, count}]. Here they are listed by
 * status, shown, cancelled, confirmed as received and evaluated, which moves them
 * order_submit -> order_cancel and order_shipping -> order_receive -> order_finish. The request's order_id is
 * the row's id. order_track.htm is the page a tracking WebView loads.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

	static void register(final ShopServer s) {
		s.endpoint("my_order", req -> {
			String type = req.get("goods_order_type") == null ? "0" : req.get("goods_order_type");
			String status = req.get("order_status");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : s.where("orders", "userName", req.get("userName"))) {
				if (!ShopServer.same(row.get("goods_order_type"), type)) continue;
				if (status != null && !status.isEmpty() && !ShopServer.same(row.get("order_status"), status)) continue;
				Map<String, Object> o = new LinkedHashMap<String, Object>(row);
				int counts = 0;
				for (Map<String, Object> g : goods(row)) counts += ShopServer.asInt(g.get("count"));
				o.put("counts", counts);
				o.put("ship_url", shipUrl(s, row));
				list.add(0, o);
			}
			Map<String, Object> m = req.get("userName") == null ? ShopServer.reply("111111", "请先登录") : ShopServer.ok("查询成功");
			m.put("order_list", list);
			return m;
		});
		s.endpoint("my_order_view", req -> {
			Map<String, Object> row = order(s, req);
			Map<String, Object> m = row == null ? ShopServer.reply("111111", "订单不存在") : ShopServer.ok("查询成功");
			List<Map<String, Object>> goodsList = new ArrayList<Map<String, Object>>();
			if (row != null) {
				for (String k : new String[] { "order_id", "addTime", "order_status", "transport", "order_pay", "msg",
						"ship_price", "coupon_amount", "total_price" }) {
					m.put(k, row.get(k));
				}
				for (Map<String, Object> g : goods(row)) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("goods_name", g.get("goods_name"));
					item.put("count", ShopServer.asInt(g.get("count")));
					item.put("goods_price", ShopServer.asDouble(g.get("goods_price")));
					goodsList.add(item);
				}
			}
			m.put("goodsList", goodsList);
			return m;
		});
		s.endpoint("my_order_cancel", req -> move(s, req, "order_submit", "order_cancel", "该订单不能取消"));
		s.endpoint("my_order_cofirm", req -> move(s, req, "order_shipping", "order_receive", "订单尚未发货"));
		s.endpoint("my_order_evaluate", req -> {
			Map<String, Object> reply = move(s, req, "order_receive", "order_finish", "订单尚未收货");
			if ("000000".equals(reply.get("repCode"))) {
				Map<String, Object> row = order(s, req);
				row.put("evaluation_score", ShopServer.asDouble(req.get("evaluation_score")));
				row.put("evaluation", req.get("msg"));
			}
			return reply;
		});
		s.page("/appserver/order_track.htm", q -> {
			Map<String, Object> row = s.find("orders", "id", q.get("id"));
			if (row == null) return "<p>没有这个订单</p>";
			StringBuilder html = new StringBuilder("<h3>订单 " + esc(row.get("order_id")) + "</h3><p>"
					+ esc(STATUS.getOrDefault(ShopServer.text(row.get("order_status")), ShopServer.text(row.get("order_status"))))
					+ "</p><p>配送方式：" + esc(row.get("transport")) + "</p><ul>");
			for (Map<String, Object> g : goods(row)) {
				html.append("<li>").append(esc(g.get("goods_name"))).append(" ×").append(ShopServer.asInt(g.get("count"))).append("</li>");
			}
			return html.append("</ul>").toString();
		});
	}

	private static final Map<String, String> STATUS = Map.of("order_submit", "待付款", "order_pay", "待发货",
			"order_shipping", "已发货", "order_receive", "已收货", "order_finish", "已完成", "order_cancel", "已取消");

	/** The user's order whose id the request names, or null. */
	private static Map<String, Object> order(ShopServer s, Map<String, String> req) {
		Map<String, Object> row = s.find("orders", "id", req.get("order_id"));
		return row != null && ShopServer.same(row.get("userName"), req.get("userName")) ? row : null;
	}

	/** Moves the named order from one status to the next, or refuses. */
	private static Map<String, Object> move(ShopServer s, Map<String, String> req, String from, String to, String refusal) {
		Map<String, Object> row = order(s, req);
		if (row == null) return ShopServer.reply("111111", "订单不存在");
		if (!from.equals(row.get("order_status"))) return ShopServer.reply("111111", refusal);
		row.put("order_status", to);
		return ShopServer.ok("操作成功");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> goods(Map<String, Object> row) {
		Object g = row.get("goods_list");
		return g instanceof List ? (List<Map<String, Object>>) g : new ArrayList<Map<String, Object>>();
	}

	private static String shipUrl(ShopServer s, Map<String, Object> row) {
		Object url = row.get("ship_url");
		return url != null && !"".equals(url) ? ShopServer.text(url) : s.base() + "appserver/order_track.htm?id=" + ShopServer.text(row.get("id"));
	}

	private static String esc(Object o) {
		return o == null ? "" : ShopServer.text(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
