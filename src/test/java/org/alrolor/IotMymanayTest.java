/*
 * Checks that MymanayActivity keeps its radio group and view pager in step in both directions, and
 * that the search icon starts PersonzhongxinActivity.
 */
package org.alrolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.example.ouping.PersonzhongxinActivity;
import com.example.ouping.R;
import com.example.ouping.ShopTest;

public class IotMymanayTest extends ShopTest {

	@Test
	public void radiosAndPagesFollowEachOther() {
		MymanayActivity a = Robolectric.buildActivity(MymanayActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		RadioGroup group = (RadioGroup) a.findViewById(R.id.radioGroup);
		// Checking btn_new_tag moves the pager to page 1; moving the pager back to page 0 checks
		// btn_recomm_tag.
		group.check(R.id.btn_new_tag);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(R.id.btn_recomm_tag, group.getCheckedRadioButtonId());

		a.findViewById(R.id.iv_zone_search).performClick();
		assertEquals(PersonzhongxinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
