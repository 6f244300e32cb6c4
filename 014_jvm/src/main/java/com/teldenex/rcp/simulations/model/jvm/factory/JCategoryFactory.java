/*
 * Creates categories and category folders beneath an existing category folder. Both methods follow
 * the same steps. Each fetches a technical object from the category factory held by JUtilities,
 * wraps it through JFactory, links it to the given parent folder, names it with
 * CreateNamingStrategy and then refreshes CategoryIndexer. Any ServiceException becomes a
 * ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CategoryFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Factory for Java category tree elements
 */
public class JCategoryFactory implements CategoryFactory
{

    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CategoryFactory#createCategory(com.teldenex.rcp.simulations.model.services.category.CategoryFolder)
     */
    @Override
    public Category createCategory(final CategoryFolder categoryFolder) throws ModelException
    {
        // The parent is required because the new category is linked to it; a null parent fails
        // fast, before any technical object is made.
        if (categoryFolder == null)
        {
            throw new ModelException("createCategory", new NullPointerException());
        }

        // The parent is set before the name, so the naming strategy receives an element already
        // linked to its folder, and the index refresh comes last, once both are in place.
        try
        {
            // Create the technical model of category
            com.teldenex.services.facade.Category technicalModelCategory = JUtilities.getInstance().getFactory().getCategoryFactory().createCategory();

            // Create the business element of category
            Category category = JFactory.createCategory(technicalModelCategory);

            // Set category parent
            category.setParent(categoryFolder);

            // Default name
            category.setName(CreateNamingStrategy.getInstance().getName(category));

            // Refresh
            CategoryIndexer.refresh(category);

            return category;
        }
        catch (final ServiceException e)
        {
            // Only ModelException leaves this method, whatever failed in the service layer.
            throw new ModelException(e);
        }
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CategoryFactory#createCategoryFolder(com.teldenex.rcp.simulations.model.services.category.CategoryFolder)
     */
    @Override
    public CategoryFolder createCategoryFolder(final CategoryFolder categoryFolder) throws ModelException
    {
        // A null parent is rejected before the service layer is called, exactly as in
        // createCategory.
        if (categoryFolder == null)
        {
            throw new ModelException("createCategoryFolder", new NullPointerException());
        }

        // The steps match createCategory except for the requested technical type. Because the
        // result is itself a CategoryFolder, it can be passed back here as the parent of a deeper
        // folder.
        try
        {
            // Create the technical model of category folder
            com.teldenex.services.facade.CategoryFolder technicalModelCategory = JUtilities.getInstance().getFactory().getCategoryFactory().createCategoryFolder();

            // Create the business element of category folder
            CategoryFolder category = JFactory.createCategoryFolder(technicalModelCategory);

            // Set category folder parent
            category.setParent(categoryFolder);

            // Default name
            category.setName(CreateNamingStrategy.getInstance().getName(category));

            // Refresh
            CategoryIndexer.refresh(category);

            return category;
        }
        catch (final ServiceException e)
        {
            // Service failures are wrapped so that the CategoryFactory contract exposes only
            // ModelException.
            throw new ModelException(e);
        }
    }
}
