package com.teldenex.services.core.event;

import com.teldenex.services.core.bo.ModelObject;

/**
 * Represent the cast between a relation type and a listener.
 */
class ClassRelationTarget {

	private final Class<? extends ModelObject> source;
	private final String relation;
	private final Class<? extends ModelObject> dest;
	
	ClassRelationTarget(Class<? extends ModelObject> src, String relType, Class<? extends ModelObject> dst) {
		source = src;
		relation = relType;
		dest = dst;
	}
	
	/**
	 * Verify if the relation match the type.
	 * Different of equality since return type of getName is not a fixed type (not enum) 
	 * but must corresponds
	 * @param re
	 * @return
	 */
	boolean isTarget(RelationEvent<? extends ModelObject, ? extends ModelObject> re) {
		// Classes match by instance, so subclasses of the registered types match too; the relation
		// name must be equal.
		if(source.isInstance(re.getSource()) && relation.equals(re.getName()) && dest.isInstance(re.getDestination())) return true;
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof ClassRelationTarget == false) return false;
		ClassRelationTarget crt = (ClassRelationTarget)o;
		// Equality needs the exact registered classes, unlike isTarget.
		if(source.equals(crt.source) && relation.equals(crt.relation) && dest.equals(crt.dest)) return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		return source.hashCode() * dest.hashCode() / relation.hashCode();
	}
}
