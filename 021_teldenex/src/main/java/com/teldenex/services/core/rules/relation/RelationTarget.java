/*
 * Describes a relation and operation that a rule listens to; match compares a fired RelationEvent
 * against it by identity of the relation and, unless this operation is null, of the operation.
 */
package com.teldenex.services.core.rules.relation;

import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.persistence.enums.RelationOperation;

/**
 * Immutable Event description. Which objects must be touched in order to trigger it.
 *
 * @see Event
 * @see RelationEvent
 */
public class RelationTarget implements Event {

	private final BORelation relation;
	private final RelationOperation operation;

	public RelationTarget(BORelation relation, RelationOperation op) {
		this.relation = relation;
		this.operation = op;
	}

	public BORelation getRelation() {
		return relation;
	}

	public RelationOperation getOperation() {
		return operation;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RelationTarget)) {
			return false;
		}
		RelationTarget fe = (RelationTarget) o;
		if ((fe.relation == this.relation) && (fe.operation == this.operation)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean match(Event e) {
		if (!(e instanceof RelationTarget)) {
			return false;
		}
		RelationTarget event = (RelationTarget) e;

		if (event.relation != this.relation) {
			return false;
		}

		// A null operation matches any operation on the relation, e.g. target (R, null) matches
		// event (R, SETTER), while equals still treats these two as different.
		if (this.operation == null) {
			return true;
		}

		if (this.operation == event.operation) {
			return true;
		}

		return false;
	}
}
