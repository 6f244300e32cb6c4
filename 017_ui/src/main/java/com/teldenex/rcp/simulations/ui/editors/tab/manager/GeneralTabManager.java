/*
 * Opens workbench editors from an IObjectEditorInput, which supplies the editor input and the
 * editor whose id is used. Both open methods first check the page and input, log each missing
 * piece, and do nothing if any is absent. The open runs inside a runnable. Any PartInitException
 * it raises is stored in a one-element array and rethrown after that runnable returns. One lazily
 * created instance is shared through getInstance.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.manager;

import com.teldenex.rcp.simulations.ui.dialogs.IJob;
import com.teldenex.rcp.simulations.ui.dialogs.JobDialog;
import com.teldenex.rcp.simulations.ui.editors.IObjectEditorInput;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class GeneralTabManager implements IGeneralTabManager {

	private static final Logger logger = Logger.getLogger(GeneralTabManager.class);

	private static IGeneralTabManager instance = null;

	//
	// Methods
	//
	private boolean isValid(final IWorkbenchPage page, final IObjectEditorInput input)
	{
		boolean isValid = true;

		if(page == null) {
			logger.error("page == null");
			isValid = false;
		}

		// Every check runs even after one fails, so each missing piece is logged.
		if(input != null)
		{
			if(input.getEditor() == null) {
				logger.error("editor (TEditor) == null");
				isValid = false;
			}

			if(input.getEditorInput() == null) {
				logger.error("editor input (IEditorInput) == null");
				isValid = false;
			}
		}
		else
		{
			logger.error("input == null");
			isValid = false;
		}

		return isValid;
	}

	private GeneralTabManager()
	{
		logger.info("creates a TabManager");
	}

	/**
	 * Returns the singleton.
	 * @return singleton
	 */
	public static IGeneralTabManager getInstance()
	{
		if(instance == null)
			instance = new GeneralTabManager();

		return instance;
	}

	/**
	 * Opens the editor, then reactivates the previously active part.
	 */
	public void openEditor(final IWorkbenchPage page, final IObjectEditorInput input) throws PartInitException 
	{
		logger.info("openEditor");

		if(isValid(page, input))
		{
			// Anonymous classes can only use final locals, so the exception is carried out in a
			// one-element array.
			final PartInitException[] failure = new PartInitException[1];
			IJob job = new IJob() {
				public void run() 
				{
					try
					{
						// Captured before opening so that focus can be given back to this part
						// after the new editor opens.
						IWorkbenchPart activePart = page.getActivePart();

						page.openEditor(input.getEditorInput(), input.getEditor().getId());
						page.activate(activePart);

					} 
					catch (PartInitException e) {
						// PartInitException is logged inside the job and rethrown to the caller
						// once the job has run.
						logger.error("GeneralTabManager.openEditor", e);
						failure[0] = e;
					}
				}
			};

			new JobDialog().run(job);
			if(failure[0] != null)
				throw failure[0];
		}
	}

	/**
	 * Opens a new editor in a new tab.
	 */
	public void openEditorInNewTab(final IWorkbenchPage page, final IObjectEditorInput input) throws PartInitException 
	{
		logger.info("openEditorInNewTab");

		if(isValid(page, input))
		{
			final PartInitException[] failure = new PartInitException[1];
			// BusyIndicator.showWhile runs the runnable on the calling thread with a busy cursor
			// and returns when it finishes, so failure is set before it is checked.
			BusyIndicator.showWhile(PlatformUI.getWorkbench().getDisplay(), new Runnable() 
			{
				public void run() 
				{
					try {
						page.openEditor(input.getEditorInput(), input.getEditor().getId());
					} catch (PartInitException e) {
						logger.error("GeneralTabManager.openEditor", e);
						failure[0] = e;
					}
				}
			});
			if(failure[0] != null)
				throw failure[0];
		}
	}
}
