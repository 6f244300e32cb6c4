/*
 * Edits a quantity cell in the requirements tree for two row kinds: for a Requirement it reads and
 * writes the resource max quantity, and for an IResourceRequirementRelation the quantity of its
 * compatible resource set. Text from a DoubleCellEditor is parsed into a double, written to the
 * model and reported through the inherited change events. On a Requirement, a value of zero or
 * less asks for confirmation to delete it instead of being stored. Every setValue call ends by
 * refreshing the element, so the cell shows the model state.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import java.text.ParseException;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class QuantityColumnEditingSupport extends TaskDetailsEditingSupport {
	
	/** logger */
	private static final Logger logger = Logger.getLogger( QuantityColumnEditingSupport.class);
	
	/**
	 * Returns the viewer's control only when it is an SWT Tree; otherwise null, which makes
	 * getCellEditor return no editor.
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
	
	private void setCurrentDisplayedValue( final Object element, final double value) {
		if (element == null) {
			return;
		}
		final Tree tree = this.getTree();
		if (tree != null) {
			// getItems returns only top-level items, so only a root row matching the element has
			// its text changed, and column index 2 is written directly.
			final TreeItem[] items = tree.getItems();
			if (items != null) {
				for (final TreeItem item:items) {
					if ( (item != null) && (element.equals( item.getData())) ) {
						// for the current selected element, updates the quantity column data
						item.setText( 2, toString( value));
						return;
					}
				}
			}
		}
	}

	@Override
	protected CellEditor getCellEditor( final Object element) {
		final Tree tree = this.getTree();
		if (tree != null) {
			return new DoubleCellEditor( tree);
		}
		return null;
	}
	
	/**
	 * Shared by getValue and setCurrentDisplayedValue, so the editor's initial text and the
	 * temporarily shown value are formatted the same way.
	 */
	private static String toString( final double quantity) {
		return LocaleHelper.formatDouble( quantity, 2);
	}

	@Override
	protected Object getValue( final Object element) {
		if (element != null) {
			if (element instanceof Requirement) {
				final Requirement requirement = (Requirement) element;
				return toString(requirement.getResourceMaxQuantity());
			}
			else if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
				final ResourceSet resource = relation.getCompatibleResource();
				if (resource != null) {
					return toString(resource.getQuantity());
				}
			}
		}
		return null;
	}
	
	/**
	 * Null or unparsable text yields -1, which setValue handles like any other non-positive entry:
	 * "abc" on a Requirement opens the delete confirmation, while on a relation the resource is
	 * left unchanged.
	 */
	private double extractDoubleValue( final String value) {
		if (value != null) {
			final String trimmedValue = value.trim();
			try {
				return LocaleHelper.parseDouble(trimmedValue);
			}
			catch (final ParseException exception) {
				return -1;
			}
		}
		return -1;
	}

	@Override
	protected void setValue( final Object element, final Object value) {
		if ( (element != null) && (value != null) && (value instanceof String) ) {
			final double newValue = extractDoubleValue( (String)value);
			try {
				if (element instanceof Requirement) {
					final Requirement requirement = (Requirement)element;
					final double oldValue = requirement.getResourceMaxQuantity(); // Save old value
					// Zero or negative input asks whether to delete the requirement rather than
					// storing the value; the entered value is written into the row's cell text
					// first, so the question opens with it shown, and answering No leaves the
					// model unchanged until the final refresh redraws it.
					if (newValue <= 0) {
						this.setCurrentDisplayedValue( element, newValue);
						final StringBuffer buffer = new StringBuffer( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);
						buffer.append( "\n\t");
						buffer.append( TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_NAME);
						buffer.append( ": ");
						buffer.append( requirement.getName());
						final MessageBox messageBox = new MessageBox( Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						messageBox.setText( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
						messageBox.setMessage( buffer.toString());
					    final boolean answer = messageBox.open()==SWT.YES;
						if (answer == true) {
							// Deletion goes through the model's validated path; a
							// ValidationException here skips fireDeletionObject and is reported by
							// the warning below.
							requirement.deleteWithValidation();
							this.fireDeletionObject(requirement);
						}
					} else {
						requirement.setResourceMaxQuantity(newValue);
						this.fireChangingQuantity( requirement, oldValue, newValue);
					}
				}
				if (element instanceof IResourceRequirementRelation) {
					final IResourceRequirementRelation relation = (IResourceRequirementRelation)element;
					final ResourceSet resource = relation.getCompatibleResource();
					// Negative results, including the -1 from unparsable text, are ignored for a
					// resource, but zero is stored.
					if ( (resource != null) && (newValue >= 0) ) {
						final double oldValue = resource.getQuantity(); // Save old value
						resource.setQuantity(newValue);
						this.fireChangingQuantity( resource, oldValue, newValue);
					}
				}
			}
			catch (final ValidationException valException) {
				// The warning is posted with asyncExec, so it opens after the current edit
				// callback returns instead of inside it.
				Display.getCurrent().asyncExec( new Runnable() {
					@Override
					public void run() {
						//No modification of the requirement allowed
						MessageDialog.openWarning(Display.getDefault().getActiveShell(),
								   Messages.QuantityColumnEditingSupport_validation_error,
								   valException.getMessage());
					}
				});
			}
			catch (final ModelException exception) {
			    logger.error( "model exception error", exception);
				exception.printStackTrace();
				ExceptionHandler.showDialog( exception, exception.getMessage());
			}
		}
		// Runs on every path, including ignored or failed input, so the cell is redrawn from the
		// model.
		this.refresh( element);
	}
	
	/**
	 * Default constructor
	 * @param viewer
	 * @param controller
	 */
	public QuantityColumnEditingSupport( final ColumnViewer viewer, final ITaskDetailsTableController controller) {
		super(viewer, controller);
		
		logger.info("creates a QuantityColumnEditingSupport");
	}

}
