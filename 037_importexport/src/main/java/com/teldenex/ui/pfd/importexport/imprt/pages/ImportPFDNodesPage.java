package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.controller.ImportPFDWizardController;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.view.ImportNodeSelectorComposite;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Super-class of all of the pages containing a check-able NodeSelectorComposite.
 *
 */
public abstract class ImportPFDNodesPage extends WizardPage implements IImportPFDPage {

  /** The composite displayed on the page. */
  protected ImportNodeSelectorComposite composite;

  /** The controller of the page. */
  protected ImportPFDWizardController controller;

  /**
   * Class constructor.
   *
   * @param pageName The name of the page.
   */
  protected ImportPFDNodesPage(String pageName) {
    // Subclasses pass their ID, which the wizard uses in getPage to look them up.
    super(pageName);
  }

  /**
   * @return The list containing only the types of nodes that will be imported.
   */
  public abstract List<NodeType> getTypesList();

  /** {@inheritDoc} */
  public void createControl(Composite parent) {
    // Only creates the composite; subclasses call init on it afterwards with their own label and
    // description.
    this.composite = new ImportNodeSelectorComposite(parent, SWT.NONE);
    setControl(composite);
  }

  /** {@inheritDoc} */
  public void setController(ImportPFDWizardController controller) {
    // The first controller set is kept, and later calls are ignored.
    if (this.controller == null) {
      this.controller = controller;
    }
  }
}
