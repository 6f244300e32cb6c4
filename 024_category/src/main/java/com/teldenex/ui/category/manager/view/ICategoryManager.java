package com.teldenex.ui.category.manager.view;

import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.ui.category.manager.model.ICategoryManagerModel;
import com.teldenex.ui.commons.mvc.IUpdatable;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ICheckStateListener;

/**
 * Category manager interface
 * 
 */
public interface ICategoryManager extends IUpdatable {

    /**
     * Define the model. {@link ICategoryManagerModel}
     * 
     * @param categoryManagerModel The model to set
     */
    void setModel(ICategoryManagerModel categoryManagerModel);

    /**
     * Set the id.
     * 
     * @param id a category id
     */
    void setId(String id);

    /**
     * Add Check state listener
     * 
     * @param checkStateListener An instance of {@link ICheckStateListener}
     */
    void addCheckStateListener(ICheckStateListener checkStateListener);

    /**
     * Remove a check state listener
     * 
     * @param checkStateListener An instance of {@link ICheckStateListener}
     */
    void removeCheckStateListener(ICheckStateListener checkStateListener);

    /**
     * Set the selected elements
     * 
     * @param defaultSelectedElements The default selected elements
     */
    void setSelectedElements(List<AbstractCategory> defaultSelectedElements);

    /**
     * Set the help action
     * 
     * @param helpAction The HelpAction
     */
    void setHelpAction(Action helpAction);

    /**
     * Get the model
     * 
     * @return the model
     */
    ICategoryManagerModel getModel();

    /**
     * Return All checked categories. The {@link Category} checked are the ones which are either checked by tree or
     * category table GUI
     * 
     * @return a list of categories
     */
    List<Category> getSelectedCategories();

    /**
     * Returns checked categories. That means only the ones which are checked in the tree GUI.
     * 
     * @return a list of abstract category (category or category folder)
     */
    List<AbstractCategory> getAllCheckedCategories();

    /**
     * Returns the id
     * 
     * @return the id
     */
    String getId();

    /**
     * Return the selected category filter
     * 
     * @return an instance of {@link AbstractCategory}
     */
    AbstractCategory getFocusedCategory();

    /**
     * Returns the help action.
     * 
     * @return the help action
     */
    Action getHelpAction();
}
