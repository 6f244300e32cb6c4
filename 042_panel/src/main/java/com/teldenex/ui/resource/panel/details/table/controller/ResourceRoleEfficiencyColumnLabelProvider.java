/*
 * Renders the efficiency column of the resource details table for rows that are resource role
 * relations. The cell shows the assigned level's efficiency with two decimals, and the tooltip
 * shows that efficiency both as a number and as a percentage, followed by the role, level and
 * resource names. The base class getResourceRoleRelation turns a row into a relation; when it
 * yields null, both the text and the tooltip are null.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;

import org.apache.log4j.Logger;

public class ResourceRoleEfficiencyColumnLabelProvider extends AbstractResourceDetailsColumnLabelProvider {

	/** LOG4J Logger */
	private static final Logger logger = Logger.getLogger(ResourceRoleEfficiencyColumnLabelProvider.class);

	public ResourceRoleEfficiencyColumnLabelProvider(IResourceDetailsTableController controller) {
		super(controller);

		logger.info("creates a ResourceRoleEfficiencyColumnLabelProvider");
	}

	@Override
	public String getText(Object element) {
		// The cell stays empty (null) when there is no relation or no level, or when the level is
		// marked deleted.
		String res = null;

		ResourceRoleRelation roleRelation = getResourceRoleRelation(element);
		if (roleRelation != null) {
			Level level = roleRelation.getLevel();
			if (level != null) {
				if (!(level.isDeleted())) {
					double efficiency = level.getEfficiency();
					res = LocaleHelper.formatDouble(efficiency, 2);
				}
			}
		}

		return res;
	}

	public String getToolTipText(Object element) {
		// Unlike getText, this builds a tooltip even for a deleted level.
		String res = null;

		ResourceRoleRelation roleRelation = getResourceRoleRelation(element);
		if (roleRelation != null) {
			Level level = roleRelation.getLevel();
			if (level != null) {
				ResourceSet resourceSet = roleRelation.getResourceSet();
				Role role = roleRelation.getRole();

				double efficiency = level.getEfficiency();

				StringBuffer sb = new StringBuffer(ResourceDetailsDic.EFFICIENCY_NAME);
				sb.append(" ");
				sb.append(LocaleHelper.formatDouble(efficiency, 2));
				sb.append(" (");
				// The percentage is the efficiency times 100, so an efficiency of 0.75 is shown
				// once as 0.75 and once as 75, both formatted with two decimals.
				sb.append(LocaleHelper.formatDouble((efficiency * 100), 2));
				sb.append("%)");

				// The role line is left out when the relation has no role; the level line is
				// always added, and the resource line only when a resource set exists.
				if (role != null) {
					sb.append("\n");
					sb.append(ResourceDetailsDic.ROLE_NAME);
					sb.append(" ");
					sb.append(role.getName());
				}

				sb.append("\n");
				sb.append(ResourceDetailsDic.LEVEL_NAME);
				sb.append(" ");
				sb.append(level.getName());

				if (resourceSet != null) {
					sb.append("\n\n");
					sb.append(ResourceDetailsDic.EFFICIENCY_RESOURCE_NAME);
					sb.append(" ");
					sb.append(resourceSet.getName());
				}

				res = sb.toString();
			}
		}

		return res;
	}

}
