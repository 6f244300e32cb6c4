package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

/**
 * Specific editting support to take into account the MinQuantity column
 */
public class MinQuantityColumnEditingSupport extends TaskDetailsEditingSupport {
    
    /** logger */
    private static final Logger logger = Logger.getLogger( MinQuantityColumnEditingSupport.class);
    
    /**
     * Returns null unless the viewer's control is an SWT Tree. Without a Tree, no cell editor is
     * created.
     */
    private Tree getTree() {
        Tree tree = null;
        final ColumnViewer viewer = this.getViewer();
        if (viewer != null) {
            final Control control = viewer.getControl();
            if (control != null) {
                if (control instanceof Tree) {
                    tree =(Tree) control;
                }
            }
        }
        return tree;
    }
    
    /**
     * Retrieves the requirement min quantity representative string
     * Note that only positive quantity are considered as being representative (relevant)
     * 
     * @param abstractRequirement
     *            the Requirement on which to apply the min quantity
     * @return the string representation, empty string if no relevant quantity found
     */
    private String getResourceMinquantityLabel( final AbstractRequirement abstractRequirement) {
        // Only positive minimums are shown. A minimum of 3 shows "3", and 0 or a negative value
        // shows an empty cell.
        String label = "";
        if (abstractRequirement != null) {
            // The Integer is unboxed without a null check, so getUsedProfileMinQuantity must not
            // return null here.
            final Integer minquantity = abstractRequirement.getUsedProfileMinQuantity();
            if (minquantity.intValue() > 0) {
                label = minquantity.toString(); // Automatically locale independent since integer value
            }
        }
        return label;
    }
    
    /**
     * Extracts integer numeric from a string value
     * 
     * @param value the "string" representation of an integer value
     * @return the new integer value, 0 if not convertible, null if no value given
     */
    private Integer extractIntValue(final String value) {
        // Null input gives null. " 4 " gives 4, unparsable text such as "abc" gives 0, and "-2"
        // passes through as -2.
        Integer intVal = null;
        if (value != null) {
            try {
                final String trimmedValue = value.trim();
                intVal = new Integer(trimmedValue);
            } catch (final NumberFormatException exception) {
                intVal = 0;
            }
        }
        return intVal;
    }

    @Override
    protected CellEditor getCellEditor(final Object element) {
        final Tree tree = getTree();
        if (tree != null) {
            // A new editor is built for each edit, parented on the tree. A null return means no
            // editor opens for the cell.
            return new IntegerCellEditor( tree);
        }
        return null;
    }
   
    @Override
    protected Object getValue(final Object element) {
        Object value = null;
        if ( (element != null) && (element instanceof Requirement) ) {
            // The editor receives the label string, so setValue expects a String back. Other
            // AbstractRequirement types get a null value.
            value = this.getResourceMinquantityLabel( (Requirement)element);
        }
        return value;
    }

    @Override
    protected void setValue( final Object element, final Object value) {
        if ( (element != null) && (value != null) && (value instanceof String) ) {
            // Never null here, because value is already known to be a non-null String.
            final Integer newValue = this.extractIntValue( (String) value);
            try {
                if (element instanceof Requirement) {
                    final Requirement requirement = (Requirement) element;
                    // Read before the setter so the change event carries both the old and the new
                    // value.
                    final int oldValue = requirement.getUsedProfileMinQuantity(); // Save old value
                    requirement.setUsedProfileMinQuantity(newValue);
                    // Fired only after the setter returns. An exception skips the event and shows
                    // an error dialog instead.
                    this.fireChangingMinQuantity( requirement, oldValue, newValue);
                }
            } catch (final Exception exception) {
                logger.error( "model exception error", exception);
                exception.printStackTrace();
                ExceptionHandler.showDialog( exception, exception.getMessage());
            }
        }
        // Runs on every path, including ignored or failed input, so the cell always redisplays the
        // model value.
        this.refresh( element);
    }
    
    @Override
    protected boolean canEdit( final Object element) {
        boolean editable = false;
        if ( (element != null) && (element instanceof AbstractRequirement) ) {
            final AbstractRequirement requirement = (AbstractRequirement) element;
            // Rows for which isRoleResource is true, and rows without edit rights, are read-only
            // in this column.
            if ( (!this.isRoleResource( requirement)) && (RightsManager.isEditionActionsAllowed( requirement)) ) {
                editable = true;
            }
        }
        return editable;
    }
    
    /**
     * Default constructor
     * 
     * @param viewer
     *            the viewer
     * @param controller
     *            the task details table controller
     */
    public MinQuantityColumnEditingSupport( final ColumnViewer viewer, final ITaskDetailsTableController controller) {
        super(viewer, controller);
        logger.info("creates a MinQuantityColumnEditingSupport");
    }

}
