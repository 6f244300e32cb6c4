package com.teldenex.ui.commons.jface.dnd;

/**
 * validate runs on each drag-over check; perform runs once, when the drop happens.
 */
public interface IDropSupport {

	/**
	 * @param source
	 *            la source
	 * @param target
	 *            la cible
	 * @return true si le d&d autorisé
	 */
	boolean validate(DnDSource source, DnDTarget target);

	/**
	 * Execute le d&d
	 * 
	 * @param source
	 *            la source
	 * @param target
	 *            le target
	 */
	void perform(DnDSource source, DnDTarget target);
}
