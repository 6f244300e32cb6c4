/*
 * Declares what other code may ask of the resource manager panel. It covers the model, resource
 * selection and its listeners, and the three sash forms whose panels the panel can hide. It also
 * covers queries for the roles, skills, coefficients, calendars and categories in use.
 * ResourceManager implements it by handing each call to its controller.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.ui.resource.panel.manager.model.IResourceManagerModel;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.custom.SashForm;

public interface IResourceManager {

	/**
	 * Interface fields are implicitly public static final, so ID is a constant that can be read
	 * without any instance.
	 */
	final String ID = "com.teldenex.ui.resource.panel.manager";

	void setModel(IResourceManagerModel model);

	void setSelection(Resource resource);

	void addSelectionChangedListener(
			ISelectionChangedListener selectionchangedlistener);

	void removeSelectionChangedListener(
			ISelectionChangedListener selectionchangedlistener);

	void setDisplayedDynamicData(
			List<? extends INode<?>>... nodesWithPropertyChange);
	
	void setResourcesFilterSashForm(SashForm sashForm);

	void setProfilesFilterSashForm(SashForm sashForm);

	void setResourceDetailsSashForm(SashForm sashForm);
	
	IResourceManagerModel getModel();

	IResourceManagerView getView();

	Resource getSelectedResource();

	List<Resource> getSelectedResources();

	/**
	 * The five getUsed methods declare the checked ModelException, so every caller must catch it
	 * or rethrow it.
	 */
	List<SimpleSkill> getUsedRoles() throws ModelException;

	List<SimpleSkill> getUsedSkills() throws ModelException;
	
	List<Coefficient> getUsedCoefficients() throws ModelException;

	List<Calendar> getUsedCalendars() throws ModelException;

	List<AbstractCategory> getUsedCategories() throws ModelException;

}
