/*
 * Robolectric tests of the main screen that start it with a stored PPI of 254, so readouts come
 * out in round pixels: 100 px per cm and 254 px per inch. start() builds a fresh activity and
 * records the tape's size, from which pressButton and readout derive the button positions and the
 * expected length text. The tests cover the first-launch and rating rules, drags with stored
 * decimals, lock, unit toggle, reset with its dialog, banner placement and the menu.
 */
package com.zaltevik.onmeasuretape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen as the app joins ONMeasureTapeActivity and MeasureTapeView: start-up rules,
 * drags and each of the tape's buttons, pressed at the places the view computes from the display.
 */
@RunWith(RobolectricTestRunner.class)
public class TapeTest {
	private SharedPreferences pref;
	private ONMeasureTapeActivity activity;
	private MeasureTapeView tape;
	private int width, height, btnHeight;

	@Before
	public void storeCalibration() {
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// With the never flag set, start-up opens no popup unless a test changes it.
		pref.edit().putFloat(ONMeasureTapeActivity.PPI_PREF, 254f).putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true).commit();
	}

	/**
	 * Can run twice in one test; each call builds a new activity and rereads the size.
	 */
	private void start() {
		activity = Robolectric.buildActivity(ONMeasureTapeActivity.class).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		tape = (MeasureTapeView) content.getChildAt(0);
		width = tape.getWidth();
		height = tape.getHeight();
		// Buttons are squares with this side, stacked at the right edge.
		btnHeight = height / 5;
	}

	private void touch(int action, int x, int y) {
		tape.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	// slot 1 reset, 2 lock, 3 unit, 4.5 menu: the right-hand column of square buttons
	private void pressButton(float slot) {
		// For example, height 500 gives btnHeight 100, so slot 2.5 presses y = 250, the middle of
		// the third square, and x is the middle of the column.
		touch(MotionEvent.ACTION_DOWN, width - btnHeight / 2, (int) (btnHeight * slot));
		touch(MotionEvent.ACTION_UP, width - btnHeight / 2, (int) (btnHeight * slot));
	}

	/**
	 * The readout helper assumes this drag leaves the start line `by` pixels left of its home.
	 */
	private void dragLeft(int by) {
		touch(MotionEvent.ACTION_DOWN, width / 2, height / 2);
		touch(MotionEvent.ACTION_MOVE, width / 2 - by, height / 2);
		touch(MotionEvent.ACTION_UP, width / 2 - by, height / 2);
	}

	private List<String> drawnTexts() {
		final List<String> texts = new ArrayList<String>();
		tape.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	// The length from the start line, dragged `by` pixels left of its home at 10% of the width,
	// to the end line drawn left of the buttons.
	private String readout(int by, float pixelsPerUnit, String format) {
		int startLine = (int) (width * 0.1) - by;
		// For example, width 800, height 500 and by 50 put the start line at 80 - 50 = 30, so (800
		// - 100 - 15 - 30) / 100 gives "6.55cm".
		return String.format(Locale.US, format, (width - btnHeight - 15 - startLine) / pixelsPerUnit);
	}

	@Test
	public void firstLaunchStoresDisplayPpiAndWelcomes() {
		// Clearing removes the PPI, so onCreate takes the first-launch path.
		pref.edit().clear().commit();
		start();

		assertEquals(activity.getResources().getDisplayMetrics().xdpi, pref.getFloat(ONMeasureTapeActivity.PPI_PREF, 0), 0.001);
		assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchAsksForRatingUntilNever() {
		// PPI present but the flag false, so the rating screen is started.
		pref.edit().putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, false).commit();
		start();
		assertEquals(RatingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		pref.edit().putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true).commit();
		start();
		// Null shows that nothing was started once the flag is true.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void dragMeasuresWithStoredPpiAndDecimals() {
		pref.edit().putString("DecimalPointPref", "3").commit();
		start();
		// The stored three decimals shape the expected text, and no such reading is drawn before
		// the drag.
		assertFalse(drawnTexts().contains(readout(0, 100f, "%.3fcm")));

		dragLeft(width / 2);

		assertTrue(drawnTexts().contains(readout(width / 2, 100f, "%.3fcm")));
	}

	@Test
	public void lockStopsDragsUntilPressedAgain() {
		start();
		pressButton(2.5f);
		dragLeft(width / 2);
		List<String> texts = drawnTexts();
		// While locked the label is drawn and the drag changes no reading.
		assertTrue(texts.contains(activity.getString(R.string.locked_string)));
		assertFalse(texts.contains(readout(width / 2, 100f, "%.2fcm")));

		pressButton(2.5f);
		dragLeft(width / 2);
		assertTrue(drawnTexts().contains(readout(width / 2, 100f, "%.2fcm")));
	}

	@Test
	public void unitButtonTogglesAndKeepsUnit() {
		start();
		dragLeft(width / 2);
		// The unit is toggled after the drag, so the same length must reappear in inches.
		pressButton(3.5f);

		assertEquals("in", pref.getString("LengthUnitPref", "mm"));
		// 254 px per inch turns the same pixel span into inches.
		assertTrue(drawnTexts().contains(readout(width / 2, 254f, "%.2fin")));

		pressButton(3.5f);
		// A second press toggles back to millimetres.
		assertEquals("mm", pref.getString("LengthUnitPref", "in"));
	}

	@Test
	public void resetAsksFirstThenOkPutsStartHomeAndCancelKeepsIt() {
		start();
		dragLeft(width / 2);
		String measured = readout(width / 2, 100f, "%.2fcm");

		pressButton(1.5f);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// While the dialog shows, the banner has been hidden.
		assertFalse(activity.adAppear);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs queued main-thread work so the dialog's outcome is settled before drawing.
		ShadowLooper.idleMainLooper();
		// Cancel leaves the measured reading in place.
		assertTrue(drawnTexts().contains(measured));

		pressButton(1.5f);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// OK resets the tape, so the dragged reading is gone.
		assertFalse(drawnTexts().contains(measured));
	}

	@Test
	public void adBannerSitsAtTheEdgeAwayFromTheTape() {
		start();
		// Child 1 of the FrameLayout is the banner added after the tape.
		View banner = ((ViewGroup) tape.getParent()).getChildAt(1);
		assertTrue(activity.adAppear);
		assertEquals(activity.adOffset, banner.getHeight());
		// Its bottom at the tape's height puts it at the bottom edge when the tape is on top.
		assertEquals(height, banner.getBottom());

		pref.edit().putString("TapePositionPref", "Bottom").commit();
		start();
		// With the tape at the bottom, the banner is laid out from the top edge.
		assertEquals(0, ((ViewGroup) tape.getParent()).getChildAt(1).getTop());
	}

	@Test
	public void menuOpensEachScreen() {
		start();
		// The lowest slot opens the options menu.
		pressButton(4.5f);
		Menu menu = shadowOf(activity).getOptionsMenu();
		Class<?>[] screens = { CalibrationActivity.class, ONMeasureTapePreferenceActivity.class, UserGuideActivity.class, RecommendedActivity.class };
		// Four items, in the order the screens array lists them.
		assertEquals(screens.length, menu.size());
		for (int i = 0; i < screens.length; i++) {
			shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
