/*
 * Export wizard page for choosing project nodes. The tree composite comes from ExportPFDNodesPage.
 * createControl fills in its column label and description and gives it a node selector model
 * limited to PROJECTS. Back always leads to the profiles page, and the current wizard model is
 * pushed to that page first so it refreshes before it shows.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

public class ExportPFDProjectsPage extends ExportPFDNodesPage {

  private final String compositeDescription;

  private final String compositeColumnLabel;

  public ExportPFDProjectsPage() {
    super("ExportPFDProjectsPage"); //$NON-NLS-1$
    this.setTitle(Messages.ExportPFDProjectsPage_title_part1 + ": " + Messages.ExportPFDProjectsPage_title_part2); //$NON-NLS-1$
    this.setMessage(Messages.ExportPFDProjectsPage_msg + "."); //$NON-NLS-1$
    this.compositeDescription = Messages.ExportPFDProjectsPage_msg_detail + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ExportPFDProjectsPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    // Without a controller set beforehand, the composite stays without label, description and
    // model.
    if (controller != null) {
      ExportPFDWizardModel model = controller.getModel();
      if (model != null && composite != null) {
        composite.init(compositeColumnLabel, compositeDescription, model.getNodeSelectorModel(getTypesList()));
      }
    }

  }

  /**
   * Ignores the wizard's usual page order and looks up the profiles page by its ID. Returns null
   * if no page has that ID.
   */
  public IWizardPage getPreviousPage() {
    IWizard wizard = getWizard();

    IWizardPage wizardPage = wizard.getPage(ExportPFDProfilsPage.ID);
    if (wizardPage != null && wizardPage instanceof IExportPFDPage) {
      IExportPFDPage pfdExportPage = (IExportPFDPage) wizardPage;
      // Makes the profiles page refresh its composite before it becomes visible again.
      pfdExportPage.setModel(controller.getModel());
    }
    return wizardPage;
  }

  @Override
  public void setModel(ExportPFDWizardModel model) {
    // Uses the same type list as createControl, so the tree keeps listing projects only.
    if (controller != null && model != null && composite != null) {
      composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // A new single-element list on every call.
    List<NodeType> list = new LinkedList<>();
    list.add(NodeType.PROJECTS);
    return list;
  }

}
