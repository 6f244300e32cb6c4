/*
 * Category type that adds no members beyond DAOAbstractCategory.
 */
package com.teldenex.services.persistence.dao.category;

public interface DAOCategoryFolder extends DAOAbstractCategory {

}
