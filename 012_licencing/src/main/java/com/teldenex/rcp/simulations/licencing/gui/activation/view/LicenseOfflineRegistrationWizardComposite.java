package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Offline registration: the code of this installation, and the key file to install with a button
 * that chooses it.
 */
public class LicenseOfflineRegistrationWizardComposite extends Composite {

	private Text textOfflineCode;
	private Text textFileName;
	private Button buttonOpen;

	public LicenseOfflineRegistrationWizardComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		GridLayout thisLayout = new GridLayout(3, false);
		this.setLayout(thisLayout);

		// read-only, so that the user can copy the code
		textOfflineCode = new Text(this, SWT.READ_ONLY);
		textOfflineCode.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1));

		Label labelExplanation = new Label(this, SWT.WRAP);
		GridData labelExplanationLData = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
		labelExplanationLData.widthHint = 420;
		labelExplanation.setLayoutData(labelExplanationLData);
		labelExplanation.setText(Messages.Licensing_ExplanationOffline);

		Label labelFileName = new Label(this, SWT.NONE);
		labelFileName.setText(Messages.Licensing_LicenseFile);

		textFileName = new Text(this, SWT.BORDER);
		textFileName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// The page adds the listener that opens the file chooser.
		buttonOpen = new Button(this, SWT.PUSH | SWT.CENTER);
		buttonOpen.setText(Messages.Licensing_Browse);
	}

	public Text getTextOfflineCode() {
		return textOfflineCode;
	}

	public Text getTextFileName() {
		return textFileName;
	}

	public Button getButtonOpen() {
		return buttonOpen;
	}
}
