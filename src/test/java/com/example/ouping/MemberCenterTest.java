/*
 * Robolectric tests for the member-centre screens: profile, favourites, cash-out and its records,
 * bank-card binding, and buying, applying for and binding memberships. Each test first calls
 * loggedIn to get a user name, except the logged-out one. It then seeds rows into the inherited
 * server's tables (users, goods, favorites), opens the real activities, clicks views, and checks
 * the next started intent, on-screen text and the server rows afterwards. The helpers user and
 * open shorten row lookups and activity starts. buyFirstGrade is shared by the two purchase tests;
 * only the paid one swaps in PaidPayTask through @Config.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.fenrator.PersonalInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import server.ShopServer;

/**
 * server, loggedIn, next, waitUntil, toast, type, settle and answering are not declared here or
 * statically imported, so they come from ShopTest.
 */
public class MemberCenterTest extends ShopTest {

	/** Alipay answering paid; used by the paid-path test only. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		/**
		 * While this shadow is active it replaces the SDK's payV2 and ignores both arguments, so
		 * every order gets the same answer.
		 */
		@Implementation
		protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
			// The map holds only resultStatus; a caller reading any other key gets null.
			Map<String, String> m = new HashMap<String, String>();
			m.put("resultStatus", "9000");
			return m;
		}
	}

	/**
	 * Each call does a fresh lookup in the users table by the userName column; tests pass it the
	 * name loggedIn returned.
	 */
	static Map<String, Object> user(String name) {
		return server.find("users", "userName", name);
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// A null intent becomes an explicit intent for c on the application context; setup() runs
		// the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
	}

	@Test
	public void loggedOutLeadsToLogin() {
		// Runs without loggedIn, and the click on tv_login must start LoginActivity.
		MemberCenterActivity a = open(MemberCenterActivity.class, null);
		a.findViewById(R.id.tv_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void loggedInShowsProfileAndOpensPersonalInfo() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		// These values are seeded before the activity opens, so its first profile load already
		// sees them; grade 2 is expected to show as the label asserted below.
		user(name).put("trueName", "张三");
		user(name).put("vip_grade", 2);
		user(name).put("availableBalance", 12.5);
		MemberCenterActivity a = open(MemberCenterActivity.class, null);
		TextView tv = a.findViewById(R.id.tv_center_name);
		// The grade and balance asserts run only after the name has appeared.
		waitUntil(() -> "张三".equals(tv.getText().toString()));
		assertEquals("加盟商", ((TextView) a.findViewById(R.id.tv_center_vipgrade)).getText().toString());
		// A balance of 12.5 is expected to read back as the label followed by ￥12.5.
		assertEquals("可用金额：￥12.5", ((TextView) a.findViewById(R.id.tv_user_menoy)).getText().toString());
		a.findViewById(R.id.ll_centersuc_user).performClick();
		Intent i = next(a);
		assertEquals(PersonalInfo.class.getName(), i.getComponent().getClassName());
		// The user name is expected at index 5 of the list extra passed to PersonalInfo.
		assertEquals(name, i.getStringArrayListExtra("list").get(5));
	}

	@Test
	public void favouritesListAndCancel() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		MemberCenterActivity a = open(MemberCenterActivity.class, null);
		a.findViewById(R.id.btn_centersuc_collection).performClick();
		// With no favorites rows for the user yet, the first click must lead to NoCollectActivity.
		assertEquals(NoCollectActivity.class.getName(), next(a).getComponent().getClassName());
		// The empty screen is built on its own, without the intent, only to check that its back
		// view finishes it.
		NoCollectActivity none = Robolectric.buildActivity(NoCollectActivity.class).setup().get();
		none.findViewById(R.id.ii_back).performClick();
		assertTrue(none.isFinishing());
		Map<String, Object> g = new HashMap<String, Object>();
		g.put("id", 990);
		g.put("goods_name", "红酒");
		g.put("store_price", 9.9);
		// goods_id 990 in the favorites row matches the goods id here, which links the favourite
		// to this goods row.
		server.table("goods").add(g);
		Map<String, Object> f = new HashMap<String, Object>();
		f.put("userName", name);
		f.put("goods_id", 990);
		server.table("favorites").add(f);
		// The same button, clicked after seeding, must now open the record list instead.
		a.findViewById(R.id.btn_centersuc_collection).performClick();
		Intent i = next(a);
		assertEquals(MyCollectRecordActivity.class.getName(), i.getComponent().getClassName());
		MyCollectRecordActivity c = open(MyCollectRecordActivity.class, i);
		ListView lv = c.findViewById(R.id.lv_collection);
		// getView with a null convertView builds the row straight from the adapter, with no layout
		// pass.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("红酒", ((TextView) row.findViewById(R.id.iv_collectionitem_info)).getText().toString());
		row.findViewById(R.id.btn_cancel_collect).performClick();
		toast("取消收藏成功");
		// The cancel must both empty the adapter and delete the server's favorites row for the
		// user.
		waitUntil(() -> lv.getAdapter().getCount() == 0);
		assertTrue(server.where("favorites", "userName", name).isEmpty());
	}

	@Test
	public void cashOutTakesItOffTheBalance() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		MemberCenterActivity m = open(MemberCenterActivity.class, null);
		// The cash-out button is clicked only once the balance text is non-empty.
		waitUntil(() -> ((TextView) m.findViewById(R.id.tv_user_menoy)).getText().length() > 0);
		m.findViewById(R.id.btn_tixian_money).performClick();
		Intent i = next(m);
		assertEquals(AddAccountActivity.class.getName(), i.getComponent().getClassName());
		// The phone extra is expected to carry the user name.
		assertEquals(name, i.getStringExtra("phone"));
		user(name).put("card_No", "6222020200112233445");
		user(name).put("availableBalance", 100.0);
		ApplyCashActivity a = open(ApplyCashActivity.class, null);
		// "100.0" is how the Double 100.0 prints.
		waitUntil(() -> "100.0".equals(((TextView) a.findViewById(R.id.tv_available_money)).getText().toString()));
		type(a, R.id.et_cash_apply, "30.5");
		type(a, R.id.et_cash_info, "提现");
		a.findViewById(R.id.button_cash_apply).performClick();
		assertEquals(CashSuccessActivity.class.getName(), next(a).getComponent().getClassName());
		// 100.0 minus the requested 30.5 leaves 69.5, compared within 0.001.
		assertEquals(69.5, (Double) user(name).get("availableBalance"), 0.001);
		CashRecordActivity r = open(CashRecordActivity.class, null);
		ListView lv = r.findViewById(R.id.lv_mycash);
		// The wait needs both an adapter and exactly one record row.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("30.5", ((TextView) row.findViewById(R.id.tv_cash_pay)).getText().toString());
		assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_cash_result)).getText().toString());
	}

	@Test
	public void cashRecordWithoutAList() {
		loggedIn(RuntimeEnvironment.getApplication());
		// First pass: buyer_cash_list is answered with a ShopServer.reply carrying a non-ok code,
		// and the list must stay at zero rows after settle.
		answering("buyer_cash_list", ShopServer.reply("999999", "服务器错误"), () -> {
			CashRecordActivity r = open(CashRecordActivity.class, null);
			toast("网络异常");
			settle();
			assertEquals(0, ((ListView) r.findViewById(R.id.lv_mycash)).getAdapter().getCount());
		});
		// Second pass: an ok reply that has a message but no list; the no-data toast is expected.
		answering("buyer_cash_list", ShopServer.ok("查询成功"), () -> {
			open(CashRecordActivity.class, null);
			toast("暂无数据");
		});
	}

	@Test
	public void userInfoReplyWithoutCodeLeavesTheScreensUp() {
		loggedIn(RuntimeEnvironment.getApplication());
		// An empty map gives the userInfo reply no code at all; both screens must still be up
		// after settle.
		answering("userCenter_userInfo", new HashMap<String, Object>(), () -> {
			MemberCenterActivity m = open(MemberCenterActivity.class, null);
			ApplyCashActivity a = open(ApplyCashActivity.class, null);
			settle();
			assertTrue(!m.isFinishing() && !a.isFinishing());
		});
	}

	@Test
	public void cashOverTheBalanceIsRefused() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		user(name).put("card_No", "6222020200112233445");
		user(name).put("availableBalance", 10.0);
		ApplyCashActivity a = open(ApplyCashActivity.class, null);
		// Asking for 10.5 against a balance of 10.0 is over by 0.5; the request is refused and the
		// balance is unchanged.
		waitUntil(() -> "10.0".equals(((TextView) a.findViewById(R.id.tv_available_money)).getText().toString()));
		type(a, R.id.et_cash_apply, "10.5");
		type(a, R.id.et_cash_info, "提现");
		a.findViewById(R.id.button_cash_apply).performClick();
		assertEquals("提现金额超出现有金额", ShadowToast.getTextOfLatestToast());
		assertEquals(10.0, (Double) user(name).get("availableBalance"), 0.001);
	}

	@Test
	public void bindBankCardThenProfileHoldsIt() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
		i.putExtra("phone", name);
		// The test sets the target extra to "1" alongside the phone.
		i.putExtra("target", "1");
		AddAccountActivity a = open(AddAccountActivity.class, i);
		a.findViewById(R.id.btn_yanzheng).performClick();
		toast("已发送，请注意查收");
		type(a, R.id.et_addcount_name, "张三");
		type(a, R.id.et_addcount_bank, "工商银行");
		type(a, R.id.et_addcount_number, "6222020200112233445");
		// The verification code is read from the server's codes row for this phone, which the
		// btn_yanzheng click is expected to have created.
		type(a, R.id.et_addcount_yanzheng, (String) server.find("codes", "telphone", name).get("code"));
		a.findViewById(R.id.btn_cash_submit).performClick();
		Intent p = next(a);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The card number is expected at index 6 of the list passed on, and the bank is expected
		// to be saved on the user row.
		assertEquals("6222020200112233445", p.getStringArrayListExtra("list").get(6));
		assertEquals("工商银行", user(name).get("deposit_bank"));
	}

	@Test
	public void buyMembershipUnpaid() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		// The first grade row's pay button is expected to carry grade "1".
		Intent i = buyFirstGrade();
		assertEquals("1", i.getStringExtra("grade"));
		BuyMemberActivity1 b = open(BuyMemberActivity1.class, i);
		b.findViewById(R.id.btn_commit).performClick();
		// Without the PaidPayTask shadow the commit ends with the failure toast, and the user's
		// vip_orders row is left with status unpaid.
		toast("支付失败");
		assertEquals("unpaid", server.find("vip_orders", "userName", name).get("status"));
	}

	@Test
	@Config(shadows = PaidPayTask.class)
	public void buyMembershipPaid() {
		loggedIn(RuntimeEnvironment.getApplication());
		BuyMemberActivity1 b = open(BuyMemberActivity1.class, buyFirstGrade());
		b.findViewById(R.id.btn_commit).performClick();
		toast("支付成功");
		assertTrue(b.isFinishing());
	}

	/**
	 * Fails unless exactly four grade rows load; it checks that the first row's free button is
	 * visible, then returns the intent started by that row's pay button.
	 */
	private Intent buyFirstGrade() {
		MemberGradeActivity g = open(MemberGradeActivity.class, null);
		ListView lv = g.findViewById(R.id.lv_buy_member);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_freemem).getVisibility());
		row.findViewById(R.id.btn_buymem_pay).performClick();
		return next(g);
	}

	@Test
	public void freeMembershipRequestOnce() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyMembersActivity.class);
		i.putExtra("members", "会员");
		ApplyMembersActivity a = open(ApplyMembersActivity.class, i);
		type(a, R.id.et_apply_info, "申请成为会员");
		a.findViewById(R.id.btn_apply_commit).performClick();
		toast("提交成功");
		assertEquals("申请成为会员", server.find("vip_applies", "userName", name).get("msg"));
		// The second application reuses the same intent and must be answered with the under-review
		// toast.
		ApplyMembersActivity again = open(ApplyMembersActivity.class, i);
		type(again, R.id.et_apply_info, "再次申请");
		again.findViewById(R.id.btn_apply_commit).performClick();
		toast("您的申请正在审核中");
	}

	@Test
	public void bindMemberCardFromPersonalMenu() {
		String name = loggedIn(RuntimeEnvironment.getApplication());
		PersonzhongxinActivity p = open(PersonzhongxinActivity.class, null);
		ListView lv = p.findViewById(R.id.listviewperson);
		// performItemClick with a null view still reaches the item listener; position 3 is
		// expected to open MemberMainActivity and position 0 FanLiActivity.
		lv.performItemClick(null, 3, 3);
		assertEquals(MemberMainActivity.class.getName(), next(p).getComponent().getClassName());
		lv.performItemClick(null, 0, 0);
		assertEquals(FanLiActivity.class.getName(), next(p).getComponent().getClassName());
		MemberMainActivity m = open(MemberMainActivity.class, null);
		type(m, R.id.ed_member_name, "80000001");
		type(m, R.id.ed_member_phone, "123456");
		m.findViewById(R.id.btn_bind_submit).performClick();
		toast("绑定成功");
		// A successful bind is expected to set vip_grade to 1 and store the typed number as
		// vip_number.
		assertEquals(1, ((Number) user(name).get("vip_grade")).intValue());
		assertEquals("80000001", user(name).get("vip_number"));
	}
}
