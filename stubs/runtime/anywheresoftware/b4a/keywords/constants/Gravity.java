// Stand-in for the runtime that the generated code calls (stubs/, see README): the Gravity keyword.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER;
}
