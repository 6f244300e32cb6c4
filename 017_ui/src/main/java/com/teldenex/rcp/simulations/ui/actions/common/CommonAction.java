/*
 * Base of the shared view actions: passes the label to the Action constructor and keeps the
 * actions handler that subclasses use to reach the selection and the operations.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

/**
 * CommonAction is the ancestor of all common actions
 */
public abstract class CommonAction extends Action
{
  protected IActionsHandler actionsHandler;

  public CommonAction( String label, final IActionsHandler actionsHandler )
  {
    super( label );
    this.actionsHandler = actionsHandler;
  }

}
