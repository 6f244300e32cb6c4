/*
 * Lets the export wizard give each page its controller and push the current wizard model to it.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

public interface IExportPFDPage {
    public void setController(ExportPFDWizardController controller);
    
    public void setModel(ExportPFDWizardModel model);
}
