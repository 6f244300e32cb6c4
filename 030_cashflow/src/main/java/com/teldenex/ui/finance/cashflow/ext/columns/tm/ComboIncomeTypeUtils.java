/*
 * Holds the ordered list of income types a combo cell editor offers, and maps between a type and
 * its position in that list. The constructor fills the list with FULL, RATIO and START, giving
 * them indexes 0, 1 and 2. getTypeIndex and getType convert in both directions. extractTypesNames
 * builds the combo labels from the same list, so a combo selection index equals a list index.
 * addControlListener makes the combo commit that index and close the editor as soon as a choice is
 * made.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.tm;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.rcp.simulations.model.services.task.Milestone;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;

public class ComboIncomeTypeUtils
{
    private static final Logger logger = Logger.getLogger(ComboIncomeTypeUtils.class);

    /**
     * The order here defines every combo index, and all lookups read it; after clearList,
     * getTypeIndex gives -1 and getType gives null.
     */
    private final List<IncomeType> types = new ArrayList<IncomeType>();

    private void addTypes()
    {
        // The local name hides the field, but getTypes returns the field itself, so the three
        // types are added to the shared list.
        List<IncomeType> types = getTypes();
        if (types != null)
        {
            types.add(IncomeType.FULL);
            types.add(IncomeType.RATIO);
            types.add(IncomeType.START);
        }
    }

    public ComboIncomeTypeUtils()
    {
        addTypes();
    }

    public void clearList()
    {
        if (types != null)
        {
            types.clear();
        }
    }

    public List<IncomeType> getTypes()
    {
        return types;
    }

    /**
     * Returns the position as an Integer, or -1 when the type is not in the list; for example
     * START gives 2.
     */
    public Integer getTypeIndex(IncomeType type)
    {
        List<IncomeType> types = getTypes();
        int index = -1;
        if (types != null)
        {
            index = types.indexOf(type);
        }
        return new Integer(index);
    }

    public IncomeType getType(int index)
    {
        List<IncomeType> types = getTypes();
        // A negative index, such as -1 from a combo with nothing selected, or an index past the
        // end returns null instead of throwing.
        if ((types != null) && (index >= 0) && (index < types.size()))
        {
            return types.get(index);
        }
        return null;
    }

    /**
     * The element matters only for the Milestone test: a Milestone gets just the FULL label, while
     * any other element gets all three, so index 0 still means FULL in both cases.
     */
    public String[] extractTypesNames(Object element)
    {
        List<String> names = new ArrayList<String>();
        List<IncomeType> ls = getTypes();
        if (ls != null)
        {
            for (IncomeType type : ls)
            {
                // Milestones only offer the types listed before RATIO
                if ((type == IncomeType.RATIO) && ((element instanceof Milestone)))
                {
                    break;
                }
                String name = type.getName();
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * A null editor is logged and ignored, and an editor whose control is not a CCombo gets no
     * listener.
     */
    public void addControlListener(CellEditor editor)
    {
        if (editor == null)
        {
            logger.error("cellEditor == null");
            return;
        }
        final CellEditor cellEditor = editor;
        final Control control = editor.getControl();
        if ((control != null) && (control instanceof CCombo))
        {
            final CCombo combo = (CCombo) control;
            combo.addSelectionListener(new SelectionListener()
            {
                // Pushes the selected index, not the label, as the editor value, then deactivates
                // the editor so the value is applied without further input.
                private void run()
                {
                    cellEditor.setValue(combo.getSelectionIndex());
                    cellEditor.deactivate();
                }

                public void widgetSelected(SelectionEvent e)
                {
                    run();
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                    run();
                }
            });
        }
    }
}
