/*
 * Allows a pull down only at scroll position 0, and a pull up once the view has scrolled to the
 * end of its single child, or when it has no child.
 */
package org.jalmevex.voice.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView（ScrollViewListener 以它为参数类型）。
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// For example, a 1200 px child in an 800 px view allows a pull up once getScrollY()
		// reaches 400.
		return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
