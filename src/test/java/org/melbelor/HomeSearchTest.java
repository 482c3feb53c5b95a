/*
 * Robolectric tests run the goods search screen (OpproductActivity) and the article search screen
 * (WuCxtActivity) against the shared server from ShopTest. Lists fill asynchronously, so each test
 * waits with waitUntil on a row count before it asserts. The started intents are read from
 * Robolectric's activity shadow. Voice input comes from the stubbed SpeechRecognizer: hear queues
 * the words, and idling the main looper delivers them.
 */
package org.melbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.jalmevex.voice.HomeShopSearchTest.pullUpEnds;

import org.ixmezo.ProductDetailActivity;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.ouping.ShopTest;
import com.example.ouping.ShoppingIntroduceActivity;
import com.iflytek.cloud.SpeechRecognizer;

/** Goods search results (sorts, paging, nothing found), voice input, and the article search. */
public class HomeSearchTest extends ShopTest {

	static ListView list(OpproductActivity a) {
		return (ListView) a.findViewById(R.id.water_list);
	}

	/**
	 * Gives 0 while no adapter is set yet, so waitUntil conditions can be checked before the first
	 * reply arrives.
	 */
	static int count(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	/** The goods_id that a tap on the first row opens. */
	static int first(OpproductActivity a) {
		list(a).performItemClick(null, 0, 0);
		// Robolectric removes the intent from its queue here, so each call sees only the next
		// activity started after the previous one.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		return next.getIntExtra("goods_id", 0);
	}

	/** Clicks a sort button and waits for the new first row. */
	static void sort(OpproductActivity a, int button, int firstId) {
		a.findViewById(button).performClick();
		// The first-row id is checked along with the count because the list already holds 6 rows
		// in the old order before the re-sorted reply lands.
		waitUntil(() -> count(list(a)) == 6 && ((org.talrovo.Product) list(a).getAdapter().getItem(0)).getId() == firstId);
	}

	@Test
	public void goodsResultsSortPageAndOpen() {
		OpproductActivity a = Robolectric.buildActivity(OpproductActivity.class,
				new Intent().putExtra("voicekey", "酒").putExtra("keyword", "sousuo")).setup().get();
		waitUntil(() -> count(list(a)) == 6);
		assertEquals(View.GONE, a.findViewById(R.id.searchnogood).getVisibility());
		assertEquals(8, first(a));
		View row = list(a).getAdapter().getView(0, null, list(a));
		assertEquals(server.find("goods", "id", 8).get("goods_name"), ((TextView) row.findViewById(R.id.textviewsalenumber)).getText().toString());
		sort(a, R.id.btn_price, 8);
		// The first price press keeps goods 8 first and the second puts 7 first, so the test
		// expects a repeat press to reverse the price order.
		sort(a, R.id.btn_price, 7);
		sort(a, R.id.btn_salse_volume, 8);
		sort(a, R.id.btn_filter, 8);
		a.onLoadMore((org.jalmevex.voice.pullableview.PullToRefreshLayout) a.findViewById(R.id.pullToRefreshLayout));
		// The second page grows the list from 6 to 10 rows.
		waitUntil(() -> count(list(a)) == 10);
		((EditText) a.findViewById(R.id.productedittext)).setText("路虎");
		a.findViewById(R.id.txtsure).performClick();
		toast("没有相关数据");
	}

	@Test
	public void pullsBeforeTheResultsOrWithABlankBoxEnd() {
		OpproductActivity a;
		synchronized (server) { // the server answers after the pulls
			// Holding the server's monitor means the load-more and the pull with a blank box both
			// run while the list is still empty.
			a = Robolectric.buildActivity(OpproductActivity.class,
					new Intent().putExtra("voicekey", "酒").putExtra("keyword", "sousuo")).setup().get();
			PullToRefreshLayout pull = (PullToRefreshLayout) a.findViewById(R.id.pullToRefreshLayout);
			a.onLoadMore(pull);
			((EditText) a.findViewById(R.id.productedittext)).setText("");
			assertTrue(pullUpEnds(pull, list(a)));
		}
		// The list reaches 10 rows, the first page plus one load-more, so the load-more queued
		// before results was still served once the server was released.
		waitUntil(() -> count(list(a)) == 10);
		WuCxtActivity w = Robolectric.buildActivity(WuCxtActivity.class).setup().get();
		assertTrue(pullUpEnds(w.findViewById(R.id.pullmore), w.findViewById(R.id.refreshListView1)));
	}

	@Test
	public void voiceFillsTheSearchBox() {
		OpproductActivity a = Robolectric.buildActivity(OpproductActivity.class,
				new Intent().putExtra("voicekey", "酒")).setup().get();
		EditText box = (EditText) a.findViewById(R.id.productedittext);
		SpeechRecognizer.hear("绿茶");
		a.findViewById(R.id.txtvoice).performClick();
		// Runs the recogniser's posted callback; without idling, the box would still be empty at
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("绿茶", box.getText().toString());
		a.findViewById(R.id.txtsure).performClick();
		waitUntil(() -> count(list(a)) == 2);
		// startListening cleared the queued words, so this second tap hears nothing and gets the
		// recogniser's no-speech error.
		a.findViewById(R.id.txtvoice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.iv_yuyin).getVisibility());
	}

	@Test
	public void articleSearchFromTheWordItIsGiven() {
		WuCxtActivity a = Robolectric.buildActivity(WuCxtActivity.class, new Intent().putExtra("voicekey", "品鉴")).setup().get();
		ListView l = (ListView) a.findViewById(R.id.refreshListView1);
		waitUntil(() -> count(l) == 1);
		l.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingIntroduceActivity.class.getName(), next.getComponent().getClassName());
		// The trailing & means more query parameters follow the article id.
		assertTrue(next.getStringExtra("url").contains("wechat/new_article.htm?id=901&"));
		ShoppingIntroduceActivity page = Robolectric.buildActivity(ShoppingIntroduceActivity.class, next).setup().get();
		assertEquals(next.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.mwebview)).getLastLoadedUrl());
	}
}
