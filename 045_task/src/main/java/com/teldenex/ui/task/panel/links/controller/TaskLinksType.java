package com.teldenex.ui.task.panel.links.controller;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.ui.task.panel.links.res.TaskLinksResources;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Type of link between tasks.
 */
public enum TaskLinksType {

	/** end_to_start link */
	END_TO_START(0, TaskLinksResources.END_TO_START, TaskLink.END_TO_START),

	/** start_to_start link */
	START_TO_START(1, TaskLinksResources.START_TO_START, TaskLink.START_TO_START),

	/** end_to_end link */
	END_TO_END(2, TaskLinksResources.END_TO_END, TaskLink.END_TO_END),

	/** start_to_end link */
	START_TO_END(3, TaskLinksResources.START_TO_END, TaskLink.START_TO_END);

	/** resource index */
	private int index;

	/** resource name */
	private String name;

	/** link type */
	private TaskLink type;

	/** map containing the bidi mapping of links index/TaskLink type */
	private static BidiMap bidi;

	/**
	 * Internal constructor.
	 * 
	 * @param theIndex
	 * @param theName
	 * @param theType
	 */
	TaskLinksType(int theIndex, String theName, TaskLink theType) {

		// The index is the position in the type combo and in labels(); indexes must stay distinct
		// and run from 0 to count minus one, or labels() fails or leaves gaps.
		this.index = theIndex;
		this.name = theName;
		this.type = theType;
	}

	/**
	 * Gets the bidi mapping and creates it the first time.
	 * 
	 * @return bidi map
	 */
	private static BidiMap getBidi() {

		// Built on first use. Each index and each TaskLink may appear only once, since a bidi map
		// keeps both keys and values unique.
		if (bidi == null) {
			bidi = new DualHashBidiMap();
			bidi.put(END_TO_START.index(), END_TO_START.type());
			bidi.put(START_TO_START.index(), START_TO_START.type());
			bidi.put(END_TO_END.index(), END_TO_END.type());
			bidi.put(START_TO_END.index(), START_TO_END.type());
		}
		return bidi;
	}

	/**
	 * Gets the index of the current element.
	 * 
	 * @return index
	 */
	public final int index() {

		return this.index;
	}

	/**
	 * Gets the link index from the link type.
	 * 
	 * @param link
	 * @return link index
	 */
	public static int index(TaskLink link) {

		Integer index = (Integer) getBidi().getKey(link);

		// -1 for a link type with no entry.
		return index == null ? -1 : index;
	}

	/**
	 * Gets the label of the current element.
	 * 
	 * @return label
	 */
	public final String label() {

		return this.name;
	}

	/**
	 * Gets the type of the current element.
	 * 
	 * @return type
	 */
	public final TaskLink type() {

		return this.type;
	}

	/**
	 * Gets the link type from the link index.
	 * 
	 * @param index
	 * @return link type
	 */
	public static TaskLink type(int index) {

		// Returns null for an index outside 0 to 3.
		return (TaskLink) getBidi().get(index);
	}

	/**
	 * Gets the list of labels for all the elements.
	 * 
	 * @return labels
	 */
	public static String[] labels() {

		String[] labels = null;
		TaskLinksType[] types = TaskLinksType.values();
		if (types != null) {
			labels = new String[types.length];
			for (TaskLinksType type : types) {
				// Each label goes to its own index so the array order matches the combo indexes.
				labels[type.index] = type.name;
			}
		}
		return labels;
	}
}
