/*
 * Holds three RelationCloning behaviours, one each for the nothing, relation and related cases;
 * the no-argument constructor uses the matching CloningStrategy constants, and the other
 * constructor lets callers substitute any of them.
 */
package com.teldenex.services.core.mo.clone;

/**
 * All the cloning strategies
 *
 */
public class CloningStrategies {

	/**
	 * Set once at construction and never reassigned; null arguments are not rejected.
	 */
	private final RelationCloning nothing, relation, related;
	
	public CloningStrategies(){
		this(CloningStrategy.CLONE_NOTHING, CloningStrategy.CLONE_RELATION, CloningStrategy.CLONE_RELATED);
	}

	public CloningStrategies(RelationCloning nothing, RelationCloning relation,
			RelationCloning related) {
		super();
		this.nothing = nothing;
		this.relation = relation;
		this.related = related;
	}

	public RelationCloning getNothingStrategy() {
		return nothing;
	}

	public RelationCloning getRelatedStrategy() {
		return related;
	}

	public RelationCloning getRelationStrategy() {
		return relation;
	}
	
	
}
