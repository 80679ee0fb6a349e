// Stand-in for the runtime that the generated code calls (stubs/, see README): the DateTime
// keyword; times are milliseconds since 1970, read in the device's time zone.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTime {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	public void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, Locale.US);
	}

	public long getNow() {
		return System.currentTimeMillis();
	}

	/** The date of ticks in the format that was set. */
	public String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public int GetDayOfMonth(long ticks) {
		return field(ticks, Calendar.DAY_OF_MONTH);
	}

	/** 1 for January. */
	public int GetMonth(long ticks) {
		return field(ticks, Calendar.MONTH) + 1;
	}

	public int GetYear(long ticks) {
		return field(ticks, Calendar.YEAR);
	}

	private static int field(long ticks, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ticks);
		return calendar.get(field);
	}
}
