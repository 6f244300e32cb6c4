/*
 * Gates XML import on a working persistence connection and a non-admin user, then prepares one
 * XMLImportModel for the import. The constructor runs the checks and shows a warning dialog for
 * any failure. It then creates a context through FileOperationHandler when none exists, and either
 * saves the active SimulationManagerEditor and takes its working context or, in achieved mode,
 * closes that editor. addPages repeats the checks silently, and page navigation hands the same
 * model to every XMLImportPage. performFinish runs the import on that model.
 */
package com.teldenex.ui.xml.wizard;

import com.teldenex.commons.enums.UserRole;
import com.teldenex.rcp.simulations.commons.xml.XMLImportModel;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.user.User;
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

/**
 * Wizard for XML import.
 * 
 */
public class XMLImportWizard extends Wizard implements IImportWizard {

    /**
     * logger.
     */
    private static final Logger logger = Logger.getLogger(XMLImportWizard.class);

    /**
     * ID of this wizard.
     */
    public static final String ID = "com.teldenex.ui.xml.wizard.XMLImportWizard";

    /** The file selection page. */
    private SelectFilePage filePage;

    /**
     * Created only when the model has no context by the time pages are added, so it lets the user
     * pick one.
     */
    private ContextsPage contextsPage;

    /** The model of the import wizard. */
    private XMLImportModel model;

    /**
     * Constructor for XMLImportWizard.
     */
    public XMLImportWizard() {

        // We check the user is ready
        final CurrentUser cu = CurrentUser.getInstance();

        // Display.getCurrent returns null off the UI thread, so the default display is used
        // instead.
        Display dialogDisplay = Display.getCurrent();
        if(dialogDisplay == null)
            dialogDisplay = Display.getDefault();

        // With no active shell, a temporary shell is created as the dialog parent; ownShell
        // remembers it so each exit path disposes only a shell this constructor made.
        Shell dialogShell = dialogDisplay.getActiveShell();
        Shell ownShell = null;
        if(dialogShell == null) {
            dialogShell = ownShell = new Shell(dialogDisplay);
        }

        // First check 

        if(!cu.checkPersistence()) {
            // Returning here leaves model null, which performFinish tolerates.
            MessageDialog.openWarning(dialogShell,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_db_connection_error_msg);
            if(ownShell != null)
                ownShell.dispose();
            return;
        }

        // Second check 
        User currentUser = cu.getUser();
        if(currentUser == null) {
            MessageDialog.openWarning(dialogShell,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.Error_invalid_action);
            if(ownShell != null)
                ownShell.dispose();
            return;
        }
        // Admin users are refused the import, with their own warning text.
        if(currentUser.getRole().getEnum().equals(UserRole.ADMIN)) {

            MessageDialog.openWarning(dialogShell,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_InvalidActionTitle,
                    com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_InvalidActionMessage);
            if(ownShell != null)
                ownShell.dispose();
            return;
        }
        // All checks passed, so the temporary shell is no longer needed as a dialog parent.
        if(ownShell != null)
            ownShell.dispose();

        // Now we can go
        this.setHelpAvailable(true);
        // The model exists only after every check passed; any earlier return keeps it null.
        model = new XMLImportModel();

        final ModelManager mm = ModelManager.getInstance();

        final ContextFactory cf = mm.getContextFactory();
        // With zero contexts, syncExec runs the handler on the UI thread and blocks until it
        // finishes, so a context exists before the editor steps below run.
        if(cf.getContexts().getContextCount() == 0) {
            final Display display = PlatformUI.getWorkbench().getDisplay();
            display.syncExec(new Runnable() {
                @Override
                public void run() {
                    FileOperationHandler foh = new FileOperationHandler(display.getActiveShell());
                    foh.processNewForImport();
                }
            });
        }

        // Save editor

        if(!TeldeNex.getCurrentProduct().isAchievedMode()) {
            // Outside achieved mode, the active simulation editor is saved first, and its working
            // context becomes the import target. That sets a context, so addPages skips the
            // contexts page.
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

            if(editor instanceof SimulationManagerEditor) {
                SimulationManagerEditor sme = (SimulationManagerEditor) editor;
                sme.doSave(null);
                model.setContext(sme.getWorkingContext());
            }
        }
        else {
            // Close editor

            final IWorkbench workbench = PlatformUI.getWorkbench();
            if(workbench != null) {
                final IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                if(window != null) {
                    final IWorkbenchPage page = window.getActivePage();
                    if(page != null) {
                        final IEditorPart editor = page.getActiveEditor();
                        if(editor instanceof SimulationManagerEditor) {
                            // Closing with save requested lets a dirty editor be saved; no context
                            // is set on the model here, so the contexts page will be added.
                            page.closeEditor(editor, true);
                        }
                    }
                }
            }

        }
    }

    /**
     * 
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    public boolean performFinish() {
        // model is null when the constructor stopped at a failed check.
        if(model != null) {
            model.executeImport();
        }
        // The wizard always closes after finish, whatever the import did.
        return true;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performHelp()
     */
    public void performHelp() {
    }

    /**
     * 
     * @param wb
     * @param sel
     * @see org.eclipse.ui.IImportWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void init(IWorkbench wb, IStructuredSelection sel) {
        // isHelpAvailable is overridden to return false, so the answer the wizard gives about help
        // comes from that override, not from this flag.
        this.setHelpAvailable(true);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#isHelpAvailable()
     */
    public boolean isHelpAvailable() {
        logger.info("isHelpAvailable");
        // Help is reported as unavailable on every call.
        return false;
    }

    /**
     * Called when you add the pages to the wizard.
     * 
     */
    public void addPages() {

        // Same checks as the constructor but without dialogs, since the constructor already
        // warned; on failure the wizard gets no pages.
        final CurrentUser cu = CurrentUser.getInstance();

        // First check 

        if(!cu.checkPersistence()) {
            return;
        }

        // Second check 
        User currentUser = cu.getUser();
        if(currentUser == null) {
            return;
        }
        if(currentUser.getRole().getEnum().equals(UserRole.ADMIN)) {

            return;
        }

        // Now we can go

        logger.info("Adding pages");
        try {
            setWindowTitle(Messages.XMLImportWizard_title);
            filePage = new SelectFilePage();
            filePage.setWizard(this);
            addPage(filePage);

            // A context from the saved editor makes this page unnecessary; otherwise the user has
            // to choose one.
            if(model.getContext() == null) {
                contextsPage = new ContextsPage();
                contextsPage.setWizard(this);
                addPage(contextsPage);
            }
        }
        catch(Exception e) {
            // On failure the wizard keeps whatever pages were added before the exception.
            logger.error("Exception while adding pages to wizard", e);
        }
        // Logged even when the catch above ran.
        logger.info("Adding pages OK");
    }

    /**
     * @return IWizardPage
     * @see org.eclipse.jface.wizard.Wizard#getStartingPage()
     */
    @Override
    public IWizardPage getStartingPage() {
        // The first page gets the shared model before it is shown, so every page reads and writes
        // the same XMLImportModel instance.
        final IWizardPage wizardPage = super.getStartingPage();
        if(wizardPage instanceof XMLImportPage) {
            final XMLImportPage xmlImportPage = (XMLImportPage) wizardPage;
            xmlImportPage.setModel(model);
        }

        return wizardPage;
    }

    /**
     * @param page
     * @return IWizardPage
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        // Re-handing the model on each forward step ensures the next page is bound to it,
        // whichever page comes up.
        final IWizardPage wizardPage = super.getNextPage(page);
        if(wizardPage instanceof XMLImportPage) {
            final XMLImportPage xmlImportPage = (XMLImportPage) wizardPage;
            xmlImportPage.setModel(model);
        }

        return wizardPage;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    @Override
    public boolean canFinish() {
        // Uses the default rule, so finish is enabled only when every added page reports itself
        // complete.
        return super.canFinish();
    }

    /**
     * @param page
     * @return IWizardPage
     * @see org.eclipse.jface.wizard.Wizard#getPreviousPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getPreviousPage(IWizardPage page) {
        // Going back also re-binds the model, keeping the earlier page on the same shared state.
        final IWizardPage wizardPage = super.getPreviousPage(page);
        if(wizardPage instanceof XMLImportPage) {
            final XMLImportPage xmlImportPage = (XMLImportPage) wizardPage;
            xmlImportPage.setModel(model);
        }

        return wizardPage;
    }
}
