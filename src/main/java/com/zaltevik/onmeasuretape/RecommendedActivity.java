/*
 * Shows a borderless list of other apps, sized to 95 percent of the screen, with one click handler
 * per entry that opens that app's store listing through a market: URI. Each handler repeats the
 * same try/catch pattern with a different package id. A missing store handler turns into a long
 * toast and the dialog stays open, while the OK button closes it. Nothing is stored.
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

public class RecommendedActivity extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Get screen size for manually set popup window size
        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int screenWidth = display.getWidth();
        @SuppressWarnings("deprecation")
        int screenHeight = display.getHeight();
       
        // Example: a 720x1280 pixel display gives a 684x1216 window in the setLayout call below.
        setContentView(R.layout.recommended_layout);
        
        // When we set layout, the parameter is in pixels, instead of density independent pixels "dp"
        // Currently, just simply set layout 95% of the screen size
        getWindow().setLayout((int)(screenWidth*0.95), (int)(screenHeight*0.95));
        
        // findViewById returns null if the layout lacks this id, and the listener call below would
        // then throw.
        Button buttonOk = findViewById(R.id.btn_welcome_ok);
        
        // The listener only calls finish; no result is set before closing.
        buttonOk.setOnClickListener(new View.OnClickListener() {
    	    @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Public with a single View parameter, the signature a layout's onClick attribute requires;
     * the store listing opens as a separate activity and this one stays open behind it.
     */
    public void onClickMyEmoticons(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.myemoticons");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// Throws ActivityNotFoundException when nothing on the device handles market: URIs;
			// the catch below reports that instead of crashing.
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Same pattern as the handler above with a different package id; the view argument is not
     * used.
     */
    public void onClickONRuler(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.onruler");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickONProtractor(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.onprotractor");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Points at this app's own package, so tapping it opens the listing of the app being used.
     */
    public void onClickONMeasureTape(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.onmeasuretape");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Only the literal package id differs from the other handlers; to add an entry, copy this
     * shape with a new id and method name.
     */
    public void onClickONDiameter(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.ondiameter");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickONCompass(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.oncompass");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickONDistance(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.ondistance");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * A successful start leaves this dialog unfinished, so returning from the store shows the list
     * again.
     */
    public void onClickONLevel(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.onlevel");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickON2D(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.on2dcamerameasure");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickON3D(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.on3dcamerameasure");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    public void onClickONDimensionStore(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.ondimensionstore");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * The toast text comes from the same string resource the rating screen uses for its store
     * failure.
     */
    public void onClickONTimer(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.ontimer");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Follows the same pattern, so a change to the failure handling has to be repeated in every
     * handler.
     */
    public void onClickONColorMeasure(View view) {
		// Determine if market is installed
		Uri uri = Uri.parse("market://details?id=com.zaltevik.oncolormeasure");
		Intent GoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(GoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(RecommendedActivity.this, getString(R.string.launch_market_fail_string), Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Only delegates; whether configuration changes arrive here instead of recreating the activity
     * depends on the manifest.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
    	super.onConfigurationChanged(config);
    }
}
