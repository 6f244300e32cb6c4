package com.teldenex.ui.commons.rcp.panel;

import org.eclipse.swt.widgets.Composite;

/** 
 * view panel behavior which refreshes right away only when visible, otherwise 
 *         on the next selection after an input change
 */
class LazyViewPanelBehavior extends ViewPanelBehavior implements InputListenerBehavior {
	/**
	 * Set when a new input arrives and cleared after the refresh on the next selection.
	 */
	private boolean inputUpdated = false;
	private Composite composite;
	private boolean createdUI = false;
	private Object input = null;
	private Composite parent;
	/**
	 * True once a refresh has run; only used to choose the log message for an unchanged input.
	 */
	private boolean refreshedOnce = false;

	/**
	 * constructs a lazy view panel behavior
	 * 
	 * @param id
	 *            identifiant du viewPanel
	 * @param panelFactory
	 *            factory pour produire le {@link ViewPanel} embarqué dans le
	 *            {@link ViewPanelBehavior}
	 * @param name
	 *            nom affiché à l'utilisateur
	 */
	LazyViewPanelBehavior(String id, Factory<ViewPanel<?>> panelFactory, ProgressHandler progressHandler, String name) {
		super(id, panelFactory, progressHandler, name);
	}

	@Override
	public Composite initTabItem(Composite parent, int style) {
		this.parent = parent;
		logger.info("View panel " + this.id + " : UI creation");
		this.getPanel().setBehavior(this);
		// Subclasses may return a bare holder here and build the real panel later.
		composite = this.createInitialUI(parent);
		this.createdUI = true;
		return this.composite;
	}

	/**
	 * children implementations may do a little here
	 * 
	 * @param composite
	 *            parent of the first ui composite except progress bar
	 * @return initial ui control when the view panel needs to display or config
	 */
	protected Composite createInitialUI(Composite composite) {
		return this.getPanel().createUserInterface(composite, composite.getStyle());
	}

	@Override
	public void onSelect() {
		super.onSelect();
		if (inputUpdated) {
			logger.info("View panel " + this.id + " : item selected and input updated --> refresh");
			refreshPanel();
			this.inputUpdated = false;
		} else {
			logger.info("View panel " + this.id + " : item selected but constant input --> no refresh");
		}
	}

	@Override
	public void onDispose() {
		logger.info("View panel " + this.id + " : item disposed");
		// With the composite cleared, later refreshes stop at checkState instead of touching
		// disposed widgets.
		this.input = null;
		this.composite = null;
		this.parent = null;
		super.onDispose();
	}

	@Override
	public void inputChanged(Object input) {
		// An equal input is not stored again and leaves inputUpdated as it was; a null previous
		// input always counts as a change.
		if (this.input != null && this.input.equals(input)) {
			if (refreshedOnce) {
				logger.info("View panel " + this.id + " : new input equals elder one [" + this.input + "]");
			} else {
				logger.info("View panel " + this.id + " : new input equals elder one [" + this.input
						+ "] but view has never been displaied, refresh still activated");
			}
		} else {
			this.input = input;
			this.inputUpdated = true;
			// Refreshes at once only when the UI exists, its composite is alive and the tab is
			// selected; otherwise the refresh waits for onSelect.
			if (this.createdUI && this.checkState() && this.isSelected()) {
				logger.info(
						"View panel " + this.id + " : input updated [" + this.input + "] --> item is visible, so refresh");
				refreshPanel();
			} else {
				logger.info("View panel " + this.id + " : input updated [" + this.input
						+ "] --> item is not visible, so no refresh");
			}
		}
	}

	/**
	 * refreshes the whole panel with the current input, if its composite is still usable
	 */
	protected void refreshPanel() {
		if (!this.checkState()) {
			return;
		}
		this.refreshPanel(this.input, this.composite.getShell());
		this.refreshedOnce = true;
	}

	/**
	 * checks is undisposed control
	 * 
	 * @return true if the composite exists and is not disposed
	 */
	private boolean checkState() { 
		if ((this.composite == null) || this.composite.isDisposed()) {
			logger.error("Undisposed composite/view panel");
			return false;
		}
		return true;
	}
}
