/*
 * Declares the controller contract for the resource tree-table manager. It exposes the model,
 * view, action factory and column manager, takes a filter and column-group visibility changes, and
 * answers queries about the current resource selection. Adding resource groups or sets and
 * deleting the selection declare ModelException. The model is supplied through
 * setResourceManagerModel and read back through getResourceManagerModel.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.ISubManagerController;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.resource.panel.manager.content.ResourceColumnManager;
import com.teldenex.ui.resource.panel.manager.resource.action.IResourceTreeTableManagerActionFactory;
import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.view.IResourceTreeTableManagerView;

import java.util.List;

public interface IResourceTreeTableManagerController extends ISubManagerController {

	void register();

	void unregister();

	IResourceTreeTableManagerActionFactory getActionsFactory();

	void setResourceManagerModel(final IResourceTreeTableManagerModel model);

	void setFilter(IResourceManagerFilter filter);

	void showGroup(ColumnGroup cg, boolean selection);

	void addResourceGroup() throws ModelException;

	void addResourceSet() throws ModelException;

	void deleteSelection() throws ModelException;

	/**
	 * Takes any number of node lists in one varargs call, and each list may hold INode elements of
	 * any node type.
	 */
	void setDisplayedDynamicData(List<? extends INode<?>>... items);

	void editName(final Resource resource);

	ResourceColumnManager getResourceColumnManager();

	IResourceTreeTableManagerModel getResourceManagerModel();

	IResourceTreeTableManagerView getResourceManagerView();

	/**
	 * These four methods read the same selection in different forms: a single resource, every
	 * selected resource, a presence test and a count.
	 */
	Resource getSelectedResource();
	
	List<Resource> getSelectedResources();

	boolean existSelectedResource();

	int getSelectedResourceCount();

	/**
	 * The profile root and each used-item list read model data and declare ModelException, so
	 * callers must handle a failed lookup.
	 */
	SkillFolder getProfileRoot() throws ModelException;

	List<SimpleSkill> getUsedRoles() throws ModelException;

	List<SimpleSkill> getUsedSkills() throws ModelException;

	List<Calendar> getUsedCalendars() throws ModelException;

	List<Coefficient> getUsedCoefficients() throws ModelException;

	List<AbstractCategory> getUsedCategories() throws ModelException;

	Context getContext();

	void muteToPermanentResourceAction();

	void muteToResourceAction();

}
