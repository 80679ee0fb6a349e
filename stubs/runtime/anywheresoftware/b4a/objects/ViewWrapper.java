// Stand-in for the runtime that the generated code calls (stubs/, see README): the base of the
// wrappers of Android views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The id given to the last view made; each new view takes the next. */
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Makes the view; its events are raised as eventName_event, in lower case. */
	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		T view = createView(ba.context);
		view.setId(++lastId);
		setObject(view);
	}

	protected abstract T createView(Context context);

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
}
