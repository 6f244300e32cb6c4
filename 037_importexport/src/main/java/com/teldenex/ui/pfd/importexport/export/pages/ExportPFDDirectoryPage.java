/*
 * Export wizard page for choosing the target directory. createControl builds an
 * ExportDirectoryComposite, refreshes the wizard buttons whenever the composite fires Modify, and
 * passes it the controller's model if a controller was already set. Finish is allowed only when
 * the composite reports a valid directory.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.export.directory.view.ExportDirectoryComposite;
import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ExportPFDDirectoryPage extends WizardPage implements IExportPFDPage {

  /**
   * Page name passed to WizardPage; other pages can look this page up by it.
   */
  public static String ID = "com.teldenex.ui.pfd.importexport.file.page.PFDFilePage";

  private ExportPFDWizardController controller;

  private ExportDirectoryComposite composite;

  public ExportPFDDirectoryPage() {
    super(ID);
    this.setTitle(Messages.ExportPFDDirectoryPage_title_part1 + ": " + Messages.ExportPFDDirectoryPage_title_part2); //$NON-NLS-1$
    this.setMessage(Messages.ExportPFDDirectoryPage_msg + "."); //$NON-NLS-1$
  }

  public void createControl(Composite parent) {

    composite = new ExportDirectoryComposite(parent, SWT.NONE);
    setControl(composite);
    // A directory chosen or typed in the composite enables Finish at once.
    composite.addListener(SWT.Modify, new Listener() {
      public void handleEvent(Event event) {
        getContainer().updateButtons();
      }
    });

    // setController has to come before createControl for the composite to receive the model.
    if (controller != null) {
      composite.init(controller.getModel());
    }

  }

  @Override
  public void setController(ExportPFDWizardController controller) {
    this.controller = controller;
  }

  /**
   * Returns false until createControl has built the composite; afterwards Finish follows the
   * directory check.
   */
  public boolean canFinish() {
    if (composite != null)
      return composite.isValidDirectory();
    else
      return false;
  }

  /**
   * Left empty: this page does nothing when the wizard model changes.
   */
  @Override
  public void setModel(ExportPFDWizardModel model) {
  }

}
