// Stand-in for the runtime that the generated code calls (stubs/, see README): the type of a
// module's activity.
package anywheresoftware.b4a;

public interface B4AActivity {
}
