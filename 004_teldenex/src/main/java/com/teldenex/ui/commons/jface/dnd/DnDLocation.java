package com.teldenex.ui.commons.jface.dnd;

/**
 * Emplacement possible du target dans un drap & drop
 */
public enum DnDLocation {
	/**
	 * Avant l'élément
	 */
	BEFORE,
	/**
	 * Directement sur l'élément
	 */
	ON,
	/**
	 * Après l'élément
	 */
	AFTER,
	/**
	 * Nul part
	 */
	NONE;

	/**
	 * Transforme la valeur del'emplacement en DnDLocation
	 * 
	 * @param i
	 *            entier décrivant l'emplacement
	 * @return la DnDLocation associée
	 */
	public static DnDLocation parseInt(int i) {
		// Codes follow ViewerDropAdapter's location values: 1, 2 and 3 give BEFORE, AFTER and ON,
		// and anything else gives NONE.
		switch (i) {
		case 1: {
			return BEFORE;
		}
		case 2: {
			return AFTER;
		}
		case 3: {
			return ON;
		}
		default: {
			return NONE;
		}
		}
	}

}
