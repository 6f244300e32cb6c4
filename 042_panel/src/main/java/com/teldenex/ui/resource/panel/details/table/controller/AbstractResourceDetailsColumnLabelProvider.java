package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.util.IRangeUtils;
import com.teldenex.rcp.simulations.ui.util.RangeUtils;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

/**
 * 
 * Cette classe permet d'implémenter le provider pour la vue sur les compétences
 *
 */
public abstract class AbstractResourceDetailsColumnLabelProvider extends ColumnLabelProvider {

	/**
	 * Base label provider for the details tree. Its rows are ResourceRoleRelation parents with
	 * IRequirementResourceRelation children.
	 */
	private static final Logger logger = Logger.getLogger(AbstractResourceDetailsColumnLabelProvider.class);

	private final IResourceDetailsTableController controller;
	private final Color toolTipBackgroundColor;

	/**
	 * Cherche un object de type resourceRoleRelation depuis l'Element.
	 *
	 * @param element
	 * @return resourceRoleRelation si l'objet est de type ResourceRoleRelation, null autrement
	 */
	protected static ResourceRoleRelation getResourceRoleRelation(final Object element) {
		// Returns null for any other type and for null, so callers can pass rows of either kind.
		if(element != null && element instanceof ResourceRoleRelation) {
			return (ResourceRoleRelation) element;
		} else {
			return null;
		}
	}

	/**
	 * Cherche un object de type IRequirementResourceRelation depuis l'Element.
	 *
	 * @param element
	 * @return IRequirementResourceRelation si l'objet est de type IRequirementResourceRelation, null autrement
	 */
	protected static IRequirementResourceRelation getRequirementResourceRelation(final Object element) {
		// Same rule as above for child rows: any non-matching element gives null.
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
		// Returns null, after logging an error, when RangeUtils has no instance, so callers must
		// handle a null label.
		String string = null;
		final IRangeUtils iru = RangeUtils.getInstance();
		if(iru != null) {
			string = iru.toRangeCellEditorString(range, skill);
		} else {
			logger.error("iru singleton == null");
		}
		return string;
	}

	public AbstractResourceDetailsColumnLabelProvider(final IResourceDetailsTableController controller) {
		super();
		this.controller = controller;
		// Colour is looked up once per provider and reused for every tooltip.
		this.toolTipBackgroundColor = TColor.LIGHT_RESOURCES_THEME.color();
	}

	/**
	 * Retourne le controlleur
	 * @return IResourceDetailsTableController
	 */
	public IResourceDetailsTableController getController() {
		return controller;
	}

	/**
	 * sert a preciser la couleur du tooltip
	 */
	@Override
	public Color getToolTipBackgroundColor(final Object object) {
		return toolTipBackgroundColor;
	}

	@Override
	public Color getBackground(final Object object) {
		// Only parent rows (ResourceRoleRelation) get the level colour. Null means child rows and
		// null elements keep the default background.
		Color color = null;
		if(object != null) {
			if(object instanceof ResourceRoleRelation) {
				color = TColor.LEVEL_III_NEW.color();
			}
		}
		return color;
	}
}
