/*
 * Part of the shop server's replacement (see ShopServer): the cart, placing an order, paying it and coupons.
 * Cart rows ("carts", added by addCart in HomeApi): {id, userName, goods_id, count, price, gsp}. A goods' price here is
 * its goods_price, the price that the goods detail, buy-now and add-to-cart charge.
 * Orders ("orders"): {id, order_id (the order number), userName, goods_order_type "0", order_status "order_submit" /
 * "order_pay", addTime, total_price, ship_price, coupon_amount, transport, msg, addr_id, store_name, order_pay,
 * ship_url, counts, goods_list [{goods_id, goods_name, goods_photo, goods_price, count}]}.
 * Coupons ("coupons"): rows without userName are the shop's offers; a user's first coupon read gives him a copy of
 * each; paying with one (balance) marks his copy used.
 */
package server;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CartApi {

	/** One entry of a posted goods_list: "{goods_id:G/count:N/...}". */
	private static final Pattern ITEM = Pattern.compile("goods_id:(\\d+)/count:(\\d+)");

	/** The shop's WeChat Pay account that the payment parameters are made out for (no real account behind it). */
	static final String WX_APPID = "wx0000000000000000", WX_PARTNER = "1000000000";

	static void register(final ShopServer s) {
		s.endpoint("goods_cart", req -> {
			Map<Object, Map<String, Object>> stores = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> c : s.where("carts", "userName", req.get("userName"))) {
				Map<String, Object> g = s.find("goods", "id", c.get("goods_id"));
				if (g == null) continue;
				Map<String, Object> store = stores.get(ShopServer.text(g.get("store_id")));
				if (store == null) {
					store = new LinkedHashMap<String, Object>();
					store.put("store_id", ShopServer.asInt(g.get("store_id")));
					store.put("store_name", storeName(s, g));
					store.put("goods_list", new ArrayList<Map<String, Object>>());
					stores.put(ShopServer.text(g.get("store_id")), store);
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("goods_id", ShopServer.asInt(g.get("id")));
				row.put("goods_photo", s.base() + g.get("goods_photo"));
				row.put("goods_name", g.get("goods_name"));
				row.put("price", ShopServer.asDouble(g.get("goods_price")));
				row.put("count", ShopServer.asInt(c.get("count")));
				row.put("goodsCart_id", ShopServer.asInt(c.get("id")));
				list(store, "goods_list").add(row);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", new ArrayList<Object>(stores.values()));
			return m;
		});
		s.endpoint("del_goods_cart", req -> {
			Map<String, Object> c = s.find("carts", "id", req.get("goodsCart_id"));
			if (c == null || !ShopServer.same(c.get("userName"), req.get("userName"))) {
				return ShopServer.reply("111111", "购物车里没有这件商品");
			}
			s.table("carts").remove(c);
			return ShopServer.ok("删除成功");
		});
		// 购物车结算的商品，按请求的顺序
		s.endpoint("cart_goods", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Matcher it = ITEM.matcher(String.valueOf(req.get("goods_list")));
			while (it.find()) {
				Map<String, Object> g = s.find("goods", "id", it.group(1));
				if (g == null) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("store_id", ShopServer.asInt(g.get("store_id")));
				row.put("store_name", storeName(s, g));
				row.put("goods_id", ShopServer.asInt(g.get("id")));
				row.put("goods_name", g.get("goods_name"));
				row.put("goods_photo", s.base() + g.get("goods_photo"));
				row.put("store_price", ShopServer.asDouble(g.get("goods_price")));
				list.add(row);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
		s.endpoint("new_order_save", req -> newOrder(s, req));
		s.endpoint("order_pay_view", req -> pay(s, req));
		s.endpoint("coupon", req -> {
			String user = req.get("userName");
			Map<String, Object> m;
			if (s.find("users", "userName", user) == null) {
				m = ShopServer.reply("111111", "用户不存在");
			} else {
				if (s.where("coupons", "userName", user).isEmpty()) {
					for (Map<String, Object> offer : new ArrayList<Map<String, Object>>(s.table("coupons"))) {
						if (offer.get("userName") != null) continue;
						Map<String, Object> c = new LinkedHashMap<String, Object>(offer);
						c.put("id", s.nextId("coupons"));
						c.put("userName", user);
						c.put("used", false);
						s.table("coupons").add(c);
					}
				}
				m = ShopServer.ok("查询成功");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.where("coupons", "userName", user)) {
				if (Boolean.TRUE.equals(c.get("used"))) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", ShopServer.asInt(c.get("id")));
				row.put("photo", c.get("photo"));
				row.put("price", ShopServer.asDouble(c.get("price")));
				list.add(row);
			}
			m.put("coupon_list", list);
			return m;
		});
	}

	/** new_order_save: one order of the posted goods at the shop's prices; the fee is what the total adds to them. */
	static Object newOrder(ShopServer s, Map<String, String> req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> reply;
		if (s.find("users", "userName", req.get("userName")) == null) {
			reply = ShopServer.reply("111111", "用户不存在");
		} else if (!ShopServer.same(userOf(s.find("addresses", "id", req.get("addr_id"))), req.get("userName"))) {
			reply = ShopServer.reply("111111", "收货地址不存在");
		} else {
			List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
			LinkedHashSet<Object> stores = new LinkedHashSet<Object>();
			double sum = 0;
			int counts = 0;
			Matcher it = ITEM.matcher(String.valueOf(req.get("goods_list")));
			while (it.find()) {
				Map<String, Object> g = s.find("goods", "id", it.group(1));
				int count = Integer.parseInt(it.group(2));
				if (g == null || count < 1) return withList(ShopServer.reply("111111", "商品不存在"), list);
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("goods_id", ShopServer.asInt(g.get("id")));
				row.put("goods_name", g.get("goods_name"));
				row.put("goods_photo", s.base() + g.get("goods_photo"));
				row.put("goods_price", ShopServer.asDouble(g.get("goods_price")));
				row.put("count", count);
				goods.add(row);
				stores.add(storeName(s, g));
				sum += ShopServer.asDouble(g.get("goods_price")) * count;
				counts += count;
			}
			if (goods.isEmpty()) return withList(ShopServer.reply("111111", "请选择商品"), list);
			boolean send = "1".equals(req.get("transport"));
			double ship = send ? Math.max(0, round(ShopServer.asDouble(req.get("totalPrice")) - sum)) : 0;
			int id = s.nextId("orders");
			String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("id", id);
			o.put("order_id", sn);
			o.put("userName", req.get("userName"));
			o.put("goods_order_type", "0");
			o.put("order_status", "order_submit");
			o.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			o.put("total_price", round(sum + ship));
			o.put("ship_price", ship);
			o.put("coupon_amount", 0.0);
			o.put("transport", send ? "送货上门" : "到店自提");
			o.put("msg", req.get("msg") == null ? "" : req.get("msg"));
			o.put("addr_id", ShopServer.asInt(req.get("addr_id")));
			o.put("store_name", String.join("、", stores.toArray(new String[0])));
			o.put("order_pay", "未付款");
			o.put("ship_url", "");
			o.put("counts", counts);
			o.put("goods_list", goods);
			s.table("orders").add(o);
			Map<String, Object> made = new LinkedHashMap<String, Object>();
			made.put("order_sn", sn);
			made.put("order_id", id);
			list.add(made);
			reply = ShopServer.ok("下单成功");
		}
		return withList(reply, list);
	}

	/**
	 * order_pay_view: what the order (less the chosen coupon) is paid with. alipay_app hands out the order string
	 * for the Alipay SDK, weixin the WeChat Pay parameters; balance pays here from the user's availableBalance.
	 */
	static Object pay(ShopServer s, Map<String, String> req) {
		Map<String, Object> o = s.find("orders", "id", req.get("order_id"));
		if (o == null) return ShopServer.reply("111111", "订单不存在");
		if (!"order_submit".equals(o.get("order_status"))) return ShopServer.reply("222222", "订单已支付");
		Map<String, Object> coupon = null;
		if (req.get("coupon_id") != null) {
			coupon = s.find("coupons", "id", req.get("coupon_id"));
			if (coupon == null || !ShopServer.same(coupon.get("userName"), o.get("userName"))
					|| Boolean.TRUE.equals(coupon.get("used"))) {
				return ShopServer.reply("333333", "优惠券不可用");
			}
		}
		double off = coupon == null ? 0 : ShopServer.asDouble(coupon.get("price"));
		double total = ShopServer.asDouble(o.get("total_price"));
		if (off > total) return ShopServer.reply("333333", "优惠券不可用");
		String amount = String.format("%.2f", total - off);
		String type = req.get("payType");
		if ("alipay_app".equals(type)) {
			Map<String, Object> m = ShopServer.ok("查询成功");
			// The order string here carries only these five fields and no sign; an order string
			// made for the Alipay SDK also names the partner, seller and notify url and ends with
			// a sign and sign_type.
			m.put("orderStr", "out_trade_no=\"" + o.get("order_id") + "\"&subject=\"" + o.get("store_name")
					+ "\"&body=\"" + o.get("store_name") + "\"&total_fee=\"" + amount + "\"&payment_type=\"1\"");
			return m;
		}
		if ("weixin".equals(type)) {
			Map<String, Object> xml = new LinkedHashMap<String, Object>();
			xml.put("appid", WX_APPID);
			xml.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			xml.put("package", "Sign=WXPay");
			xml.put("partnerid", WX_PARTNER);
			// The prepayid is built here from the order number and the amount without the 'wx'
			// prefix's dot, whereas WeChat Pay hands out a prepay id only in answer to its
			// unified-order request.
			xml.put("prepayid", "wx" + o.get("order_id") + amount.replace(".", ""));
			xml.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, Object> e : xml.entrySet()) {
				signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			// The text that is signed ends in key= followed by the partner id; WeChat Pay's MD5
			// signature instead appends the merchant's API key, over the fields sorted by name.
			xml.put("sign", md5(signed.append("key=").append(WX_PARTNER).toString()).toUpperCase());
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("xml", xml);
			return m;
		}
		if ("balance".equals(type)) {
			Map<String, Object> u = s.find("users", "userName", o.get("userName"));
			double balance = u == null ? 0 : ShopServer.asDouble(u.get("availableBalance"));
			if (balance < Double.parseDouble(amount)) return ShopServer.reply("444444", "余额不足");
			u.put("availableBalance", round(balance - Double.parseDouble(amount)));
			if (coupon != null) coupon.put("used", true);
			o.put("coupon_amount", off);
			o.put("order_status", "order_pay");
			o.put("order_pay", "余额支付");
			o.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return ShopServer.ok("支付成功");
		}
		return ShopServer.reply("555555", "不支持的支付方式");
	}

	static Object userOf(Map<String, Object> row) {
		return row == null ? null : row.get("userName");
	}

	static String storeName(ShopServer s, Map<String, Object> goods) {
		Map<String, Object> store = s.find("stores", "id", goods.get("store_id"));
		return store == null ? "" : String.valueOf(store.get("store_name"));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		return (List<Map<String, Object>>) row.get(key);
	}

	static Map<String, Object> withList(Map<String, Object> reply, List<Map<String, Object>> list) {
		reply.put("list", list);
		return reply;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
