/*
 * Gives label providers for requirement skill-level columns a shared tooltip background colour and
 * a static helper that turns a level range for a skill into cell-editor text. The colour is read
 * once in the constructor and then returned for every element.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;
import com.teldenex.ui.task.panel.requirements.table.utils.IRangeUtils;
import com.teldenex.ui.task.panel.requirements.table.utils.RangeUtils;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

public class AbstractRequirementSkillLevelColumnLabelProvider extends AbstractLabelProvider {

	private static final Logger logger = Logger
			.getLogger(AbstractRequirementSkillLevelColumnLabelProvider.class);

	private final Color toolTipBackgroundColor;

	/**
	 * Delegates to the RangeUtils singleton. When getInstance yields null, it logs an error and
	 * returns null, so callers must accept a null label.
	 */
	protected static String toString(Range<Level> range, AbstractSkill skill) {
		IRangeUtils iru = RangeUtils.getInstance();
		if (iru != null)
			return iru.toRangeCellEditorString(range, skill);
		logger.error("iru singleton == null");
		return null;
	}

	public AbstractRequirementSkillLevelColumnLabelProvider() {
		super();

		logger.info("creates a AbstractRequirementSkillLevelColumnLabelProvider");

		toolTipBackgroundColor = TColor.LIGHT_ACTIVITIES_THEME.color();

	}

	@Override
	public Color getToolTipBackgroundColor(Object element) {

		return toolTipBackgroundColor;
	}

}
