/*
 * Stand-in for the DateChooser's IDatePopupListener, an outside library that no Maven registry
 * serves. Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.util.Date;

import org.eclipse.swt.widgets.Event;

/**
 * Told when the user asks for a context menu on a day of a DateChooser.
 */
public interface IDatePopupListener {

	/**
	 * @param date the day under the pointer
	 * @param event the menu request, its x and y on the display
	 * @param defaultUI true when the chooser shows its own menu, so no other should be shown
	 */
	void onItemSelected(Date date, Event event, boolean defaultUI);
}
