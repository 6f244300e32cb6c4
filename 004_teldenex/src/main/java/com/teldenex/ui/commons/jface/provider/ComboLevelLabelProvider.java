/*
 * Labels combo entries holding a Level with the level's name. Each construction is logged at info
 * level.
 */
package com.teldenex.ui.commons.jface.provider;

import com.teldenex.rcp.simulations.model.services.level.Level;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * LabelProvider de la table des niveaux de compétence
 * 
 */
public class ComboLevelLabelProvider extends LabelProvider {

	private static final Logger logger = Logger.getLogger(ComboLevelLabelProvider.class);

	/**
	 * Crée un ComboLevelLabelProvider
	 */
	public ComboLevelLabelProvider() {
		logger.info("creates a ComboLevelLabelProvider");
	}

	@Override
	public String getText(final Object element) {
		// Null and any element that is not a Level get null text instead of a string.
		if (element == null || !(element instanceof Level)) {
			return null;
		}
		final Level level = (Level) element;
		return level.getName();
	}

}
