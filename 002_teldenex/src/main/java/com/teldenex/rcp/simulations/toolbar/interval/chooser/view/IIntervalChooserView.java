package com.teldenex.rcp.simulations.toolbar.interval.chooser.view;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Classe d'un interface représentent la vue de l'IIntervalChooser.
 * 
 *
 */
public interface IIntervalChooserView {

	/**
	 * Le label associé à la date de gauche.
	 * 
	 * @return retourne le label associé à la date de gauche
	 */
	Label getDateTimeLeftLabel();
	
	
	/**
	 * La composite associée à l'ensemble de la vue.
	 * 
	 * @return retourne la composite associée à l'ensemble de la vue
	 */
	Composite getComposite();

	/**
	 * La date time combo associée à la date de gauche.
	 * 
	 * @return retourne la date time combo associée à la date de gauche
	 */
	DateTimeCombo getDateTimeComboLeft();

	/**
	 * le label associé à l'interval de gauche.
	 * 
	 * @return retourne le label associé à l'interval de gauche
	 */
	Label getLeftIntervalLabel();

	/**
	 * Le label associé à la date du centre.
	 * 
	 * @return retourne le label associé à la date du centre
	 */
	Label getDateTimeBetweenLabel();

	/**
	 * La date time combo associée à la date du centre.
	 * 
	 * @return retourne la date time combo associée à la date du centre
	 */
	DateTimeCombo getDateTimeComboBetween();

	/**
	 * le label associé à l'interval de droite.
	 * 
	 * @return retourne le label associé à l'interval de droite
	 */
	Label getRightIntervalLabel();
	
	/**
	 * Le label associé à la date de droite.
	 * 
	 * @return retourne le label associé à la date de droite
	 */
	Label getDateTimeRightLabel();	

	/**
	 * La date time combo associée à la date de droite.
	 * 
	 * @return retourne la date time combo associée à la date de droite
	 */
	DateTimeCombo getDateTimeComboRight();

}
