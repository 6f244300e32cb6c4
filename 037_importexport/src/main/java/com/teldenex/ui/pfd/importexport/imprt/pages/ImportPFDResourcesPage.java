/*
 * Wizard page that offers resources for import. It follows the shared node-page flow: the texts
 * are composed in the constructor, the selector composite is built and labelled in createControl,
 * and setModel filters the wizard model to the resource type.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/** {@link ImportNodeSelectorComposite} to select the resources that will be imported. */
public class ImportPFDResourcesPage extends ImportPFDNodesPage {

  public static String ID =
      "com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDResourcesPage"; //$NON-NLS-1$

  /** The description of the composite. */
  private final String compositeDescription;

  /** Text for the column name. */
  private final String compositeColumnLabel;

  public ImportPFDResourcesPage() {
    super(ID);
    this.setTitle(
        Messages.ImportPFDResourcesPage_title_part1 + ": " + Messages.ImportPFDResourcesPage_title_part2); //$NON-NLS-1$
    this.setMessage(Messages.ImportPFDResourcesPage_msg + "."); //$NON-NLS-1$

    // Four message parts are joined with ". ", so this description has one more sentence than the
    // other node pages.
    this.compositeDescription =
        Messages.ImportPFDResourcesPage_msg_part1
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDResourcesPage_msg_part2
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDResourcesPage_msg_part3
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDResourcesPage_msg_part4
            + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ImportPFDResourcesPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    // composite was just created by the base createControl.
    if (composite != null) {
      composite.init(compositeColumnLabel, compositeDescription);
    }
  }

  @Override
  public void setModel(ImportPFDWizardModel model) {
    // Skipped until both the controller and the composite exist.
    if (controller != null && model != null && composite != null) {
      this.composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // A single-element list holding only RESOURCES.
    final List<NodeType> list = new LinkedList<NodeType>();
    list.add(NodeType.RESOURCES);
    return list;
  }
}
