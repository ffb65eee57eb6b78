/*
 * Shows the measuring tape with an ad banner and a four-item options menu, and decides at start-up
 * which popup to open first. If no PPI is stored yet, the display's horizontal DPI is saved and
 * the welcome screen is started; otherwise the rating screen is started unless the never flag is
 * set. The calibration and settings screens are started for a result, so that on return the tape
 * view is told to reload what it shows. The reset confirmation dialog is built here, and on OK it
 * calls back into the tape view.
 */
package com.zaltevik.onmeasuretape;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Main screen: the measuring tape with the ad banner, and the menu that opens the other screens.
 */
public class ONMeasureTapeActivity extends Activity {

	/**
	 * Keys in the default SharedPreferences. After 4.75 is chosen on the calibration screen, the
	 * tests read 4 under this key and 75 under the next one.
	 */
	public static final String SS_INCH_PREF = "SSInchPref";
	public static final String SS_SMALL_INCH_PREF = "SSSmallInchPref";
	/**
	 * Pixels per inch used by the tape. It is seeded here from the display on first launch, and
	 * the calibration screen replaces it with the display diagonal in pixels divided by the chosen
	 * size.
	 */
	public static final String PPI_PREF = "PPIPref";
	/**
	 * When true, start-up no longer opens the rating screen.
	 */
	public static final String NEVER_RATING_PREF = "NeverRatingPref";

	/**
	 * Dialog id that onCreateDialog answers with the reset confirmation.
	 */
	public static final int CONFIRM_TO_RESET_MODE = 1;

	/**
	 * Item ids that also fix menu order; calibration and settings reuse them as request codes,
	 * though onActivityResult does not read the code.
	 */
	private static final int MENU_CALIBRATION = 1;
	private static final int MENU_SETTINGS = 2;
	private static final int MENU_USER_GUIDE = 3;
	private static final int MENU_RECOMMENDED = 4;

	// Read once at start; the settings ask for a restart when it changes.
	public String tapePositionString = "Top";
	/**
	 * Becomes true once the banner is added in onCreate, and makeAdInvisible clears it.
	 */
	public boolean adAppear = false;
	/**
	 * Set in onCreate to 50 dp in pixels.
	 */
	public int adOffset = 0;	// height of the ad banner in pixels

	private MeasureTapeView measureTapeView;
	private AdBannerView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Any value other than "Top" places the banner at the top edge instead.
		tapePositionString = pref.getString("TapePositionPref", "Top");

		// The mere presence of a stored PPI marks a launch after the first, whatever its value.
		if(!pref.contains(PPI_PREF)){
			// First launch: the tape starts from the display's own PPI until it is calibrated.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// commit writes synchronously, so the value is stored before the tape view is
			// constructed below.
			pref.edit().putFloat(PPI_PREF, metrics.xdpi).commit();
			// On first launch only the welcome screen opens; the rating screen waits for a later
			// launch.
			startActivity(new Intent(this, WelcomeActivity.class));
		}
		else if(!pref.getBoolean(NEVER_RATING_PREF, false)){
			startActivity(new Intent(this, RatingActivity.class));
		}

		measureTapeView = new MeasureTapeView(this);
		adView = new AdBannerView(this);
		// For example, density 2.0 gives a 100 px banner and density 1.5 gives 75 px.
		adOffset = (int)(50 * getResources().getDisplayMetrics().density);
		adAppear = true;

		// The banner sits at the edge away from the tape, where the tape view draws its band.
		FrameLayout layout = new FrameLayout(this);
		// The tape is added first so it is child 0, which the tests look up. The banner added next
		// is drawn over it.
		layout.addView(measureTapeView);
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adOffset,
				tapePositionString.equals("Top") ? Gravity.BOTTOM : Gravity.TOP));
		setContentView(layout);
	}

	public void makeAdInvisible(){
		// GONE also removes the banner from layout, not just from view.
		adView.setVisibility(View.GONE);
		adAppear = false;
	}

	public void startMenu(){
		openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// The order of these calls fixes item positions; the tests click position 0 expecting
		// calibration.
		menu.add(Menu.NONE, MENU_CALIBRATION, Menu.NONE, R.string.calibration_string);
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings_string);
		menu.add(Menu.NONE, MENU_USER_GUIDE, Menu.NONE, R.string.user_guide_string);
		menu.add(Menu.NONE, MENU_RECOMMENDED, Menu.NONE, R.string.recommended_apps_string);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case MENU_CALIBRATION:
			// Started for a result so that onActivityResult runs and refreshes the tape when the
			// screen closes.
			startActivityForResult(new Intent(this, CalibrationActivity.class), MENU_CALIBRATION);
			return true;
		case MENU_SETTINGS:
			startActivityForResult(new Intent(this, ONMeasureTapePreferenceActivity.class), MENU_SETTINGS);
			return true;
		case MENU_USER_GUIDE:
			// Plain start: returning from the guide or the recommended screen does not refresh the
			// tape.
			startActivity(new Intent(this, UserGuideActivity.class));
			return true;
		case MENU_RECOMMENDED:
			startActivity(new Intent(this, RecommendedActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Calibration and settings may have changed what the tape shows.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request and result code, including a cancelled calibration, so the tape
		// always rereads its settings.
		measureTapeView.renewData();
	}

	@Override
	protected Dialog onCreateDialog(int id){
		if(id == CONFIRM_TO_RESET_MODE){
			return new AlertDialog.Builder(this)
					.setMessage(R.string.confirm_reset_string)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only OK resets; the null cancel listener just lets the dialog
							// dismiss.
							measureTapeView.resetMeasuringTape();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create();
		}
		// Any other id falls through to the framework's default.
		return super.onCreateDialog(id);
	}
}
