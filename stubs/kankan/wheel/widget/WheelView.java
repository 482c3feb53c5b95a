/*
 * Stand-in for the android-wheel library (kankan.wheel; not served by the Maven registry): a small working
 * picker wheel. It draws the adapter's items around the current one (in the middle, darker), a vertical drag
 * moves the current item one step per row height, and each change is told to the changing listeners.
 */
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {

	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float lastY;
	private boolean moved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	private void setCurrent(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Ends clamp here. The library's wheel can also be made cyclic, and then it wraps, which
		// this stub never does.
		index = Math.max(0, Math.min(count - 1, index));
		if (count == 0 || index == currentItem) return;
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener l : listeners) {
			l.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) return;
		int h = itemHeight();
		int middle = getHeight() / 2;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			int y = middle + (i - currentItem) * h;
			if (y < -h || y > getHeight() + h) continue;
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag moves only in whole rows and stops when the finger does. The library's wheel
			// also flings and settles with a scroller.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				moved = true;
				lastY -= steps * itemHeight();
				setCurrent(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) performClick();
			return true;
		default:
			return true;
		}
	}
}
