/*
 * Measures against a very large AT_MOST height, so the list takes the full height of all its
 * groups and children instead of scrolling them itself.
 */
package talletro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在滚动页面里的ExpandableListView：按全部内容的高度测量，所有组和商品一次显示完。
 */
public class NewExpandaleListView extends ExpandableListView {

	public NewExpandaleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
