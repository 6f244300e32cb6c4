/*
 * Wraps calendar creation as a JFace action. The constructor sets the label and icon. run() asks
 * the handler given at construction for its selection provider and passes the current selection to
 * the handler's createCalendar.
 */
package com.teldenex.rcp.simulations.ui.std.actions.capacity;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.res.CapacityResources;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

public class CreateCalendarAction extends Action {
	
	/**
	 * The logger
	 */
	private final static Logger logger = Logger.getLogger(CreateCalendarAction.class);
	
	/**
	 * The handler
	 */
	private final ICapacityActionsHandler handler;

	public CreateCalendarAction(ICapacityActionsHandler handler) {
		super(CapacityResources.ACTION_CREATE_CALENDAR);
		logger.info("creates a CreateCalendarAction");
		ImageDescriptor id;
		// If the icon cannot be loaded, an error dialog is shown and the action still gets built,
		// with a null image descriptor.
		try {
			id = TIcon.CALENDAR_ADD.imageDescriptor();
		} catch (IOException e) {
			id = null;
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		super.setImageDescriptor(id);
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// The selection is read when the action fires, so the handler gets whatever is selected at
		// that moment.
		ISelectionProvider provider = handler.getSelectionProvider();
		handler.createCalendar(provider.getSelection());
	}

	
}
