/*
 * Shared base for the requirement table's cell editing supports: subclasses supply getCellEditor,
 * getValue and setValue and use the helpers here for the rest. canEdit refuses null rows, rows of
 * other types and any row whose requirement has a RoleResource role, and otherwise defers to
 * RightsManager. The fire helpers publish a PropertyUpdateEvent or DeletionEvent through the
 * EventDispatcher singleton, tagged with taskDetailsID and the viewer's context. A typical
 * subclass write changes the model, fires one of these events, then calls refresh.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class is an abstract class which contains methods used by the other
 * EditingSupports.
 */
public abstract class TaskDetailsEditingSupport extends EditingSupport {

  private final static Logger logger = Logger.getLogger(TaskDetailsEditingSupport.class);


  /*-------------------------------------------------------------------------*
   * Static
   *-------------------------------------------------------------------------*/

  /**
   * The source id put in PropertyUpdateEvent or DeletionEvent.
   */
  private static final String taskDetailsID = "com.teldenex.ui.task.panel.requirements";

  /*-------------------------------------------------------------------------*
   * Members
   *-------------------------------------------------------------------------*/

  /** This table controller contains methods used in EditingSupports. */
  private final ITaskDetailsTableController controller;


  /*-------------------------------------------------------------------------*
   * Getters
   *-------------------------------------------------------------------------*/

  /**
   * @return the current context
   */
  protected Context getCurrentContext() {

    // The context is looked up from the viewer on every call, so each event carries the viewer's
    // context at the moment it is fired.
    return SimulationManagerEditor.getCorrespondingContext(getViewer());
  }

  /**
   * @return the composite in which the viewer is contained.
   */
  protected Composite getViewerComposite() {
    final ColumnViewer viewer = getViewer();
    if (viewer != null) {
      final Control control = viewer.getControl();
      if (control != null) {
        // A missing viewer, a missing control or a control that is not a Composite all yield null,
        // which callers must handle before building an editor on it.
        if (control instanceof Composite) return (Composite) control;
      }
    }
    return null;
  }

  /**
   * @return the controller for the skills' table.
   */
  protected ITaskDetailsTableController getController() {

    return controller;
  }

  /*-------------------------------------------------------------------------*
   * Tool methods
   *-------------------------------------------------------------------------*/

  protected void refresh(final Object element) {

    // A null element or a missing viewer is ignored; a missing control still lets the viewer
    // refresh, only without redraw suspension.
    if (element != null) {
      final ColumnViewer viewer = getViewer();
      if (viewer != null) {
        final Control control = viewer.getControl();
        try {
          // redrawing is suspended while the viewer refreshes the element
          if (control != null) control.setRedraw(false);
          viewer.refresh(element);
        } finally {
          // Redraw is turned back on in finally so that an exception from viewer.refresh cannot
          // leave the control frozen.
          if (control != null) control.setRedraw(true);
        }
      }
    }
  }

  /**
   * print a range in the logger.
   *
   * @param range
   *            the range to print
   */
  protected static void logRange(final Range<Level> range) {

    final StringBuffer buffer = new StringBuffer();
    // For a range from a level named A to a null level this logs "range [A, null]"; a null range
    // logs "range == null".
    if (range != null) {
      final Level fromLevel = range.from();
      final Level toLevel = range.to();

      buffer.append("range [");
      buffer.append(fromLevel != null ? fromLevel.getName() : "null");
      buffer.append(", ");
      buffer.append(toLevel != null ? toLevel.getName() : "null");
      buffer.append(']');
    } else {
      buffer.append("range == null");
    }

    logger.info(buffer.toString());
  }

  /*-------------------------------------------------------------------------*
   * Fire changements Methods
   *-------------------------------------------------------------------------*/

  protected void fireChangingName(final Object target, final String oldValue, final String newValue) {

    // Each fire helper returns without firing when the target is null, so no event from this class
    // names a null target.
    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.NAME.toString(), oldValue, newValue));
  }

  /**
   * Relation changes pass the old and new relation objects as the event's old and new values; the
   * PropertyType depends only on which helper is called.
   */
  protected void fireChangingRequirementRoleRelation(final Requirement target, final RequirementRoleRelation oldValue, final RequirementRoleRelation newValue) {

    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.REQUIREMENT_ROLE_RELATION.toString(), oldValue, newValue));
  }

  protected void fireChangingRoleRelation(final ResourceSet target, final ResourceRoleRelation oldValue, final ResourceRoleRelation newValue) {

    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.RESOURCE_ROLE_RELATION.toString(), oldValue, newValue));
  }

  protected void fireChangingRequirementSkillRelation(final AbstractRequirement target, final RequirementSkillRelation oldValue, final RequirementSkillRelation newValue) {

    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.REQUIREMENT_SKILL_RELATION.toString(), oldValue, newValue));
  }

  protected void fireChangingSkillRelation(final ResourceSet target, final ResourceSkillRelation oldValue, final ResourceSkillRelation newValue) {

    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.RESOURCE_SKILL_RELATION.toString(), oldValue, newValue));
  }

  /**
   * A deletion event carries only the source id, the context and the removed target, with no old
   * or new value.
   */
  protected void fireDeletionObject(final Object target) {

    if (target == null) return;
    EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(taskDetailsID, getCurrentContext(), target));
  }

  protected void fireChangingQuantity(final Object target, final double oldValue, final double newValue) {

    if (target == null) return;
    // The primitives are boxed with Double.valueOf, so a change from 2 to 3.5 is sent as the
    // objects 2.0 and 3.5.
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.QUANTITY.toString(), Double.valueOf(oldValue), Double.valueOf(newValue)));
  }

  protected void fireChangingMinQuantity(final Object target, final int oldValue, final int newValue) {

    if (target == null) return;
    // Minimum quantities are whole numbers, boxed with Integer.valueOf and sent under the
    // QUANTITY_MIN property type.
    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, getCurrentContext(), target,
        PropertyType.QUANTITY_MIN.toString(), Integer.valueOf(oldValue), Integer.valueOf(newValue)));
  }

  /*-------------------------------------------------------------------------*
   * Tool methods
   *-------------------------------------------------------------------------*/

  public static boolean isRoleResource(final AbstractRequirement requirement) {

    // A null requirement, or one whose role is null or of another type, is not a role resource.
    if (requirement != null) return requirement.getRole() instanceof RoleResource;
    return false;
  }

  /*-------------------------------------------------------------------------*
   * TaskDetailsEditingSupport methods
   *-------------------------------------------------------------------------*/

  protected boolean canEdit(final Object element) {
    if (element != null) {
      if (element instanceof AbstractRequirement) {
        final AbstractRequirement requirement = (AbstractRequirement) element;
        // A requirement holding a RoleResource role is never editable, whatever RightsManager
        // would allow.
        if (isRoleResource(requirement)) return false;
        // Otherwise the decision rests on RightsManager for the requirement itself.
        return RightsManager.isEditionActionsAllowed(requirement);
      }
      if (element instanceof IResourceRequirementRelation) {
        final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
        // can't edit a role resource
        if (isRoleResource(relation.getRequirement())) return false;
        // For a relation the role test uses its requirement, but the rights test uses its
        // compatible resource set rather than the requirement.
        return RightsManager.isEditionActionsAllowed(relation.getCompatibleResource());
      }
    }
    // Null elements and any type other than the two above cannot be edited.
    return false;
  }

  /*-------------------------------------------------------------------------*
   * Constructor
   *-------------------------------------------------------------------------*/

  public TaskDetailsEditingSupport(final ColumnViewer viewer, final ITaskDetailsTableController controller) {
    super(viewer);
    logger.info("creates a RequirementEditingSupport");
    // Within this class the controller is only handed out through getController.
    this.controller = controller;
  }
}
