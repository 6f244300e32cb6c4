/*
 * Behavior that builds an empty FillLayout root first and fills it with the panel UI on the first
 * selection or refresh, then refreshes on each selection.
 */
package com.teldenex.ui.commons.rcp.panel;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** 
 * view panel behavior creating its UI on first use and refreshing 
 *         on every selection
 */
class GlobalViewPanelBehavior extends LazyViewPanelBehavior {
	private Composite root;
	/**
	 * Set once the panel UI exists so check builds it only one time.
	 */
	private boolean ui = false;

	GlobalViewPanelBehavior(String id, Factory<ViewPanel<?>> panelFactory, ProgressHandler progressHandler, String name) {
		super(id, panelFactory, progressHandler, name);
	}

	@Override 
	protected Composite createInitialUI(Composite composite) {
		root = new Composite(composite, composite.getStyle());
		root.setLayout(new FillLayout());
		return root;
	}

	@Override
	public void onSelect() {
		// Unlike the lazy parent, this refreshes on every selection whether or not the input
		// changed.
		this.check();
		refreshPanel();
	}

	@Override
	protected void refreshPanel() {
		this.check();
		super.refreshPanel();
	}

	private void check() {
		if (!this.ui) {
			this.getPanel().createUserInterface(this.root, this.root.getStyle());
			this.root.layout(true, true); 
			// makes the top children visible
			this.ui = true;
		}
	} 
}
