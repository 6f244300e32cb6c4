/*
 * Leaf category in the model category tree, validated by CategoryValidator. It takes its tree
 * operations from JAbstractCategory, which refuses to give it children, and adds cloning.
 */
package com.teldenex.rcp.simulations.model.jvm.category;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.category.CategoryValidator;
import com.teldenex.services.facade.exception.ServiceException;

public class JCategory extends JAbstractCategory implements Category {
  public JCategory(com.teldenex.services.facade.Category category) throws ModelException {
    super(category);
  }

  @Override
  public AbstractCategory createClone() throws ModelException {
    Category category = null;

    // The clone is made by the category factory under this node's current parent, which is cast to
    // CategoryFolder.
    category = ModelManager.getInstance().getCategoryFactory().createCategory((CategoryFolder)getParent());

    if(category != null) {
      try {
        com.teldenex.services.facade.AbstractCategory category2 = JFacade.getFacadeAbstractCategory(category);

        // The name is set on the clone's facade node directly, so it skips the validateName check
        // that setName runs; a ServiceException is rethrown as ModelException.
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
    return CategoryValidator.getInstance();
  }
  
  @Override
  public com.teldenex.services.facade.Category getInnerObject() {
    return (com.teldenex.services.facade.Category)getFacadeObject();
  }
}
