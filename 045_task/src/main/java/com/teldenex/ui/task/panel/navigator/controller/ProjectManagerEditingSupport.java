/*
 * Lets the user rename a Task inline in a JFace column viewer. canEdit admits only a Task that has
 * a parent and a context and that passes both RightsManager checks. getValue supplies the current
 * name. setValue trims the typed string, renames the task, refreshes its row and fires a global
 * PropertyUpdateEvent with the old and new names. A single StringCellEditor is kept and is rebuilt
 * only when its control is missing or disposed.
 */
package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Editing support for project manager
 *
 */
public class ProjectManagerEditingSupport extends EditingSupport {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger( ProjectManagerEditingSupport.class );

	/**
	 * Cell editor shared by all edit activations
	 */
	private CellEditor cellEditor;
	
	// Implementation
	
	private void refresh( Object element ) {
		// A null element has no row to refresh, and the viewer may also be absent.
		if ( element == null ) {
			return;
		}
		ColumnViewer viewer = getViewer();
		if ( viewer != null ) {
			viewer.refresh( element );
		}
	}
	
	@Override
	protected boolean canEdit( Object element ) {
		
		if ( element == null ) {
			return false;
		}

		if ( !( element instanceof Task ) ) {
			return false;
		}

		Task task = (Task)element;

		// can't rename the root node(s)
		if ( task.getParent() == null ) {
			// A Task without a parent is a tree root, and roots are never renamable.
			return false;
		}

		if ( task.getContext() == null ) {
			return false;
		}

		// check global access right restrictions
		if ( !RightsManager.isEditionActionsAllowed( task ) ) {
			return false;
		}
		
		// check rename access right restrictions
		return RightsManager.isRenameTaskAllowed( task );
		
	}
	
	@Override
	protected CellEditor getCellEditor( Object element ) {
		ColumnViewer viewer = getViewer();
		if ( viewer != null ) {
			Control control = viewer.getControl();
			if ( control != null && control instanceof Composite ) {
				// The cached editor is reused across activations and is rebuilt only once its
				// control is gone, for example after the viewer's control has been disposed.
				if ( cellEditor == null || cellEditor.getControl() == null || cellEditor.getControl().isDisposed() ) {
					cellEditor = new StringCellEditor( (Composite)control );
				}
				return cellEditor;
			}
		}
		// There is no editor when the viewer is absent or its control is not a Composite.
		return null;
	}

	@Override
	protected Object getValue( Object element ) {
		if ( ( element != null ) && ( element instanceof Task ) ) {
			return ( (Task)element ).getName();
		}
		return null;
	}

	@Override
	protected void setValue( Object element, Object value ) {

		// check element
		if ( element == null ) {
			return;
		}
		if ( !( element instanceof Task ) ) {
			return;
		}
		
		final Task task = (Task)element;


		// Values that are not Strings are ignored, so the name stays unchanged.
		if ( value != null && value instanceof String ) {
			// The old name is read before setName runs, so the update event can carry both values.
			String oldName = task.getName();
			// Surrounding whitespace is dropped: typing "  Alpha " renames the task to "Alpha".
			String newName = ( (String)value ).trim();
			try {
				logger.info("task.setName(name)");
				// try to rename the task
				task.setName(newName);
				// refresh the viewer to display the new task name
				refresh(element);
				// notify an update event
				EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( "com.teldenex.ui.task.panel.navigator", task, PropertyType.NAME.toString(), oldName, newName ) );

			} catch ( ModelException e ) {
				// display an error dialog
				e.printStackTrace();
				// When setName throws, the refresh and the event are both skipped, and the user
				// sees an error dialog instead.
				logger.error( "model exception error", e );
				ExceptionHandler.showDialog( e, e.getMessage() );
			}
		}

	}

	// Constructor
	
	/**
	 * Constructor.
	 * @param viewer is the viewer
	 */
	public ProjectManagerEditingSupport( ColumnViewer viewer ) {
		super( viewer );
		logger.info( "creates a ProjectManagerEditingSupport" );
	}
}
