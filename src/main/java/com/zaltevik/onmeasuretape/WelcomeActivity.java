/*
 * Shows a welcome screen sized to 95% of the display, which its OK button closes, and offers a set
 * of click handlers that each open one fixed package's details page through a market: URI. Every
 * store handler repeats the same steps: build the URI, wrap it in an ACTION_VIEW intent, start it,
 * and show a long toast if nothing can handle it. The handlers share no state with each other or
 * with onCreate.
 */
package com.zaltevik.onmeasuretape;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

/**
 * Holds no fields; all visible state lives in the window and in the layout inflated in onCreate.
 */
public class WelcomeActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The superclass call must come first, as Activity requires of onCreate overrides.
    super.onCreate(savedInstanceState);

    // Remove title bar
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // get screen dimensions
    Display display = getWindowManager().getDefaultDisplay();
    // Raw display size in pixels, used after inflation to shrink the window; a 720 x 1280 display,
    // for example, gives 684 x 1216, since the int casts truncate.
    int width = display.getWidth();
    int height = display.getHeight();

    // inflate layout
    setContentView(R.layout.welcome_layout);
    // override windows size
    getWindow().setLayout((int) (width * 0.95), (int) (height * 0.95));

    // The OK button only finishes the activity and passes no result back to whatever started it.
    Button btnOk = findViewById(R.id.btn_welcome_ok);
    btnOk.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Public, void and taking a single View, which is the shape an android:onClick layout attribute
   * needs; the View argument is ignored.
   */
  public void onClickMyEmoticons(View v) {
    // The package id is appended to a market: details URI, which resolves only if an installed app
    // handles that scheme.
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.myemoticons");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      // Without this catch, a device with no app for market: URIs would crash on startActivity;
      // here the user only sees a long toast.
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Same steps as onClickMyEmoticons, differing only in the package id.
   */
  public void onClickONRuler(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.onruler");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONProtractor(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.onprotractor");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONMeasureTape(View v) {
    // Targets the same package name as this file's own package.
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.onmeasuretape");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONDiameter(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.ondiameter");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONCompass(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.oncompass");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONDistance(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.ondistance");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONLevel(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.onlevel");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickON2D(View v) {
    // The package id here does not follow the handler's name, so check both when editing.
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.on2dcamerameasure");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickON3D(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.on3dcamerameasure");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONDimensionStore(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.ondimensionstore");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  public void onClickONTimer(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.ontimer");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }

  }

  public void onClickONColorMeasure(View v) {
    Uri uri = Uri.parse("market://details?id=" + "com.zaltevik.oncolormeasure");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.launch_market_fail_string),
              Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Only delegates to the superclass and adds no handling of its own.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
}
