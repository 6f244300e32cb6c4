/*
 * Wizard page that offers projects for import; it is reached from the file page once the file has
 * loaded. Like the other node pages, it composes its texts in the constructor, labels the selector
 * in createControl, and filters the wizard model to its node type in setModel. Going back passes
 * the current model to the file-selection page before that page is shown.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

/** {@link ImportNodeSelectorComposite} to select the projects that will be imported. */
public class ImportPFDProjectsPage extends ImportPFDNodesPage {

  public static String ID =
      "com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDProjectsPage"; //$NON-NLS-1$

  /** The description of the composite. */
  private final String compositeDescription;

  /** Text for the column name. */
  private final String compositeColumnLabel;

  public ImportPFDProjectsPage() {
    super(ID);
    this.setTitle(
        Messages.ImportPFDProjectsPage_title_part1
            + ": " //$NON-NLS-1$
            + Messages.ImportPFDProjectsPage_title_part2);
    this.setMessage(Messages.ImportPFDProjectsPage_msg + "."); //$NON-NLS-1$

    // Joins three message parts with ". " and ends the text with ".".
    this.compositeDescription =
        Messages.ImportPFDProjectsPage_msg_part1
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDProjectsPage_msg_part2
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDProjectsPage_msg_part3
            + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ImportPFDProjectsPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    if (composite != null) {
      composite.init(compositeColumnLabel, compositeDescription);
    }
  }

  /** {@inheritDoc} */
  public IWizardPage getPreviousPage() {
    final IWizard wizard = this.getWizard();
    // The previous page is found by ID, not by wizard order.
    final IWizardPage wizardPage = wizard.getPage(ImportPFDFileSelectionPage.ID);
    if (wizardPage instanceof IImportPFDPage) {
      final IImportPFDPage pfdImportPage = (IImportPFDPage) wizardPage;
      // Needs the controller to be set; the model is passed back before the page is shown.
      pfdImportPage.setModel(controller.getModel());
    }
    // The page is returned even when it is not an IImportPFDPage, so Back still navigates.
    return wizardPage;
  }

  @Override
  public void setModel(ImportPFDWizardModel model) {
    if (controller != null && model != null && composite != null) {
      // The selector only receives project nodes, and only after the controller and the composite
      // both exist.
      this.composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // A single-element list holding only PROJECTS.
    final List<NodeType> list = new LinkedList<NodeType>();
    list.add(NodeType.PROJECTS);
    return list;
  }
}
