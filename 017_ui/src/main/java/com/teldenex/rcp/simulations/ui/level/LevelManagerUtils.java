package com.teldenex.rcp.simulations.ui.level;

import com.teldenex.rcp.simulations.model.services.level.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Helpers shared by the level selectors.
 */
public final class LevelManagerUtils {

	private LevelManagerUtils() {
	}

	/**
	 * Returns the level selected in the combo, or null when nothing (or no level) is selected.
	 */
	public static Level getSelectedLevel(ComboViewer combo) {
		if (combo != null) {
			ISelection selection = combo.getSelection();
			if (selection instanceof IStructuredSelection) {
				Object element = ((IStructuredSelection) selection).getFirstElement();
				if (element instanceof Level) {
					return (Level) element;
				}
			}
		}
		return null;
	}

	/**
	 * Tells whether both levels are the same level: both null, or equal in terms of equals.
	 */
	public static boolean assertEquals(Level level, Level compare) {
		if (level == null) {
			return compare == null;
		}
		return level.equals(compare);
	}
}
