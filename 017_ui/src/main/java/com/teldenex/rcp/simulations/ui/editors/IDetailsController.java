package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.commons.mvc.ISubject;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

/**
 * Controller of a details tree. It acts as an ISubject for dependent views and as a
 * GlobalEventListener for model events.
 */
public interface IDetailsController extends ISubject, GlobalEventListener {
	
	
	/**
	 * Detaches this controller from model events. AbstractDetailsTreeController only acts on the
	 * first call.
	 */
	public void unregister();
	
	/**
	 * Refreshes the view.
	 */
	public void reload();

	/**
	 * Adds a listener to be notified when an item is selected in the tree viewer.
	 * 
	 * @param listener The listener
	 */
	public void addViewerSelectionListener(SelectionListener listener);

	/**
	 * Removes a listener to be notified when an item is selected in the tree viewer.
	 * 
	 * @param listener The listener
	 */
	public void removeViewerSelectionListener(SelectionListener listener);

	/**
	 * Adds a focus listener to be notified when the tree viewer is focusGained/focusLost.
	 * 
	 * @param listener The listener
	 */
	public void addViewerFocusListener(FocusListener listener);
	
	/**
	 * Removes a focus listener to be notified when the tree viewer is focusGained/focusLost.
	 * 
	 * @param listener The listener
	 */
	public void removeViewerFocusListener(FocusListener listener);
	
	/**
	 * Add a selection change listener.
	 * 
	 * @param listener The listener
	 */
	public void addViewerSelectionChangedListener(ISelectionChangedListener listener) ;
	
	/**
	 * Remove a selection change listener.
	 * 
	 * @param listener The listener
	 */
	public void removeViewerSelectionChangedListener(ISelectionChangedListener listener);

	/**
	 * Sets the current global Selection.
	 * 
	 * @param selection 
	 */
	public void setSelection(ISelection selection);
	
	/**
     * @return true if you can activate this panel. 
     */
    public boolean isActive();

    /**
	 * @return the last selection
	 */
	public ISelection getSelection();

}
