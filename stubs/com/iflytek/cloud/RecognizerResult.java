/*
 * Stand-in for the iFlytek speech SDK (see SpeechRecognizer): one dictation result, as json text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
