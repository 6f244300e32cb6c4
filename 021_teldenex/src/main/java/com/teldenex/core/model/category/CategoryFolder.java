package com.teldenex.core.model.category;

import com.teldenex.services.persistence.dao.category.DAOCategoryFolder;

/**
 * A category node that only groups other categories; it holds no task or resource links.
 */
public class CategoryFolder extends AbstractCategory implements DAOCategoryFolder {
}
