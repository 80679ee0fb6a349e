// Stand-in for the runtime that the generated code calls (stubs/, see README): the File keyword,
// on the app's files dir and the APK's assets.
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class File {
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	/** Names the APK's assets, which are no folder on the disk. */
	public String getDirAssets() {
		return "AssetsDir";
	}

	public boolean Exists(String dir, String fileName) throws IOException {
		if (dir.equals(getDirAssets()))
			return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
		return new java.io.File(dir, fileName).exists();
	}

	public String ReadString(String dir, String fileName) throws IOException {
		// This always reads a disk path, so DirAssets resolves to a folder named AssetsDir. B4A's
		// File.ReadString reads that name from the APK's assets.
		return new String(Files.readAllBytes(Paths.get(dir, fileName)), StandardCharsets.UTF_8);
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		Files.write(Paths.get(dir, fileName), text.getBytes(StandardCharsets.UTF_8));
	}

	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
}
