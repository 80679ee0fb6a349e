// Stand-in for the runtime that the generated code calls (stubs/, see README): an Android Button
// whose click raises the sub eventname_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	public void Initialize(BA ba, String eventName) {
		super.Initialize(ba, eventName);
		// Only Click is raised here. A B4A Button also raises LongClick.
		getObject().setOnClickListener(v -> this.ba.raiseEvent(v, this.eventName + "_click"));
	}

	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}
}
