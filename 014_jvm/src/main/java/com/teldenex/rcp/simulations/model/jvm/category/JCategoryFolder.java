/*
 * Category folder in the model category tree: unlike a leaf Category, it accepts children through
 * the operations from JAbstractCategory. It is validated by CategoryFolderValidator and is
 * extended by the three root classes.
 */
package com.teldenex.rcp.simulations.model.jvm.category;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.category.CategoryFolderValidator;
import com.teldenex.services.facade.exception.ServiceException;

public class JCategoryFolder extends JAbstractCategory implements CategoryFolder {
  public JCategoryFolder(com.teldenex.services.facade.CategoryFolder categoryFolder) throws ModelException {
    super(categoryFolder);
  }

  @Override
  public AbstractCategory createClone() throws ModelException {
    CategoryFolder category = null;

    // The clone is a new folder made by the category factory under this folder's parent; only the
    // name is carried over, not the children.
    category = ModelManager.getInstance().getCategoryFactory().createCategoryFolder((CategoryFolder)getParent());

    if(category != null) {
      try {
        com.teldenex.services.facade.AbstractCategory category2 = JFacade.getFacadeAbstractCategory(category);

        // The name is set on the facade node directly, so it skips the validateName check that
        // setName runs.
        category2.setName(getName());
      }
      catch (ServiceException e) {
        throw new ModelException(e);
      }
      finally {
        CategoryIndexer.refresh(this);
      }
    }

    return category;
  }

  @Override
  public Validator getValidator() {
    // Shared validator that setName and delete in JAbstractCategory cast and use.
    return CategoryFolderValidator.getInstance();
  }

  @Override
  public com.teldenex.services.facade.CategoryFolder getInnerObject() {
    return (com.teldenex.services.facade.CategoryFolder)getFacadeObject();
  }
}
