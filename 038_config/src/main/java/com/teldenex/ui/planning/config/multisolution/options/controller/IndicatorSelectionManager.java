/*
 * Column manager for the selection column of the indicator table. It draws a checked or unchecked
 * icon for each Indicator and, through a checkbox cell editor, lets the user switch the
 * indicator's selected flag. Editing is allowed for every row. The editor's value is the
 * indicator's flag, or false for other rows. Each edit refreshes the whole viewer so the icon
 * follows the new state, and the column shows no text.
 */
package com.teldenex.ui.planning.config.multisolution.options.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class IndicatorSelectionManager extends AbstractColumnManager {

    @Override
    protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
        try {
            // The viewer parameter is final so the anonymous editor can use it to parent each
            // checkbox cell editor.
            EditingSupport selectionEditor = new EditingSupport(viewer) {
                @Override
                protected boolean canEdit(Object element) {
                    return true;
                }

                @Override
                protected CellEditor getCellEditor(Object element) {
                    // A new editor is created for every edit, parented on the viewer's control,
                    // which this cast requires to be a Composite.
                    return new CheckboxCellEditor((Composite) viewer.getControl());
                }

                @Override
                protected Object getValue(Object element) {
                    if (element instanceof Indicator) {
                        Indicator indicator = (Indicator) element;
                        return indicator.isSelected();
                    }
                    return false;
                }

                @Override
                protected void setValue(Object element, Object value) {
                    if (element instanceof Indicator) {
                        Indicator indicator = (Indicator) element;
                        // The new state is the negation of the current flag and the passed value
                        // is not read, so each completed edit flips the selection exactly once.
                        indicator.setSelected(!indicator.isSelected());
                        // The refresh redraws the icon from the changed flag.
                        getViewer().refresh();
                    }
                }
            };
            return selectionEditor;
        } catch (Exception e) {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }

    @Override
    protected ColumnLabelProvider createLabelProvider() {
        try {
            ColumnLabelProvider selectionLabelProvider = new ColumnLabelProvider() {

                @Override
                public Image getImage(Object element) {
                    if (element instanceof Indicator) {
                        Indicator indicator = (Indicator) element;
                        // The icon follows isSelected: true gives the checked image and false
                        // gives the unchecked one.
                        if (indicator.isSelected())
                            return TIcon.CHECKED.image();
                        else
                            return TIcon.UNCHECKED.image();
                    }
                    return null;
                }

                @Override
                public String getText(Object element) {
                    // No text, so the cell shows only the icon.
                    return null;
                }
            };
            return selectionLabelProvider;
        } catch (Exception e) {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }

    public IndicatorSelectionManager(ColumnViewer viewer) {
        super(viewer);
    }
}
