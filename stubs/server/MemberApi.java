/*
 * Part of the shop server's replacement (see ShopServer): the member centre. The profile is the user's row of
 * "users" (made by AccountApi.regist); name, sex, photo, password, phone and bank card edits change that row. VIP
 * grades ("vip_grades") and member cards ("vip_cards") are seeded in data/member.json; a purchase makes an unpaid
 * row of "vip_orders" (payment is the Alipay stand-in's), a free request a row of "vip_applies". Favourites are rows
 * of "favorites" {userName, goods_id}, shown joined with "goods" and "stores"; cash requests are rows of "cashes"
 * and take their amount off the balance. Codes are those that getcode.htm stored in "codes".
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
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
		s.endpoint("edit_userName", req -> edit(s, req, "trueName", req.get("trueName")));
		s.endpoint("edit_userSex", req -> {
			String sex = req.get("sex");
			if (!"0".equals(sex) && !"1".equals(sex)) return ShopServer.reply("111111", "性别有误");
			return edit(s, req, "sex", Integer.parseInt(sex));
		});
		s.endpoint("edit_password", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			if (!ShopServer.same(u.get("password"), req.get("password"))) return ShopServer.reply("111111", "旧密码错误");
			return edit(s, req, "password", req.get("newPassword"));
		});
		s.endpoint("edit_telphone", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			String phone = req.get("telphone");
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			if (!codeOk(s, phone, req.get("code")) && !codeOk(s, ShopServer.text(u.get("mobile")), req.get("code"))) {
				return ShopServer.reply("111111", "验证码错误");
			}
			Map<String, Object> other = s.find("users", "mobile", phone);
			if (other != null && other != u) return ShopServer.reply("222222", "该手机号已被使用");
			return edit(s, req, "mobile", phone);
		});
		s.endpoint("edit_account_uploadImage", req -> {
			String img = req.get("imgBase");
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(img == null ? "" : img);
			} catch (IllegalArgumentException e) {
				bytes = new byte[0];
			}
			if (bytes.length == 0) return ShopServer.reply("111111", "图片有误");
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			String name = "upload/head_" + u.get("id") + "_" + System.currentTimeMillis() + ".jpg";
			Map<String, Object> file = new LinkedHashMap<String, Object>();
			file.put("name", name);
			file.put("base64", Base64.getEncoder().encodeToString(bytes));
			s.table("files").add(file);
			return edit(s, req, "photo", s.base() + name);
		});
		s.endpoint("edit_card_No", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			if (!codeOk(s, ShopServer.text(u.get("mobile")), req.get("code"))) return ShopServer.reply("111111", "验证码错误");
			String card = req.get("card_No");
			if (card == null || !card.matches("\\d{12,19}")) return ShopServer.reply("111111", "银行卡号有误");
			u.put("account_Name", req.get("account_Name"));
			u.put("deposit_bank", req.get("deposit_bank"));
			u.put("card_No", card);
			return ShopServer.ok("绑定成功");
		});
		s.endpoint("buy_vip_list", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			int grade = u == null ? 0 : ShopServer.asInt(u.get("vip_grade"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : s.table("vip_grades")) {
				if (ShopServer.asInt(g.get("vip_grade")) <= grade) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("image", s.base() + g.get("image"));
				row.put("vip_name", g.get("vip_name"));
				row.put("price", String.format("%.2f", ShopServer.asDouble(g.get("price"))));
				row.put("vip_grade", ShopServer.text(g.get("vip_grade")));
				row.put("vip_grade_des", g.get("vip_grade_des"));
				list.add(row);
			}
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
		s.endpoint("buy_vip", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			Map<String, Object> g = s.find("vip_grades", "vip_grade", req.get("vip_grade"));
			if (u == null) return ShopServer.reply("222222", "请先登录");
			if (g == null) return ShopServer.reply("222222", "没有该会员等级");
			if (ShopServer.asInt(u.get("vip_grade")) >= ShopServer.asInt(g.get("vip_grade"))) {
				return ShopServer.reply("222222", "您已是" + g.get("vip_name") + "或更高等级");
			}
			String introducer = req.get("introducer");
			if (introducer != null && !introducer.isEmpty() && s.find("users", "userName", introducer) == null) {
				return ShopServer.reply("222222", "推荐人不存在");
			}
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("id", s.nextId("vip_orders"));
			o.put("order_code", "VIP" + System.currentTimeMillis() + o.get("id"));
			o.put("userName", u.get("userName"));
			o.put("vip_grade", ShopServer.asInt(g.get("vip_grade")));
			o.put("price", ShopServer.asDouble(g.get("price")));
			o.put("introducer", introducer);
			o.put("status", "unpaid");
			s.table("vip_orders").add(o);
			Map<String, Object> m = ShopServer.ok("下单成功");
			m.put("orderStr", "out_trade_no=" + o.get("order_code") + "&total_amount="
					+ String.format("%.2f", o.get("price")) + "&subject=" + g.get("vip_name"));
			return m;
		});
		s.endpoint("free_vip", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "请先登录");
			if (ShopServer.asInt(u.get("vip_grade")) > 0) return ShopServer.reply("111111", "您已是会员");
			String msg = req.get("msg");
			if (msg == null || msg.isEmpty()) return ShopServer.reply("111111", "申请内容不能为空");
			for (Map<String, Object> a : s.where("vip_applies", "userName", u.get("userName"))) {
				if (ShopServer.asInt(a.get("status")) == 0) return ShopServer.reply("111111", "您的申请正在审核中");
			}
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("id", s.nextId("vip_applies"));
			a.put("userName", u.get("userName"));
			a.put("introducer", req.get("introducer"));
			a.put("msg", msg);
			a.put("status", 0);
			a.put("addTime", now());
			s.table("vip_applies").add(a);
			return ShopServer.ok("提交成功");
		});
		s.endpoint("add_vip_number", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			Map<String, Object> card = s.find("vip_cards", "vip_number", req.get("vip_number"));
			if (u == null) return ShopServer.reply("111111", "请先登录");
			if (card == null || !ShopServer.same(card.get("password"), req.get("password"))) {
				return ShopServer.reply("111111", "会员卡号或密码错误");
			}
			if (card.get("userName") != null) return ShopServer.reply("111111", "该会员卡已被绑定");
			card.put("userName", u.get("userName"));
			u.put("vip_number", card.get("vip_number"));
			u.put("vip_grade", Math.max(ShopServer.asInt(u.get("vip_grade")), ShopServer.asInt(card.get("vip_grade"))));
			return ShopServer.ok("绑定成功");
		});
		s.endpoint("my_favorite", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : s.where("favorites", "userName", req.get("userName"))) {
				if (f.get("id") == null) f.put("id", s.nextId("favorites"));
				Map<String, Object> g = s.find("goods", "id", f.get("goods_id"));
				if (g == null) continue;
				Map<String, Object> store = s.find("stores", "id", g.get("store_id"));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", ShopServer.asInt(f.get("id")));
				row.put("photo", s.base() + g.get("goods_photo"));
				row.put("storeName", store == null ? "" : store.get("store_name"));
				row.put("goodsName", g.get("goods_name"));
				row.put("goods_salenum", ShopServer.asInt(g.get("goods_salenum")));
				row.put("price", String.format("%.2f", ShopServer.asDouble(g.get("store_price"))));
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
		s.endpoint("buyer_cash", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			String card = ShopServer.text(u.get("card_No"));
			if (card == null || card.isEmpty()) return ShopServer.reply("111111", "请先绑定银行卡");
			double amount = ShopServer.asDouble(req.get("cash_amount"));
			double balance = ShopServer.asDouble(u.get("availableBalance"));
			if (amount <= 0) return ShopServer.reply("111111", "提现金额有误");
			if (amount > balance) return ShopServer.reply("111111", "提现金额超出现有金额");
			u.put("availableBalance", Math.round((balance - amount) * 100) / 100.0);
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", s.nextId("cashes"));
			c.put("userName", u.get("userName"));
			c.put("cash_amount", amount);
			c.put("cash_info", req.get("cash_info"));
			c.put("card_No", card);
			c.put("cash_status", 0);
			c.put("addTime", now());
			s.table("cashes").add(c);
			return ShopServer.ok("提现申请已提交");
		});
		s.endpoint("buyer_cash_list", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.where("cashes", "userName", req.get("userName"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("addTime", c.get("addTime"));
				row.put("cash_amount", ShopServer.asDouble(c.get("cash_amount")));
				row.put("cash_status", ShopServer.asInt(c.get("cash_status")));
				list.add(row);
			}
			Collections.reverse(list);
			Map<String, Object> m = ShopServer.ok("查询成功");
			m.put("list", list);
			return m;
		});
	}

	/** Sets one field of the requesting user's row. */
	private static Map<String, Object> edit(ShopServer s, Map<String, String> req, String field, Object value) {
		Map<String, Object> u = s.find("users", "userName", req.get("userName"));
		if (u == null) return ShopServer.reply("111111", "用户不存在");
		u.put(field, value);
		return ShopServer.ok("修改成功");
	}

	/** Whether getcode.htm gave this code to this phone. */
	private static boolean codeOk(ShopServer s, String phone, String code) {
		for (Map<String, Object> row : s.where("codes", "telphone", phone)) {
			if (ShopServer.same(row.get("code"), code)) return true;
		}
		return false;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
