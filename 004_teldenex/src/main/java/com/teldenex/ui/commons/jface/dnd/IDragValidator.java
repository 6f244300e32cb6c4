package com.teldenex.ui.commons.jface.dnd;

/**
 * Interface pour l'ajout du drag support
 * 
 */
public interface IDragValidator {

	/**
	 * @param source
	 *            la source
	 * @return true si le drag doit s'effectuer, false s'il faut l'inhiber
	 */
	boolean doIt(DnDSource source);

	/**
	 * méthode appelée quand le d&d est terminé.
	 */
	void dragFinished();
}
