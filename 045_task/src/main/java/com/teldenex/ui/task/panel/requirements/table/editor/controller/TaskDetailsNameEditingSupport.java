package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class represents the editing support of a requirement or an application.
 * It manages the name of a requirement or an application.
 */
public class TaskDetailsNameEditingSupport extends TaskDetailsEditingSupport {

  private final static Logger logger = Logger.getLogger(TaskDetailsNameEditingSupport.class);

  /**
   * Holds the element given to the previous canEdit call. It is null until the first call.
   */
  private Object lastElement;

  /**
   * Holds the text cell editor, created on the first getCellEditor call and reused afterwards.
   */
  private TextCellEditor cellEditor;


  /*-------------------------------------------------------------------------*
   * TaskDetailsEditingSupport methods
   *-------------------------------------------------------------------------*/

  @Override
  protected CellEditor getCellEditor(final Object element) {

    // The TextCellEditor is created on the first call and reused afterwards. Null is returned when
    // the control is not a Composite.
    final ColumnViewer viewer = getViewer();
    if(viewer != null) {
      final Control control = viewer.getControl();
      if(control != null && control instanceof Composite) {
        if(cellEditor == null) {
          cellEditor = new TextCellEditor((Composite) control, SWT.NONE);
        }
        return cellEditor;
      }
    }

    return null;
  }

  @Override
  protected Object getValue(final Object element) {

    if(element != null) {
      // A requirement shows its role name, and a relation shows its compatible resource name. If
      // either is missing, the value is null.
      if(element instanceof Requirement) {
        final Requirement requirement = (Requirement) element;
        final Role role = requirement.getRole();
        if(role != null) {
          return role.getName();
        }
      }
      if(element instanceof IResourceRequirementRelation) {
        final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
        final ResourceSet target = relation.getCompatibleResource();
        if(target != null) {
          return target.getName();
        }
      }
    }

    return null;
  }

  @Override
  protected void setValue(final Object element, final Object newValue) {

    if(element != null) {
      // A null or non-String value writes nothing, but the row is still refreshed below.
      if(newValue != null) {
        if(newValue instanceof String) {
          final String newName = (String) newValue;

          // check if it is an empty character chain
          if(newName.isEmpty()) return;

          // setName may throw ModelException. The event is fired only after setName returns, so a
          // failed rename fires nothing.
          try {
            if(element instanceof Requirement) {
              final Requirement requirement = (Requirement) element;
              final Role role = requirement.getRole();
              if(role != null) {
                final String oldName = role.getName();
                // An unchanged name skips both the write and the event.
                if(newName.equals(oldName) == false) {
                  role.setName(newName);
                  fireChangingName(role, oldName, newName);
                }
              }
            }
            // This is a separate check, not else-if, so an element of both types is renamed
            // through both paths.
            if(element instanceof IResourceRequirementRelation) {
              final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
              final ResourceSet target = relation.getCompatibleResource();
              if(target != null) {
                final String oldName = target.getName();
                if(newName.equals(oldName) == false) {
                  target.setName(newName);
                  fireChangingName(target, oldName, newName);
                }
              }
            }
          } catch(final ModelException e) {
            // The error is logged, printed and shown in a dialog. The refresh below still runs and
            // shows the model's current name.
            logger.error("model exception error", e);
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
          }
        }
      }
    }
    // An empty name returns before this point, so in that case the row is not refreshed.
    refresh(element);
  }

  /**
   * Editing is only allowed when the element is the same as the one given on
   * the previous call.
   *
   * @param element
   *            the object on which we want to edit the name.
   * @return true if the element may be edited and equals the element of the
   *         previous call.
   */
  @Override
  protected boolean canEdit(final Object element) {

    if(element == null) return false;
    boolean result = false;

    // super.canEdit is always evaluated, even when the element differs from the last one.
    result = super.canEdit(element);

    // The first canEdit call for an element always gives false. For example, canEdit(A) gives
    // false, a second canEdit(A) gives the rights result, and then canEdit(B) gives false.
    if(element.equals(lastElement) == false) {
      result = false;
    }

    // lastElement is updated on every non-null call, including calls refused by rights.
    lastElement = element;

    return result;
  }

  /*--------------------------------------------------------------------------*
   * Constructor
   *--------------------------------------------------------------------------*/

  public TaskDetailsNameEditingSupport(final ColumnViewer viewer, final ITaskDetailsTableController controller) {
    super(viewer, controller);
    logger.info("creates a TaskDetailsNameEditingSupport");
  }
}
