/*
 * Stand-in for the android-wheel library (kankan.wheel; not served by the Maven registry): the listener that
 * WheelView calls when its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
