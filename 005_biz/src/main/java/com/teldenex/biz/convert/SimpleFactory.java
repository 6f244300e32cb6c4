/*
 * Converts entities into decorators and back by delegating to a Wrapper built from the two
 * classes, so the decorator class needs a constructor taking the entity class.
 */
package com.teldenex.biz.convert;

public class SimpleFactory<E, F extends Decorator<E>> extends Factory<E, F> {
	
	private final Wrapper<F, E> wrapper;
	private final Class<E> eclass;
	
	public SimpleFactory(Class<E> eclass, Class<F> fclass) {
		super();
		this.eclass = eclass;
		this.wrapper = new Wrapper<F, E>(fclass, eclass);
	}

	@Override
	public F create(E m) {
		return wrapper.wrap(m);
	}

	@Override
	public Class<E> getType() {
		return eclass;
	}

	@Override
	public E getInner(F decorator) {
		return wrapper.unwrap(decorator);
	}
	
}
