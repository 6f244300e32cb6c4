/*
 * Base contract for converting source objects into target objects and back; the bulk helpers are
 * built only on create and getInner. Set results are HashSets, so targets equal under equals merge
 * into one, while list results keep order and size.
 */
package com.teldenex.biz.convert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Factory<E, F> {

	public abstract E getInner(F decorator);
	
	public abstract F create(E source);
	
	public abstract Class<E> getType();
	
	public Set<F> createSet(Set<E> sources) {
		Set<F> set = new HashSet<F>();
		for (E source : sources) {
			set.add(create(source));
		}
		return set;
	}

	/**
	 * Keeps only targets that are instances of klass; a null target is dropped because
	 * isInstance(null) is false.
	 */
	public <G> Set<G> createSet(Set<E> sources, Class<G> klass) {
		Set<G> set = new HashSet<G>();
		for (E source : sources) {
			F target = create(source);
			if (klass.isInstance(target)) {
				set.add((G) target);
			}
		}
		return set;
	}

	public List<F> createList(List<E> sources) {
		List<F> list = new ArrayList<F>();
		for (E source : sources) {
			list.add(create(source));
		}
		return list;
	}
	
	public <G> List<G> createList(List<E> sources, Class<G> klass) {
		List<G> list = new ArrayList<G>();
		for (E source : sources) {
			F target = create(source);
			if (klass.isInstance(target)) {
				list.add((G) target);
			}
		}
		return list;
	}


	/**
	 * Each element is handed to getInner under an unchecked cast.
	 */
	public Set<E> getInnerSet(Set<?> set) {
		Set<E> res = new HashSet<E>();
		for (Object o: set) {
			res.add(getInner((F) o));		
		}
		return res;
	}

	public List<E> getInnerList(List<?> set) {
		List<E> res = new ArrayList<E>();
		for (Object o: set) {
			res.add(getInner((F) o));		
		}
		return res;
	}	
}
