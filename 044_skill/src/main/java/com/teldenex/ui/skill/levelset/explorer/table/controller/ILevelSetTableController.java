/*
 * Controller for the level set table. It is also a global event listener, can be taken off the
 * dispatcher with unregister, and exposes the table's current selection.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable;

import org.eclipse.jface.viewers.ISelection;

public interface ILevelSetTableController extends ILevelSetTable, GlobalEventListener {

    void unregister();

    ISelection getSelection();

    SkillLevelSet getSelectedLevelSet();

}
