/*
 * Edits the level cell of the role table by routing each call to one of two delegates, one for
 * Requirement rows and one for IResourceRequirementRelation rows, chosen with instanceof. Cell
 * editors and values come straight from the matching delegate. A write goes through the delegate,
 * then fires a LEVELSET PropertyUpdateEvent globally, then refreshes the row. Whether a cell may
 * be edited at all is decided by the inherited canEdit.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;

/**
 * This class modifies a level in the role table, either for a requirement or
 * for a resource requirement relation. Each change fires a LEVELSET event.
 */
public class RoleLevelColumnEditingSupport extends TaskDetailsEditingSupport {

  private final static Logger logger = Logger.getLogger(RoleLevelColumnEditingSupport.class);


  /*-------------------------------------------------------------------------*
   * Members
   *-------------------------------------------------------------------------*/

  private final RequirementRoleLevelColumnES requirementRoleLevelColumnES;
  /**
   * Both delegates are built in the constructor from the same viewer and controller as this
   * object.
   */
  private final ResourceRoleLevelColumnES resourceRoleLevelColumnES;

  /*--------------------------------------------------------------------------*
   * TaskDetailsEditingSupport method
   *--------------------------------------------------------------------------*/

  @Override
  protected CellEditor getCellEditor(final Object element) {
    // Rows of neither type get a null editor, so no edit starts for them.
    if(element instanceof Requirement) {
      return requirementRoleLevelColumnES.getCellEditor(element);
    }
    if(element instanceof IResourceRequirementRelation) {
      return resourceRoleLevelColumnES.getCellEditor(element);
    }

    return null;
  }

  @Override
  protected Object getValue(final Object element) {
    if(element instanceof Requirement) {
      return requirementRoleLevelColumnES.getValue(element);
    }
    if(element instanceof IResourceRequirementRelation) {
      return resourceRoleLevelColumnES.getValue(element);
    }

    return null;
  }

  @Override
  protected void setValue(final Object element, final Object newValue) {
    if(element instanceof Requirement) {
      // The old value must be read before setValue; read afterwards it would already equal
      // newValue and the event would report no change.
      final Object oldValue = requirementRoleLevelColumnES.getValue(element);
      requirementRoleLevelColumnES.setValue(element, newValue);
      // The event's source id is the skill filter interface name rather than the base class's
      // taskDetailsID, and no target object is passed; the context comes from the delegate.
      EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", requirementRoleLevelColumnES.getCurrentContext(), PropertyType.LEVELSET.toString(), oldValue, newValue));
    }
    if(element instanceof IResourceRequirementRelation) {
      final Object oldValue = resourceRoleLevelColumnES.getValue(element);
      resourceRoleLevelColumnES.setValue(element, newValue);
      EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", resourceRoleLevelColumnES.getCurrentContext(), PropertyType.LEVELSET.toString(), oldValue, newValue));
    }
    // Refresh runs even when the element matched neither branch, since refresh itself skips only a
    // null element.
    refresh(element);
  }


  /*--------------------------------------------------------------------------*
   * Constructor
   *--------------------------------------------------------------------------*/

  public RoleLevelColumnEditingSupport(final ColumnViewer viewer, final ITaskDetailsTableController controller) {
    super(viewer, controller);
    logger.info("creates a RoleLevelColumnEditingSupport");

    requirementRoleLevelColumnES = new RequirementRoleLevelColumnES(viewer, controller);
    resourceRoleLevelColumnES = new ResourceRoleLevelColumnES(viewer, controller);
  }
}
