/*
 * Declares the controller contract for the project navigator tree. It combines the
 * IProjectManager, GlobalEventListener, IUpdatable and IFilterTextController roles. It adds paired
 * add/remove methods for tree selection, focus and selection-changed listeners, three
 * model-changing actions that may throw ModelException, sorting, view access and disposal state.
 */
package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.searchfilter.controller.IFilterTextController;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.task.panel.navigator.view.IProjectManager;
import com.teldenex.ui.task.panel.navigator.view.IProjectManagerView;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

/**
 * IProjectManagerController defines controller methods.
 */
public interface IProjectManagerController extends IProjectManager, GlobalEventListener, IUpdatable, IFilterTextController {

	/**
	 * Each add method has a matching remove method, so a listener registered here can be taken off
	 * again.
	 */
	public void addTreeSelectionListener( SelectionListener listener );
	public void removeTreeSelectionListener( SelectionListener listener );
	
	public void addTreeFocusListener( FocusListener listener );
	public void removeTreeFocusListener( FocusListener listener );
	
	public void addTreeSelectionChangedListener( ISelectionChangedListener listener );
	public void removeTreeSelectionChangedListener( ISelectionChangedListener listener );
	
	/**
	 * This action and the two that follow change the model, so callers must handle the
	 * ModelException that each may throw.
	 */
	public void addProjectGroup() throws ModelException;
	
	public void addProject() throws ModelException;
	
	public void fromToTemplate() throws ModelException;
	
	public void sort();
	
	public void dispose();
	
	public IProjectManagerView getView();
	
	/**
	 * Reports whether dispose has already run on this controller.
	 */
	public boolean isDisposed();
	
}
