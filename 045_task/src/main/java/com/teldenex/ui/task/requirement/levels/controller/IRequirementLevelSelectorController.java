/*
 * Marks the level-range selector controller as an extension of the selector view interface.
 */
package com.teldenex.ui.task.requirement.levels.controller;

import com.teldenex.ui.task.requirement.levels.view.IRequirementLevelSelector;

public interface IRequirementLevelSelectorController extends IRequirementLevelSelector {

}
