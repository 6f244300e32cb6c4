/*
 * Dispatches conversion to one of several factories by the runtime type of the source. Null gives
 * null, and a source that no factory accepts raises IllegalArgumentException. Reverse conversion
 * always goes through the first factory in the array.
 */
package com.teldenex.biz.convert;

public class AbstractFactory<E, F> extends Factory<E, F> {

	private final Factory<? extends E, ? extends F>[] factories;
	private final Class<E> type;
	
	@SuppressWarnings("unchecked")
	public AbstractFactory(Class<E> type, Factory<? extends E, ? extends F>... factories) {
		this.type = type;
		this.factories = factories;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public F create(E source) {
		if (source == null) {
			return null;
		}
		
		// The first match in array order wins, so a factory for a supertype listed before one for
		// its subtype shadows it.
		for (Factory<?, ?> factory : factories) {
			if (factory.getType().isInstance(source)) {
				Factory<E, F> f = (Factory<E, F>) factory;
				return f.create(source);
			}
		}
		
		throw new IllegalArgumentException("Unexpected object : " + source.getClass() + " / " + getType());
	}

	@Override
	public Class<E> getType() {
		return type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E getInner(F decorator) {
		Factory<? extends E, F> f = (Factory<? extends E, F>) factories[0];
		return f.getInner(decorator);
	}

}
