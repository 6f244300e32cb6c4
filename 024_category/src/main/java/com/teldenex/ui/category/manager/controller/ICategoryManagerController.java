/*
 * Contract for the category manager's main controller, which also receives global model events. It
 * exposes its view and creates category folders and categories under a given parent folder. It
 * lets other components, such as the toolbar controller, attach listeners to its tree and later
 * remove them with the matching remove methods.
 */
package com.teldenex.ui.category.manager.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.ui.category.manager.view.ICategoryManager;
import com.teldenex.ui.category.manager.view.ICategoryManagerView;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

public interface ICategoryManagerController extends ICategoryManager, GlobalEventListener {
	
	void unregister();
	
	void addTreeSelectionListener(SelectionListener listener);

	void removeTreeSelectionListener(SelectionListener listener);

	void addTreeFocusListener(FocusListener listener);

	void removeTreeFocusListener(FocusListener listener);

	void addTreeSelectionChangedListener(ISelectionChangedListener listener);

	void removeTreeSelectionChangedListener(ISelectionChangedListener listener);
	
	ICategoryManagerView getView();

	/**
	 * Both creation methods take the folder that will contain the new item.
	 */
	CategoryFolder createCategoryFolder(CategoryFolder parentFolder);

	Category createCategory(CategoryFolder parentFolder);

}
