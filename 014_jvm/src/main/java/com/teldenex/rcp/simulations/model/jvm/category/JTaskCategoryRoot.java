package com.teldenex.rcp.simulations.model.jvm.category;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * Model wrapper for a context's task category root. It keeps folder behaviour for children, but
 * delete, renaming and reparenting do nothing, it is never deleted, and clone, copy and cut return
 * null. JAbstractCategory.addChild refuses to place this node under another category.
 */
public class JTaskCategoryRoot extends JCategoryFolder {
  public JTaskCategoryRoot(Context context) throws ModelException {
    // Wraps whatever facade task root JFacade returns for the given context.
    super(JFacade.getFacadeTaskCategoryRoot(context));
  }

  @Override
  public void delete() throws ModelException {
  }

  @Override
  public String getName() {
    // The displayed name comes from NamingResources, not from the facade node.
    return (NamingResources.ROOT_TASK_CATEGORY);
  }

  @Override
  public void setName(String name) throws ModelException {
  }

  @Override
  public void setParent(AbstractCategory parent) throws ModelException {
  }

  @Override
  public boolean isDeleted() {
    return (false);
  }

  @Override
  public AbstractCategory createClone() throws ModelException {
    return (null);
  }

  @Override
  public AbstractCategory copyTo(AbstractCategory ts) throws ModelException {
    return (null);
  }

  @Override
  public AbstractCategory cutTo(AbstractCategory target) throws ModelException {
    return null;
  }
}
