package com.teldenex.ui.commons.mvc.listeners;

import com.teldenex.ui.commons.mvc.IUpdatable;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * UpdatableSelectionListener is a SelectionListener which calls its attached
 * {@link IUpdatable view} refreshUI() method as a selection is triggered (<i>
 * i.e.</i> on a {@code CCombo} or a {@code CheckBox}).
 */
public class UpdatableSelectionListener extends SelectionAdapter {

	private final IUpdatable updatable;

	public UpdatableSelectionListener(final IUpdatable updatable) {
		this.updatable = updatable;
	}

	/**
	 * Only widgetSelected is overridden, so a default selection, such as pressing Enter, does not
	 * refresh the view.
	 */
	@Override
	public void widgetSelected(final SelectionEvent se) {
		if (updatable != null) {
			updatable.refreshUI();
		}
	}

}
