/*
 * Pairs a business object class with a relation name. An object matches only when the relation
 * name is equal and the object is an instance of that class or of a subclass, and equality and
 * hashing both use the two parts together.
 */
package com.teldenex.biz.bo;

import com.teldenex.biz.model.IBizObject;

/**
 * Represents a relation from a bo side.
 *
 *
 */
public class BORelation {
	private final Class<? extends IBizObject> klass;
	private final String relation;

	public BORelation(Class<? extends IBizObject> klass, String relation) {
		this.klass = klass;
		this.relation = relation;
	}

	public boolean isConcerned(IBizObject mo, String rel) {
		if (!rel.equals(relation)) {
			return false;
		}

		return klass.isInstance(mo);
	}

	public int hashCode() {
		return  relation.hashCode() + klass.hashCode();
	}

	public boolean equals(Object o) {
		if (!(o instanceof BORelation)) {
			return false;
		}

		BORelation r = (BORelation) o;

		if (r.relation.equals(relation) && r.klass.equals(klass)) {
			return true;
		} else {
			return false;
		}
	}
}
