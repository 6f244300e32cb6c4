/*
 * Wizard page that offers roles and skills for import. The constructor builds the title, message
 * and description, and createControl labels the selector composite. setModel gives the composite a
 * selector model limited to those two node types.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/** {@link ImportNodeSelectorComposite} to select skills and roles to import. */
public class ImportPFDSkillsPage extends ImportPFDNodesPage {

  /** The id of the page. */
  public static String ID =
      "com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDSkillsPage"; //$NON-NLS-1$

  /** The description of the composite. */
  private final String compositeDescription;

  /** Text for the column name. */
  private final String compositeColumnLabel;

  public ImportPFDSkillsPage() {
    super(ID);
    this.setTitle(
        Messages.ImportPFDSkillsPage_title_part1
            + ": " //$NON-NLS-1$
            + Messages.ImportPFDSkillsPage_title_part2);
    this.setMessage(Messages.ImportPFDSkillsPage_msg + "."); //$NON-NLS-1$

    // Joins three message parts with ". " and ends the text with ".".
    this.compositeDescription =
        Messages.ImportPFDSkillsPage_msg_part1
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDSkillsPage_msg_part2
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDSkillsPage_msg_part3
            + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ImportPFDSkillsPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    if (composite != null) {
      composite.init(compositeColumnLabel, compositeDescription);
    }
  }

  @Override
  public void setModel(ImportPFDWizardModel model) {
    // Skipped until both the controller and the composite exist; the selector then sees roles and
    // skills only.
    if (controller != null && model != null && composite != null) {
      this.composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // Returns a new list on each call, with ROLES before SKILLS.
    final List<NodeType> list = new LinkedList<NodeType>();
    list.add(NodeType.ROLES);
    list.add(NodeType.SKILLS);

    return list;
  }
}
