/*
 * Drives a one-page export wizard whose page writes the output choice into the shared singleton
 * model. Finish is enabled once an input file is set and the user has chosen either overwriting or
 * a save-as path, and finishing only closes the wizard.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.output;

import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;

import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard used to generate custom MSProject files
 *
 */
public class ExportMSProjectWizard extends Wizard {

	private ImportMSProjectModel model = ImportMSProjectModel.getInstance();
	
	MSProjectOutputFileWizardPage page1;
	
	public ExportMSProjectWizard(){
		// The path is reset because the model instance is shared, so a path left from an earlier
		// run does not enable Finish.
		this.model.setMSProjectOutputFilePath("");
	}
	
	public ImportMSProjectModel getModel(){
		return model;
	}
	
	/**
	 * Naive implementation. perform nothing and just close the wizard
	 */
	@Override
	public boolean performFinish() {
		if(model!=null){
			
			return true;
		}
		
		return false;
	}

	@Override
	public void addPages() {
		page1 = new MSProjectOutputFileWizardPage(model);
		page1.setWizard(this);
		
		addPage(page1);
		
	}

	
	
	@Override
	public boolean canFinish() {
		if(model!=null && 
				model.getMSProjectInputFile()!=null &&
				(model.isOverrideFile() || model.getMSProjectOutputFilePath()!="")){
			return true;
		}
		return false;
	}
	
	
	
}
