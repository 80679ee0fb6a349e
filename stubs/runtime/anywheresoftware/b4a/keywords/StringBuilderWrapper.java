// Stand-in for the runtime that the generated code calls (stubs/, see README): a StringBuilder.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
	private StringBuilder builder;

	public void Initialize() {
		builder = new StringBuilder();
	}

	public StringBuilderWrapper Append(String text) {
		builder.append(text);
		return this;
	}

	public String ToString() {
		return builder.toString();
	}
}
