/*
 * Shows a requirement's used-profile minimum quantity in its own column and repeats it in the
 * tooltip after a fixed label. A value of zero or less gives an empty cell and no tooltip.
 * Relation rows get no text or tooltip, and deleted requirements get no cell text.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

public class RequirementMinQuantityColumnLabelProvider extends
		AbstractLabelProvider {

	private static final Logger logger = Logger
			.getLogger(RequirementQuantityColumnLabelProvider.class);

	private final Color toolTipBackgroundColor;

	/**
	 * Returns an empty string rather than null, so getToolTipText can call isEmpty on the result.
	 * A minimum of 3 gives "3", and a minimum of 0 gives "".
	 */
	private String getResourceMinquantityLabel(AbstractRequirement req) {

		String s = "";

		if (req != null) {
			Integer value = req.getUsedProfileMinQuantity();
			if (value.intValue() > 0)
				s = value.toString();
		}

		return s;

	}

	public RequirementMinQuantityColumnLabelProvider() {
		super();

		logger.info("creates a RequirementMinQuantityColumnLabelProvider");

		toolTipBackgroundColor = TColor.LIGHT_ACTIVITIES_THEME.color();

	}

	@Override
	public String getText(Object arg0) {
		if (arg0 != null) {
			if (arg0 instanceof AbstractRequirement) {
				AbstractRequirement req = (AbstractRequirement) arg0;
				if (!req.isDeleted())
					return getResourceMinquantityLabel(req);
			} 
		}
		return null;
	}
	
	@Override
	public Color getToolTipBackgroundColor(Object arg0) {
		return toolTipBackgroundColor;
	}

	@Override
	public String getToolTipText(Object arg0) {
		
		if ((arg0 != null) && (arg0 instanceof AbstractRequirement)) {
			StringBuffer buffer = new StringBuffer();
			AbstractRequirement req = (AbstractRequirement) arg0;
			String quantity = getResourceMinquantityLabel(req);
			// An empty label means there is no positive minimum, so no tooltip is shown. A minimum
			// of 3 yields the label text followed by ": 3".
			if (!quantity.isEmpty()) {
				buffer.append(TaskDetailsDic.MIN_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT);
				buffer.append(": ");
				buffer.append(quantity);
				return buffer.toString();
			}
		}
		
		return null;
		
	}

}
