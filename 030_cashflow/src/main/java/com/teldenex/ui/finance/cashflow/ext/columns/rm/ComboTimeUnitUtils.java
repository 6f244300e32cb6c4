/*
 * Holds the ordered list of time units that a read-only combo cell editor shows and edits, with
 * DAY first and MONTH second. Because the list order is the combo item order, getUnitIndex and
 * getUnit convert between a unit and a combo index. addControlListener makes a CCombo-based editor
 * store the picked index and close as soon as an item is chosen.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;

public class ComboTimeUnitUtils {

	private static final Logger logger = Logger.getLogger(ComboTimeUnitUtils.class);

	/**
	 * The list position is the combo item index: DAY is 0 and MONTH is 1, as filled by the
	 * constructor.
	 */
	private final List<TimeUnit> units = new ArrayList<TimeUnit>();

	private void addUnits() {
		final List<TimeUnit> units = getUnits();
		if (units != null) {
			units.add(TimeUnit.DAY);
			units.add(TimeUnit.MONTH);
		}
	}

	public ComboTimeUnitUtils() {
		addUnits();
	}

	/**
	 * After clearList, getUnitIndex returns -1 for every unit and getUnit returns null for every
	 * index.
	 */
	public void clearList() {
		if (units != null) {
			units.clear();
		}
	}

	public List<TimeUnit> getUnits() {
		return units;
	}

	public Integer getUnitIndex(TimeUnit unit) {
		final List<TimeUnit> units = getUnits();
		int index = -1;
		if (units != null) {
			index = units.indexOf(unit);
		}
		// Returns -1 when the unit is not in the list; for example getUnitIndex(TimeUnit.MONTH)
		// gives 1.
		return new Integer(index);
	}
	
	public TimeUnit getUnit(int index) {
		final List<TimeUnit> units = getUnits();
		// Out-of-range indices, including -1, return null instead of throwing.
		if (units != null && index >= 0 && index < units.size()) {
			return units.get(index);
		}
		return null;
	}

	/**
	 * Names are produced in list order, so item i of the combo shows the name of getUnit(i).
	 */
	public String[] extractUnitsNames() {
		final List<String> names = new ArrayList<String>();
		final List<TimeUnit> ls = getUnits();
		if (ls != null) {
			for (TimeUnit unit : ls) {
				if (unit != null) {
					final String name = unit.getName();
					names.add(name);
				}
			}
		}
		return names.toArray(new String[0]);
	}
	@SuppressWarnings("restriction")
	public void addControlListener(CellEditor editor) {
		if (editor == null) {
			logger.error("cellEditor == null"); //$NON-NLS-1$
			return;
		}
		final CellEditor cellEditor = editor;
		final Control control = editor.getControl();
		// Only a CCombo control gets the listener; any other control is left as it is.
		if (control != null && control instanceof CCombo) {
			final CCombo combo = (CCombo) control;
			combo.addSelectionListener(new SelectionListener() {

				private void run() {
					// The selection index is boxed to an Integer, and the editor is deactivated at
					// once so the choice takes effect without the user leaving the cell.
					cellEditor.setValue(combo.getSelectionIndex());
					cellEditor.deactivate();
				}

				@Override
				public void widgetSelected(SelectionEvent e) {
					run();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					run();
				}
			});
		}

	}
}
