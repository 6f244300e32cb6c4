/*
 * Creates and looks up categories for callers of the service facade, building core objects through
 * the core factories or the query layer and wrapping them as facade objects.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.CategoryFolder;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.factory.CategoryFactory;

public class FacadeCategoryFactory implements CategoryFactory {


	public Category createCategory() throws ServiceException {
		
		try {
			// A CoreException from the core category factory is rethrown as a checked
			// ServiceException.
			return FacadeObject.FACTORY.createFacadeSimpleCategory( com.teldenex.services.core.dao.factory.CategoryFactory.createCategory(null, null));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}

	}

	
	public CategoryFolder createCategoryFolder() throws ServiceException {
		
		try {
			return FacadeObject.FACTORY.createFacadeCategoryFolder(DomainFactory.createCategoryFolder());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}


	public AbstractCategory retrieveCategoryById(String id) {
		// Looks the object up by the core AbstractCategory class and the id, then wraps it through
		// Factory.getInstance() rather than FacadeObject.FACTORY.
		return Factory.getInstance().createFacadeAbstractCategory(
				QueryCaller.getInstance().getObject(com.teldenex.services.core.bo.category.AbstractCategory.class, id));
	}
	

}
