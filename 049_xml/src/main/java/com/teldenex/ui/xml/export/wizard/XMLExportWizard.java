/*
 * Export wizard that checks the current user before it builds its pages, then collects an output
 * file and, when needed, a context into one XMLExportModel and runs the export on Finish. The
 * constructor shows a warning and stops early when the persistence check fails, no user is logged
 * in or the user has the ADMIN role, which leaves the model null. addPages repeats the same checks
 * and adds no pages when they fail, and performFinish skips the export when the model is null. A
 * context taken from an open SimulationManagerEditor makes addPages skip the context page. Each
 * page navigation hands the model to the page about to be shown.
 */
package com.teldenex.ui.xml.export.wizard;

import com.teldenex.commons.enums.UserRole;
import com.teldenex.rcp.simulations.commons.xml.XMLExportModel;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.ui.actions.common.Messages;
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

public class XMLExportWizard extends Wizard implements IImportWizard {

	private static final Logger logger = Logger.getLogger(XMLExportWizard.class);
	
	/**
	 * ID for plugin.xml reference
	 */
	public static final String ID = "com.teldenex.ui.xml.wizard.ExcelImportWizard"; //$NON-NLS-1$

	/**
	 * Page to select a file
	 */
	private SelectFilePage filePage;
	
	/**
	 * Page to select a context
	 */
	private ContextsPage contextsPage;

	/**
	 * Wizard model
	 */
	private XMLExportModel model;

	/**
	* Default constructor
	*/
	public XMLExportWizard() {
		CurrentUser inst = CurrentUser.getInstance();
		// A shell is needed to parent the warning dialogs. When no shell is active, a temporary
		// one is created and then disposed on every exit path of the checks.
		Display dialogDisplay = Display.getCurrent();
        if (dialogDisplay == null)
            dialogDisplay = Display.getDefault();
        Shell dialogShell = dialogDisplay.getActiveShell();
        Shell ownShell = null;
        if (dialogShell == null)
            dialogShell = ownShell = new Shell(dialogDisplay);

		
		if (!inst.checkPersistence()) {
            MessageDialog.openWarning(dialogShell, Messages.OpenMainEditor_connection_error_title, Messages.OpenMainEditor_db_connection_error_msg);
            if (ownShell != null)
                ownShell.dispose();
            return;
		}
        User user = inst.getUser();
        if (user == null) {
            MessageDialog.openWarning(dialogShell, Messages.OpenMainEditor_connection_error_title, Messages.Error_invalid_action);
            if (ownShell != null)
                ownShell.dispose();
            return;
        }
        if (user.getRole().getEnum().equals(UserRole.ADMIN)) {
        	MessageDialog.openWarning(dialogShell, Messages.OpenMainEditor_InvalidActionTitle, Messages.OpenMainEditor_InvalidActionMessage);
        	if (ownShell != null)
        		ownShell.dispose();
        	return;
        }
        if (ownShell != null)
            ownShell.dispose();
        
		
		setHelpAvailable(true);
		// The model exists from here on, even if the method returns at the next check, so later
		// code can rely on it whenever the user checks passed.
		model = new XMLExportModel();
        ModelManager mm = ModelManager.getInstance();
        ContextFactory cf = mm.getContextFactory();
        
        // With no contexts at all, no context is preset and addPages adds the context page.
        if (cf.getContexts().getContextCount() == 0) return;

        // Outside achieved mode, an active SimulationManagerEditor is saved and its working
        // context becomes the export context.
        if (!TeldeNex.getCurrentProduct().isAchievedMode()) {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            if (editor instanceof SimulationManagerEditor) {
                SimulationManagerEditor sme = (SimulationManagerEditor) editor;
                sme.doSave(null);
                model.setContext(sme.getWorkingContext());
            }
        }else{
            // In achieved mode, an active SimulationManagerEditor is closed instead, with the save
            // flag set to true, and no context is preset.
            IWorkbench workbench = PlatformUI.getWorkbench();
            if (workbench != null) {
                    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                    if (window != null) {
                        
                            IWorkbenchPage page = window.getActivePage();
                            if (page != null) {
                            	IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
                                
                            	if (editor instanceof SimulationManagerEditor)
                                    page.closeEditor(editor, true);
                            }
                            
                    }
            }
            
        }
	}

	@Override
	public boolean performFinish() {
		// A null model means the constructor stopped at a user check, so nothing is exported.
		if (model != null)
			model.executeExport();
		return true;
	}

	public void performHelp() {
		// do nothing
	}

	@Override
	public void init(IWorkbench wb, IStructuredSelection sel) {
		setHelpAvailable(true);
	}

	@Override
	public boolean isHelpAvailable() {
		logger.info("isHelpAvailable");
		return false;
	}

	@Override
	public void addPages() {
		CurrentUser inst = CurrentUser.getInstance();
		// Same checks as the constructor; when any of them fails, the wizard gets no pages.
		if (!inst.checkPersistence()) return;
		
        User user = inst.getUser();
        if (user == null) return;
        if (user.getRole().getEnum().equals(UserRole.ADMIN)) return;

    	logger.info("Adding pages"); //$NON-NLS-1$

		try {
			// sets default window title
			setWindowTitle(com.teldenex.ui.xml.wizard.Messages.XMLExportWizard_title);

			// adds first page:
			filePage = new SelectFilePage();
			filePage.setWizard(this);
			addPage(filePage);

			// adds second page if context model isn't set
			if (model.getContext() == null) {
				contextsPage = new ContextsPage();
				contextsPage.setWizard(this);
				addPage(contextsPage);
			}
		} catch (Exception e) {
			logger.error("Exception while adding pages to wizard", e); //$NON-NLS-1$
		}
		logger.info("Adding pages OK"); //$NON-NLS-1$
	}

	@Override
	public IWizardPage getStartingPage() {
		// Each navigation override passes the shared model to the page it returns, so both pages
		// write into the same XMLExportModel.
		IWizardPage wizardPage = super.getStartingPage();
		if (wizardPage instanceof XMLExportPage) {
			XMLExportPage xmlExportPage = (XMLExportPage) wizardPage;
			xmlExportPage.setModel(model);
		}
		return wizardPage;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage wizardPage = super.getNextPage(page);
		if (wizardPage instanceof XMLExportPage) {
			XMLExportPage xmlExportPage = (XMLExportPage) wizardPage;
			xmlExportPage.setModel(model);
		}
		return wizardPage;
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		// Going back also re-sends the model, which makes ContextsPage rebuild its tree and
		// reselect the stored context.
		IWizardPage wizardPage = super.getPreviousPage(page);
		if (wizardPage instanceof XMLExportPage) {
			XMLExportPage xmlExportPage = (XMLExportPage) wizardPage;
			xmlExportPage.setModel(model);
		}
		return wizardPage;
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

}
