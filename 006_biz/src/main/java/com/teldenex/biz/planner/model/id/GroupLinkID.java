/*
 * Identifies a group link by its index alone. Index 3 gives "GLT-3", whatever the container.
 */
package com.teldenex.biz.planner.model.id;

import com.teldenex.biz.task.ITaskContainer;

public class GroupLinkID extends ObjectID<ITaskContainer> {

	private final int index;

	public GroupLinkID(ITaskContainer obj, int index) {
		super("GLT-" + index, obj);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

}
