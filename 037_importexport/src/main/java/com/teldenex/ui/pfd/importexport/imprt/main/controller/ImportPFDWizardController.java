/*
 * Drives the PFD import wizard. createPages adds the six import pages in a fixed order and hands
 * this controller to each page that implements IImportPFDPage. finish runs the model's import
 * behind a progress dialog and reports the outcome in a message box. It then has the model send
 * update events for the result behind a second progress dialog. Any exception along that path is
 * shown as a generic error and logged.
 */
package com.teldenex.ui.pfd.importexport.imprt.main.controller;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.ui.pfd.importexport.export.main.controller.Messages;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.imprt.main.view.ImportPFDWizard;
import com.teldenex.ui.pfd.importexport.imprt.pages.IImportPFDPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDCapacitiesPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDCategoriesPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDFileSelectionPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDProjectsPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDResourcesPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDSkillsPage;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Controlleur de la vue d'import PFD.
 */
public class ImportPFDWizardController {
	
	// ================================
	// ATTRIBUTS DE LA CLASSE
	// ================================
	
	/**
	 * Logger de la classe.
	 */
	private static final Logger logger = Logger.getLogger(ImportPFDWizardController.class);
	
	/**
	 * Vue associe au controlleur.
	 */
	private final ImportPFDWizard view;
	
	/**
	 * Modele associe au controlleur.
	 */
	private final ImportPFDWizardModel model;
	
	// ================================
	// METHODES UTILS ET PRIVATES
	// ================================
	
	/**
	 * Affiche un message d'erreur.
	 * @param msg : message a afficher
	 */
	private void displayError(final String msg) {
		// The title comes from the export controller's message class; "!" is appended to every
		// message.
		MessageDialog.openError(view.getShell(), Messages.ExportPFDWizardController_error_title, msg + "!");
	}
	
	/**
	 * Affiche un message d'information.
	 * @param msg : message a afficher
	 */
	private void displayInfo(final String msg) {
		MessageDialog.openInformation(view.getShell(), Messages.ExportPFDWizardController_success_title_import, msg + "!");
	}
	
	/**
	 * Execute l'import.
	 */
	private ModelUpdate<Object> execute(final ImportPFDWizard wizardView, final ImportPFDWizardModel wizardModel) {
		// Stays null only if executeImport returns null; if it throws, finally still closes the
		// dialog and the exception reaches finish.
		ModelUpdate<Object> resultImport = null;
		final ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(wizardView.getShell());
		// The dialog is opened and closed around the import call itself rather than driven through
		// run.
		progressMonitorDialog.open();		
		try {
			resultImport = wizardModel.executeImport();		
		} finally {
			progressMonitorDialog.close();
		}
		return resultImport;
	}
	
	/**
	 * Met a jour l'ui.
	 * @param resultImport : resultat de l'import
	 */
	private void updateUi(final ModelUpdate<Object> resultImport) {
		if (model != null && view != null) {
			final ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(view.getShell());
			progressMonitorDialog.open();
			try {
				// The result is passed as is, including null when the import returned nothing.
				model.sendUpdateDataEvents(resultImport);
			} finally {
				progressMonitorDialog.close();
			}
		}
	}
	
	/**
	 * Affiche le message de conclusion de l'import.
	 * @param resultImport : ModelUpdate Objet resultat de l'import
	 */
	private void showMessage(final ModelUpdate<Object> resultImport) {
		// A null result is treated as a failed import and any non-null result as a success.
		if (resultImport != null) {
			displayInfo(Messages.ImportPFDWizardController_import_succes);
		}
		else {
			displayError(Messages.ImportPFDWizardController_import_error);
		}
	}
	
	
	// ================================
	// CONSTRUCTEURS
	// ================================
	
	public ImportPFDWizardController(final ImportPFDWizard importPFDWizard, final ImportPFDWizardModel importPFDWizardModel) {
		view = importPFDWizard;
		model = importPFDWizardModel;
	}

	// ================================
	// METHODES DE LA CLASSE IMPORTPFDWIZARDCONTROLLER
	// ================================
	
	/**
	 * Creer les different page du wizards.
	 */
	public void createPages() {
		// Pages are created only when both view and model were supplied.
		if(view != null && model != null){
			view.setWindowTitle(Messages.ImportPFDWizardController_title);
						
			// The file selection page is added first, so the wizard shows it before the five data
			// pages.
			final ImportPFDFileSelectionPage profilePage = new ImportPFDFileSelectionPage();
			view.addPage(profilePage);
			
			final ImportPFDProjectsPage projectsPage = new ImportPFDProjectsPage();
			view.addPage(projectsPage);
			
			final ImportPFDResourcesPage resourcesPage = new ImportPFDResourcesPage();
			view.addPage(resourcesPage);
			
			final ImportPFDSkillsPage skillsPage = new ImportPFDSkillsPage();
			view.addPage(skillsPage);
			
			final ImportPFDCapacitiesPage capacitiesPage = new ImportPFDCapacitiesPage();
			view.addPage(capacitiesPage);
			
			final ImportPFDCategoriesPage categoriesPage = new ImportPFDCategoriesPage();
			view.addPage(categoriesPage);
			
			// Mettre a jour le controlleur des pages
			for (final IWizardPage iWizardPage : view.getPages()) {
				// The loop covers every page the wizard holds, but only IImportPFDPage
				// implementations receive the controller.
				if(iWizardPage instanceof IImportPFDPage){
					((IImportPFDPage)iWizardPage).setController(this);
				}
			}
		}
	}
	
	/**
	 * Execute le wizard.
	 */
	public void finish() {
		if (view != null && model != null) {
			try {
				// The order is import, then the outcome message, then the update events, so the
				// user sees the result before the UI refresh runs.
				final ModelUpdate<Object> resultImport = execute(view, model);
				showMessage(resultImport);
				updateUi(resultImport);
			} 
			catch (final Exception ex) {
				// Catches exceptions from the import, the message box or the update step alike;
				// the user sees one generic message while the stack trace goes to the log.
				displayError(Messages.ImportPFDWizardController_import_unknow_error);
				logger.error("ERROR", ex);
			}
		} 
		else {
			// Only logged; the user gets no dialog in this case.
			logger.error("this.view or this.model == null");
		}
	}
	
	// ================================
	// GETTERS
	// ================================
	
	/**
	 * @return le modele de la vue d'import.
	 */
	public ImportPFDWizardModel getModel() {
		return model;
	}

}
