/*
 * Holds an ordered list of levels with no duplicates, so that a combo index and a Level can be
 * mapped to each other through the list order. extractLevelNames, getLevelIndex and getLevel all
 * read that same order. addControlListener makes a CCombo-backed cell editor store the chosen
 * index and deactivate as soon as a selection is made.
 */
package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.rcp.simulations.model.services.level.Level;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;

public class ComboLevelsUtils {

	private static final Logger logger = Logger.getLogger(ComboLevelsUtils.class);

	/**
	 * Creates a new ComboLevelsUtils
	 */
	public ComboLevelsUtils() {
		logger.info("creates a ComboLevelsUtils");

		levels = new ArrayList<Level>();
	}

	public void clearList() {
		if (this.levels != null)
			levels.clear();
	}

	public void addLevel(Level level) {
		// Null and already listed levels are dropped, so setCurrentList([a, b, a]) keeps [a, b].
		// The duplicate test relies on Level.equals.
		if (levels != null && level != null && !levels.contains(level))
			levels.add(level);
	}

	public void setCurrentList(List<Level> levels) {
		// Replaces the content rather than appending to it: the old content is cleared first, and
		// a null argument leaves the list empty.
		clearList();
		if (levels != null) {
			for (Level level : levels)
				addLevel(level);
		}
	}

	/**
	 * Returns the live internal list, so changes a caller makes alter what the index lookups see.
	 */
	public List<Level> getCurrentList() {
		return levels;
	}

	public Integer getLevelIndex(Level level) {
		// Stays -1 when the level is not in the list, matching List.indexOf.
		int index = -1;

		List<Level> list = getCurrentList();
		if (list != null)
			index = list.indexOf(level);

		return new Integer(index);
	}

	public Level getLevel(int index) {
		Level level = null;

		List<Level> list = getCurrentList();
		// Out-of-range indexes, such as -1 from a combo with no selection, yield null rather than
		// an exception.
		if (list != null && index >= 0 && index < list.size()) {
			level = list.get(index);
		}

		return level;
	}

	/**
	 * Extracts the names of all the non-null levels. The result is never null.
	 */
	public String[] extractLevelNames() {
		List<String> levelNames = new ArrayList<String>();

		List<Level> list = getCurrentList();
		if (list != null) {
			for (Level level : list) {
				if (level != null)
					levelNames.add(level.getName());
			}
		}

		return levelNames.toArray(new String[] {});
	}

	/**
	 * Makes the cell editor take the selected index of its combo and deactivate on selection.
	 */
	public void addControlListener(final CellEditor cellEditor) {
		if (cellEditor == null) {
			logger.error("cellEditor == null");
			return;
		}

		Control control = cellEditor.getControl();
		// Editors whose control is not a CCombo are left unchanged, and nothing is logged.
		if (control == null || !(control instanceof CCombo))
			return;

		final CCombo combo = (CCombo) control;

		SelectionListener listener = new SelectionListener() {

			private void run() {
				// The editor receives the combo's integer selection index, which getLevel can turn
				// back into a Level.
				cellEditor.setValue(combo.getSelectionIndex());
				cellEditor.deactivate();
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				run();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				run();
			}
		};

		combo.addSelectionListener(listener);
	}

	// //////////////////////////////////////////////////////////////////////////
	// Attributes
	// //////////////////////////////////////////////////////////////////////////
	private final List<Level> levels;
}
