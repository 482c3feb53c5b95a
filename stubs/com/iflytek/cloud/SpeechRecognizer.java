/*
 * Stand-in for the iFlytek speech SDK's dictation (a device and a vendor service, not served). The microphone is
 * what the host puts to it with hear(words): startListening hands the listener those words as a final result in the
 * SDK's json form (the words, then the full stop the engine adds), on the main thread; when nothing was heard the
 * listener gets the SDK's "no speech" error instead.
 */
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

	private static String heard;
	private final Map<String, String> params = new HashMap<String, String>();
	private int sn;

	/** What the microphone hears next (the host's input). */
	public static void hear(String words) {
		heard = words;
	}

	public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String words = heard;
		heard = null;
		final int number = ++sn;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBeginOfSpeech();
				if (words == null || words.isEmpty()) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
					return;
				}
				listener.onEndOfSpeech();
				listener.onResult(new RecognizerResult(result(number, words)), true);
			}
		});
		return ErrorCode.SUCCESS;
	}

	private static String result(int sn, String words) {
		try {
			JSONArray ws = new JSONArray();
			for (String w : new String[] { words, "。" }) {
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
			}
			return new JSONObject().put("sn", sn).put("ls", true).put("ws", ws).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
