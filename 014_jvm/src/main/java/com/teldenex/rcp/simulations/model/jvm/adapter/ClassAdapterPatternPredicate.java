/*
 * Matches adapter patterns by the runtime type of their target against a fixed class, subclasses
 * included.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

public class ClassAdapterPatternPredicate<T> implements AdapterPatternPredicate<T> {

	private final Class<T> clazz;
	
	public ClassAdapterPatternPredicate(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	@Override
	public boolean test(Object candidate) {

		boolean predicateMatchesCandidate = false;
		
		if (candidate instanceof AdapterPattern) {
			AdapterPattern<?> pattern = (AdapterPattern<?>) candidate;

			// Example: with clazz Number, a pattern targeting an Integer matches; a null target or
			// a candidate that is not a pattern never matches.
			if (pattern.getTarget() != null && (clazz.isAssignableFrom(pattern.getTarget().getClass()))) {
				predicateMatchesCandidate = true;
			}
		}
		
		return predicateMatchesCandidate;
	}
	
	@Override
	public boolean accept(Class<?> clazzCandidate) {

		return clazz.isAssignableFrom(clazzCandidate);
	}

}
