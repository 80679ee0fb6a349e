// Stand-in for the runtime that the generated code calls (stubs/, see README): the Colors keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int White = Color.WHITE;

	public static int RGB(int red, int green, int blue) {
		return Color.rgb(red, green, blue);
	}
}
