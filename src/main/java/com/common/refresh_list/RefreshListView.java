/*
 * A ListView that calls its listener's onRefresh after a long enough downward drag at the top. It
 * calls onLoadMore when scrolling stops at the end or when the footer is tapped. A loading flag
 * set in startLoadMore blocks further onLoadMore calls until the caller invokes stopLoadMore. The
 * footer is attached only while pull-load is enabled.
 */
package com.common.refresh_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表：到顶下拉松手时 onRefresh，滑到底部或点击底部“查看更多”时 onLoadMore，
 * 调用方加载完后 stopLoadMore。列表头是下拉刷新的提示行，所以数据行的 position 从 1 开始。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface IHListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Minimum downward travel, in pixels, between touch down and touch up that counts as a pull.
	 */
	private static final int PULL_DISTANCE = 100;
	private IHListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mPullRefresh = true;
	private boolean mPullLoad;
	private boolean mLoading;
	/**
	 * -1 means no touch-down has been recorded, so an up without a down cannot trigger a refresh.
	 */
	private float mDownY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText("下拉刷新");
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adding the footer before super.setAdapter lets the list wrap the adapter with it; the
		// count check keeps it from being added twice.
		if (mPullLoad && getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
		mHeader.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		} else if (!enable) {
			removeFooterView(mFooter);
		}
	}

	public void setHListViewListener(IHListViewListener listener) {
		mListener = listener;
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	private void startLoadMore() {
		// The mLoading guard means repeated taps or scroll stops call onLoadMore once until
		// stopLoadMore clears it.
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载…");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: a down at y=50 and an up at y=200 travel 150 pixels, above 100, so
			// onRefresh fires if the first row showing is the header at position 0.
			if (mPullRefresh && mListener != null && mDownY >= 0
					&& getFirstVisiblePosition() == 0 && ev.getY() - mDownY > PULL_DISTANCE) {
				mListener.onRefresh();
			}
			mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when the last row is in view and
		// the header has scrolled off; a list short enough to fit on screen never auto-loads.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& getFirstVisiblePosition() > 0) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
