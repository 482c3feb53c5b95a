/*
 * Stand-in for the iFlytek speech SDK (see SpeechRecognizer): its error codes.
 */
package com.iflytek.cloud;

public class ErrorCode {

	public static final int SUCCESS = 0;
	/** Nothing was said. */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
