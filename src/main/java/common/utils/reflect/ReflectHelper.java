/*
 * Wraps either a class with no object, for static calls and construction, or an object with its
 * class, so reflective steps chain. newInstance and call each return a fresh wrapper, and get
 * unwraps the object. Every failure inside surfaces as ReflectException, with the original as its
 * cause.
 */
package common.utils.reflect;

import java.lang.reflect.Method;

/**
 * Wraps a class or an object for reflective calls: forClass(name).call("m", args).get().
 */
public class ReflectHelper {
    private final Class<?> type;
    /**
     * Null for a wrapped class; after a null call result both fields are null, and a further call
     * then fails: the loop in findMethod is skipped, type.getName() throws NullPointerException,
     * and call wraps it as ReflectException.
     */
    private final Object object;

    private ReflectHelper(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectHelper forClass(String className) {
        try {
            return new ReflectHelper(Class.forName(className), null);
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Creates an instance with the no-argument constructor.
     */
    public ReflectHelper newInstance() {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            return new ReflectHelper(instance.getClass(), instance);
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the named method whose parameters accept the arguments, on the wrapped object, or
     * statically when a class is wrapped. The result is wrapped in turn.
     */
    public ReflectHelper call(String name, Object... args) {
        try {
            Method method = findMethod(name, args);
            method.setAccessible(true);
            // A null object makes invoke static; an instance method reached from a wrapped class
            // throws NullPointerException here, which becomes ReflectException.
            Object result = method.invoke(object, args);
            return new ReflectHelper(result == null ? null : result.getClass(), result);
        } catch (ReflectException e) {
            throw e;
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * The wrapped object (a call's result).
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Method findMethod(String name, Object[] args) throws NoSuchMethodException {
        // Walks the class and then each superclass, returning the first declared method whose name
        // and arguments fit; getDeclaredMethods has no set order, so between two fitting overloads
        // either may win.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
