/*
 * Converts between entities and their decorators: wrapping builds a decorator by calling its
 * constructor that takes the entity, and unwrapping asks the decorator for its entity. Null maps
 * to null both ways, and the bulk methods apply this to each element.
 */
package com.teldenex.biz.convert;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Wrapper<B extends Decorator<A>, A> {

	private final Class<B> bclass;
	private final Class<A> aclass;

	public Wrapper(final Class<B> bclass, final Class<A> aclass) {
		this.bclass = bclass;
		this.aclass = aclass;
	}

	public B wrap(final A a) {
		return create(a);
	}

	private B create(final A a) {
		if (a == null) {
			return null;
		}

		// Retrieval of the constructor
		try {
			// Looks up a constructor whose single parameter is declared exactly as the entity
			// class; setAccessible lets private or package-private constructors be used. Every
			// reflective failure, including an exception thrown inside the constructor, becomes
			// IllegalStateException.
			final Constructor<B> constructor = bclass.getDeclaredConstructor(aclass);
			constructor.setAccessible(true);

			// Creation
			final B instance = constructor.newInstance(a);

			return instance;
		} catch (final SecurityException e) {
			throw new IllegalStateException(e);
		} catch (final NoSuchMethodException e) {
			throw new IllegalStateException(e);
		} catch (final IllegalArgumentException e) {
			throw new IllegalStateException(e);
		} catch (final InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (final InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null elements become null entries, and decorators equal under equals collapse into one.
	 */
	public Set<B> wrapSet(final Collection<A> set) {
		Set<B> res = new HashSet<B>();
		for (A a: set) {
			res.add(wrap(a));
		}
		return res;
	}

	public List<B> wrapList(final Collection<A> set) {
		List<B> res = new ArrayList<B>(set.size());
		for (A a: set) {
			res.add(wrap(a));
		}
		return res;
	}

	public A unwrap(B b) {
		if (b == null) {
			return null;
		}
		return b.getDecorated();
	}
	
	public Set<A> unwrapSet(final Collection<B> set) {
		Set<A> res = new HashSet<A>();
		for (B b: set) {
			res.add(unwrap(b));
		}
		return res;
	}

	public List<A> unwrapList(final List<B> set) {
		List<A> res = new ArrayList<A>(set.size());
		for (B b: set) {
			res.add(unwrap(b));
		}
		return res;
	}

}
