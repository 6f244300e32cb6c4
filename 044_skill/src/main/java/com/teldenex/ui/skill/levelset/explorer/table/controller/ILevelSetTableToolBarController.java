package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTableToolBar;

/**
 * tool bar controller.
 * 
 */
public interface ILevelSetTableToolBarController extends ILevelSetTableToolBar {
}
