/*
 * Base tab manager that implements the global model event listener with empty handlers, so
 * subclasses override only the events they need. It also converts the application font type for
 * the framework.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;

import org.eclipse.swt.widgets.Composite;

public abstract class TabManager extends DefaultDynTabManager implements ITabManager, GlobalEventListener {

	public TabManager(final Composite parent, final int style) {
		super(parent, style);
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectDeleted(final DeletionEvent e) {
		// Empty: do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectSelected(final SelectionEvent e) {
		// Empty: do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectCreated(final CreationEvent e) {
		// Empty: do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectUpdated(final PropertyUpdateEvent e) {
		// Empty: do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void setAllTabsFont(final TFont font) {
		// The TFont must be non-null; the SWT font from font() is what gets passed to the
		// superclass.
		super.setAllTabsFont(font.font());
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectReplaced(final ReplacementEvent e) {
		// Empty: do nothing
	}
}
