// Stand-in for the runtime that the generated code calls (stubs/, see README): the message boxes
// of a module. This app opens none, so there is none to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean addToWaitingList) {
	}
}
