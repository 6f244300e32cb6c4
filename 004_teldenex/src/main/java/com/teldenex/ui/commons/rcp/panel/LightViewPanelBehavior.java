package com.teldenex.ui.commons.rcp.panel;

import com.teldenex.ui.commons.job.SWTJob;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** 
 * comportement for a view where the ui is created in a job at its first selection 
 *         or refresh
 */
class LightViewPanelBehavior extends LazyViewPanelBehavior {
	private Composite root;
	private boolean ui = false;

	LightViewPanelBehavior(String id, Factory<ViewPanel<?>> panelFactory, ProgressHandler progressHandler, String name) {
		super(id, panelFactory, progressHandler, name);
	}

	@Override
	protected Composite createInitialUI(Composite composite) {
		// Holder only; CreateUIJob builds the real panel on the first selection or refresh.
		this.root = new Composite(composite, composite.getStyle());
		root.setLayout(new FillLayout());
		return root;
	}

	@Override
	public void onSelect() {
		this.check();
		super.onSelect();
	}

	@Override
	protected void refreshPanel() {
		this.check();
		super.refreshPanel();
	}

	private void check() {
		if (!this.ui) {
			this.doJobs(this.root.getShell(),
					new CreateUIJob(getPanel(), this.root));
			// The flag is set once the job is handed over, not when it finishes, so the job is
			// started only once.
			this.ui = true;
		}
	}

	/** 
	 * builds view panel ui when it is initialized in asynch
	 */
	private static class CreateUIJob extends SWTJob {
		private final ViewPanel<?> panel;
		private final Composite root;

		/**
		 * creates UI
		 */
		CreateUIJob(ViewPanel<?> panel, Composite root) {
			super(Messages.LightViewPanelBehavior_0, root.getShell());
			this.panel = panel;
			this.root = root;
		}

		@Override
		protected void runInUI() {
			this.panel.createUserInterface(this.root, this.root.getStyle());
			// layout(true, true) makes the children that were just added to the holder visible.
			this.root.layout(true, true);
		}
	}
}
