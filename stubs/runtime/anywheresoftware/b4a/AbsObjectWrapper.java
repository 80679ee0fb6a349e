// Stand-in for the runtime that the generated code calls (stubs/, see README): a wrapper around
// one Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts the object into the wrapper and returns the wrapper. */
	@SuppressWarnings("unchecked")
	public static <T> AbsObjectWrapper<T> ConvertToWrapper(AbsObjectWrapper<T> wrapper, Object object) {
		wrapper.setObject((T) object);
		return wrapper;
	}
}
