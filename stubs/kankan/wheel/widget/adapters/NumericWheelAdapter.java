/*
 * Stand-in for the wheel widget library, which no package registry serves: written from this
 * app's callers, with only the members they use.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The numbers from min to max, each written with the given format.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Unlike the library, this stub has no index range check and no fallback for a null
		// format.
		return String.format(format, minValue + index);
	}
}
