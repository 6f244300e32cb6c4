/*
 * Column manager for the name column of the indicator table. It shows each Indicator's name as
 * plain text, with no image and no cell editor. The controller reads the resulting provider
 * through the base class's getLabelProvider and sets it on the name column.
 */
package com.teldenex.ui.planning.config.multisolution.options.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Image;

public class IndicatorNameManager extends AbstractColumnManager {

    @Override
    protected EditingSupport createEditingSupport(ColumnViewer viewer) {
        // No editing support is offered for this column.
        return null;
    }

    @Override
    protected ColumnLabelProvider createLabelProvider() {
        // getText on this anonymous provider runs for each row the viewer draws.
        try {
            ColumnLabelProvider selectionLabelProvider = new ColumnLabelProvider() {

                @Override
                public Image getImage(Object element) {
                    return null;
                }

                @Override
                public String getText(Object element) {
                  
                    if (element instanceof Indicator) {
                        Indicator indicator = (Indicator) element;
                        return indicator.getName();
                    }
                    // A row that is not an Indicator gets no text.
                    return null;
                }
            };
            return selectionLabelProvider;
        } catch (Exception e) {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }

    public IndicatorNameManager(ColumnViewer viewer) {
        super(viewer);
    }
}
