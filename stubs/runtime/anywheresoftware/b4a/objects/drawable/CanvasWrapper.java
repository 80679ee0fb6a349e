// Stand-in for the runtime that the generated code calls (stubs/, see README): the bitmap wrapper
// of the drawing keywords.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Decodes the image file, from the APK's assets when dir is File.DirAssets. */
		public void Initialize(String dir, String fileName) throws IOException {
			if (dir.equals(Common.File.getDirAssets())) {
				try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
					setObject(BitmapFactory.decodeStream(in));
				}
			} else
				setObject(BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath()));
		}
	}
}
