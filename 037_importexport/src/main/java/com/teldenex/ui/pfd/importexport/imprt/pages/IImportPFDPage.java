/*
 * Gives the wizard one type for handing the shared wizard model and controller to any import page.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.imprt.main.controller.ImportPFDWizardController;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

public interface IImportPFDPage {
  public void setModel(ImportPFDWizardModel model);

  public void setController(ImportPFDWizardController controller);
}
