/*
 * Robolectric tests that open the calibration screen from the tape's menu, turn its wheels, press
 * OK and check the stored size and PPI. They then hand the result back to the tape and read the
 * new length from its drawn text. Another test checks the zero padding of hundredths and the
 * ruler's tick labels, and a third checks the day wheel adapter's items. Both helpers are pure:
 * one records the drawn strings, the other returns the display diagonal in pixels.
 */
package com.zaltevik.onmeasuretape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.DayArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calibration screen opened from the tape's menu, and the day wheel's adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

	/**
	 * Replaces drawing with recording: only the drawText(String, float, float, Paint) overload is
	 * captured, so the result lists every string the view passes to it, in draw order.
	 */
	private static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private static float diagonal(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The diagonal in pixels; for example, 480x800 gives sqrt(230400 + 640000) ≈ 932.95, and
		// dividing by 4.75 inches gives about 196.4 PPI.
		return (float) Math.sqrt(Math.pow(display.getWidth(), 2) + Math.pow(display.getHeight(), 2));
	}

	@Test
	public void wheelsSetTheSizeAndOkCalibratesTheTape() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A stored PPI and the never flag keep onCreate from starting the welcome or rating
		// screen, so the next started activity is the calibration screen.
		pref.edit().putFloat(ONMeasureTapeActivity.PPI_PREF, 100f).putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true).commit();
		ONMeasureTapeActivity main = Robolectric.buildActivity(ONMeasureTapeActivity.class).setup().get();
		// content, then the activity's FrameLayout, then child 0, which is the tape.
		MeasureTapeView tape = (MeasureTapeView) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		main.startMenu();
		shadowOf(main).clickMenuItem(shadowOf(main).getOptionsMenu().getItem(0).getItemId());
		Intent started = shadowOf(main).getNextStartedActivity();

		CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class, started).setup().get();
		TextView label = calibration.findViewById(R.id.text_screen_size);
		WheelView inch = calibration.findViewById(R.id.inch);
		// The label reads the diagonal in inches before any wheel moves.
		assertEquals("3.50\ninch", label.getText().toString());

		// drag the inch wheel up by one item, set the hundredths wheel directly
		int itemHeight = inch.getHeight() / 3;
		inch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * itemHeight, 0));
		// The finger rises by itemHeight + 1 pixels, and (lastTouchY - y) / itemHeight gives one
		// step, so the inch wheel moves from 3 to 4.
		inch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, itemHeight - 1, 0));
		((WheelView) calibration.findViewById(R.id.small_inch)).setCurrentItem(75);
		assertEquals("4.75\ninch", label.getText().toString());

		calibration.findViewById(R.id.iv_calibration_ok_btn).performClick();
		// Expected PPI: diagonal pixels over the chosen 4.75 inches.
		float ppi = diagonal(calibration) / 4.75f;
		assertEquals(4, pref.getInt(ONMeasureTapeActivity.SS_INCH_PREF, 0));
		assertEquals(75, pref.getInt(ONMeasureTapeActivity.SS_SMALL_INCH_PREF, 0));
		assertEquals(ppi, pref.getFloat(ONMeasureTapeActivity.PPI_PREF, 0), 0.001);
		assertTrue(calibration.isFinishing());

		// back on the tape: drag the start line to the left edge, the length is read with the new PPI
		shadowOf(main).receiveResult(started, shadowOf(calibration).getResultCode(), null);
		int width = tape.getWidth(), y = tape.getHeight() / 2, home = (int) (width * 0.1);
		// The press lands 10 px right of the start line's home at 10% of the width. The move
		// shifts it by -home, which leaves the start line at x = 0.
		tape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, home + 10, y, 0));
		tape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		// Expected length in cm: from x = 0 to the end line at width - height/5 - 15, divided by
		// ppi/2.54 pixels per centimetre.
		String length = String.format(Locale.US, "%.2fcm", (width - tape.getHeight() / 5 - 15) / (ppi / 2.54f));
		assertTrue(drawnTexts(tape).contains(length));
	}

	@Test
	public void hundredthsBelowTenArePaddedAndTheRulerFollows() {
		CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
		((WheelView) calibration.findViewById(R.id.small_inch)).setCurrentItem(5);

		// Hundredths 5 are shown as "05", not "3.5".
		assertEquals("3.05\ninch", ((TextView) calibration.findViewById(R.id.text_screen_size)).getText().toString());
		// one number a centimetre along 95% of the ruler's width
		View ruler = calibration.findViewById(R.id.verify_view);
		// Pixels per centimetre for a 3.05 inch diagonal.
		float ppcm = diagonal(calibration) / 3.05f / 2.54f;
		// One label per whole centimetre from 0 across the span; for example, a 400 px span at 30
		// px/cm gives ceil(13.33) + 1 = 15 strings.
		assertEquals((int) Math.ceil((int) (ruler.getWidth() * 0.95) / ppcm) + 1, drawnTexts(ruler).size());
	}

	@Test
	public void dayAdapterShowsTheDayOfMonthOfEachDayAroundTheDate() {
		Calendar date = Calendar.getInstance();
		// Only year, month and day are set, so the time of day stays as now.
		date.set(2026, Calendar.JUNE, 15);
		DayArrayAdapter adapter = new DayArrayAdapter(RuntimeEnvironment.getApplication(), date);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		// The adapter covers 365 days.
		assertEquals(365, adapter.getItemsCount());
		// Position 182, the middle of 365, shows the given date, and 183 shows the next day.
		assertEquals("15", ((TextView) adapter.getItem(182, null, parent).findViewById(R.id.time2_monthday)).getText().toString());
		assertEquals("16", ((TextView) adapter.getItem(183, null, parent).findViewById(R.id.time2_monthday)).getText().toString());
	}
}
