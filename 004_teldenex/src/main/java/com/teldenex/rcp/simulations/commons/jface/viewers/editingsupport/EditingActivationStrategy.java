package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.events.MouseEvent;

/**
 * <p>ColumnViewerEditorActivationStrategy where the first column can only be edited
 * once its element has already been selected by a previous event.</p>
 * <p>Double clicks only activate editing with the first mouse button.</p>
 * 
 */
public class EditingActivationStrategy extends ColumnViewerEditorActivationStrategy {

	private Object lastElement;
	
	// ***************************************************************************

	public EditingActivationStrategy(ColumnViewer viewer) {
		super(viewer);
		
		lastElement = null;
	}

	// ***************************************************************************
	
	protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
		// The event source is assumed to be a ViewerCell.
		ViewerCell cell = (ViewerCell) event.getSource();
		
		// Double clicks activate only with mouse button 1. Other event types keep the base rules.
		boolean isEditorActivationEvent = super.isEditorActivationEvent(event)
			&& ((event.eventType != ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION)
				|| (((MouseEvent) event.sourceEvent).button == 1));

		// A first-column cell only opens if the previous event was on the same element.
		// Programmatic activation skips this rule.
		if (isEditorActivationEvent && (cell.getColumnIndex() == 0)		// First column must be selected just before
				&& ((lastElement == null) || !cell.getElement().equals(lastElement))
				&& (event.eventType != ColumnViewerEditorActivationEvent.PROGRAMMATIC)) {

			isEditorActivationEvent = false;
		}
		
		// Updated on every event, activating or not, so any earlier event on the element counts as
		// having selected it.
		lastElement = cell.getElement();
		
		return isEditorActivationEvent;
	}
   
	// ***************************************************************************

}
