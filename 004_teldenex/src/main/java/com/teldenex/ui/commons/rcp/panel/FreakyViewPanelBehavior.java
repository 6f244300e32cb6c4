package com.teldenex.ui.commons.rcp.panel;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/** 
 * view panel behavior that stores the last input and refreshes with it each time 
 *         the view is selected
 */
class FreakyViewPanelBehavior extends ViewPanelBehavior implements InputListenerBehavior {

	
	private Object input;
	private Shell shell;

	/**
	 * construits a view panel behavior
	 * 
	 * @param id
	 *            identifiant du viewPanel
	 * @param panelFactory
	 *            factory pour produire le {@link ViewPanel} embarqué dans le
	 *            {@link ViewPanelBehavior}
	 * @param progressHandler
	 *            inital progress handler
	 * @param name
	 *            nom affiché à l'utilisateur
	 */
	FreakyViewPanelBehavior(String id, Factory<ViewPanel<?>> panelFactory, ProgressHandler progressHandler, String name) {
		super(id, panelFactory, progressHandler, name);
	}

	@Override
	public Composite initTabItem(Composite composite, int style) {
		logger.info("View panel " + this.id + " : UI creation");
		getPanel().setBehavior(this);
		// The shell is kept for the refreshes that onSelect triggers later.
		shell = composite.getShell();
		return getPanel().createUserInterface(composite, style);
	}

	@Override
	public void onSelect() {
		super.onSelect();
		// Nothing is refreshed until an input has arrived; a null input never triggers a refresh.
		if (input != null) {
			this.refreshPanel(input, shell);
		}
	}

	@Override
	public void inputChanged(Object input) {
		// The input is only stored here; the refresh waits for the next selection.
		this.input = input;
	}
}
