/*
 * Lays out a title, a status CLabel, an indeterminate progress bar and a link in one column. The
 * last three are exposed through getters so the dialog code can fill them and show or hide them;
 * the bar and the link start hidden.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * Inner area of the update dialog: the status line, a busy bar and the download link.
 */
public class UpdateViewComposite extends Composite {

	private final CLabel cLabelStatus;
	private final ProgressBar progressBarStatus;
	private final Link linkURL;

	public UpdateViewComposite(Composite parent, int style) {
		super(parent, style);
		// A GridLayout built with no arguments has one column, so each widget sits on its own row
		// in creation order.
		setLayout(new GridLayout());

		Label title = new Label(this, SWT.NONE);
		title.setText(Messages.UpdateViewComposite_status);

		cLabelStatus = new CLabel(this, SWT.NONE);
		// Fills the width and takes any extra horizontal space, but no extra height.
		cLabelStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// SWT.INDETERMINATE makes the bar move without a value, for a wait whose length is
		// unknown.
		progressBarStatus = new ProgressBar(this, SWT.INDETERMINATE);
		progressBarStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// A hidden control still keeps its cell in a GridLayout, so the rows do not shift when the
		// bar or the link is shown later.
		progressBarStatus.setVisible(false);

		linkURL = new Link(this, SWT.NONE);
		linkURL.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		linkURL.setVisible(false);
	}

	public CLabel getCLabelStatus() {
		return cLabelStatus;
	}

	public ProgressBar getProgressBarStatus() {
		return progressBarStatus;
	}

	public Link getLinkURL() {
		return linkURL;
	}
}
