package com.teldenex.ui.task.requirement.quantity.selector.controller;

import com.teldenex.ui.task.requirement.quantity.selector.view.IRequirementQuantitySelector;

/*****************************************************************************************
 * Defines the methods offered by a {@link IRequirementQuantitySelectorController}.
 *
 ****************************************************************************************/
public interface IRequirementQuantitySelectorController extends IRequirementQuantitySelector {

}
