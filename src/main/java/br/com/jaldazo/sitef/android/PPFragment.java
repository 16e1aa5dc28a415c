/*
 * A full-screen dialog that acts as an on-screen pinpad: it shows a message area plus function,
 * numeric and cancel/clear/confirm keys, and reports which key was pressed through a polled
 * integer code. The caller runs init first to pick one of four display profiles from the screen
 * height. showPinpad then shows the dialog and blocks the calling thread until the dialog's show
 * callback flips the static visibility flag and notifies on the same monitor. Each onCreateView
 * builds every view from scratch, placed either by a name-to-Rect map or by nested linear and
 * table layouts. Later showText and setPinpadEnabled calls are posted to the UI thread, and
 * onDismiss resets the flags and the key code.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Map;

/**
 * Also offers list menus through PinpadDialog, storing the chosen index and a status code for
 * later reads.
 */
public class PPFragment extends DialogFragment {

	static final int BUTTON_COLOR = Color.rgb(246, 246, 246); /* #f6f6f6 */
	static final int TEXT_COLOR = Color.rgb(51, 51, 51); /* #333333 */
	static final int CANCEL_COLOR = Color.rgb(226, 0, 17); /* #e20011 */
	static final int TEXT_COLOR_MINI_CLEAR = Color.rgb(0, 0, 0); /* #000 */
	static final int CLEAR_COLOR = Color.rgb(240, 208, 0); /* #f0d000 */
	static final int CONFIRM_COLOR = Color.rgb(34, 136, 0); /* #228800 */
	static final int SEPARATOR_COLOR = Color.rgb(232, 232, 232); /* #e8e8e8 */
	
	/**
	 * Static, so one value is shared by every instance: while true, showPinpad on any instance
	 * returns without showing anything. It is set only by the dialog's show callback and cleared
	 * by hidePinpad and onDismiss.
	 */
	private static boolean pinpadVisible = false;
	
	/**
	 * Maps view names such as "key1" or "display" to Rect positions; when non-null, onCreateView
	 * uses absolute placement instead of the standard layout.
	 */
	protected Map absoluteLayout;
	protected Activity activity;
	private TextView amount;
	private String amountText = "";
	protected Button btn0;
	protected Button btn1;
	protected Button btn2;
	protected Button btn3;
	protected Button btn4;
	protected Button btn5;
	protected Button btn6;
	protected Button btn7;
	protected Button btn8;
	protected Button btn9;
	protected Button btnCancel;
	protected Button btnClear;
	protected Button btnConfirm;
	protected Button btnF1;
	protected Button btnF2;
	protected Button btnF3;
	protected Button btnF4;
	protected Button btnSkip;
	protected TextView display;
	protected DisplayType displayType;
	/**
	 * Optional; showText logs each displayed message through it only when it is non-null.
	 */
	PPMessageHandler ppMessageHandler;
	private TextView prompt;
	private String promptText = "";
	protected String displayText = "";
	protected String displayEntry = "";
	/**
	 * Selects the icon buttons, the amount/prompt/separator text block and the wider action-button
	 * row; the default is false.
	 */
	protected Boolean isClover = false;
	protected boolean isMini = false;
	/**
	 * When true, the show callback does not set pinpadVisible or notify, so a thread waiting in
	 * showPinpad stays blocked.
	 */
	private boolean isGpos = false;
	String buttomText = "";
	
	/**
	 * True once onCreateView has built the views. showText and setPinpadEnabled touch the widgets
	 * only when it is set, and showPinpad removes the old fragment when it is set.
	 */
	protected boolean pinpadCreated = false;
	private ViewGroup rootLayout;
	private View separator;
	
	private boolean showNumberKeys = false;
	private boolean showFuncKeys = false;
	boolean showBypass = false;
	
	/**
	 * Last key code. It is written on the UI thread by click listeners and onDismiss, and read
	 * from the waiting thread through getKey, hence volatile. Codes set in this class: 0 confirm,
	 * 1 on show, 4 to 7 for F1 to F4, 8 clear, 13 cancel or dismiss, 10 before the first show.
	 */
	private volatile int getKeyResult = 10;
	private boolean enabled = true;
	
	protected boolean visualAccessibility;
	
	/**
	 * Both stay -1 until execMenu maps a PinpadDialog result onto them.
	 */
	private int menuSelectedItem = -1;
	private int menuStatus = -1;
	
	/**
	 * Aliases this, so the synchronized block in the anonymous show listener takes the same
	 * monitor as the synchronized methods and can wake the thread waiting in showPinpad.
	 */
	private PPFragment lock = this;
	
	/**
	 * Must run before the dialog is shown, because every later sizing and layout switch reads
	 * displayType. Heights are checked in order, so 480 gives MICRO, exactly 736 gives MINI and
	 * sets isMini, 800 gives ALTERNATIVE, and 1280 gives STANDARD. A height of 737 to 854 is
	 * ALTERNATIVE, not MINI.
	 */
	protected void init(Activity activity, PPMessageHandler ppMessageHandler, boolean visualAccessibility) {
		
		this.activity = activity;
		this.ppMessageHandler = ppMessageHandler;
		this.visualAccessibility = visualAccessibility;
		
		int heightPixels = heightPixels();
		if (heightPixels <= 500) {
			this.displayType = DisplayType.MICRO_DISPLAY;
		}else if(heightPixels == 736) {
			this.displayType = DisplayType.MINI_DISPLAY;
			this.isMini = true;
		}else if(heightPixels <= 854){
			this.displayType = DisplayType.ALTERNATIVE_DISPLAY;
		}else{
			this.displayType = DisplayType.STANDARD_DISPLAY;
		}
	}
	
	@SuppressWarnings("deprecation")
	private int heightPixels() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	/**
	 * Divides by the screen density, so a later setTextSize in dp or sp cancels the scaling and
	 * the size ends up roughly in raw pixels. Example: 45 at density 2.0 gives 22.5, which renders
	 * at about 45 px when the font scale is 1.
	 */
	public static float dpiIndependentDip(float sizeInDip, DisplayMetrics metrics) {
		return sizeInDip / metrics.density;
	}
	
	public void showPinpadFuncOnly() {
		this.showPinpad(true, false);
	}
	
	public void showPinpadNumericOnly() {
		this.showPinpad(false, true);
	}
	
	/**
	 * All synchronized methods share the instance monitor with the show listener, so a showText or
	 * hidePinpad from another thread waits until any showPinpad in progress has returned.
	 */
	public synchronized void showPinpad(boolean withFuncKeys, boolean withNumericKeys) {
		this.showPinpad(withFuncKeys, withNumericKeys, false);
	}
	
	/**
	 * Does nothing if the pad is already visible, so a second call cannot change the key set of a
	 * shown pad. The key code is reset to 1 before showing, so a cancel code left by the previous
	 * dismiss is not read as a new press. The wait releases the monitor, and onShow runs on the UI
	 * thread, so this only returns when it is called from a thread other than the UI thread.
	 */
	public synchronized void showPinpad(boolean withFuncKeys, boolean withNumericKeys, boolean withSkipKey) {
		if (!pinpadVisible) {
			FragmentManager fm = activity.getFragmentManager();
			if (pinpadCreated) {
				// A fragment that was created earlier is removed before show so it can be added
				// again under the same tag.
				fm.beginTransaction().remove(this).commit();
				pinpadCreated = false;
			}
			this.showNumberKeys = withNumericKeys;
			this.showFuncKeys = withFuncKeys;
			this.showBypass = withSkipKey;
			this.getKeyResult = 1;
			this.show(fm, "Pinpad");
			// Block until the dialog's OnShowListener reports it visible
			while (!pinpadVisible) {
				try {
					this.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	/**
	 * Non-blocking: returns whatever code the last click, show or dismiss wrote. Callers poll it
	 * until it changes from 1.
	 */
	public int getKey() {
		return this.getKeyResult;
	}
	
	/**
	 * The flag is cleared before dismiss, and onDismiss clears it again and sets the key code to
	 * 13.
	 */
	public synchronized void hidePinpad() {
		if (pinpadVisible) {
			pinpadVisible = false;
			dismiss();
		}
	}
	
	/**
	 * The base size is 60, reduced per display type: when isClover is false MICRO gets 20, MINI 50
	 * and ALTERNATIVE 30; when it is true only STANDARD changes, to 44. The size is then
	 * multiplied by weight and divided by density. Example: MINI at weight 0.5 gives 25, which is
	 * about 25 px on screen.
	 */
	protected TextView createTextArea(Context context, String text, float weight, boolean isClover) {
		float textSize = 60;
		if(!isClover) {
			switch (this.displayType) {
				case MICRO_DISPLAY:
					textSize = 20;
					break;
				case MINI_DISPLAY:
					textSize = 50;
					break;
				case ALTERNATIVE_DISPLAY:
					textSize = 30;
					break;
				default:
					break;
			}
		}else {
			switch (this.displayType) {
				case STANDARD_DISPLAY:
					textSize = 44;
					break;
				default:
					break;
			}
		}
		TextView textView = new TextView(context);
		textView.setText(text);
		// When isClover is set, only STANDARD gets the normal centered typeface; other display
		// types keep the TextView defaults.
		if(isClover) {
			switch (this.displayType) {
				case STANDARD_DISPLAY:
					textView.setTypeface(null, Typeface.NORMAL);
					textView.setGravity(Gravity.CENTER);
					break;
			}
		}else {
			textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			textView.setGravity(Gravity.START);
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PPFragment.dpiIndependentDip(textSize*weight, context.getResources().getDisplayMetrics()));
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(TEXT_COLOR);
		return textView;
	}
	
	/**
	 * Plain key: light grey background, dark text, no icon and no click listener. The number keys
	 * are built here.
	 */
	Button createButton(Context context, String text, float textSize, int textStyle) {
		return createButton(context, text, textSize, textStyle, BUTTON_COLOR, TEXT_COLOR, false);
	}
	
	private Button createButton(Context context,
								String text,
								float textSize,/* dp*/
								int textStyle,
								int buttonColor,
								int textColor,
								boolean withIcon) {
		Button button = new Button(context);
		
		// Sets a minimum 48 dp touch target. Example: at density 2.0 each minimum becomes 96 px.
		button.setMinimumHeight(convertDpToPx(context, 48));
		button.setMinimumWidth(convertDpToPx(context, 48));
		button.setMinHeight(convertDpToPx(context, 48));
		button.setMinWidth(convertDpToPx(context, 48));
		button.setText(text);
		button.setTypeface(Typeface.MONOSPACE, textStyle);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PPFragment.dpiIndependentDip(textSize, context.getResources().getDisplayMetrics()));
		// When isClover is set, the density-cancelling size above is replaced by the raw value in
		// dp, so the same number renders larger on dense screens.
		if(this.isClover) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
		button.setTextColor(textColor);
		if(withIcon && this.isClover) {
			// On Clover the text holds a base64 PNG icon
			button.setText("");
			if(this.displayType.equals(DisplayType.MINI_DISPLAY)) {
				this.setButtonIconOnlyMini(button, text, context);
			}else {
				this.setButtonIconOnly(button, text, context);
			}
		}
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(15);
		bg.setColor(buttonColor);
		button.setBackground(bg);
		// The id comes from the label's hash, so buttons built with equal text share an id.
		button.setId(text.hashCode());
		
		return button;
	}
	
	/**
	 * Sizes are passed through createButton's density division, so they are about pixel sizes.
	 * Example: STANDARD gives 40, which is roughly 40 px text.
	 */
	protected Button createNumberButton(Context context, String text) {
		float textSize;
		switch (this.displayType) {
			case MICRO_DISPLAY:
				textSize = 18;
				break;
			case MINI_DISPLAY:
			case ALTERNATIVE_DISPLAY:
				textSize = 38;
				break;
			case STANDARD_DISPLAY:
				textSize = 40;
				break;
			default:
				textSize = 60;
				break;
		}
		return createButton(context, text, textSize, Typeface.BOLD);
	}
	
	/**
	 * Every function key stores its ppCode into getKeyResult when clicked; the waiting thread sees
	 * the press only through getKey.
	 */
	private Button createFunctionButton(Context context,
										final String text,
										float textSize,
										int textStyle,
										final int ppCode,
										int buttonColor,
										boolean withIcon) {
		
		int textColor = Color.WHITE;
		// On the MINI profile all function keys are bold, and code 8 (clear, on a yellow
		// background) uses black text instead of white.
		if(this.isMini) {
			textStyle = Typeface.BOLD;
			if(ppCode == 8) {
				textColor = PPFragment.TEXT_COLOR_MINI_CLEAR;
			}
		}
		Button button = createButton(context, text, textSize, textStyle, buttonColor, textColor, withIcon);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PPFragment.this.getKeyResult = ppCode;
			}
		});
		return button;
	}
	
	/**
	 * Grey F-key variant with size 10 and no icon.
	 */
	private Button createFunctionButton(Context context, final String text, final int ppCode) {
		return this.createFunctionButton(context, text, 10, Typeface.NORMAL, ppCode, Color.rgb(170, 170, 170), false);
	}
	
	/**
	 * Rebuilds every widget on each call, so text set through showText before the views exist is
	 * picked up from displayText, amountText and promptText here.
	 */
	void instantiateViews(boolean visualAccessibility) {
		this.amount = createTextArea(activity, this.amountText, 0.75f, this.isClover);
		this.separator = new View(activity);
		this.separator.setBackgroundColor(SEPARATOR_COLOR);
		this.prompt = createTextArea(activity, this.promptText, 0.75f, this.isClover);
		this.display = createTextArea(activity, this.displayText, 0.75f, this.isClover);
		
		this.btnF1 = createFunctionButton(activity, "F1", 4);
		this.btnF2 = createFunctionButton(activity, "F2", 5);
		this.btnF3 = createFunctionButton(activity, "F3", 6);
		this.btnF4 = createFunctionButton(activity, "F4", 7);
		
		// Removing the listeners means F1 to F4 clicks never change the key code, even though they
		// are laid out when function keys are requested.
		this.btnF1.setOnClickListener(null);
		this.btnF2.setOnClickListener(null);
		this.btnF3.setOnClickListener(null);
		this.btnF4.setOnClickListener(null);
		
		this.btn1 = createNumberButton(activity, "1");
		this.btn2 = createNumberButton(activity, "2");
		this.btn3 = createNumberButton(activity, "3");
		this.btn4 = createNumberButton(activity, "4");
		this.btn5 = createNumberButton(activity, "5");
		this.btn6 = createNumberButton(activity, "6");
		this.btn7 = createNumberButton(activity, "7");
		this.btn8 = createNumberButton(activity, "8");
		this.btn9 = createNumberButton(activity, "9");
		this.btn0 = createNumberButton(activity, "0");
		
		// The skip key has a white background, no listener and a 24 size; it is placed only by the
		// absolute layout.
		this.btnSkip = this.createButton(activity, "\u26D4", 24, Typeface.BOLD, Color.WHITE, TEXT_COLOR, false);
		// fixme Estes valores dependem da resolução da POS
		float cancelSize, clearSize, confirmSize;
		switch (this.displayType) {
			case MICRO_DISPLAY:
				// Example: MICRO with visualAccessibility gives 15 for all three keys; without it,
				// cancel and clear get 20 and confirm 22.
				cancelSize = clearSize = visualAccessibility? 15: 20;
				confirmSize = visualAccessibility? 15: 22;
				break;
			case MINI_DISPLAY:
			case ALTERNATIVE_DISPLAY:
				// MINI and ALTERNATIVE replace the three text areas created above with smaller
				// half-weight versions.
				amount = createTextArea(activity, amountText, 0.5f, this.isClover);
				prompt = createTextArea(activity, promptText, 0.5f, this.isClover);
				display = createTextArea(activity, displayText, 0.5f, this.isClover);
				cancelSize = visualAccessibility? 30: 40;
				confirmSize = visualAccessibility? 30: 43;
				clearSize = visualAccessibility? 30: 80;
				break;
			default:
				cancelSize = 53;
				clearSize = 57;
				confirmSize = 60;
				break;
		}
		
		String cancelText, clearText, confirmText;
		
		// These strings are passed as button text; createButton turns them into icons only when
		// isClover is set.
		if(this.isMini){
			clearText = "iVBORw0KGgoAAAANSUhEUgAAACgAAAApCAYAAABHomvIAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAACSSURBVHgB7dbBDUVAFIXhk1fBK0EJSqASLegIlSiBUnTAvckssOKayJGcLzkbqz9jMQOIiFxRpFFqbGtaBTL7OF8LIue4yfYHCcVFKS5KcVGKi6KO85DX4n647xwz2BaQGXE8xQZk/BT91yryKUXmoshcFJnLZyMr3BS5i6/y+7m2zbtvJQj5Sfa2DkRPMhGRZAPl8mhjHGCPPwAAAABJRU5ErkJggg==";
			confirmText = "iVBORw0KGgoAAAANSUhEUgAAACgAAAApCAYAAABHomvIAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAESSURBVHgB7ZfhEYIwDIVfN2AERnAERnAD2UA2gA1gA0ZxBM8JOoJsEMNdD2vpKeLZ5ke+u/yikEcS8g5AURQQUTkHJMLCjvSkgiRc5awnsIEkWNDoibOi2sxizvRKBSm41t49cR0kEcydhSRYUBu0toQUXGtJZGtZTBG09gJJsKBe8kqpg9bWkAKt3WKEJEjdYiekbvEDpG6xE1K3wFKF3u2v4ov70rgFP7jxkmza+pTSLeZlGlTi448MpXYLTjB4Cedle3hzNr1buDm8BlUpIufyuUUk+Rg5Y/2XQGpo/WU23rU2uFYiB5F5rCPiOuQiMo8h+d2C1ntumbt/t9ZsPeiEVBwnjonjxjEYYyYoipKPByMY2F1XRikBAAAAAElFTkSuQmCC";
			cancelText = "iVBORw0KGgoAAAANSUhEUgAAADEAAAAxCAYAAABznEEcAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAEHSURBVHgB7djhDYMgEIbhG6EjdISO0hEYrRt0BEdwBEdwhCumEq9EjcoBR/O9iT978vygGIgQQggh9Gcx880/D8pU7vnhJR1/66cXkmIzoJ/nd5QrP3zkJTVIBJgaKVd+uOPfkiErgClHOdOEVAGIlydDqgLEIi5DTADEYk5DTAHEog5DTAJCRyCmAaE9SBOA0Abk3gwgtALhpgChHYijVpr3wBABBlb+aMzWxiaWe8Q2ZAPwagbCO3+jnOHrVz0+cA6YhvCJg8wkhC+cxKYgVwDit/UhKQAxox5EAyBmlYdoAsTMshBe7p1UAGJuDCl27+RIsQiS9d7p6Z+3NqDUfIQQQgihxD7g2zkLco4xtAAAAABJRU5ErkJggg==";
			
			
		}else {

			confirmText = "iVBORw0KGgoAAAANSUhEUgAAADQAAAAjCAYAAADbqynIAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAANKADAAQAAAABAAAAIwAAAACPf6aRAAAF40lEQVRYCdXX6XMUVRTGYQaiiLixSUiQhE0BtxJcyg9+8Z+3LEwBQkAESSSyhEVxSSAkIb5P171TLQRMYMYaT9WvutPT3fe857znNnQ2/E9iZWVlc1LdWjiR49cF17qxsXs2+CedpCjfTeW4au5Dg6wjXZG0HLEzjIV94VgYD2+El8JSobkx5wMbBL0c2G13OBqOhwNhNLwZHoUHgajBFJTOsJfQmVfD62EkEPR5OXcd84GohbAycJZ7zGbbk+T+MB6OhINhW2AzIoi5HqbCdHg0cIKSlO5I+JWwK7wXPg3E6NJbQd6LgdWuhbPhu7A8MIKKzaqY15Kc+TAnBH0SbAZbCoT8FX4P02EynAyDIaiI0RUF1gFDD2IOhx3B7wb/j3AzXCn8kCPLETgwlqudYTPJE2H43w3DwSz5/pgZXA2ngq6YoTuBoJWhVMdO0Y6V/LEcljqdjsHrW7RsZmu2kxl41iLkw6BLbEYoIffC7XApnAsTQccWk6uZalo87qQVRPCmG+da13t62rIZKxFj6A8F3WG1nWFzYLM/A5v9WGCzmWCW/N4tPM/uD+1wgzY+DH0TVBa0vuqbG4LY7FjwEbXD6ZwcICdd+TYQczfcD/Llqia80MeqHVrXDGCq6GbCHqalbPjCUTqzMS+ytp3MfFSbEaM7ROqODvwaZgOb6cxkMDNyY7WumPzdvPQLJ60gwEK2TlbgWS/Q9l6EYsHscod5ASE6Q4jiGXJrEwF2mw66Rczy42JyrRGkze3wT4itQZUsrJJe0itB1Wb+YUnQifBReDvsCtYlxpo3w4XwTbA12xSqoH90Jteb8HKVsm3yq+oIXTJorjvOxSqsSOzCeu2XZ1nMuzYF87IjjIbamcM5r50zFzrDZhdbECeHJ2yWa90gyKBZUIWgcrZP1bOIUA2Vu1VQpfUEIbVgYzmvQhz3BIWUrN3VzBDCYpfClcAdflfcZwZBk4EgXdkSiDGobKeagiBJqbJF1yvIOpI2lwQdD6y2s6BYOuPdvwQ5nQw/Bdd8QprdbLW5yW/daHfIRR1RScKgY/sCscKwzhcLSeDB0+yXexSgIvFdYTgcDTrDAX5XLLNxLcyEy0GHHK8HnVnzR77dIe308IMwUrDL8bvfiLU4iJ0tELZaeLf7cCAcKTjfG1w3/LCL1t1MV3RJZ6rNrLmmsOjZoFIeXijoRJ0l1XVuK68vdj+Rv4WnCVIAG47nDobPwpdBkbyPE3wczeWVcCZMlHNFxZpslvu6MRTL3CsW0t7aBQnXHY/vQdi+QLiw2P08KzGiqjDPKhSLjRaO5ngovBMUQsEMv04Yft25FGaSD4HPHRYWKm/wLKBLQsJ2FyLGAlGStDFU4Tltrt/I0bYqqs0880HBvOwJnjMvsDWfD9+Hi8E72O+FohFk50gQNB9Urql+jnNB6M62QJCdjzhFQN0h7+RcVJspxMfhq8B2dk2CWImYqXAhnA46ZOOpm09Ony9qhzZEFBFLEeY4G1hHSFAybML/2B7Yh/10jDC/e4Z4wt8POjMc/C5ZHZgObKYrl8ONrG0D6El0BbXexuOsxgKS3ByEZCQ4Hnw3bOmeN0P16PpIYSzHvcHzEraB6L6u2Igmg3mxVs/iCUGp1qN0ySLs5qi6bGLo3b872KUcdUPHiCKGFccL7tFdv5lLlvw5sNepQFTjihx7Fk8I8uaI0pnlCDNTEnEfO7GeJF2XsNkwU7qis35jsR1BuM9sToW2zW5lDQXreawqqLUKYewiWai2jknSB1JXqv1Yy9DrmGu6y2IwL2eCrrCZXa4v8UxBqaJNQvKSM0PEsB4LStp3hs0IZT9h1+uEuwU2uxDsZhNBkRSnL/FMQVY0U44RRkS1n+eI8JvBZ7ttQbJsRvR08LG0kznezrvMUl/jXwW1VjfArOJou4a/D7ZwzTcGRNgAdMffrNf3WLOgVHcxXTJPFWKuBdYSNgJdvBpsAufDuYLOsWvfY82CZBJRTVIRxmptarKOrtejc//3d/xP4m9IVf2HqVD5NQAAAABJRU5ErkJggg==";
			clearText = "iVBORw0KGgoAAAANSUhEUgAAAEEAAAAwCAYAAABOiRchAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAQaADAAQAAAABAAAAMAAAAAA4JWk8AAAOAUlEQVRoBdWa61OURxaHmQsDiIBchHARUEk0GI23JGVidq3K35DP+bh/XD5s1W7tl01Vyk1t1nWjoiZiEgx3RARHGGAY5rrPM85rgYAwg1HTVYfT7/t2nz7963NOn+4hVPWKyqlTpw7W1dV1FwqFrnA4XOSIPvCKxJctBj3ydFqHr8MnIpHIWG1t7Rx8+erVqysbBYY2PpRZt2/owoULtQiuy2azzfAuBu3mfQe8A15XpsxX1jwUCuXRIY3ANPUZ+BTPj+ALmUzmSS6Xy9y7dy/Dc6FSEJx8tKGhIbK2tnYMoScZ6KgAYAUCcZDngwxQDb2Rgg4FdMjBciiQgBbRTSCGqf/Mgs2vrKw8Boh0tEINQwKA+ceWl5ePMtifkHMBLgBd1EPqIK9Q/qvohgqFohwr6JanjMKbrfgBIJ7CKgPhypUrTr4/mUz2IeQ8gk8wjm7QDNVCb1VBv0CfNionId0kW1NTM0ssy0SCr+XwQ4cOHQTFM0z8cwY4Bz9B/3cgY0BFMssZfx9tw/Q9gM6H4I+JY6PpdDpVljtcunSpDgtoBACj/yB0DoH9CDwM1UApaAky+i5DGb5rfc/skhevqzCuE45BxiUnLaljUVd076FNZ319faEsEFZXV1uj0ej7CPgAAQJwHKGtkC7gVmT0neX7CN9+hS/Cs7wzOL3WwtjVBMJmuJP/EDoPuWM551r0auf7ANS4JxC+/PLLyPDwcKS6urqdVT2DkE+h96B+SKRd6WUEP2TQYQRfo91/MLdZ+qRv3brlVvRaC3GrlkUzSHeik0HBBdNlnbMW0Ya+/ejZtBcQwiMjI0disVifANDxLAIGIC0gwrMJyRp1t5/b0PeAMAZfci++e/duMRLz/bUW3DaH2+qaVeiyCNu4EKgdMnbF+BbTb15aQDRMh14aXYJ/Bp2FAjcII0Q3WOLdNJO/Df+WXeM+9cVSMvJGQLh582b2wIEDS/i81vkiCAITLQIQDtfsaAkGQcy5LZFItDPJD0uT1wWCTFBkDYATfBuBD2EpIwy+QP1tKAXSY+NR9uLFixkmvGkx0FkgNILwjiDgTw24gJmgQUUQTsH1qXooz/MqQhLw+/Dv4HdY/Um+/eHKFhBIHtxWYvhTJyvrxA2Cx6CjkHmAiK4x8cdMfJr6j0z+h/X19WFjAM/blWKaDahR9uXitkWqTbdwmnHSqVQqi+u4aptWqyTIoFaFW0bi8XgN5l3DOKESZclZUqy4yY/BuaKteAsIKNqGYj0lAE4j+ASTbYG7C7jvawECcAN+A24u/kgABgcHc0yGx82lNAGzyRbaa02djFNN/SH1WU538YGBgfiDBw+ML5sKO5MmG5mYmGggwzuCix5hrCh9o+w8T3HX8f7+/unW1taccYC2ZQOxBQRWp5XJvY8w0+EP4O/xbHC0rFD3MKLyN6n/A4U8lSUNgtC2CkxPT0dYMXP2PvoM0tc8o5b6TxL1cEdHx8p2IIyOjoaZYDWgNXFYe5e+59HRvjHkGYyz9H08NzenNZiPbKsD73csRRB0AS1AAGh5ngE+QjFdoZhcUNfMDS5TcJW+Q30YF4jzLAAvXYGmpqYICmsJvfTVrfrhjciog7uP30NW49mzZ2dY7fj169cT5iYCwGp3Ly4uHqPNAG1N1CStyOheDd3HOkJYQ9X4+Diiyy9FEBBSw4lQF3CVLjLAR3CVNQiKrCiv8n6cQf8NfU/m+BjFV1m9lwJAvyrMPULbwBL6eHUE8jDTCZ1GrtZnFleLLsYFU+4IJ9UYAbqPb5/z7OJ0wyW3ZmNFij6CSbXyEsUXaw5SAKAfMR6HtQDrKql5eR6Y5f0Mg/1I/SfM/xeCWQYAtJBdNWAlC6zwOjLcUpVnH4NsA+SKCnAWS9RiQlhEeGxszEOadxLuTh7SzFRNgZsg5eiWq7QH3/Xc0tKSMnfVhTZbShRTbWDwFoQdR5ELDCbSDh4AYBwYhq7zThCmTIVPnDiR3ykG0GZTQckMILh9IqZgpmaAbKDeAPcCRoswAPosMF3oE9xOmZgZC5r5VkMfLWAGMiH7gedp6ulz587lWBSq5ZcoseAQK+vJypshUQ/uBV0xzXKewX5CqW8x1VG2qOVr165liMR82ltBubQR3ADGWALcC5m7u3IGOevq0Ap3/G64caOPb8YSgTHFDRZmEp3+x/ch6CGLkYZoUlmJEt29ZGhHWAuDuBpBMdUc4p2Z4JAxAP9cwwqMAWUXQMgauNra2sYEFAGeON2FBh0bLhmD+qBGn0sAeNgxTsR5HqOtZGC+gxwvUHWLfRX9URA8crbCN4HAuyEQ/xsJzjxgPT5z5kzq66+/VqFyiymsq5hnu/OKSwBGICfm9nuMugBoJX0865IGbcnxBP4p72/Dr8LHscpxAu5T3My4tK8iCPqZaOurG4sDexKcg5YPHz68DgBOpNJSDFy4URIBSXw4BMAPoEOMX8u7HkgLMGBuLKs8eBoUuFHaD2OV87hlHGB12X0XkXb781ram9lNAhmwipjhFrfp/at4QK5H8GlWNMY4XtDuNCGP6U/4PkO7h7SfIdAme3p69m0BwTw0RZF2IIVuREGAmnCFDiyhybzdBIZ3RueKizKID+YDMcYu4NPB2IGbqYP1QJcc7dxeTal9R1iqjnrJQ1333Zc+9K+KdHd3Hy0J64O7HTl5S5aB5U2sQggTXOaeINPe3p6fnZ0NFPZ7WYWkrJEkqB1gB+j4EfRn5H8APwLplrqh5ODBBD231KCPwBm/POAlSW/Wv/jiiwKABIDRbGvp6uo6x1vH6ip9FVhT/4fwlLvDAhUPJK7IRmH6qp29kNR/TZZWMGMVrNgUiej1yOpE5Enql+FXkOe2KAVBsLgAjOdqGzCLiRXPxd2DPrZdICgmSK3ts59YVRUBJQOjEzMbcxCFirykEnL91WtjM7p0Z2fnyuXLl0O7rQB9ikUX0AJ6e3sP82IQGR/DPZ+chPdArrg6GPxMyG5BnlTdpgXc47dWovkboLzPiOEWxXpLS8sqJ9Uq9OHT1rKrJRD0ZjDzNVbnPt3dqw1YCldhuUC4aoJVDyWxnjkGVDkB22g9PG4ttPWStpkxDIBe0Fyh1SnI3cDJaYVJ3k8wznfU71I/Cj8KP0kfQXgHMmXWCs5CnkUO883x54aGhtTHIF92iUxNTaWPHz+eJ1BFUTKLTFfegYJtU1M0Tpi15Wmzgj+m3DFY3XUC5q4gcD5xB+gGvGNws9IL0DFIuSqvf5o/mAH+l8ndLgVM7y60EkFQL9sHwDXS1mA5DsCjbOE5krFtF2VXS0BIFQecdXzd2+I1BGtqTizJs4oasASC16F3eafSzYB2A5+8wTF8ZbejNJlmmMCq0h6btTYBNjh5LvEwdAe6DnlGMRdYBIgxnuO08ZCUgC/w/L5EG0+cum8TXGvdVxHZKnNvmKvxkF+b/fHSH1Q97dRTNaK6EiquiboS7XxLAsIoCuYBonipwvttrYLdIMyp07sDg62AGsgE4AnvnJyp+T9pM4qFrZNQCbQJUhX6LNHO22zBcsJmlLqoO0UN/bxzKFR6l4Cc59uh9WJB6BMq9xmABQnXoYDB0tUzl3dgQdC3PXYXWOFhlPgZIOa8Xtsuq/TWh9PqpArTZ57+v8FNkQVAuoe8BU+byMhvPJyRpywD9hSuVEAfL3Zm6OviRaiPSsr3eg0gtl0E2r60FC1hYwsGXeAqzJygeGHBgM18Pw55zHUVBcGbHS3lHci7iEV8OF6Kzlu2K+8duMKf4P8B5vgt4DdcqYM+WtcC/aWkV3S2e/E4zOSWAScFAAv0mWZcr/U8UcZYgAQ0xeTTJQBeDQgl10h/8sknj1BWH3XC5vuaYAekZQhGO6R5PgGApyijlUzyPAW9WPIcv90B1rCYDPFnFQrznPAq7cXGG585H7h1Ztlm0/yalcYqPEhVE5SrAYc1S9vfgFhx2WIJgSSQT0D3MUPdwyhsdDZ2uK97HWa88J2ByoOYlx7/4nk7EHj9rOjzrPoSVmHU3/OW5umV+JAyWTPQAnwY3fLI27OMQIcXuYq8tJCERLm6+hRAPqOh+/MgZIAUACkBAE/hJjl/BYi/O1F3nFKM2Hbbou3vXUJe9TNIlGv5r9DrL9TNgC0C9wPvvJhZtNFLi1GXTI+2ISfrQcY++rMAmk/4zR9m3VoVbsCqxWxzrFi+sbGxMD8/vyVO0O53LVhNNZbiAdCkz7xEAHRhi9vzJGRytrKjOzxrW/yb7+vrmyTozbDCy0zQrdK4IBitkM+C4hnjQ747+C3qptoZ+gjAvk0WGWUV/6eKRfDw5/2lOYVWGxReFwTCK4T0ru4Q9JITLHuYoDHgtI/Qx5C7hxbhRGdLNIbwMdrFcaMUfV47COix0z9puCim6N/Av4HP78USaPusMCGD5F1MzAhd/OGEZ7clrcKdwvxe1HsB4CI8jbk56L6iN/3LLujnbxNaqBagTpJ6uNtopf4v4yQB9lFZIATb3OnTp9MkSMMI0scUaLGua5gEtUHPCwo9r7+higslAG7TcegRAE1Ds9BcWSDQuVi4zEiRTP0Kip77F3kZrLSuIeJvW9EatQAt+Rd0HsZCf2EhnzCP5V13h+1mww+seZKVBJF/GmEC6RFXC7AenA0E5k2SEw9IC1iFzDiH4Nfhv/ID7wzJ4Z52B/psKQVzdXP25uZmg+B3kKfQt/XfeufRbV4dmclv1EfJcOc9qziz/Tirff8Q/+DNpMfQ9QFW+wgX8Czi2SjLOcVdq3hhAd9/4Uzw1v6rPxYwwgx/9h+6sYD10vno+aT/DyZ6DLdpjatiAAAAAElFTkSuQmCC";
			cancelText = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAKKADAAQAAAABAAAAKAAAAAB65masAAAE3UlEQVRYCbWYWU8UQRRGGQHB3bgjxiXuhOgDMTEkRH+KP1VffBONSxQV1BjABRJQNO7jOW3VpJmenqluxpucqeru6qqv763bVT2NZrN5a2BgYD/chBvwGm7DXXgBzxuNxlfKvhtj76TTC3AersE0nIRZuAefh/jZFqDIbJjf3aBoy5109JvyF0Itt2z0N0gnjq3A/FjbOW6A1oQ/NvKkoqx78SBMwgjYgbYIq/DJgz7YLvpwnHGYCpylPApq0X5IFKhIn0rzxj1wzAMshvc79X4J1GuKuwwKnIFDoI4voP2ETOBrKntB9TYaA8N7GM6DwkZhkNBQDGzAl6rhDmHVc4qz3ysB646lfYQlWIA3sK4HH4MeU4TuvQS6+wicBq/FUDsHF0HRVeejY8WwKu46XA3n9NwHmIenoKY5+DSEJxZ4Op9KETHMPuk+OAB6VjPU37Ia2RW82TNxgucU54PGsCpQcRNgKH3gd/AM7oMi36Btwxs1Gy1ntX/ZY9VJOgbHwSevmzidEsKw2qfjGlLHfgT3Qumx17LMtVSMJ1dCnaJlzks70wN1EsfojEM+IZxzhlXP5cUp0NAqTk3/BOJKZ7+NvxMSXW2jaHaksOTECWHtlRDOOceKnnPMd4aVsmUxxK0TVNbhJeQbVk2c1IRwzuk1Uaxjb7KCwPAEG3jBxnovvtlTEicmmQkXw9otIWZppwfn2j3HucwKAuMFSueB80PLXoCUvRInet15NxVITgjaF6ybwDqJsxZGcL4q0BUiOSHCvZuKUoE1EyfvQT0XV4ikhNikLByUCmxrnJo4TgttGA6Cc1hxrhA9E4I2BUsSWJI4btP2wqGAK05MKOesS6F8hOfQMyFoU7Akgbm78omjd1wOTQjnnMT+FOZ81PMvwEx9CK0VgnqSxQ6TGtMonzgjHOs1Pai50sT+FKi4t6BAxSnSB7SPZDNMVcz2CjO00Wt6cRRieKlm9djO67b1Hs9VGjM+Mfclme2d/ONwDs7ACfDFnO/LuqIU9B5s6zq/CC6pejjJ8p2W3lCyZbrIDafAV4mhczsWX+h60znq6uNHkG0NuZa8VbNxkkDaOVD03BR16bRC6B1Nz43BcfC+SfCcntb05Cr0/IRIFWimGtZeW6b8i5rmWQIp0ASqs1Ur92DNLVO7QMNcaatG+03WzYNe8+n13BW4DlfBc2UrRLtAmm7tG6cgsCQhFKi4CTAhnGvu31y+ZuERtLZM9OGU8CHiqydlq0bz4p8DBYE0Sk0IRbnRtFwGhUez7jktZrYv6MqJ00lgakIoTuZAQfkVwroCV9rOc1gtcTKBNRNCYYVvCBXU3Kq5GhX+HIgetHTyj0NqQnT8huD+dkvdqsV3pKtMa8UZwnteEMX5nquUELTvaiVbNe9JSZxBPXcBnHdTgU4rRLeE4LYkq5M42T8LCnJhV+AMbOkbgvvLrE7irOnBadCDCt3yNwR9dLQKieP+0j+vfOlnHrxJZRhMkrIVIjUh6CLJuiWOTnILp6bs/8HTVDTf+m6ZfH91XCE43xcrSRxf6DvAhB0BX+pNQ3wHNOv+MzAPD+AJKNbJ/b8snzjWddBSfjBF3Qa34brUEL8Cs1ah3pRfITjsq+UTx73hGvgdE7U0FOhJBSpObPg5hIHq/7O2xHFc56ZELdv+AtoWIxZw0oCCAAAAAElFTkSuQmCC";
			
		}

		// Without isClover the labels become plain Unicode symbols, so the icon branch in
		// createButton is never taken.
		if (!this.isClover) {
			cancelText = "\u2715";
			confirmText = "\u25EF";
			clearText = "\u25C1";
		}
		
		// Codes passed here: 13 cancel, 8 clear, 0 confirm.
		this.btnCancel = createFunctionButton(activity, cancelText, cancelSize, Typeface.NORMAL, 13, CANCEL_COLOR, true);
		this.btnClear = createFunctionButton(activity, clearText, clearSize, Typeface.NORMAL, 8, CLEAR_COLOR, true);
		this.btnConfirm = createFunctionButton(activity, confirmText, confirmSize, Typeface.NORMAL, 0, CONFIRM_COLOR, true);
		
		// On the MINI profile the keys also show localized labels at 21 sp. With isClover set,
		// setButtonIconOnlyMini first puts the icon on the right side, so label and icon show
		// together.
		if(this.isMini) {
			this.btnCancel.setText(LanguageHelper.buildMessage(LanguageHelper.MsgCode.PIN_CANCEL_LABEL, null));
			this.btnClear.setText(LanguageHelper.buildMessage(LanguageHelper.MsgCode.PIN_CLEAR_LABEL, null));
			this.btnConfirm.setText(LanguageHelper.buildMessage(LanguageHelper.MsgCode.PIN_CONFIRMATION_LABEL, null));

			this.btnCancel.setTextSize(21);
			this.btnClear.setTextSize(21);
			this.btnConfirm.setTextSize(21);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("!!!RPLDBGTST!!!", "PPFragment onCreate");
		// A theme overlay instead of a windowed dialog theme lets the pad cover the screen instead
		// of floating as a small box.
		this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.ThemeOverlay);
	}
	
	/**
	 * Sizes are in pixels, and -1 means MATCH_PARENT. STANDARD uses a 600 px wide, 322 px tall
	 * display; the other profiles use full width with height 222, or 111 on MICRO. Amount and
	 * prompt each take 20 percent of the height, for example round(222 * 0.2) = 44.
	 */
	private void layoutTextArea(LinearLayout layout) {
		int height = 222;
		int margin = 30;
		int width;
		
		switch (this.displayType) {
			case MICRO_DISPLAY:
				height = 111;
				width = -1;
				margin = 5;
				break;
			case MINI_DISPLAY:
				width = -1;
				margin = 60;
				break;
			case ALTERNATIVE_DISPLAY:
				width = -1;
				break;
			default:
				height = 322;
				width = 600;
				break;
		}
		int amountHeight = Math.round(height * 0.2f);
		int promptHeight = Math.round(height * 0.2f);
		
		LinearLayout textAreaLayout = new LinearLayout(activity);
		textAreaLayout.setOrientation(LinearLayout.VERTICAL);
		textAreaLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// With isClover set, the stack is amount, a 2 px separator, prompt and a wrap-content
		// display; otherwise only the display is added, with margins on the left, top and right.
		if(isClover) {
			textAreaLayout.addView(amount, new LinearLayout.LayoutParams(width, amountHeight));
			textAreaLayout.addView(this.separator, new LinearLayout.LayoutParams(-1, 2));
			textAreaLayout.addView(prompt, new LinearLayout.LayoutParams(width, promptHeight));
			textAreaLayout.addView(display, new LinearLayout.LayoutParams(width, -2));
		}else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(margin, margin, margin, 0);
			textAreaLayout.addView(display, params);
		}
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.setMargins(5, margin, 5, margin);
		layout.addView(textAreaLayout, layoutParams);
	}
	
	/**
	 * Function keys form a 120 px row of four equal-weight keys. When numeric keys are off,
	 * cancel, clear and confirm get their own 200 px row, because the numeric grid is the only
	 * other place they are laid out.
	 */
	private void layoutKeyboard(LinearLayout layout,
								boolean visualAccessibility,
								boolean withFuncKeys,
								boolean withNumericKeys) {
		if (withFuncKeys) {
			LinearLayout layoutFunctionKeys = new LinearLayout(activity);
			layoutFunctionKeys.setOrientation(LinearLayout.HORIZONTAL);
			// Width 0 with weight 1 makes each key take an equal share of the row; the same params
			// object is reused for every key in both rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1);
			params.setMargins(5, 5, 5, 5);
			layoutFunctionKeys.addView(this.btnF1, params);
			layoutFunctionKeys.addView(this.btnF2, params);
			layoutFunctionKeys.addView(this.btnF3, params);
			layoutFunctionKeys.addView(this.btnF4, params);
			LinearLayout.LayoutParams functionKeysParams = new LinearLayout.LayoutParams(-1, 120);
			functionKeysParams.setMargins(10, 5, 10, 5);
			layout.addView(layoutFunctionKeys, functionKeysParams);
			
			if (!withNumericKeys) {
				LinearLayout layoutBottomKeys = new LinearLayout(activity);
				layoutBottomKeys.setOrientation(LinearLayout.HORIZONTAL);
				layoutBottomKeys.addView(this.btnCancel, params);
				layoutBottomKeys.addView(this.btnClear, params);
				layoutBottomKeys.addView(this.btnConfirm, params);
				LinearLayout.LayoutParams bottomKeysParams = new LinearLayout.LayoutParams(-1, 200);
				bottomKeysParams.setMargins(10, 0, 10, 10);
				layout.addView(layoutBottomKeys, bottomKeysParams);
			}
		}
		if (withNumericKeys) {
			if (visualAccessibility) {
				drawNumberKeysForAccessibility(layout);
			} else {
				drawNumbers(layout);
			}
		}
	}
	
	/**
	 * The sub-layout gets the given width and height (onCreateView passes -1, MATCH_PARENT), and
	 * the text area is added before the keyboard, so the message sits above the keys.
	 */
	public LinearLayout buildStandardLayout(int width,
											int height,
											boolean visualAccessibility,
											boolean withFuncKeys,
											boolean withNumericKeys) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout subLayout = new LinearLayout(activity);
		subLayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(subLayout, new LinearLayout.LayoutParams(width, height));
		layoutTextArea(subLayout);
		layoutKeyboard(subLayout, visualAccessibility, withFuncKeys, withNumericKeys);
		return layout;
	}

	/**
	 * RelativeLayout children with no rules sit at the top-left, so the left and top margins place
	 * the view at the Rect's absolute position. A name missing from the map leaves the view out
	 * entirely.
	 */
	private void addViewToRelativeLayout(View view, RelativeLayout relativeLayout, String resourceName) {
		Rect rect = (Rect) absoluteLayout.get(resourceName);
		if(rect != null){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
			params.leftMargin = rect.left;
			params.topMargin = rect.top;
			relativeLayout.addView(view, params);
		}
	}

	/**
	 * Keys are placed here only if the map has a Rect for them; showFuncKeys and showNumberKeys do
	 * not filter this layout, and only the skip key depends on the flag.
	 */
	public RelativeLayout buildAbsoluteLayout(boolean withSkipBtn) {

		RelativeLayout rootLayout = new RelativeLayout(activity);

		addViewToRelativeLayout(this.amount, rootLayout, "amount");
		addViewToRelativeLayout(this.separator, rootLayout, "separator");
		addViewToRelativeLayout(this.prompt, rootLayout, "prompt");
		addViewToRelativeLayout(this.display, rootLayout, "display");

		addViewToRelativeLayout(this.btnF1, rootLayout, "keyF1");
		addViewToRelativeLayout(this.btnF2, rootLayout, "keyF2");
		addViewToRelativeLayout(this.btnF3, rootLayout, "keyF3");
		addViewToRelativeLayout(this.btnF4, rootLayout, "keyF4");

		addViewToRelativeLayout(this.btn1, rootLayout, "key1");
		addViewToRelativeLayout(this.btn2, rootLayout, "key2");
		addViewToRelativeLayout(this.btn3, rootLayout, "key3");
		addViewToRelativeLayout(this.btn4, rootLayout, "key4");
		addViewToRelativeLayout(this.btn5, rootLayout, "key5");
		addViewToRelativeLayout(this.btn6, rootLayout, "key6");
		addViewToRelativeLayout(this.btn7, rootLayout, "key7");
		addViewToRelativeLayout(this.btn8, rootLayout, "key8");
		addViewToRelativeLayout(this.btn9, rootLayout, "key9");
		addViewToRelativeLayout(this.btn0, rootLayout, "key0");

		addViewToRelativeLayout(this.btnCancel, rootLayout, "keyCancel");
		addViewToRelativeLayout(this.btnClear, rootLayout, "keyClear");
		addViewToRelativeLayout(this.btnConfirm, rootLayout, "keyConfirm");

		if(withSkipBtn){
			addViewToRelativeLayout(this.btnSkip, rootLayout, "btnSkip");
		}

		return rootLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The views must exist before either layout is built, since both only arrange the fields
		// filled here.
		this.instantiateViews(this.visualAccessibility);

		if(this.absoluteLayout != null) {
			this.rootLayout = this.buildAbsoluteLayout(this.showBypass);
		}else {
			this.rootLayout = this.buildStandardLayout(-1, -1, this.visualAccessibility, this.showFuncKeys, this.showNumberKeys);
		}
		this.rootLayout.setBackgroundColor(Color.WHITE);
		Dialog dialog = PPFragment.this.getDialog();
		// This is the other half of the wait in showPinpad: onShow takes the same monitor, sets
		// the static flag and notifies, which lets the blocked caller return.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				if(!isGpos) {
					// Wake up the thread waiting in showPinpad
					synchronized (lock) {
						pinpadVisible = true;
						lock.notify();
					}
				}
			}
		});
		// Outside taps are ignored, so the pad closes only through hidePinpad or a normal dismiss.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP;
		// The dim flag is cleared so the activity behind stays undimmed, and the window is pinned
		// to the top.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		this.pinpadCreated = true;
		return this.rootLayout;
	}

	private void drawNumbers(LinearLayout layoutTextArea) {
		drawNumberKeys(layoutTextArea);
	}
	
	/**
	 * Digits 1 to 9 fill three equal-weight rows. The fourth row has weight 2, so it is twice as
	 * tall as each digit row.
	 */
	private void drawNumberKeys(LinearLayout layoutTextArea) {
		
		TableLayout layoutTableNumbers = new TableLayout(activity);
		layoutTableNumbers.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
		layoutTableNumbers.setStretchAllColumns(true);
		layoutTableNumbers.setPadding(5, 0, 5, 10);
		TableRow.LayoutParams layoutButton = new TableRow.LayoutParams(-1, -1);
		layoutButton.setMargins(5, 5, 5, 5);

		// With isClover set, wider padding and larger margins space the keys further apart.
		if(this.isClover) {
			layoutTableNumbers.setPadding(15, 0, 15, 0);
			layoutButton.setMargins(13, 25, 13, 25);
		}
		
		TableLayout.LayoutParams layoutRow = new TableLayout.LayoutParams(-1, -1, 1);
		TableLayout.LayoutParams layoutBottomRow = new TableLayout.LayoutParams(-1, -1, 2);
		TableRow layoutRow1 = new TableRow(activity);
		layoutRow1.setLayoutParams(layoutRow);
		TableRow layoutRow2 = new TableRow(activity);
		layoutRow2.setLayoutParams(layoutRow);
		TableRow layoutRow3 = new TableRow(activity);
		layoutRow3.setLayoutParams(layoutRow);
		TableRow layoutRow4 = new TableRow(activity);
		layoutRow4.setLayoutParams(layoutBottomRow);
		
		layoutRow1.addView(this.btn1, layoutButton);
		layoutRow1.addView(this.btn2, layoutButton);
		layoutRow1.addView(this.btn3, layoutButton);
		
		layoutRow2.addView(this.btn4, layoutButton);
		layoutRow2.addView(this.btn5, layoutButton);
		layoutRow2.addView(this.btn6, layoutButton);
		
		layoutRow3.addView(this.btn7, layoutButton);
		layoutRow3.addView(this.btn8, layoutButton);
		layoutRow3.addView(this.btn9, layoutButton);
		
		layoutTableNumbers.addView(layoutRow1);
		layoutTableNumbers.addView(layoutRow2);
		layoutTableNumbers.addView(layoutRow3);

		// With isClover set, 0 sits in the middle column after an empty Space, and cancel, clear
		// and confirm go in a separate 206 x 200 px row with weighted spaces between them.
		if(this.isClover) {
			layoutRow4.addView(new Space(activity), layoutButton);
			layoutRow4.addView(this.btn0, layoutButton);
			layoutTableNumbers.addView(layoutRow4);
			
			LinearLayout layoutActionButtons = new LinearLayout(activity);
			layoutActionButtons.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams lpBtnActionButtons = new LinearLayout.LayoutParams(206, 200);
			lpBtnActionButtons.setMargins(0,0,0,35);
			LinearLayout.LayoutParams lpSpaceActionButtons = new LinearLayout.LayoutParams(0, 1);
			lpSpaceActionButtons.weight = 1.0F;

			layoutActionButtons.setPadding(18, 65, 18, 0);
			layoutActionButtons.addView(this.btnCancel, lpBtnActionButtons);
			layoutActionButtons.addView(new Space(activity), lpSpaceActionButtons);
			layoutActionButtons.addView(this.btnClear, lpBtnActionButtons);
			layoutActionButtons.addView(new Space(activity), lpSpaceActionButtons);
			layoutActionButtons.addView(this.btnConfirm, lpBtnActionButtons);
			
			layoutTextArea.addView(layoutTableNumbers);
			layoutTextArea.addView(layoutActionButtons);
		}else {
			// Otherwise the bottom row is cancel, then a column holding 0 above clear, then
			// confirm, so 0 and clear share the middle cell's height equally.
			LinearLayout verticalLayout = new LinearLayout(activity);
			verticalLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(-1, -1, 1);
			lpButton.setMargins(5, 5, 5, 5);
			
			verticalLayout.addView(this.btn0, lpButton);
			verticalLayout.addView(this.btnClear, lpButton);
			
			TableRow.LayoutParams trLayoutLeft = new TableRow.LayoutParams(-1, -1);
			trLayoutLeft.setMargins(0, 0, 0, 0);
			
			layoutRow4.addView(this.btnCancel, layoutButton);
			layoutRow4.addView(verticalLayout, trLayoutLeft);
			layoutRow4.addView(this.btnConfirm, layoutButton);
			
			layoutTableNumbers.addView(layoutRow4);
			
			layoutTextArea.addView(layoutTableNumbers);
		}
	}
	
	protected void drawNumberKeysForAccessibility(LinearLayout layoutTextArea) {
		drawNumberKeys(layoutTextArea);
	}
	
	public void showText(String text) {
		this.showText(text, Layout.Alignment.ALIGN_NORMAL);
	}
	
	public synchronized void showText(String text, Layout.Alignment alignment) {
		this.showText(text, alignment, null, Layout.Alignment.ALIGN_NORMAL);
	}
	
	/**
	 * text must be non-null because of the replace call; carriage returns become newlines, so
	 * "A\rB" shows on two lines. If the views do not exist yet, the text is only stored and
	 * instantiateViews uses it when the dialog is built.
	 */
	public synchronized void showText(String text, Layout.Alignment alignment, String entry, Layout.Alignment entryAlign) {
		this.displayText = text.replace('\r', '\n');
		this.displayEntry = entry;

		if(this.ppMessageHandler != null) {
			this.ppMessageHandler.logCardholderMessage(new SpannableString(this.displayText));
		}
		// On the MINI profile the display is centered; this runs only if the view already exists.
		if (this.isMini && this.display != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PPFragment.this.display.setGravity(Gravity.CENTER);
				}
			});
		}
		if (this.pinpadCreated) {
			// Widget updates are posted to the UI thread because this method is called from the
			// thread that polls getKey.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PPFragment.this.display.setText(PPFragment.this.displayText);
					if(PPFragment.this.isClover) {
						PPFragment.this.display.setTextSize(24);
					}
				}
			});
		}
	}
	
	/**
	 * The field is written at once, but the runnable reads it when it runs on the UI thread, so
	 * with quick successive calls the last value wins. Nothing changes if the views are not yet
	 * created.
	 */
	public void setPinpadEnabled(boolean enabled) {
		this.enabled = enabled;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PPFragment.this.pinpadCreated) {
					
					if (!PPFragment.this.enabled) {
						// Adding mid-grey to each background lightens the button colours, so
						// disabled keys look washed out; clearColorFilter restores the
						// GradientDrawable colour.
						int color = Color.argb(255, 128, 128, 128);
						PPFragment.this.btnCancel.getBackground().setColorFilter(color, PorterDuff.Mode.ADD);
						PPFragment.this.btnClear.getBackground().setColorFilter(color, PorterDuff.Mode.ADD);
						PPFragment.this.btnConfirm.getBackground().setColorFilter(color, PorterDuff.Mode.ADD);
					} else {
						
						PPFragment.this.btnCancel.getBackground().clearColorFilter();
						PPFragment.this.btnClear.getBackground().clearColorFilter();
						PPFragment.this.btnConfirm.getBackground().clearColorFilter();
					}
					
					PPFragment.this.btnCancel.setEnabled(PPFragment.this.enabled);
					PPFragment.this.btnClear.setEnabled(PPFragment.this.enabled);
					PPFragment.this.btnConfirm.setEnabled(PPFragment.this.enabled);
					// F-keys and digits are toggled only when their group was requested at show
					// time; cancel, clear and confirm are always toggled.
					if (PPFragment.this.showFuncKeys) {
						PPFragment.this.btnF1.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btnF2.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btnF3.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btnF4.setEnabled(PPFragment.this.enabled);
					}
					if (PPFragment.this.showNumberKeys) {
						PPFragment.this.btn0.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn1.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn2.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn3.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn4.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn5.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn6.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn7.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn8.setEnabled(PPFragment.this.enabled);
						PPFragment.this.btn9.setEnabled(PPFragment.this.enabled);
					}
				}
			}
		});
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Only a pad with numeric keys is resized. It takes the activity's full decor width, and
		// its height minus the top inset of the visible frame. Example: height 1280 with rect.top
		// 48 gives 1232.
		if (this.showNumberKeys) {
			Dialog dialog = this.getDialog();
			if (dialog != null) {
				Rect rect = new Rect();
				Window w = getActivity().getWindow();
				View v = w.getDecorView();
				v.getWindowVisibleDisplayFrame(rect);
				int y = v.getHeight();
				int x = v.getWidth();
				// STANDARD with visualAccessibility keeps the full decor height.
				if(this.visualAccessibility && (this.displayType != DisplayType.MICRO_DISPLAY) && (this.displayType != DisplayType.MINI_DISPLAY) && (this.displayType != DisplayType.ALTERNATIVE_DISPLAY)){
					y -= 0;
				}else{
					y = y - rect.top;
				}
				dialog.getWindow().setLayout(x, y);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		synchronized (this) {
			PPFragment.pinpadVisible = false;
			this.showFuncKeys = false;
			this.showNumberKeys = false;
			this.getKeyResult = 13;
			
			Log.d("!!!RPLDBGTST!!!", "PPFragment onDismiss");
		}
	}
	
	/**
	 * Both results are reset first; a result of 0 or more stores the index with status 0, -1
	 * becomes status 13 and -2 becomes status 12. Any other negative leaves the status at -1.
	 */
	public void execMenu(String menuTitle, String[] menu) {
		this.menuSelectedItem = -1;
		this.menuStatus = -1;
		int idx = PinpadDialog.execMenu(this.activity, menuTitle, menu);
		if (idx >= 0) {
			this.menuSelectedItem = idx;
			this.menuStatus = 0;
		} else if (idx == -1) {
			this.menuStatus = 13;
		} else if (idx == -2) {
			this.menuStatus = 12;
		}
	}
	
	public int getMenuSelectedItem() {
		return this.menuSelectedItem;
	}
	
	public int getMenuStatus() {
		return this.menuStatus;
	}

	/**
	 * Example: 48 dp at density 2.0 is 96.0, which rounds to 96 px.
	 */
	public int convertDpToPx(Context context, float dp) {
		Resources res = context.getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
	 * returns null when the bytes are not a decodable image.
	 */
	public Bitmap base64ToBitmap(String base64Icon) {
		byte[] decoded = Base64.decode(base64Icon, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
	}

	/**
	 * When decoding yields no bitmap, the button is left as it is. Otherwise the icon goes above
	 * the empty text, and the 85 px top padding pushes it down toward the middle of the tall
	 * action button.
	 */
	public void setButtonIconOnly(Button button, String base64Icon, Context context) {
		Bitmap icon = base64ToBitmap(base64Icon);
		if (icon != null) {
			Drawable d = new BitmapDrawable(context.getResources(), icon);
			d.setBounds(0, 0, icon.getWidth(), icon.getHeight());
			button.setText("");
			button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			button.setCompoundDrawablePadding(0);
			button.setPadding(0, 85, 0, 0);
			button.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Places the icon on the right with 100 px side padding; the text is cleared here, and
	 * instantiateViews then sets a localized label for the MINI profile.
	 */
	public void setButtonIconOnlyMini(Button button, String base64Icon, Context context) {
		Bitmap icon = base64ToBitmap(base64Icon);
		if (icon != null) {
			Drawable d = new BitmapDrawable(context.getResources(), icon);
			d.setBounds(0, 0, icon.getWidth(), icon.getHeight());
			button.setText("");
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
			button.setCompoundDrawablePadding(0);
			button.setPadding(100, 0, 100, 0);
			button.setGravity(Gravity.CENTER);
		}
	}
	
	/**
	 * Chosen once in init from the screen height; text sizes, key sizes, text-area geometry and
	 * onStart's window height all switch on it.
	 */
	protected enum DisplayType {
		MICRO_DISPLAY, MINI_DISPLAY, STANDARD_DISPLAY, ALTERNATIVE_DISPLAY
	}
	
}
