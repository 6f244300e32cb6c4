/*
 * Identifies a container link by an index, with the string id "GLT-" followed by the index.
 */
package com.teldenex.biz.planner.model.id;

import com.teldenex.biz.task.ModelTaskContainer;

public class GroupLinkID extends ObjectID<ModelTaskContainer> {

	private final int index;

	public GroupLinkID(ModelTaskContainer obj, int index) {
		// The string id is built from the index alone, so index 3 gives "GLT-3" whichever
		// container is passed.
		super("GLT-" + index, obj);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
