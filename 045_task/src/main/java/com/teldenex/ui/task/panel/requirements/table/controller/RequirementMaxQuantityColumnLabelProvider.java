/*
 * Label provider for a requirements table column that shows each requirement's maximum profile
 * quantity. getText and getToolTipText both build their text through getResourceMinquantityLabel,
 * which turns a positive quantity into its decimal string and anything else into an empty string.
 * The tooltip background is one theme color, read once when the provider is created.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

public class RequirementMaxQuantityColumnLabelProvider extends AbstractLabelProvider {

	private static final Logger logger = Logger.getLogger(RequirementQuantityColumnLabelProvider.class);

	/**
	 * Read once in the constructor and returned for every row.
	 */
	private final Color toolTipBackgroundColor;
	

	/**
	 * Returns the maximum associated quantity, or an empty string if not positive.
	 * @param element
	 * @return
	 */
	private String getResourceMinquantityLabel(AbstractRequirement element)
	{
		// This empty default covers both a null element and a quantity of zero or below; for
		// example, 3 gives "3" and 0 gives "".
		String value = ""; //$NON-NLS-1$
		if(element!=null)
		{
			final Integer rmq = element.getMaxProfileQuantity();

			if(rmq.intValue()>0)
			{
				value = rmq.toString();
			}
		}
		return value;
	}


	/**
	 * Constructor
	 */
	public RequirementMaxQuantityColumnLabelProvider() {
		logger.info("creates a RequirementMinQuantityColumnLabelProvider"); //$NON-NLS-1$
		this.toolTipBackgroundColor = TColor.LIGHT_ACTIVITIES_THEME.color();
	}

	/**
	 * @see org.eclipse.jface.viewers.CellLabelProvider#getText(Object element)
	 */
	@Override
	public String getText(Object element) {
		if(element!=null)
		{
			if(element instanceof AbstractRequirement)
			{
				final AbstractRequirement requirement = (AbstractRequirement) element;
				// Deleted requirements, and elements that are not requirements, get null text,
				// while a live requirement with no positive maximum gets "".
				if (!requirement.isDeleted()) {
					return getResourceMinquantityLabel(requirement);
				}
			}
		}
		return null;	
	}

	/**
	 * @see com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider#getToolTipBackgroundColor(Object object)
	 */
	@Override
	public Color getToolTipBackgroundColor(Object object) {
		return this.toolTipBackgroundColor;
	}

	/**
	 * @see com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider#getToolTipText(Object element)
	 */
	@Override
	public String getToolTipText(Object element) {
		if(element != null)
		{
			if(element instanceof AbstractRequirement)
			{
				final StringBuffer sb = new StringBuffer();

				// Unlike getText, this path does not check isDeleted, so a deleted requirement
				// with a positive maximum still gets a tooltip.
				final String rmql = getResourceMinquantityLabel((AbstractRequirement) element);

				// An empty label means no positive maximum, so the method returns null; a maximum
				// of 5 gives the tooltip name text followed by ": 5".
				if(!rmql.isEmpty())
				{
					sb.append(TaskDetailsDic.MAX_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT);
					sb.append(": "); //$NON-NLS-1$
					sb.append(rmql);
					return sb.toString();
				}

			}
		}

		return null;
	}


}
