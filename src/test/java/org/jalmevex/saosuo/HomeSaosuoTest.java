/*
 * Tests SaosuoActivity's search entry. A hot word, a typed word or a history entry each start
 * OpproductActivity with keyword "sousuo" and the word under "voicekey", which searched asserts
 * and returns. Voice input fills the box through SpeechRecognizer.hear. The history is kept in
 * prefs under "history", and a new screen rebuilds its list from there.
 */
package org.jalmevex.saosuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.almeren.SharePreferhelper;
import org.junit.Test;
import org.melbelor.OpproductActivity;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ouping.R;
import com.example.ouping.ShopTest;
import com.iflytek.cloud.SpeechRecognizer;

/** The search entry: hot words, typed and spoken words, the history and its deletion. */
public class HomeSaosuoTest extends ShopTest {

	static String searched(SaosuoActivity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OpproductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("sousuo", next.getStringExtra("keyword"));
		return next.getStringExtra("voicekey");
	}

	@Test
	public void hotWordsTypedWordsVoiceAndHistory() {
		SaosuoActivity a = Robolectric.buildActivity(SaosuoActivity.class).setup().get();
		android.widget.GridView hot = (android.widget.GridView) a.findViewById(R.id.mygridsaosuo);
		assertEquals(8, hot.getAdapter().getCount());
		// Hot-word position 2 is "绿茶".
		hot.performItemClick(null, 2, 2);
		assertEquals("绿茶", searched(a));
		EditText box = (EditText) a.findViewById(R.id.productedittext);
		box.setText("茶");
		a.findViewById(R.id.txtsure).performClick();
		assertEquals("茶", searched(a));
		// The recognizer is given "拉菲" before the mic click; idling the main looper delivers it
		// into the box without starting a search.
		SpeechRecognizer.hear("拉菲");
		a.findViewById(R.id.iv_zone_txt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("拉菲", box.getText().toString());
		// The history lists the searched words latest first, ahead of "北京"; the spoken word is
		// absent because no search ran for it.
		assertEquals("茶,绿茶,北京", SharePreferhelper.getDataFromPref(a, "history", null));

		a = Robolectric.buildActivity(SaosuoActivity.class).setup().get();
		ListView history = (ListView) a.findViewById(R.id.listsaosuo);
		assertEquals(3, history.getAdapter().getCount());
		history.performItemClick(null, 1, 1);
		assertEquals("绿茶", searched(a));
		// Deleting clears the pref and empties the list.
		a.findViewById(R.id.txtdeletehistory).performClick();
		assertNull(SharePreferhelper.getDataFromPref(a, "history", null));
		assertEquals(0, ((ListView) a.findViewById(R.id.listsaosuo)).getAdapter().getCount());
	}
}
