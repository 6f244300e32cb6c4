/*
 * Wizard page that offers calendars, task coefficients and resource coefficients for import. The
 * constructor assembles the title, message and description from message strings. createControl
 * lets the base page build the selector composite and then fills in its column header and
 * description. setModel narrows the wizard model to this page's node types before passing it to
 * the composite.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/** {@link ImportNodeSelectorComposite} to select calendars and coefficients to import. */
public class ImportPFDCapacitiesPage extends ImportPFDNodesPage {

  /** The id of the page. */
  public static String ID =
      "com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDCapacitiesPage"; //$NON-NLS-1$

  /** The description of the composite. */
  private final String compositeDescription;

  /** Text for the column name. */
  private final String compositeColumnLabel;

  public ImportPFDCapacitiesPage() {
    super(ID);
    this.setTitle(
        Messages.ImportPFDCapacitiesPage_title_part1
            + ": " //$NON-NLS-1$
            + Messages.ImportPFDCapacitiesPage_title_part2);
    this.setMessage(Messages.ImportPFDCapacitiesPage_msg + "."); //$NON-NLS-1$

    // Joins three message parts with ". " and ends the text with ".".
    this.compositeDescription =
        Messages.ImportPFDCapacitiesPage_msg_part1
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDCapacitiesPage_msg_part2
            + ". " //$NON-NLS-1$
            + Messages.ImportPFDCapacitiesPage_msg_part3
            + "."; //$NON-NLS-1$
    this.compositeColumnLabel = Messages.ImportPFDCapacitiesPage_column_label;
  }

  public void createControl(Composite parent) {
    super.createControl(parent);

    // composite is assigned by the base createControl just above.
    if (composite != null) {
      composite.init(compositeColumnLabel, compositeDescription);
    }
  }

  @Override
  public void setModel(ImportPFDWizardModel model) {
    // Does nothing until a controller is set and createControl has run. Only the types from
    // getTypesList reach the selector.
    if (controller != null && model != null && composite != null) {
      this.composite.setModel(model.getNodeSelectorModel(getTypesList()));
    }
  }

  @Override
  public List<NodeType> getTypesList() {
    // Returns a new list on each call, in the order calendar, task coefficient, resource
    // coefficient.
    final List<NodeType> list = new LinkedList<NodeType>();
    list.add(NodeType.CALENDAR);
    list.add(NodeType.TASK_COEFFICIENT);
    list.add(NodeType.RES_COEFFICIENT);
    return list;
  }
}
