/*
 * Combines the level values toolbar view contract with IUpdatable into one controller type, adding
 * no members.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTableToolBar;

public interface ILevelValuesTableToolBarController extends ILevelValuesTableToolBar, IUpdatable
{

}
