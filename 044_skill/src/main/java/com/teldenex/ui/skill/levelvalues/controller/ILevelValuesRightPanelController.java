/*
 * Combines the right-panel view contract with IUpdatable into one controller type, adding no
 * members.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesRightPanel;

public interface ILevelValuesRightPanelController extends ILevelValuesRightPanel, IUpdatable
{

}
