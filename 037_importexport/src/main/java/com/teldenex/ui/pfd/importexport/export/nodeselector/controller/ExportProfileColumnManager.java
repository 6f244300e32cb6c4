/*
 * Builds the behaviour of one tree column that stands for a single export profile. Each cell shows
 * a checkbox icon drawn from the node line's selection status for that profile, and editing an
 * enabled cell selects or unselects the node. The column and profile are fixed at construction,
 * and every callback passes iProfileData.getId() to the node line. getEditingSupport and
 * getLabelProvider create a new anonymous object on each call, and both use the column's viewer.
 */
package com.teldenex.ui.pfd.importexport.export.nodeselector.controller;

import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.rcp.simulations.commons.colors.ColorFactory;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.ExportNodeLine;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.IExportNodeLine;
import com.teldenex.ui.pfd.importexport.export.profile.controller.IProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class ExportProfileColumnManager implements IProfileColumnManager {

    private static final Logger logger = Logger.getLogger(ExportProfileColumnManager.class);
    private final IProfileData iProfileData;
    private final TreeViewerColumn column;

    public ExportProfileColumnManager(TreeViewerColumn column, IProfileData iProfileData) {
        this.column = column;
        this.iProfileData = iProfileData;
    }

    @Override
    public EditingSupport getEditingSupport() {
        return new EditingSupport(this.column.getViewer()) {

            @Override
            protected boolean canEdit(Object element) {
                // A cell can be edited only for export node lines that report themselves enabled
                // for this profile. ExportNodeLine also requires canBeShow, so task leaves and
                // task groups stay read-only.
                if ((element instanceof IExportNodeLine) && ((IExportNodeLine) element).isEnabled(iProfileData.getId())) {
                    return true;
                }
                return false;
            }

            @Override
            protected CellEditor getCellEditor(Object element) {
                // The checkbox editor is parented to the viewer's control, so that control has to
                // be a Composite.
                return new CheckboxCellEditor((Composite) column.getViewer().getControl());
            }

            @Override
            protected Object getValue(Object element) {
                // The checkbox starts checked when the line is selected. For ExportNodeLine that
                // means the status is ALL_ENABLED or ALL_DISABLED, so a partial (UNKNOWN_*) status
                // starts unchecked.
                if ((element instanceof IExportNodeLine) && ((IExportNodeLine) element).isSelected(iProfileData.getId())) {
                    return true;
                }
                return false;
            }

            @Override
            protected void setValue(Object element, Object value) {
                if (element instanceof IExportNodeLine) {
                    final IExportNodeLine data = (IExportNodeLine) element;
                    // The checkbox editor supplies a Boolean value, which is unboxed here.
                    final boolean val = (Boolean) value;
                    select(val, data, column.getViewer());
                    // The whole viewer is refreshed, not just the edited cell, so every line's
                    // icon is read again from the updated selection.
                    getViewer().refresh();
                }
            }

            private void select(boolean val, IExportNodeLine data, ColumnViewer viewer) {
                data.select(val, iProfileData.getId());
            }
        };
    }

    @Override
    public CellLabelProvider getLabelProvider() {

        return new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                // The cell shows no text, only the status image.
                return null;
            }

            @Override
            public Image getImage(Object element) {
                if (element instanceof ExportNodeLine) {
                    ExportNodeLine nl = (ExportNodeLine) element;
                    // Lines for LeafTask or TaskGroup nodes return false here, skip the switch and
                    // fall through to the default image.
                    if(nl.canBeShow()){
                    EnabledStatus isSelected = nl.getStatus(iProfileData.getId());

                        // Each enabled/disabled pair maps to its own icon. For example, a partly
                        // selected group that is still editable (UNKNOWN_ENABLED) shows
                        // MIDCHECKED.
                        switch (isSelected) {
                        case ALL_ENABLED:
                            return TIcon.CHECKED.image();
                        case ALL_DISABLED:
                            return TIcon.CHECKED_DISABLED.image();
                        case NONE_ENABLED:
                            return TIcon.UNCHECKED.image();
                        case NONE_DISABLED:
                            return TIcon.UNCHECKED_DISABLED.image();
                        case UNKNOWN_ENABLED:
                            return TIcon.MIDCHECKED.image();
                        case UNKNOWN_DISABLED:
                            return TIcon.MIDCHECKED_DISABLED.image();
                        default:
                            break;
                        }
                    }
                }

                // This is reached for lines that are not ExportNodeLine, for hidden lines and for
                // any status not matched above.
                return super.getImage(element);
            }

            @Override
            public Color getBackground(Object element) {
                return ColorFactory.getBackgroundColor(element);
            }

            @Override
            public Color getForeground(Object element) {
                return ColorFactory.getForegroundColor(element);
            }
        };
    }

    @Override
    public int getStyle() {
        return 131072;
    }

    @Override
    public String getTitle() {
        // The header shows the profile name, and its tooltip shows the profile's file name.
        return iProfileData.getName();
    }

    @Override
    public String getTitleTooltip() {
        return iProfileData.getFileName();
    }

    @Override
    public int getWidth() {
        return 65;
    }

}
