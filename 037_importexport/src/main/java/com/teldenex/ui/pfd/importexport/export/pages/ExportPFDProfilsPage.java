/*
 * Export wizard page for managing export profiles through an ExportProfilesComposite, which is
 * handed this page. createControl passes it the controller's model if a controller is already set.
 * Next is enabled only when at least one profile exists and all are valid, and the error message
 * is updated as the wizard asks. Finish needs only at least one profile. setModel refreshes the
 * composite and ignores the model passed in.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.profile.view.ExportProfilesComposite;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ExportPFDProfilsPage extends WizardPage implements IExportPFDPage {

  public static String ID = "com.teldenex.ui.pfd.importexport.export.pages.ExportPFDProfilsPage";

  private ExportProfilesComposite composite;

  private ExportPFDWizardController controller;

  public ExportPFDProfilsPage() {
    super(ID);
    this.setTitle(Messages.ExportPFDProfilsPage_title_part1 + ": " + Messages.ExportPFDProfilsPage_title_part2); //$NON-NLS-1$
    this.setMessage(Messages.ExportPFDProfilsPage_msg);
  }

  public void createControl(Composite parent) {

    composite = new ExportProfilesComposite(parent, SWT.NONE, this);
    setControl(composite);
    if (controller != null) {
      composite.init(controller.getModel());
    }
  }

  @Override
  public void setController(ExportPFDWizardController controller) {
    // Each call replaces the controller, unlike ExportPFDNodesPage, which keeps only the first.
    this.controller = controller;
  }

  @Override
  public boolean isCurrentPage() {

    return super.isCurrentPage();
  }

  /**
   * Also sets or clears the error message as a side effect. Example: no profiles but valid gives
   * no error yet returns false; one invalid profile shows the error and returns false.
   */
  public boolean canFlipToNextPage() {
    if (composite != null) {
      boolean hasProfiles = composite.hasProfiles();
      boolean isProfilesValid = composite.isProfilesValid();

      if (!isProfilesValid)
        this.setErrorMessage(Messages.ExportPFDProfilsPage_error_msg + "!");
      else
        this.setErrorMessage(null);

      if (hasProfiles && isProfilesValid)
        return true;
      else
        return false;
    }
    else
      return false;
  }

  @Override
  public void setModel(ExportPFDWizardModel model) {
    if (composite != null) {
      // The passed model is not used; the composite refreshes from its own state.
      composite.refresh();
    }

  }

  /**
   * Checks only that profiles exist; validity is checked only in canFlipToNextPage.
   */
  public boolean canFinish() {
    if (composite != null) {
      return composite.hasProfiles();
    }
    else
      return false;
  }

}
