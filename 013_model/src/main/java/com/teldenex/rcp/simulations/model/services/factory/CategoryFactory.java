package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Factory for category entities
 * 
 *
 */
public interface CategoryFactory
{
   /**
    * Creates a new category
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The category
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the category
    */
   public Category createCategory(CategoryFolder parent) throws ModelException;

   /**
    * Creates a new category folder
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The category folder
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the folder
    */
   public CategoryFolder createCategoryFolder(CategoryFolder parent) throws ModelException;
   
}
