/*
 * Shows a borderless rating prompt sized to nine tenths of the screen and records, in the default
 * shared preferences, when the user should no longer be asked. Rating, declining for good or
 * emailing feedback set the flag named by ONMeasureTapeActivity.NEVER_RATING_PREF, while "later"
 * leaves it unset. Each handler calls finish at its end.
 */
package com.zaltevik.onmeasuretape;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class RatingActivity extends Activity {
	private SharedPreferences pref;
	/**
	 * One editor is created in onCreate and reused; each handler that sets the flag commits it
	 * synchronously before finishing.
	 */
	private SharedPreferences.Editor pref_editor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		pref_editor = pref.edit();
		
		// Must come before setContentView, which is why the layout is set after this call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Get screen size for manually set popup window size
    	@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
    	@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
    	@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();
		
		// Example: on a 1080x1920 pixel display the window set just below becomes 972x1728; the
		// cast truncates any fraction.
		setContentView(R.layout.rating_layout);
		
		// When we set layout, the parameter is in pixels, instead of density independent pixels "dp"
		// Currently, just simply set layout 90% of the screen size
		getWindow().setLayout((int)(screenWidth*0.9), (int)(screenHeight*0.9));
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	public void onRateItClick(View view) {
		try {
	    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    	startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    	// Reached only if the store opened; when startActivity throws, the flag stays unset
	    	// and the prompt can appear again.
	    	pref_editor.putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true);
	    	pref_editor.commit();
	    	Toast.makeText(RatingActivity.this, getString(R.string.thank_you_string), Toast.LENGTH_LONG).show();
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(RatingActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
		finish();//destroy the activity
	}
	
	public void onLaterClick(View view) {
		finish();//destroy the activity
	}
	
	public void onNeverClick(View view) {
		// Stores the flag without opening anything, so the prompt is suppressed the same way as
		// after rating.
		pref_editor.putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true);
    	pref_editor.commit();
		finish();//destroy the activity
	}
	
	public void onEmailUsClick(View view) {
	    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setData(Uri.parse("mailto:"));
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_string));//subject
	    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@vendor.example" });//email
	    emailIntent.setType("text/plain");//set email format
	    startActivity(emailIntent);
	    
	    pref_editor.putBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, true);
    	pref_editor.commit();
    	Toast.makeText(RatingActivity.this, getString(R.string.thank_you_string), Toast.LENGTH_LONG).show();
	    
	    finish();
	}
}
