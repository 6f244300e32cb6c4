/*
 * Wizard that exports a context's projects and resources to a file chosen by the user. The
 * constructor creates the export model only if persistence and a logged-in user are available, and
 * pre-fills its context from the active simulation editor. addPages repeats those checks, warns
 * the user if one fails, and otherwise adds the destination page followed by the context page.
 * Every page the wizard navigates to goes through initPage, which hands it the shared model. On
 * finish the model runs the export.
 */
package com.teldenex.ui.msproject.wizard.ouput;

import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Xml export wizard
 */
public class ExportWizard extends Wizard implements IExportWizard
{
	/** XML export identifier */
	public static final String ID = "com.teldenex.rcp.simulations.ui.mpp.wizard.output.ExportWizard"; //$NON-NLS-1$

	/** Window title */
	private static final String TITLE = "Export Teldenex file"; //$NON-NLS-1$

	/** Logger for this class */
	private static final Logger logger = Logger.getLogger(ExportWizard.class);

	/** Model */
	private ExportModel			exportModel;

	/** Pages */
	private DestinationPage		exportPage;
	private ContextPage 		contextPage;

	/**
	 * Constructor
	 */
	public ExportWizard()
	{
		CurrentUser currentUser = CurrentUser.getInstance();
		// Returning early leaves exportModel null; performFinish then skips the export.
		if (!currentUser.checkPersistence())
			return;
		if (currentUser.getUser() == null)
			return;

		this.exportModel = new ExportModel();
	
        // When the active editor is a SimulationManagerEditor, its working context becomes the
        // default that ContextPage preselects.
        IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        if( part instanceof SimulationManagerEditor )
        {
            SimulationManagerEditor editor = ( SimulationManagerEditor )part;
    		exportModel.setContext(editor.getWorkingContext());
        }		
	}

	/**
	 *@see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection)
	{
		setWindowTitle(TITLE);
	}

	/**
	 * @see Wizard#addPages
	 */
	@Override
	public void addPages()
	{
		CurrentUser currentUser = CurrentUser.getInstance();
		Display d = Display.getCurrent();
		// Display.getCurrent is null off the UI thread, so the default display is used instead.
		if (d == null)
			d = Display.getDefault();
		Shell shell = d.getActiveShell();
		Shell ownShell = null;
		// A temporary shell is created only when no shell is active, and it is disposed on every
		// path below.
		if (shell == null)
			shell = ownShell = new Shell(d);

		// When a check fails, no pages are added after the warning.
		if (!currentUser.checkPersistence())
		{
			MessageDialog.openWarning(shell,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_db_connection_error_msg);
			if (ownShell != null)
				ownShell.dispose();
			return;
		}

		if (currentUser.getUser() == null)
		{
			MessageDialog.openWarning(shell,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.Error_invalid_action);
			if (ownShell != null)
				ownShell.dispose();
			return;
		}
		if (ownShell != null)
			ownShell.dispose();

		try
		{
			// add pages
			exportPage = new DestinationPage();
			exportPage.setWizard(this);
			addPage(exportPage);

			contextPage = new ContextPage();
			contextPage.setWizard(this);
			addPage(contextPage);
		}
		catch( Exception ex )
		{
			logger.error("Exception while adding pages to wizard", ex);
		}

	}

	/**
	 * @see Wizard#performFinish
	 */
	@Override
	public boolean performFinish()
	{
		// exportModel is null when the constructor's checks failed; true is still returned.
		if (exportModel != null)
		{
			exportModel.executeExport();
		}
		
		return true;
	}

	/**
	 * Initialize the page
	 * @param page wizard page to initialize
	 *
	 * @return the initialized page
	 */
	private IWizardPage initPage(IWizardPage page)
	{
		// The model is handed over each time a page is requested, so ContextPage re-runs its init
		// on every visit; a null page from super passes through unchanged.
		if (page instanceof ExportPage)
			((ExportPage) page).setModel(exportModel);

		return page;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getStartingPage()
	 */
	@Override
	public IWizardPage getStartingPage()
	{
		return initPage(super.getStartingPage());
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.
	 * IWizardPage)
	 */
	@Override
	public IWizardPage getNextPage(IWizardPage page)
	{
		return initPage(super.getNextPage(page));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.wizard.Wizard#getPreviousPage(org.eclipse.jface.wizard
	 * .IWizardPage)
	 */
	@Override
	public IWizardPage getPreviousPage(IWizardPage page)
	{
		return initPage(super.getPreviousPage(page));
	}


	@Override
	public boolean canFinish()
	{
		boolean ret = super.canFinish();
		if (ret)
		{
			// With no pages added, super.canFinish finds no incomplete page and returns true; the
			// null check on contextPage turns this into false.
			if (contextPage == null || !contextPage.isPageComplete())
				ret = false;
		}

		return ret;
	}
}
