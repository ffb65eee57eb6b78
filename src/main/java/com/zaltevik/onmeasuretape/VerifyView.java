package com.zaltevik.onmeasuretape;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

/**
 * Ruler preview drawn from the stored pixels-per-inch value so calibration can be checked against
 * a real ruler.
 */
public class VerifyView extends View {
	private Context context;
	
	private SharedPreferences pref;
	
	private float ppi;//pixel per inch(dpi: dot per inch, and spi: sample per inch)
	private float ppcm;//pixel per cm
	
	private int screenWidth = 0;//in pixel
	private int screenHeight = 0;//in pixel
	
	private Paint linePaint;//line paint
	private Paint numberPaint;//number paint
	private Paint textPaint;//text paint
	
	/**
	 * This constructor and the three-argument one set up no paints, so onDraw would fail if the
	 * view were built through either of them.
	 */
	public VerifyView(Context c) {
        super(c);
        context = c;
	}
	
	public VerifyView(Context c, AttributeSet attrs)  {
		super(c, attrs);
		
		context = c;
		
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		// If no PPI was stored, ppi and ppcm are zero.
		ppi = pref.getFloat(ONMeasureTapeActivity.PPI_PREF, 0);
		// 2.54 cm per inch: 254 ppi gives 100 pixels per cm.
		ppcm = ppi/2.54f;
		
		@SuppressWarnings("deprecation")
		Display display = ((CalibrationActivity) context).getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		linePaint = new Paint();
		linePaint.setStrokeWidth(1f);
		
		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text size scales with screen height: 1920 pixels gives 64.
		numberPaint.setTextSize(screenHeight/30);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(screenHeight/30);
		textPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		
		linePaint.setColor(0xFFFFF4C6);
		numberPaint.setColor(0xFFFFF4C6);
		textPaint.setColor(0xFFFFF4C6);
	}
	
	public VerifyView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int canvas_width = getMeasuredWidth();
		int canvas_height = getMeasuredHeight();
		
		// Draw a centimeter ruler across 95% of the view width, starting at a 5% margin
		for (int index = 0; index < (int)(canvas_width*0.95)/ppcm; index++) { 
			for(int small_tick = 1; small_tick < 10; ++small_tick) {
				// The fifth tenth is the half-centimetre mark, drawn twice as tall as the other
				// small ticks.
				if(small_tick == 5) {
					canvas.drawLine((int)(0.05*canvas_width) + index*ppcm + small_tick*ppcm/10f, canvas_height/2, (int)(0.05*canvas_width) + index*ppcm + small_tick*ppcm/10f, canvas_height/2 - screenHeight/24, linePaint); // Middle tick
					
				}
				else {
					canvas.drawLine((int)(0.05*canvas_width) + index*ppcm + small_tick*ppcm/10f, canvas_height/2, (int)(0.05*canvas_width) + index*ppcm + small_tick*ppcm/10f, canvas_height/2 - screenHeight/48, linePaint); // Small ticks
				}
			}
			// ticks at every cm
			canvas.drawLine(ppcm*index + (int)(0.05*canvas_width), canvas_height/2, ppcm*index + (int)(0.05*canvas_width), canvas_height/2 - screenHeight/16, linePaint); // Long ticks
			// number i above each tick
			canvas.drawText("" + index, ppcm*index + (int)(0.05*canvas_width) + 4, canvas_height/2 - screenHeight/20, numberPaint);//+4 for the number better aligned with the tick
		}
		// the main horizontal line
		canvas.drawLine((int)(0.05*canvas_width), canvas_height/2, canvas_width, canvas_height/2, linePaint);
		// the verification caption below the line
		canvas.drawText(context.getString(R.string.for_verification_string), (int)(0.05*canvas_width), canvas_height/2 + screenHeight/20, textPaint);
		
		super.onDraw(canvas);
	}
	
	// Redraw view with new ppi
	public void redraw(float passed_ppi) {
		ppi = passed_ppi;
		ppcm = ppi/2.54f;
		invalidate();
	}
}
