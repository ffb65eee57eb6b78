/*
 * Supplies a wheel widget with 365 day-of-month labels centred on a given date, each built from a
 * rolled copy of that date.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevik.onmeasuretape.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 *@ 개요:날자에 대한 Adapter
 */
public class DayArrayAdapter extends AbstractWheelTextAdapter {

	/**
	 * With 364, the count is 365 items, indices 0 to 364, and the centre index is 182.
	 */
	private final int daysCount = 364;
	Calendar calendar;
	
	public DayArrayAdapter(Context context, Calendar calendar) {
		super(context, R.layout.time2_day, NO_RESOURCE);
		this.calendar = calendar;
		setItemTextResource(R.id.time2_monthday);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// The clone keeps the shared calendar unchanged; rolling DAY_OF_YEAR by index minus 182
		// wraps within the same year, so rolling Dec 31 by +1 gives Jan 1 of that year.
		Calendar newCalendar = (Calendar)calendar.clone();
		
		// the middle item corresponds to the given date
		newCalendar.roll(Calendar.DAY_OF_YEAR,
						 index-daysCount/2);

		View view = super.getItem(index, cachedView, parent);
		
		TextView dayView = view.findViewById(R.id.time2_monthday);
		// Pattern "d" prints the day without padding, such as 5 rather than 05.
		dayView.setText(new SimpleDateFormat("d").format(newCalendar.getTime())); 
		dayView.setTextColor(0xFF111111);
		return view;
	}

	@Override
	public int getItemsCount() {
		return daysCount+1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Returns empty because getItem sets the day text itself.
		return "";
	}

}
