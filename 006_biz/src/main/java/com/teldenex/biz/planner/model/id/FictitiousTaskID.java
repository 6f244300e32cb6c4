/*
 * Identifies the virtual start or end point of a task container, so that one container yields two
 * distinct ids.
 */
package com.teldenex.biz.planner.model.id;

import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.task.ITaskContainer;

public class FictitiousTaskID extends ObjectID<ITaskContainer> {

	private final VirtualTaskPosition pos;

	public FictitiousTaskID(ITaskContainer obj, VirtualTaskPosition pos) {
		super(generateId(obj, pos), obj);
		this.pos = pos;
	}

	/**
	 * Appends ".S" or ".E" to the container id, so a container with id G1 gives G1.S and G1.E.
	 */
	public static String generateId(ITaskContainer obj, VirtualTaskPosition pos) {
		switch (pos) {
			case START:
				return obj.getId() + ".S";
			case END:
				return obj.getId() + ".E";
			default:
				throw new IllegalStateException();
		}
	}

	public VirtualTaskPosition getPosition() {
		return pos;
	}

}
