/*
 * Supplies the create, delete and help actions of the level set table and re-evaluates their
 * enabled state against a table controller.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;

public interface ILevelSetExplorerActionFactory {

    void setController(ILevelSetTableController controller);

    void refreshActions();

    Action getCreateLevelSetAction();

    Action getDeleteAction();

    Action getHelpAction();
}
