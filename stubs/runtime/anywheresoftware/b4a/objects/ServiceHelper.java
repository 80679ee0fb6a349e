// Stand-in for the runtime that the generated code calls (stubs/, see README): the start of the
// app's starter service before an activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/**
		 * True tells the activity to go on with its own runnable. The starter module of this app
		 * runs no code, so there is no service to wait for.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStart, boolean isService) {
			return true;
		}
	}
}
