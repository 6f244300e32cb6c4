/*
 * Shows and edits a task's income amount as text in a viewer column. The label provider and the
 * editor read it through getValue, which renders the amount as a decimal string or an empty
 * string. Edits come back as text through setValue. Blank input removes the income; otherwise the
 * text is parsed as a long and stored in a new TaskIncome that keeps the current type, or FULL
 * when there is none. Then the row is refreshed and a global event fires. Only leaf tasks with
 * edit rights can be edited.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.tm;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;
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
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class IncomeValueManager extends AbstractColumnManager
{
    private class IncomeValueEditor extends EditingSupport
    {
        /**
         * Keeps the previous editor so it can be disposed before each new one is created.
         */
        private CellEditor lastCellEditor;

        protected void setValue(Object element, Object value)
        {
            // The editor value is turned into text before parsing, so an Integer 250 arrives as
            // "250".
            IncomeValueManager.this.setValue(element, value.toString());
        }

        protected Object getValue(Object element)
        {
            return IncomeValueManager.this.getValue(element);
        }

        protected CellEditor getCellEditor(Object element)
        {
            ColumnViewer cv = getViewer();
            if (cv != null)
            {
                // Exists control?
                Control control = cv.getControl();
                if ((control != null) && ((control instanceof Composite)))
                {

                    if (lastCellEditor != null)
                    {
                        lastCellEditor.dispose();
                    }
                    // A fresh editor is built on the viewer's control for each edit, after the
                    // previous one has been disposed.
                    CellEditor cellEditor = new IntegerCellEditor((Composite) control, true);
                    lastCellEditor = cellEditor;
                    Control controlEditor = cellEditor.getControl();
                    // Prefills the text field with the current amount, or an empty string when
                    // there is none.
                    if (controlEditor instanceof Text)
                    {
                        Text text = (Text) controlEditor;
                        text.setText(IncomeValueManager.this.getValue(element));
                    }
                    return cellEditor;
                }
            }
            return null;
        }

        protected boolean canEdit(Object element)
        {
            if (((element instanceof LeafTask))
                && (RightsManager.isEditionActionsAllowed((Task) element)))
            {
                return true;
            }
            return false;
        }

        public IncomeValueEditor(ColumnViewer columnViewer)
        {
            super(columnViewer);
        }
    }

    /**
     * Any non-deleted Task with an income shows its amount, for example 1200 as "1200". Deleted
     * tasks, tasks without income and non-Task elements all show "".
     */
    private String getValue(Object element)
    {
        if (element instanceof Task)
        {
            Task task = (Task) element;
            if (!task.isDeleted())
            {
                TaskIncome taskIncome = task.getIncome();
                if (taskIncome != null)
                {
                    return Long.toString(taskIncome.getValue());
                }
            }
        }
        return "";
    }

    private void setValue(Object element, String text)
    {
        if (!(element instanceof LeafTask))
        {
            return;
        }

        LeafTask leafTask = (LeafTask) element;
        try
        {
            // Null, empty or whitespace-only text removes the income entirely instead of setting
            // it to 0.
            if ((text == null) || (text.trim().isEmpty()))
            {
                leafTask.setIncome(null);
            }
            else
            {
                final TaskIncome currentIncome = leafTask.getIncome();
                // The text is parsed without trimming, so input such as " 12" or a value outside
                // the long range throws NumberFormatException.
                final long value = Long.parseLong(text);
                // Changing the amount keeps the existing type; a task that had no income gets
                // FULL.
                final IncomeType type = currentIncome != null ? currentIncome.getType() : IncomeType.FULL;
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
        }
        catch (ModelException me)
        {
            ExceptionHandler.showDialog(me, me.getMessage());
            return;
        }
        catch (NumberFormatException nfe)
        {
            // Unparseable text is dropped silently: the income stays unchanged, and there is no
            // refresh and no event.
            return;
        }
        getColumnViewer().refresh(leafTask);

        // Tells global listeners that the INCOME_VALUE property of this task changed; the old and
        // new values are passed as null.
        EventDispatcher.getInstance()
            .fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager",
                                                     leafTask.getContext(), leafTask,
                                                     IncomeColumnGroup.INCOME_VALUE, null, null));

    }

    protected EditingSupport createEditingSupport(ColumnViewer viewer)
    {
        return new IncomeValueEditor(viewer);
    }

    @Override
    protected ColumnLabelProvider createLabelProvider()
    {
        // Uses the same string as the editor, so deleted tasks and tasks without income show an
        // empty cell.
        return new AbstractLabelProvider()
        {
            public String getText(Object element)
            {
                return IncomeValueManager.this.getValue(element);
            }
        };
    }

    public IncomeValueManager(ColumnViewer viewer)
    {
        super(viewer);
    }

}
