/*
 * Stores a many-to-many relation as two maps, one from each E to its F values and one from each F
 * back to its E keys, kept in step by addRelation.
 */
package com.teldenex.biz.io;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ManyManyRelation<E,F>
{
	private final Map<E,Set<F>> map;
	private final Map<F,Set<E>> rmap;
	
	ManyManyRelation()
	{
		this.map=new HashMap<E,Set<F>>();
		this.rmap=new HashMap<F,Set<E>>();
	}

	void addRelation(E e,F f)
	{
		// Null on either side adds nothing. A repeated pair is absorbed by the sets.
		if (e==null||f==null)return;
		if (!map.containsKey(e))map.put(e, new HashSet<F>());
		map.get(e).add(f);
		if (!rmap.containsKey(f))rmap.put(f, new HashSet<E>());
		rmap.get(f).add(e);
	}
	
	boolean containsKey(E obj)
	{
		return map.containsKey(obj);
	}
	
	boolean containsValue(F obj)
	{
		return rmap.containsKey(obj);
	}

	
	/**
	 * Returns the stored set itself, or a new empty set when obj is unknown.
	 */
	Set<F> getValues(E obj)
	{
		if (!map.containsKey(obj))return new HashSet<F>();
		else return map.get(obj);
	}
	
	public Set<E> getKeys(F obj)
	{
		if (!rmap.containsKey(obj))return new HashSet<E>();
		else return rmap.get(obj);
	}
	
}
