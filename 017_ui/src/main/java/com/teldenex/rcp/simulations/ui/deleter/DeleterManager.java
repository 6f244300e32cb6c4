/*
 * Deletes a model entity for the UI and returns whether deletion happened. The public delete
 * dispatches by type. A Resource goes through the private overload, which checks isDeletable and
 * shows an error dialog naming the resource when it refuses or when deletion throws. Any other
 * INode is deleted directly, and a failure is only printed. Anything else, including null, returns
 * false.
 */
package com.teldenex.rcp.simulations.ui.deleter;

import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class DeleterManager {

	/**
	 * When the prefix and suffix are concatenated around the resource name, they wrap it in single
	 * quotes.
	 */
	private static final String	modelExceptionMessage						= Messages.DeleterManager_modelExceptionMessage + '\'';
	private static final String	modelExceptionMessage2						= '\'' + Messages.DeleterManager_modelExceptionMessage2;
	private static final String	resourceSetValidationExceptionMessage		= Messages.DeleterManager_resourceSetValidationExceptionMessage;
	private static final String	resourceSetValidationExceptionMessage2		= Messages.DeleterManager_resourceSetValidationExceptionMessage2;
	private static final String	resourceGroupValidationExceptionMessage		= Messages.DeleterManager_resourceGroupValidationExceptionMessage;
	private static final String	resourceGroupValidationExceptionMessage2	= Messages.DeleterManager_resourceGroupValidationExceptionMessage2;
	private static final String	DeleteTitle									= Messages.DeleterManager_DeleteTitle;

	/**
	 * A null resource returns false without showing anything.
	 */
	private static boolean delete(Resource resource, Shell shell) {
		if (resource != null) {
			if (resource.isDeletable()) {
				try {
					resource.delete();
					return true;
				}
				catch (ModelException e) {
					e.printStackTrace();
					showErrorMessage(modelExceptionMessage + resource.getName() + modelExceptionMessage2, shell);
					return false;
				}
			}
			else {
				// A ResourceSet gets its own wording; every other Resource uses the group
				// messages.
				String validationExceptionMessage = resource instanceof ResourceSet ? resourceSetValidationExceptionMessage : resourceGroupValidationExceptionMessage;
				String validationExceptionMessage2 = resource instanceof ResourceSet ? resourceSetValidationExceptionMessage2 : resourceGroupValidationExceptionMessage2;
				showErrorMessage(validationExceptionMessage + " '" + resource.getName() + validationExceptionMessage2, shell);
			}
		}
		// Reached for null and for refused resources alike, so both report false.
		return false;
	}

	private static void showErrorMessage(String message, Shell shell) {
		MessageDialog.openError(shell, DeleteTitle, message);
	}

	public static boolean delete(IDeletableEntity entity, Shell shell) {
		if (entity instanceof Resource) {
			return delete((Resource) entity, shell);
		}
		// Nodes get no isDeletable check and no dialog, so a failure is silent to the user.
		if (entity instanceof INode) {
			try {
				entity.delete();
				return true;
			}
			catch (ModelException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
}
