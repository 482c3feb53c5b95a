/*
 * Stand-in for the iFlytek speech SDK (see SpeechRecognizer): a dictation error, its description and code.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	public SpeechError(int code, String description) {
		super(description + "(错误码:" + code + ")");
	}
}
