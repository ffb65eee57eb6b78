/*
 * Draws a measuring tape across the screen that the user drags sideways with a finger, and shows
 * how far its zero mark has moved past a fixed end line. Settings come from default shared
 * preferences: they are read in the one-argument constructor and again by renewData, then turned
 * into text sizes and paint colours by setTextSize and setColor. onTouchEvent either handles one
 * of four buttons in the right-hand column or shifts offsetPixel, and then invalidates the view.
 * onDraw redraws everything from offsetPixel, the unit, and state read from the hosting activity:
 * the tape side, the ad flag and the ad offset.
 */
package com.zaltevik.onmeasuretape;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The context must be an ONMeasureTapeActivity, because both onDraw and onTouchEvent cast it to
 * that type to read tape and ad state and to open dialogs and the menu.
 */
public class MeasureTapeView extends View {

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int btnWidth = 0;
	private int btnHeight = 0;
	private int smallLine = 0;
	private int normalLine = 0;
	private int bigLine = 0;
	/**
	 * Screen x position of the tape's zero mark. Positive values put the zero mark on screen;
	 * negative values mean it has been dragged off the left edge.
	 */
	private int offsetPixel = 0;
	/**
	 * Resting position of the zero mark, at one tenth of the screen width (for example 80 px on an
	 * 800 px wide screen). Dragging can never push offsetPixel to the right of this value.
	 */
	private int initialOffset = 0;
	/**
	 * True only between an ACTION_DOWN on the open tape area and the next ACTION_UP, and never set
	 * while locked.
	 */
	private boolean screenMoving = false;
	private int initial_x = 0;
	private int initial_y = 0;
	private boolean locking = false;
	/**
	 * Measured length in the current unit, recomputed on each onDraw.
	 */
	private float totalDistance = 0;

	private String unit = "mm", themeString = "White", lineColorString = "Red", textColorString = "Black", textSizeString = "Normal";
	private int decimalPoint = 2, textColorCode = 0xFF000000, lineColorCode = 0xFFFF0000, themeColorCode = 0xFFFFFFFF;
	private boolean showInstruction = true;
	private float ppi = 0, ppcm = 0, scaleTextSize = 20, resultTextSize = 65, startTextSize = 34, instructionTextSize = 30;

	private Paint scaleTextPaint, resultTextPaint, lockedTextPaint, startTextPaint, instructionTextPaint;
	private Paint scaleLinePaint, movingLinePaint, themeFillPaint, adBackgroundFillPaint;
	private Bitmap bit_reset, bit_lock, bit_unlock, bit_cm, bit_inch, bit_menu;
	private Rect resetRect, lockRect, unitRect, menuRect;

	private Context context;
	private SharedPreferences pref;
	private SharedPreferences.Editor pref_editor;

	/**
	 * Only this constructor reads preferences, measures the display, and builds the paints,
	 * bitmaps and button rectangles that onDraw and onTouchEvent depend on.
	 */
	public MeasureTapeView(Context context) {
		super(context);

		this.context = context;

		pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		pref_editor = pref.edit();

		this.unit = pref.getString("LengthUnitPref", "mm");
		// A stored value that is not an integer throws NumberFormatException here.
		this.decimalPoint = Integer.parseInt(pref.getString("DecimalPointPref", "2"));
		this.themeString = pref.getString("ThemePref", "Light Red");
		this.lineColorString = pref.getString("LineColorPref", "Red");
		this.textColorString = pref.getString("TextColorPref", "Black");
		this.textSizeString = pref.getString("TextSizePref", "Normal");
		this.showInstruction = pref.getBoolean("ShowInstructionPref", true);

		this.ppi = pref.getFloat(ONMeasureTapeActivity.PPI_PREF, 0);
		// There are 2.54 cm in an inch, so for example 254 ppi gives 100 pixels per cm. A missing
		// PPI preference gives 0 for both values.
		this.ppcm = ppi/2.54f;

		Display display = ((ONMeasureTapeActivity)this.context).getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		this.initialOffset = (int)(screenWidth * 0.1);
		this.offsetPixel = this.initialOffset;

		// These run before any Paint exists, so their null checks skip the paint updates here. The
		// paints created below pick up the computed sizes and colours instead.
		setTextSize();
		setColor();
		setBackgroundColor(0xFFFFFFFF);	// default color is WHITE

		// determine different size of line
		if(this.screenHeight <= 480){
			// Short screens scale the tick lengths down proportionally. For example, a height of
			// 320 gives 21, 32 and 42 pixels.
			this.smallLine = this.screenHeight / 15;	// 480/15 = 32
			this.normalLine = this.screenHeight / 10;	// 480/10 = 48
			this.bigLine = this.screenHeight * 2 / 15;	// 480*2/15 = 64
		}
		else{
			this.smallLine = 32;	// 32
			this.normalLine = 48;	// 48
			this.bigLine = 64;		// 64
		}

		// Use image to be a button
		this.btnHeight = this.screenHeight / 5;
		this.btnWidth = this.btnHeight;			// button is square

		this.scaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.scaleTextPaint.setStyle(Paint.Style.STROKE);
		this.scaleTextPaint.setTextSize(scaleTextSize);
		this.scaleTextPaint.setColor(textColorCode);

		this.resultTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.resultTextPaint.setTextSize(resultTextSize);
		this.resultTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		this.resultTextPaint.setColor(textColorCode);

		this.lockedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.lockedTextPaint.setTextSize(instructionTextSize);
		this.lockedTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		this.lockedTextPaint.setTextSkewX(-0.25f);
		this.lockedTextPaint.setColor(textColorCode);

		this.startTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.startTextPaint.setTextSize(startTextSize);
		this.startTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		this.startTextPaint.setColor(textColorCode);

		this.instructionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.instructionTextPaint.setTextSize(instructionTextSize);
		this.instructionTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		this.instructionTextPaint.setTextSkewX(-0.2f);
		this.instructionTextPaint.setColor(textColorCode);

		this.scaleLinePaint = new Paint();
		this.scaleLinePaint.setStyle(Paint.Style.STROKE);
		this.scaleLinePaint.setStrokeWidth(1);
		this.scaleLinePaint.setColor(textColorCode);

		this.movingLinePaint = new Paint();
		this.movingLinePaint.setStyle(Paint.Style.STROKE);
		this.movingLinePaint.setStrokeWidth(2);
		this.movingLinePaint.setColor(lineColorCode);

		this.themeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.themeFillPaint.setStyle(Paint.Style.FILL);
		this.themeFillPaint.setColor(themeColorCode);

		this.adBackgroundFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.adBackgroundFillPaint.setStyle(Paint.Style.FILL);
		this.adBackgroundFillPaint.setColor(0xFF000000);

		Resources res = this.context.getResources();

		this.bit_reset = BitmapFactory.decodeResource(res, R.drawable.btn_reset);
		this.bit_reset = Bitmap.createScaledBitmap(this.bit_reset, this.btnWidth, this.btnHeight, true);

		this.bit_lock = BitmapFactory.decodeResource(res, R.drawable.btn_lock);
		this.bit_lock = Bitmap.createScaledBitmap(this.bit_lock, this.btnWidth, this.btnHeight, true);

		this.bit_unlock = BitmapFactory.decodeResource(res, R.drawable.btn_unlock_selected);
		this.bit_unlock = Bitmap.createScaledBitmap(this.bit_unlock, this.btnWidth, this.btnHeight, true);

		this.bit_cm = BitmapFactory.decodeResource(res, R.drawable.btn_cm);
		this.bit_cm = Bitmap.createScaledBitmap(this.bit_cm, this.btnWidth, this.btnHeight, true);

		this.bit_inch = BitmapFactory.decodeResource(res, R.drawable.btn_inch);
		this.bit_inch = Bitmap.createScaledBitmap(this.bit_inch, this.btnWidth, this.btnHeight, true);

		this.bit_menu = BitmapFactory.decodeResource(res, R.drawable.btn_menu);
		// The menu bitmap is 5/6 of a button so that it matches menuRect below, which is centred
		// in the fifth row with a half-size of 5/12 of a button.
		this.bit_menu = Bitmap.createScaledBitmap(this.bit_menu, this.btnWidth*5/6, this.btnHeight*5/6, true);

		// Draw the button on button rectangle
		// parameters sequence: Rect(left, top, right, bottom)
		this.resetRect = new Rect(this.screenWidth - this.btnWidth, this.btnHeight*1,
				this.screenWidth, this.btnHeight*2);
		this.lockRect = new Rect(this.screenWidth - this.btnWidth, this.btnHeight*2,
				this.screenWidth, this.btnHeight*3);
		this.unitRect = new Rect(this.screenWidth - this.btnWidth, this.btnHeight*3,
				this.screenWidth, this.btnHeight*4);
		// With a height of 480 the button side is 96. The rectangle is then centred at y 432 with
		// half-height 40, so it spans y 392 to 472.
		this.menuRect = new Rect(this.screenWidth - this.btnWidth/2 - this.btnWidth*5/12, this. btnHeight*9/2 - this.btnHeight*5/12,
				this.screenWidth - this.btnWidth/2 + this.btnWidth*5/12, this.btnHeight*9/2 + this.btnHeight*5/12);

	}

	public MeasureTapeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public MeasureTapeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}

	/**
	 * The order of drawing sets the layering: theme fill, ticks, the red line, text, the ad band,
	 * and the buttons last so that they sit on top.
	 */
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// pixels per scale unit (cm or inch)
		float ppm = 0;
		// "mm" draws centimetre major ticks with ten millimetre subdivisions, and "in" draws
		// inches with ten tenths. Any other unit leaves ppm at 0.
		if(unit.equals("mm")){
			ppm = ppcm;
		}
		else if(unit.equals("in")){
			ppm = ppi;
		}
		int startPixel = 0;// for reduce the time of painting scale
		int startIndex = 0;

		// While dragging or locked, the region right of the zero mark is filled as well, so the
		// whole screen takes the theme colour. When idle, only the part left of the zero mark is
		// filled.
		if(screenMoving || locking){
			if(offsetPixel >= 0)
				canvas.drawRect(offsetPixel, 0, screenWidth, screenHeight, themeFillPaint);
			else	// screen has moved out to left side of the window
				canvas.drawRect(0, 0, screenWidth, screenHeight, themeFillPaint);
		}

		if(offsetPixel >= 0)
			canvas.drawRect(0, 0, offsetPixel, screenHeight, themeFillPaint);

// draw scales
		// when the tape top to bottom
		if( ((ONMeasureTapeActivity)this.context).tapePositionString.equals("Top") ){
			if(offsetPixel >= 0){
				startPixel = offsetPixel;
			}
			else if(offsetPixel < 0){
				// Skips the whole units already off the left edge. For example, offsetPixel -250
				// with ppm 100 gives startIndex 2 and startPixel -50, so the tick labelled 2 is
				// drawn at x -50 and the tick labelled 3 at x 50.
				startPixel = (int)(offsetPixel % ppm);		// when paint first line
				startIndex = (int)(-offsetPixel / ppm);
			}

			// The loop runs for screenWidth/ppm + 2 units past startIndex, which covers the partly
			// hidden first unit plus one spare. With width 800 and ppm 100, i runs from 2 to 11.
			for(int i = startIndex ; i < startIndex + (screenWidth + ppm*2)/ppm ; i++ ){
				for(int j = 1 ; j < 10 ; j++){
					// The halfway subdivision gets a longer tick than the other nine.
					if(j == 5){
						canvas.drawLine(
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								0,
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								normalLine,
								scaleLinePaint);
					}
					else{
						canvas.drawLine(
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								0,
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								smallLine,
								scaleLinePaint);
					}
				}	// end for(j)

				canvas.drawLine(
						(i-startIndex)*ppm + startPixel,
						0,
						(i-startIndex)*ppm + startPixel,
						bigLine,
						scaleLinePaint);

				// The unit number sits just right of its major tick and below it, 5 px past the
				// end of the long line.
				canvas.drawText("" + i,
						(i-startIndex)*ppm + 4 + startPixel,
						bigLine + 5,
						scaleTextPaint);

			}	// end for(i)
		}

		// when the tape bottom to top
		else{
			// Same layout as the Top case, but mirrored: ticks grow upward from the bottom edge.
			if(offsetPixel >= 0){
				startPixel = offsetPixel;
			}
			else if(offsetPixel < 0){
				startPixel = (int)(offsetPixel % ppm);		// when will paint first line
				startIndex = (int)(-offsetPixel / ppm);
			}

			for(int i = startIndex ; i < startIndex + (screenWidth + ppm*2)/ppm ; i++ ){
				for(int j = 1 ; j < 10 ; j++){
					if(j == 5){
						canvas.drawLine(
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								screenHeight,
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								screenHeight-normalLine,
								scaleLinePaint);
					}
					else{
						canvas.drawLine(
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								screenHeight,
								(i-startIndex)*ppm + startPixel + j*ppm/10,
								screenHeight-smallLine,
								scaleLinePaint);
					}
				}	// end for(j)

				canvas.drawLine(
						(i-startIndex)*ppm + startPixel,
						screenHeight,
						(i-startIndex)*ppm + startPixel,
						screenHeight-bigLine,
						scaleLinePaint);

				// The label baseline is placed so that the text sits just above the top of the
				// long tick.
				canvas.drawText("" + i,
						(i-startIndex)*ppm + 4 + startPixel,
						screenHeight-bigLine - 10 + scaleTextPaint.getTextSize(),
						scaleTextPaint);
			}	// end for(i)
		}

// draw lines
		// draw start line
		//image buttons cause position of zero line need to consider the rect width
		if(offsetPixel >= 0){
			// if offset pixel > 0 , means that the line position at the right site of the
			// start line
			canvas.drawLine(
					offsetPixel,
					0,
					offsetPixel,
					screenHeight,
					movingLinePaint);

			canvas.save();
			// Rotating about the line's midpoint makes the label run vertically along the line.
			// save and restore keep the rotation from affecting anything drawn afterwards.
			canvas.rotate(-90, offsetPixel, screenHeight/2);
			canvas.drawText(context.getString(R.string.start_line_string),
					offsetPixel - startTextPaint.measureText(context.getString(R.string.start_line_string))/2,
					screenHeight/2 - 10,
					startTextPaint);
			canvas.restore();
		}
		else{
			// if offset pixel < 0 , means that the line position at the left site
			canvas.drawLine(
					screenWidth - btnWidth - 15,
					0,
					screenWidth - btnWidth - 15,
					screenHeight,
					movingLinePaint);

			canvas.save();
			canvas.rotate(-90, screenWidth - btnWidth - 15, screenHeight/2);
			canvas.drawText(context.getString(R.string.end_line_string),
					screenWidth - btnWidth - 15 - startTextPaint.measureText(context.getString(R.string.end_line_string))/2,
					screenHeight/2 - 10,
					startTextPaint);
			canvas.restore();
		}

// draw instructions
		if(showInstruction){
			// Two instruction lines are shown while dragging and one otherwise. Each is centred 5%
			// of the width left of the screen centre, which keeps it clear of the button column.
			if(screenMoving){
				String str = context.getString(R.string.instruction_1);
				canvas.drawText( str,
					screenWidth/2 - screenWidth/20 - instructionTextPaint.measureText(str)/2 ,
					screenHeight/2,
					instructionTextPaint);

				// getTextBounds gives the height used to place this second line one text height
				// plus 1/40 of the screen height below the first.
				str = context.getString(R.string.instruction_2);
				Rect bound = new Rect();
				instructionTextPaint.getTextBounds(str, 0, str.length(), bound);
				canvas.drawText( str,
					screenWidth/2 - screenWidth/20 - bound.width()/2 ,
					screenHeight/2 + bound.height() + screenHeight/40,
					instructionTextPaint);
				}
			else{
				String str = context.getString(R.string.instruction_0);
				canvas.drawText( str,
					screenWidth/2 - screenWidth/20 - instructionTextPaint.measureText(str)/2 ,
					screenHeight/2,
					instructionTextPaint);
			}
		}

// draw result
		if(offsetPixel > 0)
			totalDistance = 0;
		else{
			NumberFormat defaultNF = DecimalFormat.getInstance();
			defaultNF.setMinimumFractionDigits(decimalPoint);
			defaultNF.setMaximumFractionDigits(decimalPoint);
			String str;
			// if offsetPixel <= 0, then totalDistance is positive
			// can compute directly
			//image buttons cause position of zero line need to add the rect width
			totalDistance = (screenWidth - btnWidth - 15 - offsetPixel)/ppm;
			str = "";
			// The "mm" unit is reported with a "cm" suffix, matching its centimetre major ticks.
			if(unit.equals("mm"))
				str = "cm";
			else if(unit.equals("in"))
				str = "in";
			str = defaultNF.format(totalDistance) + str;
			canvas.drawText(str,
				screenWidth/2 - screenWidth/20 - resultTextPaint.measureText(str)/2,
				screenHeight/3,
				resultTextPaint);
		}

		// draw locked
		if(locking){
			// The locked label sits 15 px right of the resting zero position and is raised by 1.3
			// times the activity's ad offset, so it stays above the ad band.
			canvas.drawText(context.getString(R.string.locked_string),
					initialOffset+15,
					screenHeight - (int)(((ONMeasureTapeActivity)this.context).adOffset*1.3) - 15,
					lockedTextPaint);
			}

		// draw the background of AD
		if( ((ONMeasureTapeActivity)this.context).adAppear){
			Rect adBackground;
			// The ad band takes the edge opposite the tape: the bottom when the tape hangs from
			// the top, otherwise the top. Its height is 1.2 times adOffset.
			if( ((ONMeasureTapeActivity)this.context).tapePositionString.equals("Top")){
				adBackground = new Rect(
						0,
						screenHeight - (int)(((ONMeasureTapeActivity)this.context).adOffset*1.2),
						screenWidth,
						screenHeight );
				canvas.drawRect(adBackground, adBackgroundFillPaint);
				// The border is drawn twice, one pixel apart, to give a thicker rule.
				canvas.drawLine(
						0, adBackground.top,
						screenWidth, adBackground.top,
						movingLinePaint);

				canvas.drawLine(
						0, adBackground.top-1,
						screenWidth, adBackground.top-1,
						movingLinePaint);
				}
			else{
				adBackground = new Rect(
						0, 0,
						screenWidth,
						(int)(((ONMeasureTapeActivity)this.context).adOffset*1.2));
				canvas.drawRect(adBackground, adBackgroundFillPaint);
				canvas.drawLine(
						0, adBackground.bottom,
						screenWidth, adBackground.bottom,
						movingLinePaint);
				canvas.drawLine(
						0, adBackground.bottom-1,
						screenWidth, adBackground.bottom-1,
						movingLinePaint);
				}
			}	// end if adAppear

		// draw the image as button
		canvas.drawBitmap(bit_reset, null, resetRect, null);
		// The lock slot shows the unlock image while locked, so the icon reflects the current
		// state.
		if(locking)
			canvas.drawBitmap(bit_unlock, null, lockRect, null);
		else
			canvas.drawBitmap(bit_lock, null, lockRect, null);

		if(unit.equals("mm"))
			canvas.drawBitmap(bit_cm, null, unitRect, null);
		else // in inch
			canvas.drawBitmap(bit_inch, null, unitRect, null);

		canvas.drawBitmap(bit_menu, null, menuRect, null);
	}	// end onDraw

	/**
	 * It always returns true, so the view keeps receiving the rest of each gesture, and it
	 * invalidates after every event so that onDraw reflects the new state.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		String pressKey;
		if (action == MotionEvent.ACTION_DOWN) {
			// Buttons react only on ACTION_DOWN, and one touch is either a button press or the
			// start of a drag.
			pressKey = getPressKey(x, y);
			if(pressKey.equals("Reset")){
				((ONMeasureTapeActivity)this.context).showDialog(ONMeasureTapeActivity.CONFIRM_TO_RESET_MODE);
				((ONMeasureTapeActivity)this.context).makeAdInvisible();
				}
			else if(pressKey.equals("Locking")){
				// Locking blocks only dragging; the buttons still respond while locked.
				if(!locking)
					locking = true;
				else if(locking)	// press button to unlock
					locking = false;
				}
			else if(pressKey.equals("Change Unit")){
				if(unit.equals("mm"))
					unit = "in";
				else if(unit.equals("in"))
					unit = "mm";

				// The unit is committed to preferences right away, so renewData and later
				// constructions read the toggled unit.
				pref_editor.putString("LengthUnitPref", unit);
				pref_editor.commit();
				}
			else if(pressKey.equals("Open Menu"))
				((ONMeasureTapeActivity)this.context).startMenu();
			else if(pressKey.equals("Screen")){
				// Recording the touch x here gives the ACTION_MOVE branch a base for its first
				// delta.
				if(!locking){
					screenMoving = true;	// if not locking then the screen can be moved
					this.initial_x = x;
					this.initial_y = y;
					}
			}	// end else if "Screen"
		}	// end if action down

		if ((action == MotionEvent.ACTION_MOVE) && screenMoving ) {
			// Each move adds only the delta since the previous event, then updates the base. The
			// result is clamped so the zero mark can go any distance left but never past
			// initialOffset to the right.
			this.offsetPixel += x - this.initial_x;	// positive is right, negative is left
			if(this.offsetPixel > this.initialOffset)
				this.offsetPixel = this.initialOffset;
			this.initial_x = x;
		}	// end if action move

		// Releasing ends the drag but keeps offsetPixel, so the measured length stays on screen.
		if ((action == MotionEvent.ACTION_UP)) {
			screenMoving = false;
		}	// end if action up

		this.invalidate();	// will call onDraw
		return true;
	}	// end onTouchEvent

	// use x to determine which button was pressed, or the screen be pressed
	public String getPressKey(int x, int y){
		// The rectangles do not overlap, so the check order only decides ties at shared edges.
		// Touches in the top row, or anywhere left of the column, count as "Screen".
		if(resetRect.contains(x, y)) return "Reset";
		else if(lockRect.contains(x, y)) return "Locking";
		else if(unitRect.contains(x, y)) return "Change Unit";
		else if(menuRect.contains(x, y)) return "Open Menu";
		else return "Screen";	// not any buttons were pressed
	}

	/**
	 * Returns the zero mark to its resting position. A locked state or the current unit is left
	 * unchanged.
	 */
	public void resetMeasuringTape(){
		this.offsetPixel = this.initialOffset;

		this.invalidate();
		}

	public void setTextSize(){
		// Sizes are fractions of the screen height. For example, Normal on a 480 px screen gives a
		// scale of 20, start of about 34.3, result of about 56.5 and instruction of 30. An
		// unrecognised name keeps the previous sizes.
		if(textSizeString.equals("Small")){
			scaleTextSize = screenHeight / 28f;
			startTextSize = screenHeight / 16f;
			resultTextSize = screenHeight / 10f;
			instructionTextSize = screenHeight / 20f;
		}
		else if(textSizeString.equals("Normal")){
			scaleTextSize = screenHeight / 24f;
			startTextSize = screenHeight / 14f;
			resultTextSize = screenHeight / 8.5f;
			instructionTextSize = screenHeight / 16f;
		}
		else if(textSizeString.equals("Large")){
			scaleTextSize = screenHeight / 21f;
			startTextSize = screenHeight / 12f;
			resultTextSize = screenHeight / 7f;
			instructionTextSize = screenHeight / 15f;
		}
		else if(textSizeString.equals("Huge")){
			scaleTextSize = screenHeight / 18f;
			startTextSize = screenHeight / 10f;
			resultTextSize = screenHeight / 6f;
			instructionTextSize = screenHeight / 14f;
		}

		if(scaleTextPaint != null)scaleTextPaint.setTextSize(scaleTextSize);
		if(resultTextPaint != null)resultTextPaint.setTextSize(resultTextSize);
		// The locked label shares the instruction size.
		if(lockedTextPaint != null)lockedTextPaint.setTextSize(instructionTextSize);
		if(startTextPaint != null)startTextPaint.setTextSize(startTextSize);
		if(instructionTextPaint != null)instructionTextPaint.setTextSize(instructionTextSize);
	}

	public void setColor(){
		// Each preference name maps to an ARGB colour. A name that is not listed leaves the
		// previous code in place, so the field initialisers act as fallbacks.
		if(textColorString.equals("Black"))textColorCode = 0xFF000000;
		else if(textColorString.equals("Grey"))textColorCode = 0xFF555555;
		else if(textColorString.equals("White"))textColorCode = 0xFFFFFFFF;
		else if(textColorString.equals("Blue"))textColorCode = 0xFF1F42C2;
		else if(textColorString.equals("Green"))textColorCode = 0xFF5DAE21;
		else if(textColorString.equals("Red"))textColorCode = 0xFFFF0000;
		else if(textColorString.equals("Yellow"))textColorCode = 0xFFFFF1B1;

		if(lineColorString.equals("Red"))lineColorCode = 0xFFFF0000;
		else if(lineColorString.equals("Blue"))lineColorCode = 0xFF1F42C2;
		else if(lineColorString.equals("Green"))lineColorCode = 0xFF5DAE21;
		else if(lineColorString.equals("Grey"))lineColorCode = 0xFF555555;
		else if(lineColorString.equals("Black"))lineColorCode = 0xFF000000;
		else if(lineColorString.equals("Yellow"))lineColorCode = 0xFFFFF1B1;

		if(themeString.equals("Grey"))themeColorCode = 0x77888888;
		else if(themeString.equals("Light Yellow"))themeColorCode = 0xFFFFFCCB;
		else if(themeString.equals("Light Green"))themeColorCode = 0xFFDFFFCB;
		else if(themeString.equals("Light Red"))themeColorCode = 0xFFFFE1E0;
		else if(themeString.equals("Light Blue"))themeColorCode = 0xFFDCECFF;

		if(scaleTextPaint != null)scaleTextPaint.setColor(textColorCode);
		if(resultTextPaint != null)resultTextPaint.setColor(textColorCode);
		if(lockedTextPaint != null)lockedTextPaint.setColor(textColorCode);
		if(startTextPaint != null)startTextPaint.setColor(textColorCode);
		if(instructionTextPaint != null)instructionTextPaint.setColor(textColorCode);
		// Tick lines use the text colour; only the red marker line and the ad borders use the line
		// colour.
		if(scaleLinePaint != null)scaleLinePaint.setColor(textColorCode);
		if(movingLinePaint != null)movingLinePaint.setColor(lineColorCode);
		if(themeFillPaint != null)themeFillPaint.setColor(themeColorCode);
	}

	/**
	 * pref is set only by the one-argument constructor. For a view built any other way this method
	 * does nothing.
	 */
	public void renewData(){
		if(pref != null){
			this.unit = pref.getString("LengthUnitPref", "mm");
			this.decimalPoint = Integer.parseInt(pref.getString("DecimalPointPref", "2"));
			this.themeString = pref.getString("ThemePref", "Light Red");
			this.lineColorString = pref.getString("LineColorPref", "Red");
			this.textColorString = pref.getString("TextColorPref", "Black");
			this.textSizeString = pref.getString("TextSizePref", "Normal");
			this.showInstruction = pref.getBoolean("ShowInstructionPref", true);

			this.ppi = pref.getFloat(ONMeasureTapeActivity.PPI_PREF, 0);
			this.ppcm = ppi/2.54f;

			setTextSize();
			setColor();
			// The base background is reset to white, and the theme colour appears only through
			// themeFillPaint in onDraw.
			setBackgroundColor(0xFFFFFFFF);	// default color is white

			this.invalidate();
		}
	}
}
