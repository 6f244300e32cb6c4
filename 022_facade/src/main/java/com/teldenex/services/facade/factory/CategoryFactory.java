package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.CategoryFolder;
import com.teldenex.services.facade.exception.ServiceException;

/* ---------------------------------------------------------------------------
 *
 * Interface CategoryFactory
 *
 * Category factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link AbstractCategory#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface CategoryFactory {

    /**
     * Creates and returns a new category object associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public Category createCategory() throws ServiceException;

    /**
     * Creates and returns a new category folder associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public CategoryFolder createCategoryFolder() throws ServiceException;

    /**
     * Retrieves the category or the category folder that correspond
     * to the given identifier. As a reminder, the identifier must be
     * prefixed by {@link CategoryFolder#PREFIX_ID} if it corresponds
     * to a category folder.
     *
     * @param id the valid identifier
     *
     * @return the corresponding category object
     *
     */

    public AbstractCategory retrieveCategoryById (String id);
}
