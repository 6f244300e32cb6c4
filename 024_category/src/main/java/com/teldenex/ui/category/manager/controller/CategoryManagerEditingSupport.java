/*
 * Provides inline renaming of category tree items. The viewer calls canEdit, which allows an
 * AbstractCategory that has a parent and rename rights. It then opens a StringCellEditor on the
 * viewer control, filled from getValue. setValue trims the text, renames the category, refreshes
 * that item and fires a name PropertyUpdateEvent carrying the old name, the new name and the id of
 * the owning view.
 */
package com.teldenex.ui.category.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CategoryManagerEditingSupport extends EditingSupport {

    private static final Logger logger = Logger.getLogger(CategoryManagerEditingSupport.class);

    /**
     * Id of the owning view, stamped on each name update event; it may be null if the controller
     * had no id yet.
     */
    private final String ID;

    private void refresh(Object object) {
        if (object == null) {
            return;
        }
        ColumnViewer viewer = getViewer();
        if (viewer != null) {
            viewer.refresh(object);
        }
    }

    @Override
    protected boolean canEdit(Object element) {
        if (element != null && element instanceof AbstractCategory) {
            AbstractCategory category = (AbstractCategory) element;
            if (category.getParent() != null) {
                if (RightsManager.isRenameCategoryAllowed(category)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        ColumnViewer viewer = getViewer();
        if (viewer != null) {
            Control control = viewer.getControl();
            if (control != null && control instanceof Composite) {
                Composite composite = (Composite) control;
                return new StringCellEditor(composite);
            }
        }
        return null;
    }

    @Override
    protected Object getValue(Object element) {
        if (element != null && element instanceof AbstractCategory) {
            AbstractCategory category = (AbstractCategory) element;
            return category.getName();
        }
        return null;
    }

    @Override
    protected void setValue(Object element, Object value) {
        if (element != null && element instanceof AbstractCategory) {
            AbstractCategory category = (AbstractCategory) element;
            if (value != null && value instanceof String) {
                String oldName = category.getName();
                String newName = ((String) value).trim();
                try {
                    logger.info("category.setName(name)"); //$NON-NLS-1$
                    category.setName(newName);
                    refresh(element);
                    EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, category, PropertyType.NAME.toString(), oldName, newName));
                }
                catch (ModelException e) {
                    e.printStackTrace();
                    logger.error("model exception error", e); //$NON-NLS-1$
                    ExceptionHandler.showDialog(e, e.getMessage());
                }
            }
        }
    }

    public CategoryManagerEditingSupport(ColumnViewer viewer, String ID) {
        super(viewer);
        logger.info("creates a CategoryManagerEditingSupport"); //$NON-NLS-1$
        this.ID = ID;
    }
}
