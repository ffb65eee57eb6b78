/*
 * Lets the user dial in the screen's diagonal size on two wheels, whole inches and hundredths, and
 * turns it into pixels per inch by dividing the window's pixel diagonal by that size. Stored
 * values seed the wheels when the screen opens. Each wheel change updates the size label and
 * redraws the verify view with the new ppi. OK saves the inches, the hundredths and the ppi to
 * default shared preferences, then closes.
 */
package com.zaltevik.onmeasuretape;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CalibrationActivity extends Activity{

	private double diagonalLength = 0d;
	private int inch;
	private int small_inch;
	private float ppi=0;

	private TextView text_ss;
	private SharedPreferences pref;
	private SharedPreferences.Editor pref_info_editor;
	private VerifyView verifyView;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		pref_info_editor = pref.edit();
		// With nothing stored, the defaults 3 and 50 make the size 3.50 inches.
		inch = pref.getInt(ONMeasureTapeActivity.SS_INCH_PREF, 3);
		small_inch = pref.getInt(ONMeasureTapeActivity.SS_SMALL_INCH_PREF, 50);
		
		
		Display d =getWindowManager().getDefaultDisplay();
		int windowWidth = d.getWidth();
		int windowHeight = d.getHeight();
		
		// The diagonal is taken once, from the full display before the window is shrunk; e.g. 480
		// by 800 gives sqrt(230400 + 640000) ≈ 932.95 pixels.
		diagonalLength = Math.sqrt(Math.pow(windowWidth,2) + Math.pow(windowHeight,2));
		
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int densityDPI = metrics.densityDpi;
		
		setContentView(R.layout.calibration_layout);
		// The dialog window takes 95% of each display dimension, but ppi still uses the
		// full-display diagonal.
		getWindow().setLayout((int)(windowWidth*0.95), (int)(windowHeight*0.95));

		//for highest resolution solution, make text size bigger
		TextView tvCalibration = findViewById(R.id.tv_calibration);
		if(windowHeight >= 720 && densityDPI <= 160) tvCalibration.setTextSize(42);
		
		verifyView = findViewById(R.id.verify_view);
		text_ss = findViewById(R.id.text_screen_size);
		
		//process bottom bar height
		LinearLayout llCalibrationBottomBar = findViewById(R.id.ll_calibration_bottom_bar);
		ImageView ivCalibrationOkButton = findViewById(R.id.iv_calibration_ok_btn);
		TextView tvKeyInInstruction = findViewById(R.id.tv_key_in_instruction);
		
		//set padding
		int padding = windowHeight/60;
		llCalibrationBottomBar.setPadding(0, 0, padding, padding);
		ivCalibrationOkButton.setPadding(padding, padding, padding, padding);

		//change textsize
		tvKeyInInstruction.setTextSize(9 + (windowHeight*9/480));
		
		// Runs after verifyView is found, so the first redraw uses the stored size.
		updateSizeToPpi();
		setResult(Activity.RESULT_OK);
		WheelView  inchView  = findViewById(R.id.inch);
		WheelView  smallInchView  = findViewById(R.id.small_inch);

		// The whole-inch wheel runs from 0 to 19 and wraps around.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 0, 19, "%d");
		adapter.setItemResource(R.layout.wheel_text_item);
		adapter.setItemTextResource(R.id.text);
		inchView.setViewAdapter(adapter);
		inchView.setCyclic(true);
		inchView.setCurrentItem(inch);
		inchView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel's position is the value itself, since the adapter starts at 0.
				inch = inchView.getCurrentItem();
				// Hundredths below 10 get a leading zero, so 7 shows as .07 rather than .7.
				text_ss.setText(inch + "." + (small_inch < 10 ? "0" : "") + small_inch + "\n" + "inch");
				updateSizeToPpi();
			}
		});
		
		// The hundredths wheel runs from 0 to 99, shown with two digits.
		adapter = new NumericWheelAdapter(this, 0, 99, "%02d");
		adapter.setItemResource(R.layout.wheel_text_item);
		adapter.setItemTextResource(R.id.text);
		smallInchView.setViewAdapter(adapter);
		smallInchView.setCyclic(true);
		smallInchView.setCurrentItem(small_inch);
		smallInchView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				small_inch = smallInchView.getCurrentItem();
				text_ss.setText(inch + "." + (small_inch < 10 ? "0" : "") + small_inch + "\n" + "inch");
				updateSizeToPpi();
			}
		});
		
		text_ss.setText(inch + "." + (small_inch < 10 ? "0" : "") + small_inch + "\n" + "inch");
		
		
	}
	
	public void updateSizeToPpi(){
		// The size is parsed back from text; e.g. inch 5 and small_inch 7 give "5.07", so a
		// 932.95-pixel diagonal yields about 184.0 ppi.
		float screenSize = Float.parseFloat(inch + "." + (small_inch < 10 ? "0" : "") + small_inch);
		ppi = (float)(diagonalLength/screenSize);
		// The redraw happens only when the verify view exists in the layout.
		if(verifyView!=null) verifyView.redraw(ppi);
	}
	
	public void onOKClick(View v){
		// A size of 0.00 inches gives no finite pixels per inch, so OK then keeps the stored
		// calibration.
		if(Float.isInfinite(ppi)) return;
		pref_info_editor.putInt(ONMeasureTapeActivity.SS_INCH_PREF, inch);
		pref_info_editor.putInt(ONMeasureTapeActivity.SS_SMALL_INCH_PREF, small_inch);
		pref_info_editor.putFloat(ONMeasureTapeActivity.PPI_PREF, ppi);
		// Commit writes synchronously, so the values are stored before the activity finishes.
		pref_info_editor.commit();
		this.finish();
	}
}
