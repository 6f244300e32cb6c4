package com.teldenex.rcp.simulations.ui.searchfilter.configuration;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.view.FilterSettingsComposite;
import com.teldenex.rcp.simulations.ui.searchfilter.view.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog holding the {@link FilterSettingsComposite}; its Apply and Cancel buttons close it.
 */
public class FilterSettingsDialog {

	private final Shell parent;
	private final int style;
	private final boolean isDepthFilterActive;

	/**
	 * @param parent the parent shell
	 * @param style the style of the settings composite
	 * @param isDepthFilterActive whether the depth filter option is enabled
	 */
	public FilterSettingsDialog(final Shell parent, final int style, final boolean isDepthFilterActive) {
		this.parent = parent;
		this.style = style;
		this.isDepthFilterActive = isDepthFilterActive;
	}

	/**
	 * Shows the settings of the model and blocks until the dialog is closed.
	 */
	public void open(final FilterSettingsModel model) {
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(Messages.FilterTextComposite_settings);
		shell.setLayout(new FillLayout());
		final FilterSettingsComposite composite = new FilterSettingsComposite(shell, style, isDepthFilterActive);
		composite.setModel(model);
		shell.pack();
		shell.open();
		final Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
}
