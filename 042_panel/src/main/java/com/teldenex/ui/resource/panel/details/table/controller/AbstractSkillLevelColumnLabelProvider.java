package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.util.IRangeUtils;
import com.teldenex.rcp.simulations.ui.util.RangeUtils;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

/**
 * 
 * Cette classe permet d'implémenter le provider pour la vue sur les compétences
 *
 */
public class AbstractSkillLevelColumnLabelProvider extends AbstractLabelProvider {

	/**
	 * Stand-alone label provider with the same tooltip colour and range-to-text helpers as the
	 * column provider above.
	 */
	private static final Logger logger = Logger.getLogger(AbstractSkillLevelColumnLabelProvider.class);

	private final Color toolTipBackgroundColor;

	/**
	 * Cherche un object de type IRequirementResourceRelation depuis l'Element.
	 *
	 * @param element
	 * @return IRequirementResourceRelation si l'objet est de type IRequirementResourceRelation, null autrement
	 */
	protected static IRequirementResourceRelation getRequirementResourceRelation(final Object element) {
		// Returns null for any other type and for null.
		if(element != null && element instanceof IRequirementResourceRelation) {
			return (IRequirementResourceRelation) element;
		} else {
			return null;
		}
	}

	/**
	 * Transforme un Range de niveaux en string
	 * @param range
	 * @param skill
	 * @return String, null si le singleton RangeUtils est absent
	 */
	protected static String toString(final Range<Level> range, final AbstractSkill skill) {
		// Returns null and logs an error when RangeUtils has no instance.
		String string = null;
		final IRangeUtils iru = RangeUtils.getInstance();
		if(iru != null) {
			string = iru.toRangeCellEditorString(range, skill);
		} else {
			logger.error("iru singleton == null");
		}
		return string;
	}
	public AbstractSkillLevelColumnLabelProvider() {
		super();
		logger.info("creates a AbstractSkillLevelColumnLabelProvider");
		// Fetched once in the constructor and reused for every tooltip.
		this.toolTipBackgroundColor = TColor.LIGHT_RESOURCES_THEME.color();
	}

	/**
	 * sert a preciser la couleur du tooltip
	 */
	@Override
	public Color getToolTipBackgroundColor(final Object object) {
		return toolTipBackgroundColor;
	}
}
