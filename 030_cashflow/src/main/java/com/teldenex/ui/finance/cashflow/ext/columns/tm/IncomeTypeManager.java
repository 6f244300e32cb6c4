/*
 * Shows and edits a leaf task's income type in a viewer column. The label provider and the editor
 * both read the type through getValue, and the editor turns it into a combo index using the shared
 * ComboIncomeTypeUtils. The chosen index comes back through setValue, which maps it back to a type
 * and replaces the task's income with a new TaskIncome that keeps the old amount. It then
 * refreshes the row and fires a global property update event. Only leaf tasks for which
 * RightsManager allows editing can be edited.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.tm;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskIncome;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class IncomeTypeManager extends AbstractColumnManager
{
    private class IncomeTypeEditor extends EditingSupport
    {
        /**
         * Holds the last combo editor built, so it can be disposed before the next one replaces
         * it.
         */
        private CellEditor cellEditor;

        protected void setValue(Object element, Object value)
        {
            IncomeTypeManager.this.setValue(element, value);
        }

        /**
         * A task with no income reports the index of FULL (0), so the combo opens with FULL
         * preselected.
         */
        protected Object getValue(Object element)
        {
            IncomeType type = IncomeTypeManager.this.getValue(element);
            if (type != null)
            {
                return IncomeTypeManager.this.comboTypesUtils.getTypeIndex(type);
            }
            return new Integer(
                               IncomeTypeManager.this.comboTypesUtils.getTypeIndex(IncomeType.FULL)
                                   .intValue());
        }

        /**
         * Builds a new editor for each element because its items depend on the element (a
         * Milestone gets fewer). It returns null, and so allows no editing, when the viewer or its
         * control is missing.
         */
        protected CellEditor getCellEditor(Object element)
        {
            ColumnViewer cv = getViewer();
            if (cv != null)
            {
                Control control = cv.getControl();
                if ((control != null) && ((control instanceof Composite)))
                {
                    if (cellEditor != null)
                    {
                        cellEditor.dispose();
                    }
                    cellEditor = new ComboBoxCellEditor((Composite) control,
                                                                   comboTypesUtils
                                                                       .extractTypesNames(element),
                                                                   8);
                    // Without this listener, a selection would only be applied when the editor
                    // loses focus.
                    comboTypesUtils.addControlListener(cellEditor);

                    return cellEditor;
                }
            }
            return null;
        }

        protected boolean canEdit(Object element)
        {
            if ((element instanceof LeafTask)
                && (RightsManager.isEditionActionsAllowed((Task) element)))
            {
                return true;
            }
            return false;
        }

        public IncomeTypeEditor(ColumnViewer columnViewer)
        {
            super(columnViewer);
        }
    }

    /**
     * One instance is shared by the editor and setValue, so the index shown in the combo and the
     * index mapped back refer to the same list.
     */
    private final ComboIncomeTypeUtils comboTypesUtils = new ComboIncomeTypeUtils();

    protected EditingSupport createEditingSupport(ColumnViewer viewer)
    {
        return new IncomeTypeEditor(viewer);
    }

    @Override
    protected ColumnLabelProvider createLabelProvider()
    {
        return new AbstractLabelProvider()
        {
            public String getText(Object element)
            {
                IncomeType incomeType = IncomeTypeManager.this.getValue(element);
                if (incomeType != null)
                {
                    return incomeType.getName();
                }
                return "";
            }
        };
    }

    /**
     * Gives the income type for the current selection.
     * 
     * @param element current selection
     * @return income type, or <code>null</code> if none
     */
    private IncomeType getValue(Object element)
    {
        // Non-leaf elements and leaf tasks without an income give null, which the label provider
        // renders as an empty string.
        if (element instanceof LeafTask)
        {
            TaskIncome taskIncome = ((LeafTask) element).getIncome();
            if (taskIncome != null)
            {
                return taskIncome.getType();
            }
        }
        return null;
    }

    /**
     * Set the type for the current selection.
     * 
     * @param element current selection
     * @param rawValue index of the new type
     */
    private void setValue(Object element, final Object rawValue)
    {
        if (!(element instanceof LeafTask))
        {
            return;
        }
        // A non-Integer value or a negative index, such as -1 when nothing is selected, leaves the
        // income unchanged.
        if ((!(rawValue instanceof Integer)) || (((Integer) rawValue).intValue() < 0))
        {
            return;
        }

        LeafTask leafTask = (LeafTask) element;

        try
        {
            final TaskIncome currentIncome = leafTask.getIncome();
            // Keeps the current amount, or 0 when there is no income yet; for example, an income
            // of 500 FULL with index 2 chosen becomes 500 START.
            final long value = currentIncome != null ? currentIncome.getValue() : 0;
            final IncomeType type = comboTypesUtils.getType((Integer) rawValue);
            // The amount and type are captured in final locals because the anonymous TaskIncome
            // reads them after this method returns.
            leafTask.setIncome(new TaskIncome()
            {
                public long getValue()
                {
                    return value;
                }

                public IncomeType getType()
                {
                    return type;
                }
            });
        }
        catch (ModelException e)
        {
            // On a model error the user sees a dialog, and the method returns before the refresh
            // and the event, so listeners are not told of a change.
            ExceptionHandler.showDialog(e, e.getMessage());
            return;
        }

        // Refreshes only this task's row so its label shows the new type.
        getColumnViewer().refresh(leafTask);

        // Tells global listeners that the INCOME_TYPE property of this task changed; the old and
        // new values are passed as null.
        EventDispatcher.getInstance()
            .fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.resource.panel.manager",
                                                     leafTask.getContext(), leafTask,
                                                     IncomeColumnGroup.INCOME_TYPE, null, null));
    }

    public IncomeTypeManager(ColumnViewer viewer)
    {
        super(viewer);
    }
}
