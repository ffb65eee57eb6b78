package com.zaltevik.onmeasuretape;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Full-screen-ish popup showing the user guide, closed by its OK button.
 */
public class UserGuideActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.user_guide_layout);
        
        Button buttonOK = findViewById(R.id.btn_guide_ok);
               
        // Get screen size for manually set popup window size
    	@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
    	@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
    	@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();
    	
		// When we set layout, the parameter is in pixels, instead of density independent pixels "dp"
		// Currently, just simply set layout 95% of the screen size
		getWindow().setLayout((int)(screenWidth*0.95), (int)(screenHeight*0.95));
        
        buttonOK.setOnClickListener(new View.OnClickListener() {
    	    @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
}
