/*
 * Contract between a tree view and its data: a controller takes a model and a provider factory,
 * forwards listeners to the underlying tree, refreshes and selects, and exposes the model, view,
 * factory, input and installed providers. In the implementation shown, getters return null or
 * empty arrays instead of throwing when the view is not ready.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.ITreeTableManagerModel;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TreeItem;

public interface ITreeTableManagerController {
    
	void setModel(ITreeTableManagerModel<?> treeTableManagerModel);

	void setFactory(ITreeTableManagerProviderFactory providerFactory);

	void addSelectionListener(SelectionListener listener);
	void removeSelectionListener(SelectionListener listener);
	
	void addFocusListener(FocusListener listener);
	void removeFocusListener(FocusListener listener);

    void addSelectionChangedListener(ISelectionChangedListener listener);
    void removeSelectionChangedListener(ISelectionChangedListener listener);
	
	void refresh();

	/**
	 * Returns the selection built from the single element, as passed on to setSelection.
	 */
	ISelection setSelectedElement(Object selectedElement);
	ISelection setSelection(ISelection selection);
	
	ITreeTableManagerModel<?> getModel();

	ITreeViewerView getView();
	ITreeTableManagerProviderFactory getFactory();
	Object[] getInput();
	Object getCurrentSelection();
	TreeItem[] getMultiSelection();

    ITreeTableManagerContentProvider getContentProvider();
    ITreeTableManagerLabelProvider getLabelProvider();
}
