/*
 * Opens a data file whose path is fixed at construction. The workbench supplies an IAction through
 * init or selectionChanged, and a window through init. Each of these calls, like the constructor,
 * re-runs autoEnabled, so the action is enabled exactly when the path is non-null. When triggered,
 * run(IAction) forwards to run(), which finds a shell and hands it, with the path, to a
 * FileOperationHandler via processOpenFile.
 */
package com.teldenex.rcp.simulations.storage.file.ui.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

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
 * Keeps its own reference to the IAction because enablement can only be pushed once the workbench
 * has supplied one.
 */
@SuppressWarnings("restriction")
public class OpenFileAction extends ActionDelegate implements IWorkbenchWindowActionDelegate {
    
    /**
     * Logger associé à la classe.
     */
    public final static Logger logger = Logger.getLogger(OpenFileAction.class);
    
    /** Action. */
    private IAction action;
    
    /** Workbench Window associé. */
    private IWorkbenchWindow workbenchWindow;
    
    /** Path du fichier. */
    private String path;
    
    /**
     * active/désactive si le chemin est défini ou non.
     * 
     */
    private void autoEnabled() {
        // The constructor calls this before any IAction is known, so that first call does nothing;
        // enablement is applied later from init or selectionChanged.
        if(action != null) {
            action.setEnabled(path != null);
        }
    }
    
    /**
     * Contructeur.
     * 
     * @param path
     *            chemin du fichier de données à ouvrir.
     */
    public OpenFileAction(final String path) {
        this.path = path;
        autoEnabled();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    public void run() {
        // The shell comes from the window given to init. If there is none, or it has no shell, the
        // active workbench window is tried, and the shell may still be null when handed on.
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
        dataHandlerUtils.processOpenFile(path);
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
        // The IAction argument is not used; the path was fixed in the constructor.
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
        // The selection plays no part; only the action is captured so that enablement can be set
        // on it.
        this.action = action;
        autoEnabled();
    }
    
}
