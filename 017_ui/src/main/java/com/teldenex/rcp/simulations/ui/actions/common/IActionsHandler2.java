/*
 * Actions handler contract extended with access to a Context object.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

public interface IActionsHandler2 extends IActionsHandler
{
  Context getContext();

}
