package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Formats skill level ranges for table cell editors and their tool tips. RangeUtils.getInstance()
 * returns the implementation.
 */
public interface IRangeUtils {

	/**
	 * Creates a String to be displayed by the cell editor in table.
	 * 
	 * @return null if the range is null.
	 */
	public String toRangeCellEditorString(Range<Level> range, AbstractSkill skill);

	/**
	 * Creates a tool tip String to be displayed as synthesis of the range.
	 */
	public String toToolTipText(Range<Level> range, AbstractSkill skill);

}
