/*
 * Identifies the virtual START or END point of a task container, as a string id derived from the
 * container id and the position.
 */
package com.teldenex.biz.planner.model.id;

import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.task.ModelTaskContainer;

public class FictitiousTaskID extends ObjectID<ModelTaskContainer> {

	private final VirtualTaskPosition pos;

	public FictitiousTaskID(ModelTaskContainer obj, VirtualTaskPosition pos) {
		super(generateId(obj, pos), obj);
		this.pos = pos;
	}

	/**
	 * Adds a suffix for the position: container id "C1" gives "C1.S" for START and "C1.E" for END.
	 */
	public static String generateId(ModelTaskContainer obj, VirtualTaskPosition pos) {
		switch (pos) {
		case START:
			return obj.getId() + ".S";
		case END:
			return obj.getId() + ".E";
		}
		// Needed because the switch returns nothing when the position matches no case. A null
		// position throws a NullPointerException at the switch instead.
		throw new IllegalStateException();
	}

	public VirtualTaskPosition getPosition() {
		return pos;
	}
}
