package com.teldenex.ui.commons.rcp.panel;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/** 
 * simple view panel behavior, creates its UI right away and refreshes on 
 *         every input change
 */
class HeavyViewPanelBehavior extends ViewPanelBehavior implements InputListenerBehavior {
	private Shell shell;

	/**
	 * construits a {@link ViewPanelBehavior}
	 * 
	 * @param id
	 *            identifiant du viewPanel
	 * @param panelFactory
	 *            factory pour produire le {@link ViewPanel} embarqué dans le
	 *            {@link ViewPanelBehavior}
	 * @param progressHandler  intial progress handler
	 * @param name
	 *            nom affiché à l'utilisateur
	 */
	HeavyViewPanelBehavior(String id, Factory<ViewPanel<?>> panelFactory, ProgressHandler progressHandler, String name) {
		super(id, panelFactory, progressHandler, name);
	}

	@Override
	public Composite initTabItem(Composite composite, int style) {
		logger.info("View panel " + this.id + " : UI creation");
		getPanel().setBehavior(this);
		// The shell is kept so that input changes can refresh without a composite at hand.
		shell = composite.getShell();
		return getPanel().createUserInterface(composite, style);
	}

	@Override
	public void onSelect() {
		// Selecting does not refresh, because inputChanged has already done so.
		super.onSelect();
		logger.info("View panel " + this.id + " : item selected, already refreshed");
	}

	@Override
	public void inputChanged(Object input) {
		logger.info("View panel " + this.id + " : input changed [" + input + "] --> auto refresh");
		// Refreshes on every change, even when the tab is hidden or the input equals the previous
		// one.
		this.refreshPanel(input, shell);
	}
}
