/*
 * Presents the app's settings screen from an XML resource and keeps each list setting's summary
 * line showing its current value. onCreate looks up the preferences by key. onResume fills every
 * summary and attaches the privacy-policy click handler. While the activity is in front it listens
 * for stored-value changes, so only the changed entry's summary is rewritten. Each get...String
 * helper reads the raw stored value and maps known values to localized text, passing unknown
 * values through unchanged.
 */
package com.zaltevik.onmeasuretape;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class ONMeasureTapePreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Cached in onCreate; onResume and the change callback dereference these, so each key must
	 * exist in the XML as a ListPreference or those calls fail.
	 */
	private ListPreference tapePositionPref;
	private ListPreference lengthUnitPref;
	private ListPreference decimalPointPref;
	private ListPreference themePref;
	private ListPreference lineColorPref;
	private ListPreference textColorPref;
    private ListPreference textSizePref;
    
    /**
     * The entry whose click opens the privacy policy in a browser; the cast requires the XML to
     * declare it as a PreferenceScreen.
     */
    private PreferenceScreen privacyPolicyPref;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findPreference lookups below, which return null for keys not yet
		// inflated.
		addPreferencesFromResource(R.layout.preference_layout);
        
		tapePositionPref = (ListPreference)getPreferenceScreen().findPreference("TapePositionPref");
		lengthUnitPref = (ListPreference)getPreferenceScreen().findPreference("LengthUnitPref");
		decimalPointPref = (ListPreference)getPreferenceScreen().findPreference("DecimalPointPref");
		themePref = (ListPreference)getPreferenceScreen().findPreference("ThemePref");
		lineColorPref = (ListPreference)getPreferenceScreen().findPreference("LineColorPref");
		textColorPref = (ListPreference)getPreferenceScreen().findPreference("TextColorPref");
        textSizePref = (ListPreference)getPreferenceScreen().findPreference("TextSizePref");
        
        privacyPolicyPref = (PreferenceScreen)getPreferenceScreen().findPreference("PrivacyPolicyPref");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Summaries are rebuilt on every resume because changes made while paused reach no
		// listener; this also clears the restart note appended after a tape position change.
		tapePositionPref.setSummary(getTapePositionString());
		lengthUnitPref.setSummary(getLengthUnitString());
		// Shows the raw stored value, not a localized label; until a value is stored, the fallback
		// text is shown instead.
		decimalPointPref.setSummary(decimalPointPref.getSharedPreferences().getString("DecimalPointPref", "Set the decimal points for measurement"));
		themePref.setSummary(getThemeString());
		lineColorPref.setSummary(getLineColorString());
		textColorPref.setSummary(getTextColorString());
		textSizePref.setSummary(getTextSizeString());
		
        // For privacy policy preference
        privacyPolicyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse("https://vendor.example/privacy_on_measuring_tape.html"));
	            startActivity(intent);
	            return true;
	        }
	    });

		// Registered here and removed in onPause, so callbacks arrive only while the screen is in
		// the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each branch refreshes only the summary for the key that changed; keys not listed here
		// are ignored.
		if (key.equals("TapePositionPref")) {
			// Unlike the other settings, the tape position is applied only after a restart, so the
			// summary carries a note and a toast tells the user.
			tapePositionPref.setSummary(getTapePositionString() + " " + getString(R.string.restart_to_take_effect_string));
			Toast.makeText(this, R.string.please_restart_to_take_effect, Toast.LENGTH_LONG).show();
		}
		else if(key.equals("LengthUnitPref")) {
			lengthUnitPref.setSummary(getLengthUnitString());
		}
		else if(key.equals("DecimalPointPref")) {
			decimalPointPref.setSummary(decimalPointPref.getSharedPreferences().getString("DecimalPointPref", "Set the decimal points for measurement"));
		}
		else if(key.equals("ThemePref")) {
			themePref.setSummary(getThemeString());
		}
		else if(key.equals("LineColorPref")) {
			lineColorPref.setSummary(getLineColorString());
		}
		else if(key.equals("TextColorPref")) {
			textColorPref.setSummary(getTextColorString());
		}
		else if(key.equals("TextSizePref")) {
			textSizePref.setSummary(getTextSizeString());
		}
	}
	
	public String getTapePositionString() {
		// A stored value other than "Top" or "Bottom" is returned as is; with nothing stored, the
		// summary shows the default text.
		String tape_position_pref = tapePositionPref.getSharedPreferences().getString("TapePositionPref", "Restart to take effect");
		if(tape_position_pref.equals("Top")) { return getString(R.string.top_screen_string); }
		if(tape_position_pref.equals("Bottom")) { return getString(R.string.bottom_screen_string); }
		return tape_position_pref;
	}
	
	public String getLengthUnitString() {
		// Example: a stored "mm" becomes the localized millimetre label, while a stored "cm" would
		// be shown literally as "cm".
		String length_unit = lengthUnitPref.getSharedPreferences().getString("LengthUnitPref", "Length Unit");
		if(length_unit.equals("mm")) { return getString(R.string.millimeter_string); }
		if(length_unit.equals("in")) { return getString(R.string.inch_string); }
		return length_unit;
	}
	
	public String getThemeString() {
		String theme = themePref.getSharedPreferences().getString("ThemePref", "Theme");
		if(theme.equals("Grey")) { return getString(R.string.grey_string); }
		if(theme.equals("Light Yellow")) { return getString(R.string.light_yellow_string); }
		if(theme.equals("Light Green")) { return getString(R.string.light_green_string); }
		if(theme.equals("Light Red")) { return getString(R.string.light_red_string); }
		if(theme.equals("Light Blue")) { return getString(R.string.light_blue_string); }
		return theme;
	}
	
	public String getLineColorString() {
		// Line colors and text colors share the same localized color labels, but only the text
		// color list maps "White".
		String pref_line_color = lineColorPref.getSharedPreferences().getString("LineColorPref", "Line Color");
		if(pref_line_color.equals("Grey")) { return getString(R.string.grey_string); }
		if(pref_line_color.equals("Black")) { return getString(R.string.black_string); }
		if(pref_line_color.equals("Yellow")) { return getString(R.string.yellow_string); }
		if(pref_line_color.equals("Green")) { return getString(R.string.green_string); }
		if(pref_line_color.equals("Red")) { return getString(R.string.red_string); }
		if(pref_line_color.equals("Blue")) { return getString(R.string.blue_string); }
		return pref_line_color;
	}
	
	public String getTextColorString() {
		String pref_text_color = textColorPref.getSharedPreferences().getString("TextColorPref", "Text Color");
		if(pref_text_color.equals("Black")) { return getString(R.string.black_string); }
		if(pref_text_color.equals("Grey")) { return getString(R.string.grey_string); }
		if(pref_text_color.equals("White")) { return getString(R.string.white_string); }
		if(pref_text_color.equals("Yellow")) { return getString(R.string.yellow_string); }
		if(pref_text_color.equals("Green")) { return getString(R.string.green_string); }
		if(pref_text_color.equals("Red")) { return getString(R.string.red_string); }
		if(pref_text_color.equals("Blue")) { return getString(R.string.blue_string); }
		return pref_text_color;
	}
	
	public String getTextSizeString() {
		// Four sizes are recognized; anything else, including the "Text Size" fallback, passes
		// through unchanged.
		String pref_text_size = textSizePref.getSharedPreferences().getString("TextSizePref", "Text Size");
		if(pref_text_size.equals("Small")) { return getString(R.string.small_string); }
		if(pref_text_size.equals("Normal")) { return getString(R.string.normal_string); }
		if(pref_text_size.equals("Large")) { return getString(R.string.large_string); }
		if(pref_text_size.equals("Huge")) { return getString(R.string.huge_string); }
		return pref_text_size;
	}
	
    @Override 
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }
}
