package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;

import java.util.List;

/**
 * In this interface we will define how we can interact with the {@link AbstractCategory}
 */
public interface ICategoriesList extends IFilter {
    
    /**
     * Adds a category to our list
     * @param category the category to add
     */    
    public void addCategory(AbstractCategory category);

    /**
     * Method that will provide the sorted list of categories
     * @return the entire list of {@link AbstractCategory} that we have
     */
	public List<AbstractCategory> getList();
	
	/**
	 * Method that will tell us if the list is empty
	 * @return true if the list is empty, else false
	 */
	public boolean isEmpty();

}
