/*
 * First page of the import wizard, where the user picks the file through a FileSelectionComposite.
 * Next is enabled only while the composite reports a valid directory, and Finish is never enabled
 * here. Moving forward loads the file into the wizard model and hands that model to the projects
 * page. If loading fails, an error shows on this page and null is returned, so the wizard stays
 * put. setController must be called before createControl for the composite to be initialised, and
 * before getNextPage, which reads the model through the controller.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.imprt.fileselection.view.FileSelectionComposite;
import com.teldenex.ui.pfd.importexport.imprt.main.controller.ImportPFDWizardController;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** WizardPage to select the PFD file to import. */
public class ImportPFDFileSelectionPage extends WizardPage implements IImportPFDPage {

  /** The logger of the class. */
  private final Logger logger = Logger.getLogger(ImportPFDFileSelectionPage.class);

  /** The ID of the page. */
  public static String ID =
      "com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDFileSelectionPage"; //$NON-NLS-1$

  /** Controller of the page. */
  private ImportPFDWizardController controller;

  /** The composite displayed on the page. */
  private FileSelectionComposite composite;

  /** Class constructor. */
  public ImportPFDFileSelectionPage() {
    super(ID);
    this.setTitle(
        Messages.ImportPFDFileSelectionPage_title_part1
            + ": " //$NON-NLS-1$
            + Messages.ImportPFDFileSelectionPage_title_part2);
    // The "." is placed between the two messages; msg2 begins with the space after it.
    this.setMessage(
        Messages.ImportPFDFileSelectionPage_msg1
            + "." //$NON-NLS-1$
            + Messages.ImportPFDFileSelectionPage_msg2
            + "."); //$NON-NLS-1$
  }

  /** {@inheritDoc} */
  public void createControl(Composite parent) {
    // The composite is given this page as well as the parent.
    this.composite = new FileSelectionComposite(parent, SWT.NONE, this);
    setControl(composite);

    // Without a controller the composite is left uninitialised.
    if (controller != null) {
      composite.init(controller.getModel());
    }
  }

  public boolean canFlipToNextPage() {
    // Returns false until the control has been created.
    if (composite != null) return composite.isValidDirectory();
    else return false;
  }

  public boolean canFinish() {
    return false;
  }

  @Override
  public boolean isCurrentPage() {
    return super.isCurrentPage();
  }

  /** {@inheritDoc} */
  public IWizardPage getNextPage() {
    final IWizard wizard = this.getWizard();
    // The next page is looked up by ID rather than by position in the wizard.
    final IWizardPage wizardPage = wizard.getPage(ImportPFDProjectsPage.ID);

    if (wizardPage instanceof IImportPFDPage) {
      final IImportPFDPage pfdImportPage = (IImportPFDPage) wizardPage;
      final ImportPFDWizardModel model = controller.getModel();

      if (model != null) {
        try {
          // The file is loaded only when the user moves forward. A load therefore happens on every
          // Next press, and it happens before the projects page receives the model.
          model.loadFile();
          pfdImportPage.setModel(controller.getModel());
          return wizardPage;
        } catch (IOException e) {
          // An IOException is reported as a bad file path. Any other exception is reported as an
          // invalid file.
          setErrorMessage(Messages.ImportPFDFileSelectionPage_not_valid_fp + "."); // $NON-NLS-1$
        } catch (Exception e) {
          setErrorMessage(Messages.ImportPFDFileSelectionPage_not_valid_file + "."); // $NON-NLS-1$
        }
      } else {
        // Both error branches fall through to return null, keeping the wizard on this page.
        logger.error("Model == null"); // $NON-NLS-1$
      }

    } else {
      logger.error("WizardPage == null"); // $NON-NLS-1$
    }
    return null;
  }

  /** {@inheritDoc} */
  public void setModel(ImportPFDWizardModel model) {}

  @Override
  public void setController(ImportPFDWizardController importPFDWizardController) {
    // Replaces any controller set earlier.
    this.controller = importPFDWizardController;
  }
}
