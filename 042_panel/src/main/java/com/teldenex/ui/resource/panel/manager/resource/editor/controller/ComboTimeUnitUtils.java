package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;

/**
 * 
 * This class is an utility class to manage the combo's time units
 * 
 */

public class ComboTimeUnitUtils {

	/** The logger. */
	private static final Logger logger = Logger.getLogger(ComboTimeUnitUtils.class);

	/** Holds the time units shown in the combo. */
	private final List<TimeUnit> units = new ArrayList<TimeUnit>();

	/**
	 * Add the time units.
	 */
	private void addUnits() {
		// Insertion order fixes the combo indices: DAY is 0 and MONTH is 1.
		final List<TimeUnit> units = getUnits();
		if (units != null) {
			units.add(TimeUnit.DAY);
			units.add(TimeUnit.MONTH);
		}
	}

	/**
	 * Instantiates a new combo time unit utils.
	 */
	public ComboTimeUnitUtils() {
		addUnits();
	}

	/**
	 * Clear list.
	 */
	public void clearList() {
		// After clearing, getUnit returns null for every index and getUnitIndex returns -1 until
		// units are added again.
		if (this.units != null) {
			this.units.clear();
		}
	}

	/**
	 * Gets the units.
	 * 
	 * @return the units
	 */
	public List<TimeUnit> getUnits() {
		return this.units;
	}

	/**
	 * Gets the unit index.
	 * 
	 * @param unit the unit
	 * @return the unit index
	 */
	public Integer getUnitIndex(final TimeUnit unit) {
		// Stays -1 when the unit is not in the list.
		int index = -1;
		final List<TimeUnit> units = getUnits();
		if (units != null) {
			index = units.indexOf(unit);
		}
		return new Integer(index);
	}

	/**
	 * Gets the unit.
	 * 
	 * @param index the index
	 * @return the unit
	 */
	public TimeUnit getUnit(final int index) {
		final List<TimeUnit> units = getUnits();
		if ((units != null) && (index >= 0) && (index < units.size())) {
			return units.get(index);
		}
		return null;
	}

	/**
	 * Extract units names.
	 * 
	 * @return the string[]
	 */
	public String[] extractUnitsNames() {
		final List<String> list = new ArrayList<String>();
		final List<TimeUnit> units = getUnits();
		if (units != null) {
			for (final TimeUnit unit : units) {
				// Null entries are skipped, so name positions match list indices only while the
				// list holds no nulls.
				if (unit != null) {
					list.add(unit.getName());
				}
			}
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 
	 * Add a control listener in order to have the combo left clic
	 * 
	 * @param cellEditor
	 */
	public void addControlListener(final CellEditor cellEditor) {
		if (cellEditor == null) {
			logger.error("cellEditor == null"); //$NON-NLS-1$
			return;
		}

		final Control control = cellEditor.getControl();
		if ((control != null) && (control instanceof CCombo)) {
			final CCombo combo = (CCombo) control;

			// A click or Enter stores the selected index and deactivates the editor, so one
			// selection commits the edit.
			combo.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {
					run();

				}

				@Override
				public void widgetSelected(final SelectionEvent e) {
					run();

				}

				private void run() {
					final Integer selectionIndex = new Integer(combo.getSelectionIndex());
					cellEditor.setValue(selectionIndex);
					cellEditor.deactivate();

				}
			});

		}

	}
}
