package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Composite for the license exception info dialog: the explanation and the online help link.
 */
public class LicenseExceptionInfoComposite extends Composite {

	private Label labelExplanation;
	private Link linkHelp;

	public LicenseExceptionInfoComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		this.setLayout(new GridLayout());

		labelExplanation = new Label(this, SWT.WRAP);
		GridData labelExplanationLData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		labelExplanationLData.widthHint = 530;
		labelExplanation.setLayoutData(labelExplanationLData);

		// The dialog adds the listener that opens the help.
		linkHelp = new Link(this, SWT.NONE);
		linkHelp.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		linkHelp.setText("<a href=\"Online Help\">Online Help</a>"); //$NON-NLS-1$
	}

	public Label getLabelExplanation() {
		return labelExplanation;
	}

	public Link getLinkHelp() {
		return linkHelp;
	}
}
