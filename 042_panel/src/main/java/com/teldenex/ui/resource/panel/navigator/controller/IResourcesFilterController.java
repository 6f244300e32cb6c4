package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterView;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

/**
 * Controller of the resource filter tree. The action factory reads the selection, the model and
 * the view from it to build and refresh its actions.
 */
public interface IResourcesFilterController extends IResourcesFilter, GlobalEventListener, IUpdatable{

	/**
	 * Adds a SelectionListener to the tree view
	 * @param listener the SelectionListener
	 */
	void addTreeSelectionListener(SelectionListener listener);
	
	/**
	 * Removes a SelectionListener of the tree view
	 * @param listener the SelectionListener
	 */
	void removeTreeSelectionListener(SelectionListener listener);
	
	/**
	 * Adds a FocusListener to the tree view
	 * @param listener the FocusListener
	 */
	void addTreeFocusListener(FocusListener listener);
	
	/**
	 * Removes a FocusListener of the tree view
	 * @param listener the FocusListener
	 */
	void removeTreeFocusListener(FocusListener listener);
	
	/**
	 * Adds a ISelectionChangedListener to the tree view
	 * @param listener the ISelectionChangedListener
	 */
	void addTreeSelectionChangedListener(ISelectionChangedListener listener);
	
	/**
	 * Removes a ISelectionChangedListener to the tree view
	 * @param listener the ISelectionChangedListener
	 */
	void removeTreeSelectionChangedListener(ISelectionChangedListener listener);
	
	
	/**
	 * Adds a resource group
	 */
	void addResourceGroup() throws ModelException;
	
	/**
	 * Adds a resource set
	 */
	void addResourceSet() throws ModelException;
	void dispose();
	/**
	 * May return null. The factory then logs this and builds no tree viewer actions.
	 */
	IResourcesFilterView getView();
	boolean isDisposed();
	/**
	 * For a single selection, the factory enables this only for a ResourceSet, and the next one
	 * only for a PermanentResource.
	 */
	void muteToPermanentResourceAction();
	void muteToResourceAction();
}
