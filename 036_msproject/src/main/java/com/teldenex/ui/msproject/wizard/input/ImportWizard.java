/*
 * Runs an import wizard whose pages all share one ImportModel, which collects the user's choices
 * and runs executeImport on finish. The constructor checks the current user's persistence and
 * login, then creates the model. Outside achieved mode it saves the active SimulationManagerEditor
 * and presets that editor's working context. In achieved mode it closes that editor instead. When
 * no context exists, it offers to create one. addPages repeats the user checks and builds the page
 * list, leaving out the context page when a context is already set, and each page returned by the
 * navigation overrides receives the shared model first.
 */
package com.teldenex.ui.msproject.wizard.input;

import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ImportWizard extends Wizard implements IImportWizard {

    private static final Logger logger = Logger.getLogger(ImportWizard.class);
    public final static String ID = "com.teldenex.rcp.simulations.ui.mpp.wizard.input.ImportWizard";

    private SelectFilePage filePage;
    private ContextsPage contextsPage;
    private ProjectsPage projectsPage;   
    private ResourcesPage resourcesPage;
    /**
     * Shared by the wizard and every page. It stays null when the constructor returns early, which
     * is why performFinish tests it before importing.
     */
    private ImportModel ozModel;

    public ImportWizard() {
    	
    	CurrentUser currentUser = CurrentUser.getInstance();
    	
    	// Both early returns leave ozModel null and skip all editor handling. addPages repeats the
    	// same two checks and shows the matching warnings.
    	if(!currentUser.checkPersistence())
    		return;
    	
    	if(currentUser.getUser() == null)
    		return;
    	
        logger.info("MPP Import Constructor");
        setHelpAvailable(true);
        ozModel = new ImportModel();

        // Outside achieved mode, an open simulation editor is saved with a null progress monitor
        // and its working context becomes the model's context. That preset context later makes
        // addPages leave out the ContextsPage.
        if (!TeldeNex.getCurrentProduct().isAchievedMode()) {

            IEditorPart currentEditor = PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage()
                    .getActiveEditor();

            if (currentEditor instanceof SimulationManagerEditor) {

                SimulationManagerEditor simManager = (SimulationManagerEditor) currentEditor;
                simManager.doSave(null);
                ozModel.setContext(simManager.getWorkingContext());

            }

        } else {

            IWorkbench workbench = PlatformUI.getWorkbench();
            if (workbench != null) {

                IWorkbenchWindow win = workbench.getActiveWorkbenchWindow();
                if (win != null) {

                    IWorkbenchPage page = win.getActivePage();
                    if (page != null) {

                        IEditorPart currentEditor = PlatformUI.getWorkbench()
                                .getActiveWorkbenchWindow().getActivePage()
                                .getActiveEditor();

                        if (currentEditor instanceof SimulationManagerEditor) {
                            // In achieved mode the editor is closed rather than used, with true
                            // asking for its unsaved contents to be saved first. No context is
                            // preset on this path, so the context page will be shown.
                            page.closeEditor(currentEditor, true);
                        }

                    }

                }

            }

        }

        // If no context is available, we display a FileOperationHandler to help
        // the user
        // to create one.
        if (ModelManager.getInstance().getContextFactory()
                .getContexts().getContextCount() == 0) {
            final Display display = PlatformUI.getWorkbench().getDisplay();
            // syncExec runs the handler on the UI thread and waits for it to return, so a context
            // the user creates here exists before the wizard continues.
            display.syncExec(new Runnable() {

                public void run() {
                    new FileOperationHandler(display.getActiveShell())
                            .processNewForImport();
                }
            });

        }

    }

    public boolean performFinish() {
        // Without a model, finishing does nothing except close the wizard by returning true.
        if (ozModel != null)
            ozModel.executeImport();
        return true;
    }

    public void performHelp() {

    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setHelpAvailable(true);
    }

    /**
     * Returns true regardless of the flag passed to setHelpAvailable.
     */
    public boolean isHelpAvailable() {
        logger.info("isHelpAvailable");
        return true;
    }

    public void addPages() {
        
        CurrentUser currentUser = CurrentUser.getInstance();
		// Falls back to the default display when there is no current one. It creates a temporary
		// shell when none is active so the warning dialogs have a parent. ownShell marks that
		// temporary shell, and each of the three exit paths below disposes it.
		Display display = Display.getCurrent();
		
		if(display == null)
			display = Display.getDefault();
        
		Shell shell = display.getActiveShell();
		Shell ownShell = null;
		if(shell == null)
			shell = ownShell = new Shell(display);
		
		if(!currentUser.checkPersistence())
		{
			MessageDialog.openWarning(
					shell,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_db_connection_error_msg);
			if(ownShell != null)
				ownShell.dispose();
			return;
		}
		
		if(currentUser.getUser() == null)
		{
			MessageDialog.openWarning(
					shell,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
					com.teldenex.rcp.simulations.ui.actions.common.Messages.Error_invalid_action);
			if(ownShell != null)
				ownShell.dispose();
			return;
		}
		if(ownShell != null)
			ownShell.dispose();
    	
        logger.info("Adding pages");
        try {
        	setWindowTitle(Messages.ImportWizard_window_title);
            filePage = new SelectFilePage();
            filePage.setWizard(this);
            addPage(filePage);
            // If we don't have any context selected
            // we display the page to select the context.
            if (ozModel.getContext() == null) {
                contextsPage = new ContextsPage();
                contextsPage.setWizard(this);
                addPage(contextsPage);
            }
            projectsPage = new ProjectsPage();
            projectsPage.setWizard(this);
            addPage(projectsPage);

            resourcesPage = new ResourcesPage();
            resourcesPage.setWizard(this);
            addPage(resourcesPage);


        } catch (Exception e) {
            // A failure here is only logged, so the wizard keeps whatever pages were added before
            // it.
            logger.error("Exception while adding pages to wizard", e);
        }
        logger.info("Adding pages OK");
    }

    @Override
    public IWizardPage getStartingPage() {
        // Pages receive the shared model only through these three overrides. Each setModel call
        // reruns that page's init from the model's current values.
        IWizardPage page = super.getStartingPage();
        if (page instanceof ImportPage)
            ((ImportPage) page).setModel(ozModel);
        return page;
    }

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        IWizardPage nextPage = super.getNextPage(page);
        if (nextPage instanceof ImportPage)
            ((ImportPage) nextPage).setModel(ozModel);
        return nextPage;
    }

    @Override
    public IWizardPage getPreviousPage(IWizardPage page) {
        IWizardPage previousPage = super.getPreviousPage(page);
        if (previousPage instanceof ImportPage)
            ((ImportPage) previousPage).setModel(ozModel);
        return previousPage;
    }

    @Override
    public boolean canFinish() {
        boolean result = super.canFinish();
        // On top of the default rule that every page is complete, the resources page must exist
        // and be complete. A wizard with no pages passes the default rule, but resourcesPage is
        // null there, so it can never finish.
        if (result) {
            if (resourcesPage == null || !resourcesPage.isPageComplete())
                result = false;
        }
        return result;
    }
}
