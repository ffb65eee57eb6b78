/*
 * Resolves the launcher intent declared in the manifest, builds that activity, and checks that it
 * is the tape screen and that its tape view draws into a bitmap of its own size.
 */
package com.zaltevik.onmeasuretape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher intent from the manifest opens the tape, which draws.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensTheTape() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// and the next line would then fail the test.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the declared class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(ONMeasureTapeActivity.class, activity.getClass());
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MeasureTapeView tape = (MeasureTapeView) content.getChildAt(0);
		// createBitmap throws for a zero width or height, so this also needs the tape to have been
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(tape.getWidth(), tape.getHeight(), Bitmap.Config.ARGB_8888);
		tape.draw(new Canvas(bitmap));
		assertTrue(tape.getWidth() > 0);
	}
}
