/*
 * Shows exceptions to the user in the workbench UI, as either a simple warning or a detailed error
 * dialog. showDialog sends a ModelException caused by a ModelValidationException to showWarning,
 * and every other throwable to showError. Both post a runnable to the workbench display with
 * asyncExec, log the exception, and open the dialog on the active shell or on a temporary shell
 * that is disposed afterwards. getMessage and getStatus build the dialog text: a validation cause
 * yields just its message, and any other error yields a MultiStatus that gains stack frames in
 * development mode.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelValidationException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public abstract class ExceptionHandler {

	private final static Logger logger = Logger.getLogger(ExceptionHandler.class);

	private final static String VALIDATION_ERROR = Messages.ExceptionHandler_validation_error;
	private final static String UNKNOWN_EXCEPTION = Messages.ExceptionHandler_unknow_error;

	/**
	 * Returns the validation cause's message, or VALIDATION_ERROR when it has none, and null for
	 * any other cause. With a null message, ErrorDialog shows the status message as its primary
	 * text.
	 */
	private static String getMessage(Throwable ex) {

		if (ex.getCause() instanceof ModelValidationException) {
			return ex.getCause().getMessage() != null ? ex.getCause().getMessage() : VALIDATION_ERROR;
		} else
			return null;

	}

	private static IStatus getStatus(Throwable ex, String message) {

		// A validation cause gets a single flat status carrying its message, with no children or
		// stack trace.
		if (ex.getCause() instanceof ModelValidationException) {
			Throwable cause = ex.getCause();
			return new Status(IStatus.ERROR, "Teldenex", IStatus.OK, cause.getMessage(), null); //$NON-NLS-1$
		}

		// With neither a caller message nor an exception message, the title and the child both
		// read UNKNOWN_EXCEPTION. With a caller message, that becomes the title and the exception
		// message becomes the child.
		String exMessage = ex.getMessage() == null ? UNKNOWN_EXCEPTION : ex.getMessage();
		String title = message == null ? exMessage : message;

		MultiStatus status = new MultiStatus("Teldenex", IStatus.OK, title, null); //$NON-NLS-1$
		status.add(new Status(IStatus.ERROR, "Teldenex", IStatus.OK, exMessage, null)); //$NON-NLS-1$

		// Details are appended only in development mode: an empty status as a separator, then the
		// cause's toString and its stack frames, then the exception's own frames, each as one
		// ERROR child.
		if (Platform.inDevelopmentMode()) {

			status.add(new Status(IStatus.ERROR, "Teldenex", IStatus.OK, "", null)); //$NON-NLS-1$ //$NON-NLS-2$

			if (ex.getCause() != null) {
				status.add(new Status(IStatus.ERROR, "Teldenex", IStatus.OK, ex.getCause().toString(), null)); //$NON-NLS-1$

				for (StackTraceElement stackTraceElement : ex.getCause().getStackTrace()) {
					status.add(new Status(IStatus.ERROR, "Teldenex", IStatus.OK, stackTraceElement.toString(), //$NON-NLS-1$
							null));
				}
			}

			for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
				status.add(new Status(IStatus.ERROR, "Teldenex", IStatus.OK, stackTraceElement.toString(), null)); //$NON-NLS-1$
			}
		}

		return status;
	}

	private static void showError(final Throwable ex, final String message) {
		final Display display = PlatformUI.getWorkbench().getDisplay();

		// asyncExec returns at once and runs the dialog later on the UI thread, so callers on
		// other threads do not wait for the dialog.
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				try {
					// A null throwable is ignored, so nothing is logged or shown.
					if (ex != null) {
						logger.error(ex.toString(), ex);
						IStatus status = getStatus(ex, message);

						Shell shell = display.getActiveShell();

						Shell ownShell = null;
						// Without an active shell, a temporary one is created as the dialog
						// parent. The finally block disposes only that shell, never the borrowed
						// active one.
						if (shell == null) {
							shell = ownShell = new Shell(display);
						}
						try {
							ErrorDialog.openError(shell, "Teldenex", getMessage(ex), status, IStatus.ERROR); //$NON-NLS-1$
						} finally {
							if (ownShell != null) {
								ownShell.dispose();
							}
						}
					}
				} catch (Exception e) {
					// Any exception while building or opening the dialog is logged here instead of
					// escaping into the display's event loop.
					logger.error("Error dialog could not be opened", e); //$NON-NLS-1$
				}
			}

		});

	}

	private static void showWarning(final Throwable ex, final String message) {
		final Display display = PlatformUI.getWorkbench().getDisplay();

		display.asyncExec(new Runnable() {

			@Override
			public void run() {

				try {
					logger.error(ex.toString(), ex);

					Shell shell = display.getActiveShell();

					Shell ownShell = null;
					if (shell == null) {
						shell = ownShell = new Shell(display);
					}
					try {
						// The message is never null here, because showDialog routes only
						// validation-caused ModelExceptions to this method.
						MessageDialog.openWarning(shell, "Teldenex", getMessage(ex)); //$NON-NLS-1$
					} finally {
						if (ownShell != null) {
							ownShell.dispose();
						}
					}

				} catch (Exception e) {
					logger.error("Error dialog could not be opened", e); //$NON-NLS-1$
				}
			}
		});
	}

	public static void showDialog(Throwable ex) {
		showDialog(ex, null);
	}

	public static void showDialog(Throwable ex, String message) {
		// Both conditions are required. A validation cause wrapped in any other exception type
		// goes to the error dialog, where getStatus shows only the cause's message.
		if (ex instanceof ModelException && ex.getCause() instanceof ModelValidationException)
			showWarning(ex, message);
		else
			showError(ex, message);
	}

}
