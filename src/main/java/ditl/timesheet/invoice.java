/*
 * Builds a one-page PDF invoice from a week of timesheet values held in the invoicedata module,
 * saves it in internal storage, and lets the user open, share or email it. The Android lifecycle
 * methods pass control to the BA runtime: onCreate waits for the first layout, afterFirstLayout
 * raises activity_create, and activity_create builds the views and calls _generateinvoice unless a
 * PDF from this visit already exists. The static _lastpdfpath links three parts: generation, the
 * share and email handlers that copy the file into Downloads through MediaStore, and
 * activity_pause, which clears it when the user closes the screen.
 */
package ditl.timesheet;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class invoice extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. It is set in onCreate and onResume, cleared in
	 * onPause unless dontPause is set, and checked by the posted runnables so that a replaced
	 * instance does nothing.
	 */
	public static invoice mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout. Each onCreate resets it, so every new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and then cleared, so only the first create
	 * in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process, created by the first onCreate and kept across instances. Every event and
	 * hook of this screen goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the activity
     * marked as running.
     */
    public static boolean dontPause;
    /**
     * Null until the first key event, then whether the matching sub exists, so subExists runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Name of the subfolder of the internal directory where the PDFs are written, set in
	 * _process_globals.
	 */
	public static String _invoicefolder = "";
	public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnshare = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnemail = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
	/**
	 * Full path of the PDF written during this visit, or empty. It is static so it survives
	 * recreation of the screen, and the share and email handlers read it.
	 */
	public static String _lastpdfpath = "";
	public ditl.timesheet.main _main = null;
	public ditl.timesheet.starter _starter = null;
	public ditl.timesheet.settings _settings = null;
	public ditl.timesheet.splash _splash = null;
	public ditl.timesheet.settingssplash _settingssplash = null;
	public ditl.timesheet.invoicedata _invoicedata = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process context is built only once. On later creates, an older instance that was
		// paused without finishing is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ditl.timesheet", "ditl.timesheet.invoice");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (invoice).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume. The shared
        // activity context is cleared until afterFirstLayout sets the new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// A new instance must wait for its own layout before activity_create can size views as
		// percentages of the screen.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted from here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the layout has a nonzero width, then pins its size and runs
	 * afterFirstLayout once. It stops if the layout was already handled or if no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// layout not measured yet, try again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning the measured size keeps the width and height stable for the percentage-based
			// views added in activity_create.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    private void afterFirstLayout() {
        // A newer instance may have been created while the wait was pending, so only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ditl.timesheet", "ditl.timesheet.invoice");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ditl.timesheet.invoice", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and both run before activity_create,
        // which uses the wrappers created by _globals and reads _lastpdfpath.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (invoice) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this instance, in which case the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (invoice) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that onCreateOptionsMenu runs
        // again with any items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are kept here until onCreateOptionsMenu turns them into Android menu items. The list
	 * is created on first use.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for it exists, and it is reached
            // through reflection so the ActionBar class is looked up at run time.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation and the items are skipped. With no
        // items the method returns false and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item gets a listener for its lower-cased event name. A click raises that name
			// plus "_click", so "Save" becomes "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home item raises activity_actionbarhomeclick and is consumed. Other items go to the
    // default handling, since added items carry their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Returns true in every case, so the menu is offered after the hook has had a chance to change
    // it.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return invoice.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks see the key first, and a true result from a hook consumes it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On newer releases the Back key is handled in a posted runnable, so the event code
            // runs after this callback returns. The key is consumed at once, and finishing, if
            // any, happens later.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				if (hkd.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result passes
		 * other keys to the default handling, but for Back it finishes the activity here and still
		 * consumes the key.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for key presses: only an explicit false from activity_keyup passes the
			// key on to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later calls to getIntent return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has built the activity context, or for an
        // instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (invoice) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (invoice) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so that a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume runs as a posted message, after onResume has returned, and only if this
        	// instance is still current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a pending message does not keep a replaced instance alive. run
     * checks that the instance is still mostCurrent before marking the process resumed.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            invoice current = mostCurrent;
            if (current == null || current != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (invoice) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA context handles the result first, then the hook sees the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which recreates the view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, with true when it was granted. grantResults must be
            // at least as long as permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Looks up the package's main class by name and calls its initializeProcessGlobals. Any
     * failure, such as a missing class, becomes an unchecked RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Builds the screen in code: a full-screen panel holds a title, a status label and three buttons,
 * placed at 80, 140, 250, 310 and 370 dip from the top. Widths are the screen width less margins,
 * so a button placed 30 dip from the left and made 60 dip narrower than the screen has equal side
 * margins.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
String[] _parts = null;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Invoice"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setText(BA.ObjectToCharSequence("Generating Invoice..."));
_lbltitle.setTextSize((float) (18));
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243)));
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_p.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lblstatus.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblstatus.setTextSize((float) (13));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (80),(int) (80)));
mostCurrent._lblstatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Multi-line, so the two-line "Invoice saved:" message and longer error texts fit the 80 dip
// height.
mostCurrent._lblstatus.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_p.AddView((android.view.View)(mostCurrent._lblstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// The event name "btnShare" ties clicks to _btnshare_click. btnEmail and btnClose are tied to
// their handlers the same way.
mostCurrent._btnshare.Initialize(mostCurrent.activityBA,"btnShare");
mostCurrent._btnshare.setText(BA.ObjectToCharSequence("Share / Open PDF"));
mostCurrent._btnshare.setTextSize((float) (14));
mostCurrent._btnshare.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80)));
mostCurrent._btnshare.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Share and email stay hidden until a PDF path exists. It is set either by _generateinvoice or by
// the branch below.
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p.AddView((android.view.View)(mostCurrent._btnshare.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnemail.Initialize(mostCurrent.activityBA,"btnEmail");
mostCurrent._btnemail.setText(BA.ObjectToCharSequence("Email Invoice to Company"));
mostCurrent._btnemail.setTextSize((float) (14));
mostCurrent._btnemail.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243)));
mostCurrent._btnemail.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnemail.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p.AddView((android.view.View)(mostCurrent._btnemail.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (310)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnclose.Initialize(mostCurrent.activityBA,"btnClose");
mostCurrent._btnclose.setText(BA.ObjectToCharSequence("Close"));
mostCurrent._btnclose.setTextSize((float) (14));
mostCurrent._btnclose.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
_p.AddView((android.view.View)(mostCurrent._btnclose.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (370)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
// A screen recreated before the user closed it, as after a rotation, shows the PDF already written
// instead of writing another and advancing the stored invoice number again.
if ((_lastpdfpath).equals("")) { 
_generateinvoice();}
else {
// Only the last path segment is shown, so a path ending in "Invoices/Invoice_x.pdf" shows
// "Invoice_x.pdf".
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_lastpdfpath);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("Invoice saved:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_parts[(int) (_parts.length-1)]));
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnemail.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Once the user closes the screen, the next open writes a new invoice.
if (_userclosed) { 
_lastpdfpath = "";};
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnclose_click() throws Exception{
// Finishing makes onPause pass isFinishing as true, so activity_pause clears _lastpdfpath and the
// next open writes a new invoice.
mostCurrent._activity.Finish();
return "";
}
public static String  _btnemail_click() throws Exception{
JavaObject _jo = null;
JavaObject _uri = null;
String _recipient = "";
String[] _lines = null;
int _i = 0;
String _filename = "";
String[] _parts = null;
JavaObject _intent = null;
JavaObject _chooser = null;
try {
// The file is copied into Downloads before the email is built. An uninitialized result means the
// MediaStore insert gave no URI.
_uri = _copytomediastore();
if (_uri.IsInitialized()) { 
_recipient = "";
// the recipient address is read from the EmailRecipient= line of settings.cfg
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.cfg")) { 
// The file is split on CRLF, which in this runtime is a single newline character.
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.cfg"));
{
final int step6 = 1;
final int limit6 = (int) (_lines.length-1);
_i = (int) (0) ;
// Every line is checked, so when several EmailRecipient= lines exist the last one wins. 15 is the
// length of that key prefix. With no file or no such line, the recipient stays empty.
for (;_i <= limit6 ;_i = _i + step6 ) {
if (_lines[_i].startsWith("EmailRecipient=")) { 
_recipient = _lines[_i].substring((int) (15)).trim();
 };
 }
};
 };
_filename = "";
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_lastpdfpath);
// The subject drops the extension and turns underscores into spaces, so "Invoice_A-B.pdf" becomes
// "Invoice A-B" and the subject reads "Invoice - Invoice A-B".
_filename = _parts[(int) (_parts.length-1)].replace(".pdf","").replace("_"," ");
_jo = new JavaObject();
_jo.InitializeStatic("android.content.Intent");
_intent = new JavaObject();
_intent.InitializeNewInstance("android.content.Intent",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// Builds an ACTION_SEND intent typed message/rfc822 that carries the recipient array, the subject
// and the PDF as EXTRA_STREAM. The read-URI grant lets the chosen mail app open the content URI.
_intent.RunMethod("setAction",new Object[]{_jo.GetField("ACTION_SEND")});
_intent.RunMethod("setType",new Object[]{(Object)("message/rfc822")});
_intent.RunMethod("putExtra",new Object[]{_jo.GetField("EXTRA_EMAIL"),(Object)(new String[]{_recipient})});
_intent.RunMethod("putExtra",new Object[]{_jo.GetField("EXTRA_SUBJECT"),(Object)("Invoice - "+_filename)});
_intent.RunMethod("putExtra",new Object[]{_jo.GetField("EXTRA_STREAM"),_uri.getObject()});
_intent.RunMethod("addFlags",new Object[]{_jo.GetField("FLAG_GRANT_READ_URI_PERMISSION")});
// createChooser is static and is called through the Intent class wrapper. The user then picks the
// app from the chooser.
_chooser = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_jo.RunMethod("createChooser",new Object[]{_intent.getObject(),(Object)("Email Invoice")}));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_chooser.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Could not prepare invoice for email"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("76029352","Email error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _btnshare_click() throws Exception{
JavaObject _jo = null;
JavaObject _uri = null;
JavaObject _intent = null;
JavaObject _chooser = null;
try {
// Like the email handler, each click copies the PDF into Downloads again and works on the new URI.
_uri = _copytomediastore();
if (_uri.IsInitialized()) { 
_jo = new JavaObject();
_jo.InitializeStatic("android.content.Intent");
_intent = new JavaObject();
_intent.InitializeNewInstance("android.content.Intent",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// ACTION_VIEW with the PDF MIME type offers apps that can display PDFs. The grant flag lets them
// read the content URI.
_intent.RunMethod("setAction",new Object[]{_jo.GetField("ACTION_VIEW")});
_intent.RunMethod("setDataAndType",new Object[]{_uri.getObject(),(Object)("application/pdf")});
_intent.RunMethod("addFlags",new Object[]{_jo.GetField("FLAG_GRANT_READ_URI_PERMISSION")});
_chooser = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_jo.RunMethod("createChooser",new Object[]{_intent.getObject(),(Object)("Open Invoice PDF")}));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_chooser.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Could not save to Downloads"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e43) {
			processBA.setLastException(e43);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("75963795","Share error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
// Copies the generated PDF into Download/Invoices through MediaStore and returns its content URI.
public static JavaObject  _copytomediastore() throws Exception{
String[] _parts = null;
String _filename = "";
JavaObject _context = null;
JavaObject _resolver = null;
JavaObject _values = null;
JavaObject _mediastoreclass = null;
JavaObject _uri = null;
JavaObject _outputstream = null;
JavaObject _inputstream = null;
byte[] _buffer = null;
int _bytesread = 0;
// The display name is the last segment of _lastpdfpath, so the Downloads entry keeps the same file
// name.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_lastpdfpath);
_filename = _parts[(int) (_parts.length-1)];
_context = new JavaObject();
_context.InitializeContext(processBA);
_resolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_context.RunMethod("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_values = new JavaObject();
_values.InitializeNewInstance("android.content.ContentValues",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_mediastoreclass = new JavaObject();
_mediastoreclass.InitializeStatic("android.provider.MediaStore$Downloads");
_values.RunMethod("put",new Object[]{(Object)("_display_name"),(Object)(_filename)});
_values.RunMethod("put",new Object[]{(Object)("mime_type"),(Object)("application/pdf")});
_values.RunMethod("put",new Object[]{(Object)("relative_path"),(Object)("Download/Invoices")});
// insert returns null when no entry can be created. ConvertToWrapper then leaves _uri
// uninitialized, the copy is skipped, and the callers show their failure toast.
_uri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_resolver.RunMethod("insert",new Object[]{_mediastoreclass.GetField("EXTERNAL_CONTENT_URI"),_values.getObject()}));
if (_uri.IsInitialized()) { 
_outputstream = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_resolver.RunMethod("openOutputStream",new Object[]{(Object)(_uri.getObject())}));
_inputstream = new JavaObject();
// Both streams are closed even when a read or write throws, and the half-written entry is then
// deleted before the exception goes on to the caller.
try {
_inputstream.InitializeNewInstance("java.io.FileInputStream",new Object[]{(Object)(_lastpdfpath)});
_buffer = new byte[(int) (4096)];
;
// Copies in 4096-byte chunks. read returns -1 at the end of the file, which ends the loop.
_bytesread = (int)(BA.ObjectToNumber(_inputstream.RunMethod("read",new Object[]{(Object)(_buffer)})));
while (_bytesread>0) {
_outputstream.RunMethod("write",new Object[]{(Object)(_buffer),(Object)(0),(Object)(_bytesread)});
_bytesread = (int)(BA.ObjectToNumber(_inputstream.RunMethod("read",new Object[]{(Object)(_buffer)})));
 }
;
} catch (Exception e) {
// If the FileInputStream could not be created, its wrapper stays uninitialized and only the output
// stream is closed.
if (_inputstream.IsInitialized()) { 
_inputstream.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));};
_outputstream.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_resolver.RunMethod("delete",new Object[]{(Object)(_uri.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
throw e;
}
_inputstream.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_outputstream.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// Short toast, shown only after a full copy.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invoice saved to Downloads/Invoices"),anywheresoftware.b4a.keywords.Common.False);
 };
return _uri;
}
/**
 * drawText treats y as the text baseline, so text drawn at y 90 sits just above that line.
 */
public static String  _drawtxt(JavaObject _cv,JavaObject _paint,String _text,float _x,float _y) throws Exception{
_cv.RunMethod("drawText",new Object[]{(Object)(_text),(Object)(_x),(Object)(_y),_paint.getObject()});
return "";
}
/**
 * The four values are left, top, right and bottom in page points. A height of one, as from 128 to
 * 129, draws a thin rule.
 */
public static String  _fillrect(JavaObject _cv,JavaObject _paint,float _x1,float _y1,float _x2,float _y2) throws Exception{
JavaObject _r = null;
_r = new JavaObject();
_r.InitializeNewInstance("android.graphics.RectF",new Object[]{(Object)(_x1),(Object)(_y1),(Object)(_x2),(Object)(_y2)});
_cv.RunMethod("drawRect",new Object[]{_r.getObject(),_paint.getObject()});
return "";
}
/**
 * Draws the whole invoice top-down, keeping a running y position in points below the 80-point
 * header bar. Every value comes from the invoicedata module, whose fields must be filled before
 * this runs. The PDF is written first and the next invoice number is stored only after that
 * succeeds. Any failure ends in the catch, which shows the message in _lblstatus and leaves the
 * share and email buttons as they were.
 */
public static String  _generateinvoice() throws Exception{
JavaObject _doc = null;
JavaObject _pgi = null;
JavaObject _page = null;
JavaObject _cv = null;
long _iweekstart = 0L;
double _itotalmins = 0;
String _iempname = "";
String _iempaddr = "";
String _iconame = "";
String _icoaddr = "";
double _ihourlyrate = 0;
String _ibank = "";
int _ipayment_days = 0;
int _iinvoice_num = 0;
long _invdate = 0L;
long _duedate = 0L;
String _filename = "";
String _savepath = "";
JavaObject _fp_blu = null;
JavaObject _fp_wht = null;
JavaObject _fp_whtbold = null;
JavaObject _fp_txt = null;
JavaObject _fp_blk = null;
JavaObject _fp_grey = null;
JavaObject _fp_grn = null;
JavaObject _fp_red = null;
JavaObject _fp_line = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
JavaObject _jbw = null;
JavaObject _logoscaled = null;
JavaObject _logopaint = null;
String[] _fl = null;
String[] _tl = null;
float _y = 0f;
int _i = 0;
JavaObject _rowpaint = null;
float _rowh = 0f;
String _t1 = "";
String _t2 = "";
String _bk = "";
String _shrs = "";
JavaObject _fp_box = null;
long _gross_p = 0L;
String _gross_s = "";
String _rate_s = "";
String[] _bl = null;
JavaObject _dout = null;
_doc = new JavaObject();
_pgi = new JavaObject();
_page = new JavaObject();
_cv = new JavaObject();
_iweekstart = mostCurrent._invoicedata._iweekstart;
_itotalmins = mostCurrent._invoicedata._itotalmins;
_iempname = mostCurrent._invoicedata._iempname;
_iempaddr = mostCurrent._invoicedata._iempaddress;
_iconame = mostCurrent._invoicedata._iconame;
_icoaddr = mostCurrent._invoicedata._icoaddress;
_ihourlyrate = mostCurrent._invoicedata._ihourlyrate;
_ibank = mostCurrent._invoicedata._ibankdetails;
_ipayment_days = mostCurrent._invoicedata._ipaymentdays;
_iinvoice_num = mostCurrent._invoicedata._iinvoicenumber;
// A payment term of 0 days is treated as 30.
if (_ipayment_days==0) { 
_ipayment_days = (int) (30);};
// The date format is a process-wide DateTime setting, so later DateTime.Date calls elsewhere in
// the app also use dd/MM/yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_invdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// DAY_IN_MILLIS is a long, so the product stays in long arithmetic. The default 30 days is
// 2,592,000,000 ms, which is more than an int can hold.
_duedate = _invdate+(_ipayment_days*android.text.format.DateUtils.DAY_IN_MILLIS);
// The name comes from the week start with a two-digit day and month: day 5 and month 9 give
// Invoice_05-09-<year>.pdf. A second invoice for the same week therefore overwrites the first
// file.
_filename = "Invoice_"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_iweekstart),(int) (2),(int) (0))+"-"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_iweekstart),(int) (2),(int) (0))+"-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_iweekstart))+".pdf";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_invoicefolder))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_invoicefolder);};
_savepath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_invoicefolder+"/"+_filename;
try {
// single A4 page, 595 x 842 points
_doc.InitializeNewInstance("android.graphics.pdf.PdfDocument",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// The Builder takes the width, the height and the page number.
_pgi.InitializeNewInstance("android.graphics.pdf.PdfDocument.PageInfo.Builder",new Object[]{(Object)(595),(Object)(842),(Object)(1)});
_page.setObject(_doc.RunMethod("startPage",new Object[]{_pgi.RunMethodJO("create",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).getObject()}));
_cv.setObject(_page.RunMethod("getCanvas",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Paints with size 0 are used only for fills. The bold paints use the default bold typeface.
_fp_blu = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243)),(float) (0),anywheresoftware.b4a.keywords.Common.False);
_fp_wht = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.White,(float) (14),anywheresoftware.b4a.keywords.Common.False);
_fp_whtbold = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.White,(float) (13),anywheresoftware.b4a.keywords.Common.True);
_fp_txt = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (30),(int) (30)),(float) (13),anywheresoftware.b4a.keywords.Common.False);
_fp_blk = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (30),(int) (30)),(float) (13),anywheresoftware.b4a.keywords.Common.True);
_fp_grey = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)),(float) (11),anywheresoftware.b4a.keywords.Common.False);
_fp_grn = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (120),(int) (0)),(float) (13),anywheresoftware.b4a.keywords.Common.True);
_fp_red = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (180),(int) (0),(int) (0)),(float) (12),anywheresoftware.b4a.keywords.Common.True);
_fp_line = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)),(float) (0),anywheresoftware.b4a.keywords.Common.False);
_fillrect(_cv,_fp_blu,(float) (0),(float) (0),(float) (595),(float) (80));
// The logo is optional. A failure loading or scaling it is only logged, and the invoice is drawn
// without it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"splash.png")) { 
try {
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"splash.png");
_jbw = new JavaObject();
_jbw.setObject(_bw.getObject());
_logoscaled = new JavaObject();
// The logo is scaled to 110 by 58 points with filtering and drawn at 10,11, inside the 80-point
// header bar and left of the text at x 140.
_logoscaled.setObject(_jbw.RunMethod("createScaledBitmap",new Object[]{(Object)(_jbw.getObject()),(Object)(110),(Object)(58),(Object)(anywheresoftware.b4a.keywords.Common.True)}));
_logopaint = new JavaObject();
_logopaint.InitializeNewInstance("android.graphics.Paint",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_cv.RunMethod("drawBitmap",new Object[]{(Object)(_logoscaled.getObject()),(Object)(10.0),(Object)(11.0),_logopaint.getObject()});
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.LogImpl("74980807","Logo load failed: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 };
_drawtxt(_cv,_fp_whtbold,_iconame,(float) (140),(float) (38));
_drawtxt(_cv,_fp_wht,"INVOICE",(float) (140),(float) (58));
_drawtxt(_cv,_fp_blk,"Invoice No:",(float) (30),(float) (90));
// The number is padded to at least four digits, so 7 prints as INV-0007.
_drawtxt(_cv,_fp_txt,"INV-"+anywheresoftware.b4a.keywords.Common.NumberFormat(_iinvoice_num,(int) (4),(int) (0)),(float) (130),(float) (90));
_drawtxt(_cv,_fp_blk,"Invoice Date:",(float) (320),(float) (90));
_drawtxt(_cv,_fp_txt,anywheresoftware.b4a.keywords.Common.DateTime.Date(_invdate),(float) (425),(float) (90));
_drawtxt(_cv,_fp_blk,"Week Commencing:",(float) (30),(float) (108));
_drawtxt(_cv,_fp_txt,anywheresoftware.b4a.keywords.Common.DateTime.Date(_iweekstart),(float) (175),(float) (108));
_drawtxt(_cv,_fp_blk,"Payment Due:",(float) (320),(float) (108));
_drawtxt(_cv,_fp_red,anywheresoftware.b4a.keywords.Common.DateTime.Date(_duedate),(float) (415),(float) (108));
_fillrect(_cv,_fp_blu,(float) (30),(float) (128),(float) (565),(float) (129));
_drawtxt(_cv,_fp_blk,"FROM:",(float) (30),(float) (140));
_drawtxt(_cv,_fp_blk,"TO:",(float) (310),(float) (140));
_drawtxt(_cv,_fp_blk,_iempname,(float) (30),(float) (156));
_drawtxt(_cv,_fp_blk,_iconame,(float) (310),(float) (156));
// address lines are separated by "|"
_fl = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_iempaddr);
_tl = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_icoaddr);
_y = (float) (170);
{
final int step64 = 1;
// The loop runs for the longer of the two address lists and skips a column once its lines run out.
// With three sender lines and two recipient lines it draws three rows and moves y from 170 to 209.
final int limit64 = (int) ((_fl.length>_tl.length ? _fl.length : _tl.length)-1);
_i = (int) (0) ;
for (;_i <= limit64 ;_i = _i + step64 ) {
if (_i<_fl.length) { 
_drawtxt(_cv,_fp_grey,_fl[_i].trim(),(float) (30),_y);};
if (_i<_tl.length) { 
_drawtxt(_cv,_fp_grey,_tl[_i].trim(),(float) (310),_y);};
_y = (float) (_y+13);
 }
};
// After the addresses, a 20-point bar holds the column headings, with their baseline 14 points
// into it. The rows start 4 points below the bar.
_y = (float) (_y+14);
_fillrect(_cv,_fp_blu,(float) (30),_y,(float) (565),(float) (_y+20));
_y = (float) (_y+14);
_drawtxt(_cv,_fp_whtbold,"Day",(float) (35),_y);
_drawtxt(_cv,_fp_whtbold,"Start",(float) (150),_y);
_drawtxt(_cv,_fp_whtbold,"Break",(float) (230),_y);
_drawtxt(_cv,_fp_whtbold,"Finish",(float) (310),_y);
_drawtxt(_cv,_fp_whtbold,"Hours",(float) (430),_y);
_y = (float) (_y+10);
_rowh = (float) (18);
{
final int step78 = 1;
// Seven rows, indexes 0 to 6, are read from the invoicedata arrays, which must hold at least seven
// entries each.
final int limit78 = (int) (6);
_i = (int) (0) ;
for (;_i <= limit78 ;_i = _i + step78 ) {
// weekend rows (index 5 and 6) are tinted red, weekdays alternate
if (_i>=5) { 
_rowpaint = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (240),(int) (240)),(float) (0),anywheresoftware.b4a.keywords.Common.False);
 }else if(_i%2==0) { 
_rowpaint = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (249),(int) (255)),(float) (0),anywheresoftware.b4a.keywords.Common.False);
 }else {
_rowpaint = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.White,(float) (0),anywheresoftware.b4a.keywords.Common.False);
 };
_fillrect(_cv,_rowpaint,(float) (30),_y,(float) (565),(float) (_y+_rowh));
_t1 = mostCurrent._invoicedata._istarttimes[_i];
_t2 = mostCurrent._invoicedata._ifinishtimes[_i];
_bk = mostCurrent._invoicedata._ibreakmins[_i]+"m";
_shrs = "";
// An empty time prints as --:--. A day with 0 hours shows "-" when no start time was entered, and
// 0:00 when one was.
if ((_t1).equals("")) { 
_t1 = "--:--";};
if ((_t2).equals("")) { 
_t2 = "--:--";};
if (mostCurrent._invoicedata._idayhours[_i]==0) { 
if ((_t1).equals("--:--")) { 
_shrs = "-";}
else {
_shrs = "0:00";};
 }else {
_shrs = _hourstohhmm(mostCurrent._invoicedata._idayhours[_i]);
 };
_drawtxt(_cv,_fp_txt,mostCurrent._invoicedata._idaynames[_i],(float) (35),(float) (_y+13));
_drawtxt(_cv,_fp_grey,_t1,(float) (150),(float) (_y+13));
_drawtxt(_cv,_fp_grey,_bk,(float) (230),(float) (_y+13));
_drawtxt(_cv,_fp_grey,_t2,(float) (310),(float) (_y+13));
_drawtxt(_cv,_fp_blk,_shrs,(float) (430),(float) (_y+13));
// Each row is 18 points high with a one-point rule in its last point, and y moves 19 points per
// row, so the seven rows take 133 points.
_fillrect(_cv,_fp_line,(float) (30),(float) (_y+_rowh-1),(float) (565),(float) (_y+_rowh));
_y = (float) (_y+_rowh+1);
 }
};
_fillrect(_cv,_makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (255),(int) (220)),(float) (0),anywheresoftware.b4a.keywords.Common.False),(float) (30),_y,(float) (565),(float) (_y+20));
_y = (float) (_y+14);
_drawtxt(_cv,_fp_grn,"TOTAL HOURS",(float) (35),_y);
// The total is given in minutes, so 450 prints as 7:30.
_drawtxt(_cv,_fp_grn,_hourstohhmm(_itotalmins),(float) (430),_y);
_y = (float) (_y+14);
// The rate box and the amount due are drawn only when the rate is above 0.
if (_ihourlyrate>0) { 
// amount in pence, rounded to the nearest penny
_gross_p = (long) ((_itotalmins/(double)60)*_ihourlyrate*100+0.5);
// Worked example: 450 minutes at a rate of 12.5 gives 7.5 × 12.5 × 100 + 0.5 = 9375.5, stored as
// 9375. The whole part 9375/100 is cast to 93, and the remainder 75 is padded to two digits,
// giving 93.75 after the currency character.
_gross_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (163)))+BA.NumberToString((long) (_gross_p/(double)100))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat(_gross_p%100,(int) (2),(int) (0));
// The rate shows at least one integer digit and up to two decimals, so 12.5 prints as 12.5.
_rate_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (163)))+anywheresoftware.b4a.keywords.Common.NumberFormat(_ihourlyrate,(int) (1),(int) (2));
_fp_box = _makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (240)),(float) (0),anywheresoftware.b4a.keywords.Common.False);
_fillrect(_cv,_fp_box,(float) (350),_y,(float) (565),(float) (_y+56));
_y = (float) (_y+14);
_drawtxt(_cv,_fp_blk,"Hourly Rate:",(float) (355),_y);
_drawtxt(_cv,_fp_txt,_rate_s,(float) (490),_y);
_fillrect(_cv,_fp_line,(float) (350),(float) (_y+4),(float) (565),(float) (_y+5));
_y = (float) (_y+18);
_drawtxt(_cv,_fp_blk,"Total Hours:",(float) (355),_y);
_drawtxt(_cv,_fp_txt,_hourstohhmm(_itotalmins),(float) (490),_y);
_fillrect(_cv,_fp_line,(float) (350),(float) (_y+4),(float) (565),(float) (_y+5));
_fillrect(_cv,_fp_blu,(float) (350),(float) (_y+6),(float) (565),(float) (_y+26));
_y = (float) (_y+21);
_drawtxt(_cv,_fp_whtbold,"AMOUNT DUE:",(float) (355),_y);
_drawtxt(_cv,_fp_whtbold,_gross_s,(float) (480),_y);
_y = (float) (_y+15);
 };
_y = (float) (_y+10);
// Bank details are drawn only when they are not empty, one "|"-separated line every 15 points.
if ((_ibank).equals("") == false) { 
_fillrect(_cv,_makepaint(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)),(float) (0),anywheresoftware.b4a.keywords.Common.False),(float) (30),_y,(float) (565),(float) (_y+14));
_drawtxt(_cv,_fp_blk,"Payment Details:",(float) (35),(float) (_y+12));
_y = (float) (_y+18);
_bl = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_ibank);
{
final int step150 = 1;
final int limit150 = (int) (_bl.length-1);
_i = (int) (0) ;
for (;_i <= limit150 ;_i = _i + step150 ) {
_drawtxt(_cv,_fp_grey,_bl[_i].trim(),(float) (35),(float) (_y+12));
_y = (float) (_y+15);
 }
};
 };
// The footer bar covers the last 22 points of the 842-point page and sits at fixed positions,
// however far y has reached.
_fillrect(_cv,_fp_blu,(float) (0),(float) (820),(float) (595),(float) (842));
_drawtxt(_cv,_fp_wht,"Generated by Timesheet App",(float) (30),(float) (835));
// The page must be finished before writeTo is called.
_doc.RunMethod("finishPage",new Object[]{_page.getObject()});
_dout = new JavaObject();
// The stream and the document are closed even when opening or writing the file throws.
try {
_dout.InitializeNewInstance("java.io.FileOutputStream",new Object[]{(Object)(_savepath)});
_doc.RunMethod("writeTo",new Object[]{_dout.getObject()});
} finally {
if (_dout.IsInitialized()) { 
_dout.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));};
_doc.RunMethod("close",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
}
// The number is stored only after the file is written, so a failure anywhere before this leaves
// the stored number unchanged.
_saveinvoicenumber((int) (_iinvoice_num+1));
// Setting _lastpdfpath makes a recreated screen show this file instead of generating a new one.
_lastpdfpath = _savepath;
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("Invoice saved:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_filename));
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnemail.setVisible(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e153) {
			processBA.setLastException(e153);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("Error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()));
anywheresoftware.b4a.keywords.Common.LogImpl("74980964","Invoice error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _globals() throws Exception{
// These wrappers are recreated on every create. _invoicefolder and _lastpdfpath are process
// globals, set in _process_globals; _lastpdfpath is cleared when the user closes the screen.
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnshare = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnemail = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
// Formats a number of minutes as H:MM.
public static String  _hourstohhmm(double _totalmins) throws Exception{
int _wholem = 0;
int _remm = 0;
_wholem = (int) (_totalmins);
_remm = (int) (_wholem%60);
return anywheresoftware.b4a.keywords.Common.NumberFormat((int) (_wholem/(double)60),(int) (1),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_remm,(int) (2),(int) (0));
}
/**
 * Builds an anti-aliased Paint. A size of 0 or less keeps the default text size, which is what the
 * fill paints use.
 */
public static JavaObject  _makepaint(int _color,float _sz,boolean _bold) throws Exception{
JavaObject _p = null;
JavaObject _tf = null;
_p = new JavaObject();
_p.InitializeNewInstance("android.graphics.Paint",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_p.RunMethod("setColor",new Object[]{(Object)(_color)});
_p.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
if (_sz>0) { 
_p.RunMethod("setTextSize",new Object[]{(Object)(_sz)});};
if (_bold) { 
_tf = new JavaObject();
_tf.InitializeStatic("android.graphics.Typeface");
_p.RunMethod("setTypeface",new Object[]{_tf.GetField("DEFAULT_BOLD")});
 };
return _p;
}
/**
 * Sets the process-wide values. _lastpdfpath starts empty, so the first create generates an
 * invoice.
 */
public static String  _process_globals() throws Exception{
_invoicefolder = "Invoices";
_lastpdfpath = "";
return "";
}
// Rewrites settings.cfg with the InvoiceNumber= line replaced and blank lines dropped.
public static String  _saveinvoicenumber(int _nextnumber) throws Exception{
String _cfg = "";
String[] _lines = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
// When settings.cfg does not exist, nothing is written and the number is not saved.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.cfg")==anywheresoftware.b4a.keywords.Common.True) { 
_cfg = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.cfg");
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_cfg);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_lines.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Lines keep their order and blank ones are dropped. Any line that starts exactly with
// InvoiceNumber= is removed, and a single new line with the next number is appended at the end. A
// line with spaces before that key is kept as it is.
if ((_lines[_i].trim()).equals("") == false && _lines[_i].startsWith("InvoiceNumber=")==anywheresoftware.b4a.keywords.Common.False) { 
_sb.Append(_lines[_i]).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
_sb.Append("InvoiceNumber="+BA.NumberToString(_nextnumber)).Append(anywheresoftware.b4a.keywords.Common.CRLF);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.cfg",_sb.ToString());
 };
return "";
}
}
