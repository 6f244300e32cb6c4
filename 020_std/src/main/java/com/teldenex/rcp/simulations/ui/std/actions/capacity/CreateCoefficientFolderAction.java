/*
 * Wraps coefficient-folder creation as a JFace action. The constructor sets the label and a
 * folder-add icon. run() reads the current selection from the handler's selection provider and
 * hands it to createCoefficientFolder.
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

public class CreateCoefficientFolderAction extends Action {

	/**
	 * The logger
	 */
	private final static Logger logger = Logger.getLogger(CreateCoefficientFolderAction.class);

	/**
	 * The handler
	 */
	private final ICapacityActionsHandler handler;

	public CreateCoefficientFolderAction(ICapacityActionsHandler handler) {
		super(CapacityResources.ACTION_CREATE_COEFFICIENTFOLDER);
		logger.info("creates a CreateCoefficientFolderAction");
		ImageDescriptor id;
		// When the folder icon fails to load, the user sees an error dialog and the action is left
		// with a null image descriptor.
		try {
			id = TIcon.FOLDER_ADD_PNG.imageDescriptor();
		} catch (IOException e) {
			id = null;
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		super.setImageDescriptor(id);
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// The action only relays the selection. The handler decides what the new folder is created
		// from.
		ISelectionProvider provider = handler.getSelectionProvider();
		handler.createCoefficientFolder(provider.getSelection());
	}

}
