// Stand-in for the runtime that the generated code calls (stubs/, see README): JavaObject reaches
// any Java or Android class by reflection.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** A nested class may be written with dots, as a.b.Outer.Inner. */
	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Constructor<?> constructor = (Constructor<?>) best(findClass(className).getConstructors(), null, a);
		setObject(call(() -> constructor.newInstance(fit(constructor, a))));
	}

	/** Wraps the class itself: RunMethod and GetField then reach its static members. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(findClass(className));
	}

	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		java.lang.reflect.Method m = (java.lang.reflect.Method) best(target().getMethods(), method, a);
		return call(() -> m.invoke(instance(), fit(m, a)));
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		return (JavaObject) ConvertToWrapper(new JavaObject(), RunMethod(method, args));
	}

	public Object GetField(String field) throws Exception {
		return target().getField(field).get(instance());
	}

	/** The object that instance members run on; none when the class itself is wrapped. */
	private Object instance() {
		return getObject() instanceof Class ? null : getObject();
	}

	private Class<?> target() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}

	private static Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if (dot < 0)
				throw e;
			return findClass(name.substring(0, dot) + "$" + name.substring(dot + 1));
		}
	}

	/**
	 * The member (of the given name, when name is not null) whose parameters take the arguments'
	 * runtime types at the least cost: an exact type costs 0, a supertype or another primitive number 1.
	 */
	private static Executable best(Executable[] members, String name, Object[] args) throws NoSuchMethodException {
		Executable best = null;
		int bestCost = Integer.MAX_VALUE;
		for (Executable member : members) {
			if ((name != null && !member.getName().equals(name)) || member.getParameterCount() != args.length)
				continue;
			int cost = 0;
			Class<?>[] types = member.getParameterTypes();
			for (int i = 0; i < args.length && cost >= 0; i++) {
				int c = cost(types[i], args[i]);
				cost = c < 0 ? c : cost + c;
			}
			if (cost >= 0 && cost < bestCost) {
				best = member;
				bestCost = cost;
			}
		}
		if (best == null)
			throw new NoSuchMethodException((name == null ? "constructor" : name) + " taking " + args.length + " arguments");
		// a public member of a class that is not public itself
		best.trySetAccessible();
		return best;
	}

	/** -1 when the parameter cannot take the argument. */
	private static int cost(Class<?> type, Object arg) {
		if (arg == null)
			return type.isPrimitive() ? -1 : 1;
		Class<?> wrapped = MethodType.methodType(type).wrap().returnType();
		if (wrapped == arg.getClass())
			return 0;
		if (type.isPrimitive())
			return arg instanceof Number && Number.class.isAssignableFrom(wrapped) ? 1 : -1;
		return type.isInstance(arg) ? 1 : -1;
	}

	/** Boxed numbers converted to the primitive number type of their parameter. */
	private static Object[] fit(Executable member, Object[] args) {
		Object[] fitted = args.clone();
		Class<?>[] types = member.getParameterTypes();
		for (int i = 0; i < args.length; i++) {
			if (types[i].isPrimitive() && args[i] instanceof Number) {
				Number n = (Number) args[i];
				if (types[i] == int.class) fitted[i] = n.intValue();
				else if (types[i] == long.class) fitted[i] = n.longValue();
				else if (types[i] == float.class) fitted[i] = n.floatValue();
				else if (types[i] == double.class) fitted[i] = n.doubleValue();
				else if (types[i] == short.class) fitted[i] = n.shortValue();
				else if (types[i] == byte.class) fitted[i] = n.byteValue();
			}
		}
		return fitted;
	}

	private interface Call {
		Object run() throws Exception;
	}

	/** Runs the reflective call and throws what the called code threw. */
	private static Object call(Call call) throws Exception {
		try {
			return call.run();
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
