/*
 * Fills the quantity column for both row kinds. A requirement shows its maximum resource quantity,
 * and a resource-requirement relation shows the quantity of its compatible resource set, each
 * passed through LocaleHelper.formatDouble with the argument 1. Tooltips repeat the figure after a
 * fixed label and name the resource set for relation rows. Other elements, and a relation without
 * a resource set, yield null for both text and tooltip.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

public class RequirementQuantityColumnLabelProvider extends
		AbstractLabelProvider {

	private static final Logger logger = Logger
			.getLogger(RequirementQuantityColumnLabelProvider.class);

	private final Color toolTipBackgroundColor;

	public RequirementQuantityColumnLabelProvider() {
		super();

		logger.info("creates a RequirementQuantityColumnLabelProvider");

		toolTipBackgroundColor = TColor.LIGHT_ACTIVITIES_THEME.color();

	}

	@Override
	public String getText(Object arg0) {
		if (arg0 != null) {
			if (arg0 instanceof AbstractRequirement) {
				AbstractRequirement req = (AbstractRequirement) arg0;
				// A deleted requirement falls through to the relation check, which it fails, so
				// null is returned.
				if (!req.isDeleted())
					return LocaleHelper.formatDouble(
							req.getResourceMaxQuantity(), 1);
			}

			if (arg0 instanceof IResourceRequirementRelation) {
				IResourceRequirementRelation relation = (IResourceRequirementRelation) arg0;
				ResourceSet res = relation.getCompatibleResource();
				if (res != null) {
					return LocaleHelper
							.formatDouble(res.getQuantity(), 1);
				}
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
		
		if (arg0 != null) {
			if (arg0 instanceof AbstractRequirement) {
				AbstractRequirement req = (AbstractRequirement) arg0;
				// The tooltip is built whether or not the requirement is deleted.
				double quantity = req.getResourceMaxQuantity();
				StringBuffer buffer = new StringBuffer();
				buffer.append(TaskDetailsDic.MAX_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT);
				buffer.append(" ");
				buffer.append(LocaleHelper.formatDouble(quantity, 1));
				return buffer.toString();
			}
			
			if (arg0 instanceof IResourceRequirementRelation) {
				IResourceRequirementRelation relation = (IResourceRequirementRelation) arg0;
				ResourceSet res = relation.getCompatibleResource();
				if (res != null) {
					double quantity = res.getQuantity();
					StringBuffer buffer = new StringBuffer();
					buffer.append(TaskDetailsDic.REALLY_AVAILABLE_QUANTITY_RESOURCE);
					// The resource set name is quoted and followed by a colon, for example the
					// label then 'Crane': and the formatted quantity.
					buffer.append(" '");
					buffer.append(res.getName());
					buffer.append("': ");
					buffer.append(LocaleHelper.formatDouble(quantity, 1));
					return buffer.toString();
				}
			}
			
		}
		
		return null;
		
	}

}
