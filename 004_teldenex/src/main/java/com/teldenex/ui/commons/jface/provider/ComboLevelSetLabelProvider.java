/*
 * Labels combo entries holding a SkillLevelSet with the set's name. Each construction is logged at
 * info level.
 */
package com.teldenex.ui.commons.jface.provider;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * LabelProvider pour les combo de sélection d'un jeu de compétence
 * 
 * 
 */
public class ComboLevelSetLabelProvider extends LabelProvider {

	private static final Logger logger = Logger.getLogger(ComboLevelSetLabelProvider.class);

	/**
	 * Crée un ComboLevelSetLabelProvider
	 */
	public ComboLevelSetLabelProvider() {
		logger.info("creates a ComboLevelSetLabelProvider");
	}

	@Override
	public String getText(final Object element) {
		// Null and any element that is not a SkillLevelSet get null text, not an empty string.
		if (element == null || !(element instanceof SkillLevelSet)) {
			return null;
		}
		final SkillLevelSet levelSet = (SkillLevelSet) element;
		return levelSet.getName();
	}

}
