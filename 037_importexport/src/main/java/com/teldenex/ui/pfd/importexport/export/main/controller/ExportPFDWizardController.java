/*
 * Drives the PFD export wizard: createPages adds seven pages in a fixed order and hands this
 * controller to each that implements IExportPFDPage, and finish runs the model's export and writes
 * one file per returned profile. A progress dialog stays open around the export and file writing;
 * results are reported after it closes, as information on full success, a warning if any file
 * failed, or an error if the export returned null or threw. If the wizard or model is null, both
 * public actions do nothing.
 */
package com.teldenex.ui.pfd.importexport.export.main.controller;

import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.main.view.ExportPFDWizard;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDCapacitiesPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDCategoriesPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDDirectoryPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDProfilsPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDProjectsPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDResourcesPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDSkillsPages;
import com.teldenex.ui.pfd.importexport.export.pages.IExportPFDPage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Controller for Export PFD Wizard
 */
public class ExportPFDWizardController {
	/** logger */
	private static final Logger logger = Logger
			.getLogger(ExportPFDWizardController.class);

	/** wizard export */
	private final ExportPFDWizard wizard;

	/** model export */
	private final ExportPFDWizardModel model;

	/**
	 * display error with default message
	 */
	private void displayError() {
		// Used when no specific cause is known: a null export result or any exception during
		// finish.
		displayError(Messages.ExportPFDWizardController_generation_error);
	}

	/**
	 * display error dialbox with custom message
	 * 
	 * @param msg
	 */
	private void displayError(String msg) {
		// Every dialog helper appends an exclamation mark to the given message and uses the
		// wizard's shell as parent.
		MessageDialog.openError(this.wizard.getShell(),
				Messages.ExportPFDWizardController_error_title, msg + "!"); //$NON-NLS-1$
	}

	/**
	 * Open information dialog with success message
	 * 
	 * @param msg
	 */
	private void displayInfo(String msg) {
		MessageDialog.openInformation(this.wizard.getShell(),
				Messages.ExportPFDWizardController_success_title_export, msg
						+ "!"); //$NON-NLS-1$
	}

	/**
	 * Open warning dialog
	 * 
	 * @param msg
	 */
	private void displayWarning(String msg) {
		MessageDialog.openWarning(this.wizard.getShell(),
				Messages.ExportPFDWizardController_warning, msg + "!"); //$NON-NLS-1$
	}

	/**
	 * Create files corresponding to the map <Profil , File>
	 * 
	 * @param resultExport
	 * @return return if all files were created successfully
	 */
	private boolean createFiles(
			Map<PfdExportProfile, byte[]> resultExport) {
		// A null map counts as failure; an empty map skips the loop and returns true.
		if (resultExport != null) {
			Set<PfdExportProfile> profilesList = resultExport.keySet();
			boolean allSuccess = true;
			// A failed profile only clears allSuccess and shows its own dialog; the loop goes on,
			// so the remaining profiles are still written.
			for (PfdExportProfile pfdExportProfile : profilesList) {
				String path = pfdExportProfile.getPath();
				if (path != null) {
					try {
						byte[] val = resultExport.get(pfdExportProfile);
						// A profile with no generated bytes is reported as information, not an
						// error, yet still makes the result false, so finish shows the warning.
						if (val == null) {
							this.displayInfo(Messages.ExportPFDWizardController_generated_profile_msg_part1
									+ ": [" + pfdExportProfile.getName() //$NON-NLS-1$
									+ "] ," //$NON-NLS-1$
									+ Messages.ExportPFDWizardController_generated_profile_msg_part2);
							allSuccess = false;
						} else {
							// Mode rwd opens for reading and writing, creates the file if missing
							// and writes content changes synchronously to the storage device.
							RandomAccessFile raf = new RandomAccessFile(path,
									"rwd"); //$NON-NLS-1$
							try {
								// Truncating first removes old content: rewriting a 100-byte file
								// with 60 bytes would otherwise leave the old bytes 60 to 99 at
								// the end.
								raf.setLength(0);
								raf.write(val);
							} finally {
								raf.close();
							}
						}
					} catch (FileNotFoundException e) {
						// A path that cannot be opened or created gets the same message as any
						// other write failure.
						this.displayError(Messages.ExportPFDWizardController_cannot_create_msg
								+ ": " + pfdExportProfile.getName()); //$NON-NLS-1$
						allSuccess = false;
					} catch (IOException e) {
						this.displayError(Messages.ExportPFDWizardController_cannot_create_msg
								+ ": " + pfdExportProfile.getName()); //$NON-NLS-1$
						allSuccess = false;
					}
					// end try
				} else {
					this.displayError(Messages.ExportPFDWizardController_path_dont_exist_part1
							+ ": " + pfdExportProfile.getName() //$NON-NLS-1$
							+ Messages.ExportPFDWizardController_path_dont_exist_part2);
					allSuccess = false;
				}
				// end if path null
			} // end for
			return allSuccess;
		}// end if(resultExport != null)
		return false;
	}

	/**
	 * Constructor of the controller
	 * 
	 * @param exportPFDWizard
	 *            wizard
	 * @param exportPFDWizardModel
	 *            model
	 */
	public ExportPFDWizardController(ExportPFDWizard exportPFDWizard,
			ExportPFDWizardModel exportPFDWizardModel) {
		this.wizard = exportPFDWizard;
		this.model = exportPFDWizardModel;
	}

	/**
	 * Create pages of the wizard
	 */
	public void createPages() {
		if (wizard != null && this.model != null) {

			this.wizard.setWindowTitle(Messages.ExportPFDWizardController_export_title);
			
			// The order of the addPage calls is the order the user steps through the pages, ending
			// with the output directory.
			ExportPFDProfilsPage profilePage = new ExportPFDProfilsPage();
			this.wizard.addPage(profilePage);

			ExportPFDProjectsPage projectsPage = new ExportPFDProjectsPage();
			this.wizard.addPage(projectsPage);

			ExportPFDResourcesPage resPage = new ExportPFDResourcesPage();
			this.wizard.addPage(resPage);

			ExportPFDSkillsPages skillsPage = new ExportPFDSkillsPages();
			this.wizard.addPage(skillsPage);

			ExportPFDCapacitiesPage capacitiesPage = new ExportPFDCapacitiesPage();
			this.wizard.addPage(capacitiesPage);

			ExportPFDCategoriesPage categoriesPage = new ExportPFDCategoriesPage();
			this.wizard.addPage(categoriesPage);

			ExportPFDDirectoryPage filePage = new ExportPFDDirectoryPage();
			this.wizard.addPage(filePage);

			IWizardPage[] pages = this.wizard.getPages();
			// Pages not implementing IExportPFDPage are skipped and get no controller.
			for (IWizardPage iWizardPage : pages) {
				if (iWizardPage instanceof IExportPFDPage)
					((IExportPFDPage) iWizardPage).setController(this);
			}
		}
	}

	/**
	 * @return contained model
	 */
	public ExportPFDWizardModel getModel() {
		return this.model;
	}

	/**
	 * Action executed when the wizard finishes
	 */
	public void finish() {
		if (this.wizard != null && this.model != null) {

			try {
				Map<PfdExportProfile, byte[]> resultExport = null;
				boolean filesCreationSuccess = false;

				// Open progress monitor dialog
				ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(
						wizard.getShell());
				// The finally below closes this dialog even if executeExport or createFiles
				// throws, before any result dialog appears.
				progressMonitorDialog.open();
				try {
					// Execute export
					resultExport = this.model.executeExport();

					// Create files if export was successful
					if (resultExport != null) {
						filesCreationSuccess = this.createFiles(resultExport);
					}
				} finally {
					// Close progress monitor dialog
					progressMonitorDialog.close();
				}

				// Display info
				if (resultExport != null) {
					if (filesCreationSuccess)
						displayInfo(Messages.ExportPFDWizardController_success_msg);
					else
						displayWarning(Messages.ExportPFDWizardController_info_not_success);

				} else {
					displayError();
				}
			} catch (Exception ex) {
				// Any exception, including one from the progress dialog or file step, shows the
				// generic error and is logged with its stack trace.
				displayError();
				logger.error("ERROR", ex);
			}
		}
	}
}
