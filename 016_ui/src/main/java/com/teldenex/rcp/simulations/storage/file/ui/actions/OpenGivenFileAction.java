/*
 * Starts reading a DataSource chosen at construction rather than a file path. The constructor,
 * init(IAction), init(IWorkbenchWindow) and selectionChanged each call autoEnabled, so the action
 * is enabled only when the data source is non-null. On run it looks up a shell and passes both the
 * source and that shell to FileOperationHandler.runReadingJob.
 */
package com.teldenex.rcp.simulations.storage.file.ui.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;
import com.teldenex.ui.commons.data.DataSource;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * The data source is final, so the enabled state computed by autoEnabled cannot change after
 * construction. Only the arrival of an IAction, through init or selectionChanged, makes that state
 * visible on the action.
 */
@SuppressWarnings("restriction")
public class OpenGivenFileAction extends ActionDelegate implements IWorkbenchWindowActionDelegate {
    
    /**
     * Logger associé à la classe.
     */
    public final static Logger logger = Logger.getLogger(OpenGivenFileAction.class);
    
    /** Action. */
    private IAction action;
    
    /** Workbench Window associé. */
    private IWorkbenchWindow workbenchWindow;
    
    /** Source de données à ouvrir. */
    private final DataSource dataSource;
    
    /**
     * active/désactive si la source de données est définie ou non.
     * 
     */
    private void autoEnabled() {
        // Has no effect until the workbench has supplied an IAction, which is never the case yet
        // when the constructor calls it.
        if(action != null) {
            action.setEnabled(dataSource != null);
        }
    }
    
    /**
     * Contructeur.
     * 
     * @param dataSource
     *            source de données à ouvrir.
     */
    public OpenGivenFileAction(final DataSource dataSource) {
        this.dataSource = dataSource;
        autoEnabled();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    public void run() {
        // Shell lookup order is the window given to init, then the active workbench window. A null
        // shell is passed through unchanged when neither yields one.
        Shell shell = null;
        if(workbenchWindow != null) {
            shell = workbenchWindow.getShell();
        }
        
        if(shell == null) {
            IWorkbench workbench = PlatformUI.getWorkbench();
            if(workbench != null) {
                IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
                if(activeWorkbenchWindow != null) {
                    shell = activeWorkbenchWindow.getShell();
                }
            }
        }
        
        final FileOperationHandler dataHandlerUtils = new FileOperationHandler(shell);
        // The same shell goes both to the handler constructor and to runReadingJob.
        dataHandlerUtils.runReadingJob(dataSource, shell);
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    @Override
    public void init(final IWorkbenchWindow window) {
        workbenchWindow = window;
        autoEnabled();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
     */
    @Override
    public void dispose() {
        
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.IActionDelegate#init(org.eclipse.jface.action.IAction)
     */
    @Override
    public void init(final IAction action) {
        this.action = action;
        autoEnabled();
    }
    
    /**
     * Méthode run de l'action.
     * 
     * @param action
     *            l'action
     */
    @Override
    public void run(final IAction action) {
        // Delegates to run(); the IAction parameter is not used.
        logger.info("run Last File Action");
        run();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(final IAction action, final ISelection selection) {
        // The selection is ignored; the action reference is refreshed and enablement reapplied.
        this.action = action;
        autoEnabled();
    }
    
}
