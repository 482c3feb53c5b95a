/*
 * Checks the logged-in user's coupon screen: after its adapter appears, the list must hold two
 * coupons, the first row must read with its label and amount, and the rule icon must start
 * CouponRuleActivity.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.ListView;
import android.widget.TextView;

/** The user's coupons (coupon.htm) and their rules. */
public class OrdersCouponTest extends ShopTest {

	@Test
	public void couponScreenListsTheUsersCouponsAndOpensTheRules() {
		loggedIn(RuntimeEnvironment.getApplication());
		CouponActivity c = Robolectric.buildActivity(CouponActivity.class).setup().get();
		ListView lv = (ListView) c.findViewById(R.id.lv_coupon);
		// The wait is only for the adapter, so the count of two must already hold at that moment.
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("优惠券 ￥10.0", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_item_coupon)).getText().toString());
		c.findViewById(R.id.iv_coupon_rule).performClick();
		assertEquals(CouponRuleActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
	}
}
