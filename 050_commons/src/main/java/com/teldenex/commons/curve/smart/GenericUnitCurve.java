package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.lang.reflect.InvocationTargetException;

/**
 * A curve of values of any unit that has a sum (<code>T plus(T)</code>) and knows when it is null
 * (<code>boolean isNull()</code>). The default value is the null value of the unit.
 */
public class GenericUnitCurve<T> extends SimpleCurve<T> {

	protected GenericUnitCurve(CurveProfile profile, T defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected GenericUnitCurve<T> create(CurveProfile profile) {
		return new GenericUnitCurve<T>(profile, defaultValue);
	}

	@Override
	protected T zero() {
		return defaultValue;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected T plus(T a, T b) {
		return (T) invoke(a, "plus", b);
	}

	@Override
	protected boolean isNull(T value) {
		return value == null || (Boolean) invoke(value, "isNull");
	}

	private static Object invoke(Object target, String name, Object... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				types[i] = target.getClass();
			}
			return target.getClass().getMethod(name, types).invoke(target, args);
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(target.getClass().getName() + " has no " + name, e);
		} catch (IllegalAccessException e) {
			throw new UnsupportedOperationException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	@Override
	public GenericUnitCurve<T> cumulate() {
		return (GenericUnitCurve<T>) super.cumulate();
	}
}
