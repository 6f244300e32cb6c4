package com.teldenex.ui.resource.panel.manager.resource.view;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;
import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;

/**
 * 
 * Resource treetable manager, show the list of resource relations (resource groups, resource sets and resources) inside a treetable.
 * 
 */
public interface IResourceTreeTableManager
{
	
	String ID = "com.teldenex.ui.resource.panel.manager.treetable"; //$NON-NLS-1$
	
	
	/**
	 * Replaces the model shown in the tree table.
	 */
	void setModel(IResourceTreeTableManagerModel pModel);
	
	
	/**
	 * Sets the data specific to the part.
	 */
	void setDisplayedDynamicData(List<? extends INode<?>>... pData);
	
	
	/**
	 * Returns the model currently held by the controller, which setModel may have replaced.
	 */
	IResourceTreeTableManagerModel getModel();
	
	
	/**
	 * The controller holds the model and selection state that the other methods work on.
	 */
	IResourceTreeTableManagerController getController();
	
	
	/**
	 * Gets the selected resource in the tree table.
	 * 
	 * @return resource
	 *         <p>
	 */
	Resource getSelectedResource();
	
	
	/**
	 * Gets list of the selected resources in the tree table.
	 * 
	 * @return list of resources
	 *         <p>
	 */
	List<Resource> getSelectedResources();
	
	
	/**
	 * Sets the selection in the treetable to the given resource.
	 * 
	 * @param pResource
	 *            resource
	 */
	void setSelection(Resource pResource);
	
	
	/**
	 *
	 * Adds a selection change listener to the viewer.
	 *
	 * @param pListener
	 *            listener
	 *            <p>
	 */
	void addSelectionChangedListener(ISelectionChangedListener pListener);
	
	
	/**
	 *
	 * Removes a selection change listener from the viewer.
	 *
	 * @param pListener
	 *            listener
	 *            <p>
	 */
	void removeSelectionChangedListener(ISelectionChangedListener pListener);
	
	
	/**
	 * The role, skill, calendar, coefficient and category lists throw ModelException when the
	 * model cannot be read. Roles and skills share the SimpleSkill type.
	 */
	List<SimpleSkill> getUsedRoles() throws ModelException;
	
	
	List<SimpleSkill> getUsedSkills() throws ModelException;
	
	
	List<Calendar> getUsedCalendars() throws ModelException;
	
	
	List<Coefficient> getUsedCoefficients() throws ModelException;
	
	
	List<AbstractCategory> getUsedCategories() throws ModelException;
}
