/*
 * Forwards each JFace viewer selection change to the attached view's refreshUI; a null view turns
 * the listener into a no-op, because the check runs on every event.
 */
package com.teldenex.ui.commons.mvc.listeners;

import com.teldenex.ui.commons.mvc.IUpdatable;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class UpdatableSelectionChangedListener implements
		ISelectionChangedListener {

	private final IUpdatable updatable;

	public UpdatableSelectionChangedListener(final IUpdatable updatable) {
		super();
		this.updatable = updatable;
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		if (updatable != null) {
			updatable.refreshUI();
		}
	}

}
