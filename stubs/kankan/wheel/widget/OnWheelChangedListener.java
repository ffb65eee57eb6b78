/*
 * Stand-in for the wheel widget library, which no package registry serves: written from this
 * app's callers, with only the members they use.
 */
package kankan.wheel.widget;

/**
 * Told of every change of a wheel's current item.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
