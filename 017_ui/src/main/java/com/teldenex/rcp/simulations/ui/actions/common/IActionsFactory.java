package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.actions.Action;

/**
 * IActionsFactory defines the common actions shared between views. Each view
 * using them should implement it in order to delegate treatment to the common
 * code.
 */
public interface IActionsFactory
{

  // Get common actions
  public Action getCopyAction();

  public Action getCutAction();

  /**
   * The actions returned by these getters are the ones dispose() releases.
   */
  public Action getPasteAction();

  public Action getDeleteAction();

  public Action getRenameAction();

  /**
   * Dispose each available action.
   */
  public void dispose();
}
