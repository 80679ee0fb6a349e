// Stand-in for the runtime that the generated code calls (stubs/, see README): the Regex keyword.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** The parts of text between the matches of pattern; trailing empty parts are dropped. */
	public String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
