/*
 * Concrete relation event that carries the two objects involved; matching ignores them and uses
 * only the relation and operation inherited from RelationTarget, so rules read source and dest
 * after the match.
 */
package com.teldenex.services.core.rules.relation;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.persistence.enums.RelationOperation;

/**
 * @see Event
 * @see RelationTarget
 */
public class RelationEvent extends RelationTarget {

	private final ModelObject source;
	private final ModelObject dest;

	public RelationEvent(BORelation relation, RelationOperation op, ModelObject source, ModelObject dest) {
		super(relation, op);
		this.source = source;
		this.dest = dest;
	}

	public ModelObject getSource() {
		return this.source;
	}

	public ModelObject getDest() {
		return this.dest;
	}

}
