/*
 * Keys a relation name to a model class. Equality needs the exact class and name, while
 * isConcerned also accepts instances of subclasses.
 */
package com.teldenex.services.core.mo;

import com.teldenex.services.core.bo.ModelObject;

public class MORelation {

	private final Class<? extends ModelObject> klass ;
	private final String relation ;
	
	public MORelation(Class<? extends ModelObject> klass, String relation) {
		super() ;
		this.klass = klass ;
		this.relation = relation ;
	}
	
	public boolean isConcerned(ModelObject mo, String rel) {
		if ( ! rel.equals(relation) ) return false ;
		return klass.isInstance(mo) ;
	}
	
	/**
	 * Summing both hashes keeps hashCode consistent with equals, which compares the same two
	 * fields.
	 */
	public int hashCode() {
		return relation.hashCode() + klass.hashCode() ;
	}

	public boolean equals(Object o) {
		if ( ! (o instanceof MORelation) ) return false ;
		MORelation r = (MORelation)o ;
		if ( r.relation.equals(relation) && r.klass.equals(klass)) {
			return true ;
		}
		else {
			return false ;
		}
	}

	
	
}
