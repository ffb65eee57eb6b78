/*
 * Robolectric tests of the settings screen, which is rebuilt before each test together with the
 * shared preferences it writes to. They check each list's default value and its summary label, and
 * that a new choice is stored and summarised. Only the tape position adds a restart note and a
 * toast. Unticking the instruction box is stored, and the privacy policy entry opens a web page.
 */
package com.zaltevik.onmeasuretape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: summaries, choices, the restart note and the privacy policy link.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private ONMeasureTapePreferenceActivity settings;
	private SharedPreferences pref;

	@Before
	public void open() {
		settings = Robolectric.buildActivity(ONMeasureTapePreferenceActivity.class).setup().get();
		// The same preferences the screen's entries write to, so stored values can be read
		// directly.
		pref = settings.getPreferenceScreen().getSharedPreferences();
	}

	private ListPreference list(String key) {
		return (ListPreference) settings.findPreference(key);
	}

	@Test
	public void defaultsAgreeWithTheTapeAndShowAsSummaries() {
		String[][] defaults = {
				{ "TapePositionPref", "Top", settings.getString(R.string.top_screen_string) },
				{ "LengthUnitPref", "mm", settings.getString(R.string.millimeter_string) },
				{ "DecimalPointPref", "2", "2" },
				{ "ThemePref", "Light Red", settings.getString(R.string.light_red_string) },
				{ "LineColorPref", "Red", settings.getString(R.string.red_string) },
				{ "TextColorPref", "Black", settings.getString(R.string.black_string) },
				{ "TextSizePref", "Normal", settings.getString(R.string.normal_string) } };
		for (String[] d : defaults) {
			// The key is the failure message, naming the entry that differs.
			assertEquals(d[0], d[1], pref.getString(d[0], null));
			// Each summary is the label of the chosen entry; the decimal entry's label is the bare
			// number.
			assertEquals(d[0], d[2], list(d[0]).getSummary());
		}
		assertTrue(pref.getBoolean("ShowInstructionPref", false));
	}

	@Test
	public void choosingStoresAndOnlyTapePositionAsksForRestart() {
		list("LengthUnitPref").setValue("in");
		assertEquals("in", pref.getString("LengthUnitPref", null));
		assertEquals(settings.getString(R.string.inch_string), list("LengthUnitPref").getSummary());
		// No toast at all after changing the unit.
		assertNull(ShadowToast.getTextOfLatestToast());

		list("TapePositionPref").setValue("Bottom");
		// The summary gains a space and the restart note after the position label.
		assertEquals(settings.getString(R.string.bottom_screen_string) + " " + settings.getString(R.string.restart_to_take_effect_string),
				list("TapePositionPref").getSummary());
		assertEquals(settings.getString(R.string.please_restart_to_take_effect), ShadowToast.getTextOfLatestToast());

		((CheckBoxPreference) settings.findPreference("ShowInstructionPref")).setChecked(false);
		assertFalse(pref.getBoolean("ShowInstructionPref", true));
	}

	@Test
	public void privacyPolicyOpensItsPage() {
		Preference policy = settings.findPreference("PrivacyPolicyPref");
		// The click listener is called directly instead of clicking a list row.
		policy.getOnPreferenceClickListener().onPreferenceClick(policy);

		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the action and the https scheme are checked, not the address.
		assertEquals("https", intent.getData().getScheme());
	}
}
