/*
 * Builds the page where the user chooses between overwriting the MPX input file and saving to a
 * new *.mpx file, and mirrors that choice into the shared model. Radio clicks store the override
 * flag, and the Save As button stores the dialog's path and shows it in the label. Both then call
 * updateButtons so the wizard's canFinish is checked again. Overwriting is offered only for MPX
 * input, and the output type is always set to MPX.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.output;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class MSProjectOutputFileWizardPage extends WizardPage {

	private ImportMSProjectModel model;
	
	private Button overrideBtn;
	private Button newFileBtn;
	/**
	 * Holds the last path returned by the dialog and preselects it when the dialog is reopened; it
	 * stays null until a path is chosen.
	 */
	private String fileName;
	private CLabel fileLabel;
	private Button saveAsBtn;
	
	
	public MSProjectOutputFileWizardPage(ImportMSProjectModel model2) {
		super("Export");
		setTitle(Messages.MSProjectOutputFileWizardPage_title);
		setDescription(Messages.MSProjectOutputFileWizardPage_desc);
		this.model = model2;
	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 15;
		gridLayout.verticalSpacing = 15;
		gridLayout.marginRight = 10;
		gridLayout.marginLeft = 5;
		gridLayout.marginHeight = 10;
		gridLayout.marginBottom = 3;
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);
		
		setControl(container);
		
		overrideBtn = new Button(container, SWT.RADIO);
		overrideBtn.setText(Messages.MSProjectOutputFileWizardPage_override_button);
		overrideBtn.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				fileLocationChanged();
			}
		});
		//Disable the radio button if not a MPX file
		if(model.getInputFileType()!=MSProjectFile.MPX){
			overrideBtn.setEnabled(false);
			overrideBtn.setSelection(false);
		}
		else {
			//select the right radio button
			overrideBtn.setSelection(model.isOverrideFile());
		}
		
		
		newFileBtn = new Button(container, SWT.RADIO);
		newFileBtn.setText(Messages.MSProjectOutputFileWizardPage_new_file_button);
		newFileBtn.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				fileLocationChanged();
			}
		});
		// With non-MPX input the override button is disabled, so new file is forced; with MPX
		// input the two radios start opposite each other, following the model flag.
		if(model.getInputFileType()!=MSProjectFile.MPX){
			newFileBtn.setSelection(true);
		}
		else {
			newFileBtn.setSelection(!model.isOverrideFile());
		}
		
		
		saveAsBtn = new Button(container, SWT.NONE);
		saveAsBtn.setText(Messages.MSProjectOutputFileWizardPage_save_as_button);
		saveAsBtn.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				askFileLocation();
			}
		});
		
		fileLabel = new CLabel(container, SWT.NONE);
		fileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileLabel.setText("");
		// Pushes the initial radio state into the model, so non-MPX input clears any override flag
		// left in the shared model before canFinish runs.
		fileLocationChanged();
		// Both choices, overwriting an MPX file or saving as *.mpx, are written as MPX.
		model.setOutputFileType(MSProjectFile.MPX);
	}
	
	
	private void askFileLocation() {
		FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
		fd.setText(Messages.MSProjectOutputFileWizardPage_save_as_fd);
		fd.setFilterExtensions(new String[] { "*.mpx" });
		if(fileName!=null){
			fd.setFileName(fileName);
		}
		// open returns the chosen path, or null when the dialog is cancelled, in which case the
		// model and label keep their previous values.
		String res = fd.open();
		if (res != null) {
			
			
			fileName = res; 
			fileLabel.setText(fileName);
			model.setMSProjectOutputFilePath(fileName);
			// Without this refresh the Finish button would keep its old state, since canFinish
			// reads the path just stored.
			getWizard().getContainer().updateButtons();
		}
	}
	
	private void fileLocationChanged() {
		if(model!=null){
			// Both radios call this, so the override flag always matches the override button's
			// selection, whichever radio was clicked.
			model.setOverrideFile(overrideBtn.getSelection());
			// canFinish depends on the override state too.
			getWizard().getContainer().updateButtons();
		}
	}



	/**
	 * Can only flip to the next page, if an input file has been selected
	 */
	public boolean canFlipToNextPage() {
		// Returns true as soon as the model holds any input file; the output choice does not
		// affect it.
		if (model != null && model.getMSProjectInputFile()!=null) {
			return true;
		}
		return false;
	}
	
	
}
