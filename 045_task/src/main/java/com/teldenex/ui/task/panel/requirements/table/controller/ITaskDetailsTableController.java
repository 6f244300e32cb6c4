/*
 * Controller contract for the task requirements table, joining the table view interface with the
 * generic details controller. It adds getters for the raw selection, the selected requirement, the
 * selected resource-requirement relation and the current context. The clone, compatible-resource
 * and remove operations act on the current selection and may throw ModelException.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.editors.IDetailsController;
import com.teldenex.ui.task.panel.requirements.table.view.ITaskDetailsTable;

import org.eclipse.jface.viewers.ISelection;

public interface ITaskDetailsTableController extends ITaskDetailsTable,
		IDetailsController {

	public AbstractRequirement createCloneOfCurrentSelection()
			throws ModelException;

	public ResourceSet createCompatibleResourceOfCurrentSelection()
			throws ModelException;

	/**
	 * The boolean result reports whether a removal took place.
	 */
	public boolean removeCurrentSelection() throws ModelException;

	public ISelection getCurrentSelection();

	public AbstractRequirement getCurrentSelectedRequirement();
	
	public IResourceRequirementRelation getCurrentSelectedResourceRequirementRelation();

	public Context getCurrentContext();
}
