/*
 * Part of the shop server's replacement (see ShopServer): codes, registration, login and a forgotten password.
 * Users are rows of the "users" table; the password is the MD5 text that the app sends.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Adds four endpoints to the server: getcode, regist, login and forget_password. Each one maps a
 * request's string fields to a reply map, and they share state only through the server's "users"
 * and "codes" tables. A user row is keyed by the phone number, stored as userName. Login checks
 * the password the app sends against that row and writes a fresh token onto it, while
 * forget_password overwrites the stored password.
 */
class AccountApi {

	private static final Random RANDOM = new Random();

	static void register(final ShopServer s) {
		s.endpoint("getcode", req -> {
			String phone = req.get("telphone");
			if (phone == null || phone.isEmpty()) return ShopServer.reply("111111", "请输入手机号");
			// The %04d pattern pads with zeros, so a random 42 becomes "0042"; codes run from 0000
			// to 9999.
			String code = String.format("%04d", RANDOM.nextInt(10000));
			// Older code rows for this phone are removed before the new one is added, so the
			// newest code replaces them.
			s.where("codes", "telphone", phone).forEach(s.table("codes")::remove);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("telphone", phone);
			row.put("code", code);
			s.table("codes").add(row);
			System.out.println("[server] SMS to " + phone + ": " + code);
			Map<String, Object> m = ShopServer.ok("验证码已发送");
			// The code is returned in the reply as well as printed, so callers can read it without
			// an SMS.
			m.put("code", code);
			return m;
		});
		s.endpoint("regist", req -> {
			String phone = req.get("telphone");
			if (phone == null || phone.isEmpty() || req.get("password") == null) {
				return ShopServer.reply("111111", "请填写手机号和密码");
			}
			// A phone that is already registered gets 222222, which sets it apart from the 111111
			// given for missing fields.
			if (s.find("users", "userName", phone) != null) return ShopServer.reply("222222", "该手机号已注册");
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("id", s.nextId("users"));
			u.put("userName", phone);
			u.put("mobile", phone);
			u.put("password", req.get("password"));
			u.put("trueName", "");
			u.put("sex", 0);
			u.put("photo", "");
			u.put("vip_grade", 0);
			u.put("card_No", "");
			u.put("availableBalance", 0.0);
			u.put("rebate_amount", 0.0);
			u.put("gold", 0);
			// This stays null when the request has no invitation_code.
			u.put("superior", req.get("invitation_code"));
			s.table("users").add(u);
			return ShopServer.ok("注册成功");
		});
		s.endpoint("login", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("userName"));
			if (u == null) return ShopServer.reply("111111", "用户不存在");
			if (!ShopServer.same(u.get("password"), req.get("password"))) return ShopServer.reply("111111", "密码错误");
			String token = UUID.randomUUID().toString();
			// The token is stored on the user row, so each login replaces the token of the one
			// before.
			u.put("token", token);
			Map<String, Object> m = ShopServer.ok("登录成功");
			m.put("token", token);
			return m;
		});
		s.endpoint("forget_password", req -> {
			Map<String, Object> u = s.find("users", "userName", req.get("telphone"));
			if (u == null) return ShopServer.reply("111111", "该手机号未注册");
			if (req.get("newPassword") == null) return ShopServer.reply("111111", "请输入新密码");
			u.put("password", req.get("newPassword"));
			return ShopServer.ok("密码已重置");
		});
	}
}
