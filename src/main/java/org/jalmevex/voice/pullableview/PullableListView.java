/*
 * Tells the pull-to-refresh container, through the Pullable contract, when this list may be
 * dragged. It may be pulled down when the first row sits fully at the top, and pulled up when the
 * last row is shown and its bottom fits inside the view. An empty list allows both.
 */
package org.jalmevex.voice.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表：到顶时可下拉，到底时可上拉。
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) return true;
		// The getChildCount() == 0 test covers the time before layout, when no row views exist
		// yet.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) return true;
		int last = getLastVisiblePosition();
		if (last != getCount() - 1) return false;
		View lastChild = getChildAt(last - getFirstVisiblePosition());
		return lastChild == null || lastChild.getBottom() <= getMeasuredHeight();
	}
}
