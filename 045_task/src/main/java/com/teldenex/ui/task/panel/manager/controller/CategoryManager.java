package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.provider.CheckboxLabelProvider;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;

/**
 * Class managing the category column display in the table.
 */
public class CategoryManager extends AbstractColumnManager {

  private final Category category;

  /**
   * @param tableViewer The associated table viewer.
   * @param category The category associated to this object
   */
  public CategoryManager(final ColumnViewer tableViewer, final Category category) {

    super(tableViewer, category);
    this.category = category;
  }

  @Override
  protected EditingSupport createEditingSupport(final ColumnViewer tableViewer) {

    try {

      return new EditingSupport(tableViewer) {

        @Override
        protected boolean canEdit(final Object element) {

          // Milestones are not excluded here. Any Task is editable if a category is set and rights
          // allow edits.
          return category != null && (element instanceof Task)
              && RightsManager.isEditionActionsAllowed((Task) element);
        }

        @Override
        protected CellEditor getCellEditor(final Object element) {

          return new CheckboxCellEditor((Composite) tableViewer.getControl());
        }

        @Override
        protected Object getValue(final Object element) {

          // Only TriValue.TRUE shows as checked; other values show unchecked. The cast relies on
          // canEdit admitting only tasks.
          return ((Task) element).hasCategory(category) == TriValue.TRUE;
        }

        @Override
        protected void setValue(final Object element, final Object value) {

          if (value instanceof Boolean) {

            // Captured before the model changes. Afterwards it would equal newValue and suppress
            // the event.
            final boolean oldValue = (Boolean) getValue(element);
            final boolean newValue = (Boolean) value;

            Task task = (Task) element;

            try {

              // On a parent, this applies to every LeafTask below it.
              if (newValue)
                addCategory(task, category);
              else
                removeCategory(task, category);

              getViewer().refresh();

              // Fires only on a real change, with the category id as property name and null
              // values.
              if (!isSame(newValue, oldValue)) {

                EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task
                        .getContext(), task, category.getId(), null, null));
              }

            } catch (ModelException exception) {

              ExceptionHandler.showDialog(exception);
            }
          }
        }
      };

    } catch (Exception e) {

      ExceptionHandler.showDialog(e);
      return null;
    }
  }

  @Override
  protected ColumnLabelProvider createLabelProvider() {

    try {

      // No element filter is added here, unlike an overridden getImage. The image comes from
      // CheckboxLabelProvider for every element.
      return new CheckboxLabelProvider(Task.class, "hasCategory", Category.class, getColumnData());

    } catch (Exception e) {

      ExceptionHandler.showDialog(e);
      return null;
    }
  }

  /**
   * Adds the specified category to the specified task.
   * @param task The task to which the category may be added.
   * @param category The category to add.
   * @throws ModelException Thrown if a problem occurs when adding the category to the task.
   */
  private void addCategory(final Task task, final Category category) throws ModelException {

    // Categories are set only on LeafTask instances. Other tasks recurse into their children, so a
    // non-leaf task without children changes nothing.
    if (task instanceof LeafTask == false) {

      // Unchecked raw cast. A non-Task child throws ClassCastException while iterating.
      for (Task child : (List<Task>) (List) task.getChildren()) {

        addCategory(child, category);
      }

    } else {

      addCategory((LeafTask) task, category);
    }
  }

  /**
   * Adds the specified category to the specified task.
   * @param task The task to which the category may be added.
   * @param category The category to add.
   * @throws ModelException Thrown if a problem occurs when adding the category to the task.
   */
  private void addCategory(final LeafTask task, final Category category) throws ModelException {

    task.addCategory(category);
  }

  /**
   * Removes the specified category from the specified task.
   * @param task The task from which the category may be removed.
   * @param category The category to remove.
   * @throws ModelException Thrown if a problem occurs when removing the category from the task.
   */
  private void removeCategory(final Task task, final Category category) throws ModelException {

    // Mirrors addCategory: only LeafTask instances are changed.
    if (task instanceof LeafTask == false) {

      for (Task child : (List<Task>) (List) task.getChildren()) {

        removeCategory(child, category);
      }

    } else {

      removeCategory((LeafTask) task, category);
    }
  }

  /**
   * Removes the specified category from the specified task.
   * @param task The task from which the category may be removed.
   * @param category The category to remove.
   * @throws ModelException Thrown if a problem occurs when removing the category from the task.
   */
  private void removeCategory(final LeafTask task, final Category category)
      throws ModelException {

    task.removeCategory(category);
  }
}
