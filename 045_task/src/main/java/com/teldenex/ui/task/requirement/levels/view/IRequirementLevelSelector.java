/*
 * Contract shared by the inline selector widget and its dialog for handing over a level model and
 * reading or setting a level range.
 */
package com.teldenex.ui.task.requirement.levels.view;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;

public interface IRequirementLevelSelector {

	void setModel(ILevelSelectorModel model);

	void setRange(Range<Level> currentRange);

	ILevelSelectorModel getModel();

	Range<Level> getCurrentRange();

}
