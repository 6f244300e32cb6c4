/*
 * Presents schedules as a VertexModel for Tree.getPath, with the parent as the sole predecessor
 * and the children as the successors.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.schedule.ModelAbstractSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleVertexModel implements VertexModel<ModelAbstractSchedule> {

	/** The singleton model */
	public static ScheduleVertexModel INSTANCE = new ScheduleVertexModel();

	/**
	 * Private constructor
	 */
	private ScheduleVertexModel() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public String getName(final ModelAbstractSchedule node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractSchedule> getPredecessorVertices(
			final ModelAbstractSchedule node) {
		// For a root this is a one-element list holding null; Tree.getParent returns that null,
		// which ends the path walk.
		return Arrays.asList(node.getModelParent());
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractSchedule> getSuccessorVertices(
			final ModelAbstractSchedule node) {
		return new ArrayList<ModelAbstractSchedule>(node.getModelChildren());
	}

}
