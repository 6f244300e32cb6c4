package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.ModelData;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;

/**
 * Builds the ModelData that identifies each scheduled element; the id prefix tells the kind of
 * element and the index is its position in the task list.
 */
public abstract class ModelDataFactory {
	
	
	/** Create a ModelData matching the requested unique task. */
	static ModelData createModelData(IUniqueTask task, int index) {
		// Stays null when the task is none of the three kinds, and the check below turns that into
		// an exception.
		ModelData data = null;
		// Milestone is tested first, then recurrent, then single. For example, a recurrent task at
		// index 3 gets the id "RT-3".
		if (task instanceof IMilestone) {
			data = new ModelData("M-" + index);
		} else if (task instanceof IRecurrentTask) {
			data = new ModelData("RT-" + index);
		} else if (task instanceof ISingleTask) {
			data = new ModelData("T-" + index);
		}

		if (data == null) {
			throw new IllegalArgumentException("Unexpected type : "
					+ task.getClass());
		}

		data.setName(task.getName());
		return data;
	}
	
	/**
	 * Creates a ModelData for an Activity created to build a Group Link.
	 * 
	 * @param activity The Activity used to create the group link.
	 * @param index The index of the task in the tree def.
	 * 
	 * @return The ModelData of this group link.
	 */
	public static ModelData createGroupLinkModelData(Activity activity, int index) {
		// For example, index 5 gives the id "GLT-5". The name is copied from the source activity's
		// model data.
		ModelData data = new ModelData("GLT-" + index);
		data.setName(activity.getModelData().getName());
		return data;
	}

	/** Create two ModelData matching the requested task container. */
	static ModelData[] createVirtualModelDatas(ITaskContainer container, int index) {
		// Slot 0 is the start and slot 1 the end. For index 4 the ids are "VT-4-S" and "VT-4-E",
		// and both are named after the container.
		ModelData[] array = new ModelData[2];
		array[0] = createVirtualModelData("VT-" + index + "-S", container);
		array[1] = createVirtualModelData("VT-" + index + "-E", container);
		return array;
	}
	
	/** Create a ModelData matching the requested task container. */
	private static ModelData createVirtualModelData(String id, ITaskContainer container) {
		ModelData data = new ModelData(id);
		data.setName(container.getName());
		return data;
	}

}
