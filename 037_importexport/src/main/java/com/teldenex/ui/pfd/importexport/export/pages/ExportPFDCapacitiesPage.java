/*
 * Export wizard page for choosing calendar, task coefficient and resource coefficient nodes. The
 * tree composite comes from ExportPFDNodesPage. createControl fills in the composite's column
 * label and description and gives it a node selector model built for these three types. setModel
 * swaps in a fresh selector model when the wizard model changes.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class ExportPFDCapacitiesPage extends ExportPFDNodesPage {

  private final String compositeDescription;

  private final String compositeColumnLabel;

  public ExportPFDCapacitiesPage() {
    super("ExportPFDCapacitiesPage"); //$NON-NLS-1$
    this.setTitle(Messages.ExportPFDCapacitiesPage_title_part1 + ": " + Messages.ExportPFDCapacitiesPage_title_part2); //$NON-NLS-1$
    this.setMessage(Messages.ExportPFDCapacitiesPage_msg_part1 + "."); //$NON-NLS-1$
    // Shown in the composite's description box, while the message above appears in the page
    // header.
    this.compositeDescription = Messages.ExportPFDCapacitiesPage_msg_part2 + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ExportPFDCapacitiesPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    // Needs setController to be called before createControl; otherwise the composite is left
    // without label, description or model.
    if (controller != null) {
      ExportPFDWizardModel model = controller.getModel();
      if (model != null && composite != null) {
        composite.init(compositeColumnLabel, compositeDescription, model.getNodeSelectorModel(getTypesList()));
      }
    }

  }

  @Override
  public void setModel(ExportPFDWizardModel model) {
    if (controller != null && model != null && composite != null) {
      // Builds the selector model from the same types as createControl, so both show the same node
      // kinds.
      composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // Returns a new list on each call, in the order calendar, task coefficient, resource
    // coefficient.
    List<NodeType> list = new LinkedList<>();
    list.add(NodeType.CALENDAR);
    list.add(NodeType.TASK_COEFFICIENT);
    list.add(NodeType.RES_COEFFICIENT);
    return list;
  }

}
