/*
 * Base for export pages that show an ExportNodeSelectorComposite tree. createControl builds the
 * composite and sets it as the page control. Subclasses call it first, then fill in the composite,
 * and supply the node types they list through getTypesList.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.nodeselector.view.ExportNodeSelectorComposite;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class ExportPFDNodesPage extends WizardPage implements IExportPFDPage {

  protected ExportNodeSelectorComposite composite;

  protected ExportPFDWizardController controller;

  protected ExportPFDNodesPage(String pageName) {
    super(pageName);
  }

  public void createControl(Composite parent) {
    composite = new ExportNodeSelectorComposite(parent, SWT.NONE);
    setControl(composite);
  }

  @Override
  public void setController(ExportPFDWizardController controller) {
    // Only the first controller is kept; later calls are ignored.
    if (this.controller == null)
      this.controller = controller;
  }

  /**
   * Types whose nodes this page lists; subclasses pass them to getNodeSelectorModel.
   */
  public abstract List<NodeType> getTypesList();
}
