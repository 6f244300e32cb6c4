/*
 * Runs a one-page JFace wizard for picking a project task. Finish is enabled only while the page's
 * selection is a ProjectTask that the model's filter does not contain. performFinish then copies
 * that selection into this wizard, where callers read it after the dialog closes.
 */
package com.teldenex.rcp.simulations.ui.selector.dialog;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.ressources.ProjectSelectorDic;
import com.teldenex.rcp.simulations.ui.selector.projects.model.ProjectSelectorModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

/**
 * A Wizard for the Selector
 * 
 */
public class ProjectSelectorWizard extends Wizard {

	private static final Logger logger = Logger.getLogger(ProjectSelectorWizard.class);

	private final ProjectSelectorWizardPage page;
	
	/**
	 * Null until performFinish succeeds; a cancelled wizard leaves it null.
	 */
	private ProjectTask selectedProjectTask;

	private ProjectSelectorWizardPage getPage() {
		return page;
	}

	private void initGUI() {

		try {
			logger.info("initGUI");

			// init Wizard
			this.setWindowTitle(ProjectSelectorDic.SELECTOR_TITLE);

			// init page
			this.addPage(this.page);
		}
		catch (final Exception e) {

			// A failure here is logged and shown in a dialog, and the wizard may then have no
			// page.
			e.printStackTrace();

			logger.error("exception error", e); //$NON-NLS-1$

			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * @param selectedProjectTask the selectedProjectTask to set
	 */
	private void setSelectedProjectTask(final ProjectTask selectedProjectTask) {
		this.selectedProjectTask = selectedProjectTask;
	}

	public ProjectSelectorWizard(final ProjectSelectorModel model) {

		logger.info("creates a ProjectSelectorWizard"); //$NON-NLS-1$

		// The page must exist before initGUI, which adds this field to the wizard.
		this.page = new ProjectSelectorWizardPage(model);
		
		this.initGUI();
	}

	public ProjectSelectorModel getModel(){
		
		final ProjectSelectorWizardPage page = this.getPage();
		
		if(page != null) {
			
			return page.getModel();
		}
		
		logger.error("page == null"); //$NON-NLS-1$
		
		return null;
	}
	
	public ProjectTask getSelectedProjectTask(){
		
		return this.selectedProjectTask;
	}

	@Override
	public boolean canFinish() {

		final ProjectSelectorWizardPage page = this.getPage();
		if(page != null) {
			
			final ProjectTask selectedProjectTask = page.getSelectedProjectTask();
			final ProjectSelectorModel model = this.getModel();
			
			if(model != null && selectedProjectTask != null) {
				
				// Example: selecting a task the filter already contains disables Finish, while a
				// task outside it enables Finish.
				return !model.filterContains(selectedProjectTask);
			}
		}
		else {
			logger.error("page == null"); //$NON-NLS-1$
		}

		return false;
	}

	@Override
	public boolean performFinish() {

		final ProjectSelectorWizardPage page = this.getPage();
		if(page != null) {
			
			// Copies the page's current selection, which may be null if the page control was never
			// created.
			this.setSelectedProjectTask(page.getSelectedProjectTask());
			
			return true;
		}
		else {
			logger.error("page == null"); //$NON-NLS-1$
		}

		return false;
	}
}
