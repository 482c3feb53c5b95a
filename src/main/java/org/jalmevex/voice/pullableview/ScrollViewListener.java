/*
 * Receives a PullableScrollView's new and previous scroll offsets whenever it scrolls.
 */
package org.jalmevex.voice.pullableview;

public interface ScrollViewListener {
		
	void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy);

}
