package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;

/**
 * Editing support for the resource maximum quantity column.
 * Edits the resource maximum quantity with an integer cell editor.
 */
public class MaxQuantityColumnEditingSupport extends TaskDetailsEditingSupport {

	/** Logger for MaxQuantityColumnEditingSupport */
	private static final Logger logger = Logger.getLogger(MaxQuantityColumnEditingSupport.class);
	
	/**Title error displayed when validation fails */
	private final String ERROR_TITLE = Messages.MaxQuantityColumnEditingSupport_validation_error;
	
	/**
	 * Gets the tree.
	 *
	 * @return the tree displayed in the view
	 */
	private Tree getTree() {
		ColumnViewer cv = getViewer();
		if( cv != null ) {
			Control control = cv.getControl();
			// Only a Tree control gets an editor. For any other control this returns null.
			if( control != null && control instanceof Tree ) {
				return (Tree) control;
			}
		}
		return null;
	}
	
	/**
	 * Gets the max resource quantity label.
	 *
	 * @param requirement the requirement
	 * @return max resource quantity
	 */
	private String getResourceMaxQuantityLabel(AbstractRequirement requirement) {
		String value = "";  //$NON-NLS-1$
		if( requirement != null ) {
			Integer rmq = requirement.getMaxProfileQuantity();
			// Zero or negative quantities show as an empty cell, so clearing the cell and saving 0
			// round-trip to the same display.
			if( rmq.intValue() > 0 ) {
				value = rmq.toString();
			}
		}
		return value;
	}
	
	/**
	 * Extract int value.
	 *
	 * @param qty string quantity
	 * @return int quantity
	 */
	private Integer extractIntValue( String qty ) {
		Integer value = null;
		if( qty != null ) {
			try {
				String stringValue = qty.trim();
				value = new Integer( stringValue );
			} catch(NumberFormatException e ) {
				// Blank or non-numeric text, such as "" or "abc", is saved as 0, which the cell
				// then shows as empty.
				value = 0; // could not be extracted, so reset to 0
			}
		}
		return value;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		Tree tree = getTree();
		if( tree != null ) {
			return new IntegerCellEditor( tree );
		}
		// With no editor, editing of the cell does not start.
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object getValue(Object element) {
		if( element != null && element instanceof Requirement ) {
			return getResourceMaxQuantityLabel( (Requirement) element );
		}
		return null;
	}
	
	/**
	 * Updates resource maximum quantity getting the new
	 * value from user. Once saved, updates resource label.
	 * 
	 * In case validation of the modification fails,
	 * an error message is displayed.
	 */
	@Override
	protected void setValue(Object element, Object value) {
		if( element != null && value != null && value instanceof String ) { 
			Integer newMinQty = extractIntValue( (String) value );
			try {
				if( element instanceof Requirement ) {
					Requirement requirement = (Requirement) element;
					// The old value is read before the setter so the change event carries both old
					// and new quantities. If the setter throws, no event is fired.
					int oldMinQty =  requirement.getMaxProfileQuantity();
					requirement.setMaxProfileQuantity( newMinQty );
					fireChangingMinQuantity( requirement, oldMinQty, newMinQty );
				} 
			} catch(ValidationException e) {
				// Validation failures only show their message to the user. Other exceptions are
				// logged and passed to the exception dialog.
				MessageDialog.openError(Display.getCurrent().getActiveShell(), ERROR_TITLE, e.getMessage());
			} catch (Exception e) {
				logger.error("model exception error", e);  //$NON-NLS-1$
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
		// Runs on every path, including failures and non-String values, so the cell re-reads the
		// model value.
		refresh( element );
	}

	/**
	 * {@inheritDoc}
	 * return false if the given requirement is a role resource
	 * or edition actions are not allowed on it
	 */
	@Override
	protected boolean canEdit(Object element) {
		if (element != null && element instanceof AbstractRequirement) {
			AbstractRequirement requirement = (AbstractRequirement) element;
			// Role resources are never editable, whatever the user's rights.
			if (isRoleResource(requirement) == false) {
				return RightsManager.isEditionActionsAllowed(requirement);
			} else {
				return false;
			}
		}
		return false;		
	}
	
	/**
	 * Constructor.
	 * @param columnViewer column viewer
	 * @param controller controller
	 */
	public MaxQuantityColumnEditingSupport(ColumnViewer columnViewer, ITaskDetailsTableController controller) {
		super(columnViewer, controller);
		logger.info("creates a MinQuantityColumnEditingSupport"); //$NON-NLS-1$
	}

}
