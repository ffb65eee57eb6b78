/*
 * Robolectric tests for the rating, welcome, recommended and user guide screens, pressing buttons
 * found by walking the decor view and matching their text. Before each test, activity checking is
 * turned on, so starting an intent that nothing resolves throws, as it would with no store app.
 * installStoreFor makes one store intent resolvable, and the tests then check the started intent,
 * the toast text, the never flag and that the screen finishes.
 */
package com.zaltevik.onmeasuretape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rating, welcome, recommended apps and user guide popups, their buttons pressed as laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
	private SharedPreferences pref;

	@Before
	public void noStoreApp() {
		// an intent that no installed app takes fails, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void installStoreFor(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// An empty ResolveInfo is enough to make this exact view intent resolve.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
	}

	/**
	 * Depth-first, so buttons come in layout order and the view itself counts if it is a Button.
	 */
	private static List<Button> buttons(View view) {
		List<Button> buttons = new ArrayList<Button>();
		if (view instanceof Button) buttons.add((Button) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
		}
		return buttons;
	}

	/**
	 * Clicks every button whose text matches, so two buttons with the same text would both be
	 * clicked.
	 */
	private static void press(Activity activity, int text) {
		for (Button button : buttons(activity.getWindow().getDecorView())) {
			if (button.getText().toString().equals(activity.getString(text))) button.performClick();
		}
	}

	private boolean neverAgain() {
		return pref.getBoolean(ONMeasureTapeActivity.NEVER_RATING_PREF, false);
	}

	@Test
	public void rateItOpensTheStorePageOrSaysItCannot() {
		Activity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		press(rating, R.string.rate_it_string);
		// With no store app: the failure toast shows, the never flag stays false and the screen
		// still finishes.
		assertEquals(rating.getString(R.string.launch_market_fail_string), ShadowToast.getTextOfLatestToast());
		assertFalse(neverAgain());
		assertTrue(rating.isFinishing());

		installStoreFor("com.zaltevik.onmeasuretape");
		rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		press(rating, R.string.rate_it_string);
		// Once the intent resolves, the store page for this package is opened, thanks are shown
		// and the rating prompt is turned off.
		assertEquals("market://details?id=com.zaltevik.onmeasuretape", shadowOf(rating).getNextStartedActivity().getDataString());
		assertEquals(rating.getString(R.string.thank_you_string), ShadowToast.getTextOfLatestToast());
		assertTrue(neverAgain());
		assertTrue(rating.isFinishing());
	}

	@Test
	public void laterNeverAndEmailUs() {
		Activity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		press(rating, R.string.later_string);
		assertTrue(rating.isFinishing());
		assertFalse(neverAgain());

		rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		press(rating, R.string.never_string);
		assertTrue(rating.isFinishing());
		assertTrue(neverAgain());

		// Clearing undoes the never flag just set, so the check below shows that the email button
		// itself sets it.
		pref.edit().clear().commit();
		// Checking off so the send intent is recorded even though no mail app is installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
		press(rating, R.string.email_us_string);
		Intent mail = shadowOf(rating).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals(rating.getString(R.string.feedback_string), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the count of recipients is checked.
		assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		assertEquals(rating.getString(R.string.thank_you_string), ShadowToast.getTextOfLatestToast());
		assertTrue(neverAgain());
		assertTrue(rating.isFinishing());
	}

	@Test
	public void welcomeAndRecommendedOpenEachAppsStorePage() {
		for (Class<? extends Activity> popup : new Class[] { WelcomeActivity.class, RecommendedActivity.class }) {
			Activity activity = Robolectric.buildActivity(popup).setup().get();
			List<Button> entries = buttons(activity.getWindow().getDecorView());
			// remove(Object) drops the OK button, leaving only the app entries.
			entries.remove(activity.findViewById(R.id.btn_welcome_ok));
			assertEquals(13, entries.size());

			entries.get(0).performClick();
			// The first entry is clicked while checking is still on, so it shows the failure
			// toast.
			assertEquals(activity.getString(R.string.launch_market_fail_string), ShadowToast.getTextOfLatestToast());

			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
			Set<String> pages = new HashSet<String>();
			for (Button entry : entries) {
				entry.performClick();
				Uri page = shadowOf(activity).getNextStartedActivity().getData();
				assertEquals("market", page.getScheme());
				assertTrue(page.getQueryParameter("id").startsWith("com.zaltevik."));
				pages.add(page.getQueryParameter("id"));
			}
			// Thirteen distinct ids prove each entry opens a different page.
			assertEquals(13, pages.size());
			// Checking is turned back on so the next screen in the loop starts from the same
			// state.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

			activity.findViewById(R.id.btn_welcome_ok).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void userGuideShowsTheButtonsAndOkCloses() {
		Activity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
		ArrayList<View> text = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text.
		guide.getWindow().getDecorView().findViewsWithText(text, "Lock", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(text.isEmpty());

		guide.findViewById(R.id.btn_guide_ok).performClick();
		assertTrue(guide.isFinishing());
	}
}
