/*
 * Static helper that asks the user before an existing file is overwritten. It returns whether the
 * caller may go ahead and write.
 */
package com.teldenex.rcp.simulations.commons.jface;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public abstract class MessagesFactory {

	public static boolean askForOverwriting(final Shell shell, final String scenarioName) {
		// does the file exist?
		if (new File(scenarioName).exists()) {
			// The buttons are Yes (index 0, also the default) and No (index 1). The dialog is
			// shown only when the path already exists.
			final MessageDialog confirmOverwrite =
					new MessageDialog(shell, Messages.Messages_Confirm, null, Messages.Messages_AlreadyExist,
							MessageDialog.QUESTION, new String[] { Messages.Messages_Yes, Messages.Messages_No }, 0);
			// Only an explicit No gives false. Any other return code lets the overwrite go ahead.
			if (confirmOverwrite.open() == 1) {
				return false;
			}
		}
		return true;
	}
}
