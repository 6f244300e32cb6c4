/*
 * Wraps a domain object together with a string id used to look it up. The public constructor
 * copies the id from an Identifiable object, while subclasses pass in an id they build themselves.
 */
package com.teldenex.biz.planner.model.id;

import com.teldenex.biz.model.Identifiable;

public class ObjectID<E> implements Identifiable {

	private final String id;
	protected final E object;

	protected ObjectID(String id, E obj) {
		this.id = id;
		this.object = obj;
	}

	public ObjectID(E obj) {
		if (!(obj instanceof Identifiable)) {
			throw new IllegalArgumentException("Argument not identifiable");
		}
		this.id = ((Identifiable) obj).getId();
		this.object = obj;
	}

	@Override
	public String getId() {
		return id;
	}

	public E getObject() {
		return object;
	}
}
