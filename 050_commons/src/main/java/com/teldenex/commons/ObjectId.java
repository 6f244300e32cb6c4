package com.teldenex.commons;

import java.lang.reflect.Method;

/**
 * Identity of an object kept after the object itself is gone: its class and its id, read through
 * its public getId() method. Two ObjectIds are equal when both match.
 * 
 * @param <E>
 *            type of the object
 */
public class ObjectId<E> {

	private final Class<? extends E> klass;

	private final String id;

	@SuppressWarnings("unchecked")
	public ObjectId(E object) {
		this.klass = (Class<? extends E>) object.getClass();
		try {
			Method getter = klass.getMethod("getId");
			// the implementing class may be package-private
			getter.setAccessible(true);
			this.id = (String) getter.invoke(object);
		} catch (Exception e) {
			throw new IllegalArgumentException("No readable id on " + object, e);
		}
	}

	public String getId() {
		return id;
	}

	public Class<? extends E> getKlass() {
		return klass;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectId)) {
			return false;
		}
		ObjectId<?> o = (ObjectId<?>) obj;
		return klass.equals(o.klass) && (id == null ? o.id == null : id.equals(o.id));
	}

	@Override
	public int hashCode() {
		return klass.hashCode() * 31 + (id == null ? 0 : id.hashCode());
	}
}
