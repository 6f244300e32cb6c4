/*
 * Decorates skill icons in the tree: skills that are not folders and have a level set get the
 * level-set overlay combined onto their icon by ValidationImageFactory. Text is left as it is.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.model;

import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.swt.graphics.Image;

/**
 * Used to decorate the skill tree.
 * 
 *
 */
public class SkillTreeLabelDecorator extends BaseLabelProvider implements ILabelDecorator {
	/**
	 * Loaded once when the class initializes and shared by all instances.
	 */
	private static final Image levelSetImage = TIcon.LEVEL_SET_DECORATOR.image();
	private Image validatedSkillImage;


	/**
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image,
	 *      java.lang.Object)
	 */
	public Image decorateImage(final Image image, final Object element) {
		if (element != null && element instanceof AbstractSkill) {
			// Folders keep their original icon even though they pass the AbstractSkill test.
			if (element instanceof SkillFolder) {
				return image;
			} else {
				final AbstractSkill skill = (AbstractSkill) element;
				if (skill.getLevelSet() != null) {
					// The base icon and the overlay are combined by the shared
					// ValidationImageFactory instance rather than drawn here.
					return ValidationImageFactory.getInstance().getImage(image, levelSetImage);
				}
			}
		}
		// Anything that is not a skill, including null, is returned undecorated.
		return image;
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateText(java.lang.String,
	 *      java.lang.Object)
	 */
	public String decorateText(final String text, final Object element) {
		return text;
	}
}
