/*
 * A single-page JFace wizard around AddRoleOnProjectWizardPage. setModel sets the window title,
 * hands the model to the page and keeps it. performFinish copies the page's selected type into
 * that model, where the caller can read it after the wizard closes. setModel should run before the
 * page control is created, because the page passes its model to the composite only at creation
 * time.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

/**  
 * A Planning Force wizard to add a role on a project.
 */
public class AddRoleOnProjectWizard extends Wizard {

	private static final Logger logger = Logger.getLogger(AddRoleOnProjectWizard.class);
	
	private static final String TITLE_PART1 = Messages.AddRoleOnProjectWizard_title_part_1;
	private static final String TITLE_PART2 = Messages.AddRoleOnProjectWizard_title_part_2;

	/** The associated page */
	private final AddRoleOnProjectWizardPage addRoleOnProjectWizardPage;
	
	private AddRoleOnProjectWizardModel model;

	/**
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		addPage(addRoleOnProjectWizardPage);
	}

	/**
	 * Create a wizard.
	 */
	public AddRoleOnProjectWizard() {
		logger.info("creates a RenameWizard"); //$NON-NLS-1$
		// The page is built here but only registered in addPages, which the wizard framework calls
		// later.
		addRoleOnProjectWizardPage = new AddRoleOnProjectWizardPage();
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		// Without a model there is nowhere to store the answer, so the page shows an error and
		// finishing is refused.
		if (model != null) {
			model.setType(addRoleOnProjectWizardPage.getType());
			return true;
		}
		addRoleOnProjectWizardPage.setErrorMessage(Messages.AddRoleOnProjectWizard_error);
		return false;
	}

	/**
	 * Set the data model.
	 */
	public void setModel(AddRoleOnProjectWizardModel model) {
		if (model != null) {
			String resource = "";
			if(model.isRoleResource()) {
				resource = " "+Messages.AddRoleOnProjectWizard_resource+" '";
			} else {
				resource = " "+Messages.AddRoleOnProjectWizard_role+" '";
			}
			// The title is built like the composite labels: part_1, the resource or role word,
			// 'role name', part_2, then 'task name'.
			setWindowTitle(TITLE_PART1+resource+model.getRoleName()+"' "+TITLE_PART2+" '"
					+model.getTaskName()+"'.");
			addRoleOnProjectWizardPage.setModel(model);
			this.model = model;
		}
	}
}
