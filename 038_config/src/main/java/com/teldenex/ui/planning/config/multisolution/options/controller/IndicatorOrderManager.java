/*
 * Column manager for the order column of the indicator table. For each Indicator, the cell shows
 * as text the order that the viewer's MultiSolutionOptionsModel input reports for it. There is no
 * image and no editing. The number changes only when the model reorders indicators and the viewer
 * is refreshed.
 */
package com.teldenex.ui.planning.config.multisolution.options.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Image;

public class IndicatorOrderManager extends AbstractColumnManager {

    /**
     * Kept so the label provider can reach the current input. It is read each time getText runs,
     * not when the provider is built, so a later setInput is picked up.
     */
    private ColumnViewer viewer;
    
    @Override
    protected EditingSupport createEditingSupport(ColumnViewer viewer) {
        return null;
    }

    @Override
    protected ColumnLabelProvider createLabelProvider() {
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
                        // Casts the viewer input to MultiSolutionOptionsModel, which is how the
                        // controller sets it; any other input type would throw ClassCastException
                        // here.
                        MultiSolutionOptionsModel model = (MultiSolutionOptionsModel) viewer.getInput();
                        // String concatenation turns the order value into text, so an order of 3
                        // is shown as "3".
                        return model.getIndicatorOrder(indicator)+"";
                    }
                    return null;
                }
            };
            return selectionLabelProvider;
        } catch (Exception e) {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }

    public IndicatorOrderManager(ColumnViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }
}
