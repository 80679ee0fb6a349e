// Stand-in for the runtime that the generated code calls (stubs/, see README): the keywords that
// the modules call, on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/** The screen density that dip sizes are scaled by, set by BALayout.setDeviceScale. */
	public static float Density = 1;
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();

	/** The number with its digits grouped by commas, at least minimumIntegers whole digits and at most maximumFractions decimals. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance(Locale.US);
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		// the zeros that pad the whole part to minimumIntegers digits are not grouped
		format.setGroupingUsed(Math.abs(number) >= Math.pow(10, minimumIntegers - 1));
		return format.format(number);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	/** A percentage of the width of the activity's layout. */
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getHeight() * percentage / 100);
	}

	/** Starts the Intent from the activity that is current. */
	public static void StartActivity(BA ba, Object intent) {
		BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		Activity activity = current == null ? ba.activity : current.activity;
		activity.startActivity((Intent) intent);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void LogImpl(String line, String message, int color) {
		Log.i("B4A", message);
	}

	/** The exception that the process BA stored last. */
	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}
}
