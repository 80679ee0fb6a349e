// Stand-in for the runtime that the generated code calls (stubs/, see README): the KeyCodes keyword.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
	public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
