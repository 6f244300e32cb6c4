/*
 * Edits the skill-level cell of a tree column by forwarding getCellEditor, getValue and setValue
 * to one of two delegates: one for any AbstractRequirement row and one for
 * IResourceRequirementRelation rows. Unlike the role-level column, a write here fires no event; it
 * only updates through the delegate and then refreshes the row.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;

public class SkillLevelColumnEditingSupport extends AbstractSkillLevelTreeViewerColumnES{

  private final static Logger logger = Logger.getLogger(SkillLevelColumnEditingSupport.class);

  private final RequirementSkillLevelColumnES requirementSkillLevelColumnES;
  private final ResourceSkillLevelColumnES resourceSkillLevelColumnES;

  @Override
  protected CellEditor getCellEditor(final Object element) {

    // The test is on AbstractRequirement, so every requirement subtype uses the requirement
    // delegate; any other row type gets a null editor and a null value.
    if (element instanceof AbstractRequirement)
      return requirementSkillLevelColumnES.getCellEditor(element);
    if (element instanceof IResourceRequirementRelation)
      return resourceSkillLevelColumnES.getCellEditor(element);

    return null;
  }

  @Override
  protected Object getValue(final Object element) {

    if (element instanceof AbstractRequirement)
      return requirementSkillLevelColumnES.getValue(element);
    if (element instanceof IResourceRequirementRelation)
      return resourceSkillLevelColumnES.getValue(element);
    return null;
  }

  @Override
  protected void setValue(final Object element, final Object newValue) {

    if (element instanceof AbstractRequirement)
      requirementSkillLevelColumnES.setValue(element, newValue);
    if (element instanceof IResourceRequirementRelation)
      resourceSkillLevelColumnES.setValue(element, newValue);

    // Refresh follows the write so the tree redraws the row with the value the delegate has just
    // stored.
    refresh(element);
  }

  /*--------------------------------------------------------------------------*
   * Constructor
   *--------------------------------------------------------------------------*/

  public SkillLevelColumnEditingSupport(final ColumnViewer viewer, final TreeViewerColumn column, final ITaskDetailsTableController controller) {
    super(viewer, column, controller);
    logger.info("creates a SkillLevelColumnEditingSupport");

    // Both delegates receive the same viewer, column and controller that were passed to this
    // constructor.
    requirementSkillLevelColumnES = new RequirementSkillLevelColumnES(viewer, column, controller);
    resourceSkillLevelColumnES = new ResourceSkillLevelColumnES(viewer, column, controller);
  }
}
