/*
 * Names the toolbar controller type: the toolbar operations of ITaskDetailsTableToolBar, which the
 * toolbar composite forwards its calls to.
 */
package com.teldenex.ui.task.panel.requirements.table.toolbar.controller;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.task.panel.requirements.table.toolbar.view.ITaskDetailsTableToolBar;

public interface ITaskDetailsTableToolBarController extends ITaskDetailsTableToolBar, IUpdatable {

}
