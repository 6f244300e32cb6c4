package com.teldenex.rcp.simulations.toolbar.interval.chooser.view;

import com.teldenex.rcp.simulations.toolbar.interval.chooser.model.IIntervalChooserModel;

/**
 * Interface d'un IntervalChooser.
 * 
 *
 */
public interface IIntervalChooser {
	/** l'identifiant de l'IntervalChooser */
	String ID = "com.teldenex.rcp.simulations.ui.toolbar.interval.chooser.view.IIntervalChooser";

	/**
	 * Defini le modèle de l'IntervalChooser.
	 * 
	 * @param model
	 *            le modèle du composant
	 */
	void setModel(IIntervalChooserModel model);

	/**
	 * Rafraichi le composant.
	 */
	void refresh();

	/**
	 * Supprime les données du modèle.
	 */
	void clear();

	/**
	 * Renvoi le Modèle de l'IntervalChooser.
	 * 
	 * @return retourne le modèle associé au composant.
	 */
	IIntervalChooserModel getModel();
}
