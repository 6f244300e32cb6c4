/*
 * Gives the controller the three text fields it reads and writes; a null from any getter makes the
 * controller treat the whole view as invalid.
 */
package com.teldenex.ui.task.requirement.quantity.selector.view;

import org.eclipse.swt.widgets.Text;

/*****************************************************************************************
 * Defines the methods offered by a {@link IRequirementQuantitySelectorView}.
 *
 ****************************************************************************************/
public interface IRequirementQuantitySelectorView {

	public Text getStepText();

	public Text getMinQtyText();

	public Text getMaxQtyText();

}
