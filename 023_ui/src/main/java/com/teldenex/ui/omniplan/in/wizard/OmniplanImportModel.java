/*
 * Holds the choices made across the Omniplan import wizard pages: the source file, the target
 * context with its project folder and resource group, and the unicity strategies. executeImport
 * turns these into a run. It opens a cancelable progress dialog and starts a background job that
 * calls OmniplanHandler.execute. It polls that job until it yields a result, the user cancels or
 * timeOut elapses. It then shows a timeout warning or a results dialog on the UI thread and fires
 * global creation, update and selection events. The error text and the timeout flag are static, so
 * all instances share them.
 */
package com.teldenex.ui.omniplan.in.wizard;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.commons.wizard.ImportResultsLogDialog;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterResult;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.omniplan.OmniPlanImportOptions;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.omniplan.in.OmniplanHandler;
import com.teldenex.ui.omniplan.resource.TIcon;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard model class.
 */
public class OmniplanImportModel {
    private static final Logger logger = Logger.getLogger(OmniplanImportModel.class);

    /**
     * Shared by all instances. It is reset at the start of each run, set once polling stops with
     * the elapsed time at or past timeOut, and read by the UI runnable that picks which dialog to
     * show.
     */
    static boolean timeOutReached = false;
    //define the timeout in millis seconds
    static final long timeOut = 120000;
    //Declares a String that has the message
    static String errorMessage;

    private File omniplanFile;
    private Context context;
    /**
     * Derived from the context by setContext, but also settable on its own. executeImport copies
     * it into the options snapshot, while the index refresh reads this field directly.
     */
    private ProjectFolder projectFolder;
    private ResourceGroup resourceGroup;

    /**
     * Both strategies default to REPLACE. Only IGNORE makes the job ask the handler to duplicate
     * objects; every other value passes false.
     */
    private ObjectUnicity resourceUnicity = ObjectUnicity.REPLACE;
    private ObjectUnicity taskUnicity = ObjectUnicity.REPLACE;

    /**
     * Defaults to true. ContextsPage.init clears it when the last project folder holds exactly one
     * context with no children, after choosing that context itself.
     */
    private boolean askForContext = true;

    public boolean askForContext() {
        return askForContext;
    }

    public void setAskForContext(boolean b) {
        askForContext = b;
    }

    public File getOmniplanFile() {
        return omniplanFile;
    }

    public void setOmniplanFile(File omniplanFile) {
        this.omniplanFile = omniplanFile;
    }

    /**
     * The context must not be null, because its projects and resources are read at once. The
     * project folder and resource group are replaced only when the context returns values of those
     * types; otherwise the earlier values are kept.
     */
    public void setContext(Context context) {
        this.context = context;

        Task task = context.getProjects();
        if (task instanceof ProjectFolder) {
            ProjectFolder projectFolder = (ProjectFolder) task;
            setProjectFolder(projectFolder);
        }

        Resource resource = context.getResources();
        if (resource instanceof ResourceGroup) {
            ResourceGroup resourceGroup2 = (ResourceGroup) resource;
            setResourceGroup(resourceGroup2);
        }
    }

    public Context getContext() {
        return context;
    }

    public ProjectFolder getProjectFolder() {
        return projectFolder;
    }

    public void setProjectFolder(ProjectFolder projectFolder) {
        this.projectFolder = projectFolder;
    }

    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public ObjectUnicity getResourceUnicity() {
        return resourceUnicity;
    }

    public void setResourceUnicity(ObjectUnicity objectUnicity) {
        this.resourceUnicity = objectUnicity;
    }

    public ObjectUnicity getTaskUnicity() {
        return taskUnicity;
    }

    public void setTaskUnicity(ObjectUnicity taskUnicity) {
        this.taskUnicity = taskUnicity;
    }

    /**
     * Static and shared: each run resets it to an empty string, and it holds the exception message
     * when the handler throws.
     */
    public static String getErrorMessage() {
        return errorMessage;
    }

    public static void setErrorMessage(String errorMessage) {
        OmniplanImportModel.errorMessage = errorMessage;
    }

    /**
     * Executes the import process
     */
    public void executeImport() {
        // Catches failures from building or running the progress dialog, such as
        // InvocationTargetException or InterruptedException from pd.run; these are only logged.
        try {
            final IWorkbench workbench = PlatformUI.getWorkbench();
            // The snapshot is taken on the calling thread before the dialog opens. roleFolder and
            // skillFolder are never assigned, so they stay null.
            final OmniplanOptions options = new OmniplanOptions();

            options.projectFolder = getProjectFolder();
            options.resourceGroup = getResourceGroup();
            options.resourceUnicity = getResourceUnicity();
            options.taskUnicity =getTaskUnicity();

            ProgressMonitorDialog pd = new ProgressMonitorDialog(workbench.getDisplay().getActiveShell());

            // The first true forks the runnable onto a non-UI thread, which is why every widget
            // access inside it goes through display.syncExec.
            pd.run(true, true, new IRunnableWithProgress(){ // true means if it's a cancelable dialog
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // Declares 10 work units in total. The polling loop reports one unit per 2000
                    // ms elapsed, and the final worked(10) call follows once polling stops.
                    monitor.beginTask(com.teldenex.rcp.simulations.commons.xml.Messages.OmniplanImportModel_Importing, 10);

                    try {
                        timeOutReached = false;
                        setErrorMessage("");
                        final Display display = PlatformUI.getWorkbench().getDisplay();
                        // The job builds its own ImporterResult and returns it from both the
                        // failure and the success path. A non-null getResult therefore means the
                        // job has finished.
                        Job<ImporterResult> importJob = new SingleJob<ImporterResult>(com.teldenex.rcp.simulations.commons.xml.Messages.OmniplanImportModel_Omniplanimport) {
                            @Override
                            protected ImporterResult run() throws Exception {
                                ImporterResult results = new ImporterResult();
                                try {
                                    OmniplanHandler handler = new OmniplanHandler();
                                    boolean duplicateResources, duplicateTasks;
                                    // Maps each strategy to a duplicate flag. For example,
                                    // resourceUnicity IGNORE with taskUnicity REPLACE gives
                                    // duplicateResources true and duplicateTasks false.
                                    if(options.resourceUnicity == ObjectUnicity.IGNORE)
                                        duplicateResources = true;
                                    else
                                        duplicateResources = false;

                                    if(options.taskUnicity == ObjectUnicity.IGNORE)
                                        duplicateTasks = true;
                                    else
                                        duplicateTasks = false;

                                    // Reads the context field at the time the job runs, not the
                                    // options snapshot. The folder-projects duplication flag is
                                    // always true.
                                    handler.execute(getOmniplanFile(), context,  duplicateResources, duplicateTasks, true, results);
                                } catch (Exception e) {
                                    setErrorMessage(e.getMessage());
                                    logger.error("executeImport.run will return false. Error: " + e.getMessage()); //$NON-NLS-1$
                                    results.setResult(false);
                                    return results;
                                }

                                // Success is recorded before the editor is marked dirty. An open
                                // simulation editor for this context then shows that unsaved
                                // changes exist.
                                results.setResult(true);
                                // S'il existe un editeur de simulation pour ce contexte on le dirty
                                SimulationManagerEditor editor = SimulationManagerEditor.getInstance(context);
                                if (editor != null) {
                                    editor.setDirty(true);
                                }

                                return results;
                            }
                        };
                        importJob.asyncExec();
                        long time1 = System.currentTimeMillis();
                        long time2 = time1;
                        int reported = 0;
                        // Polls every 100 ms until the job has a result, the user cancels or
                        // timeOut has elapsed. A
                        // null result means the job is still running, and nothing here stops the
                        // job on timeout.
                        do {
                            time2 = System.currentTimeMillis();
                            // Whole 2000 ms steps elapsed. Example: after 5300 ms, units is 2; if
                            // reported was 1, worked(1) adds one step and reported becomes 2.
                            int units = (int)((time2 - time1) / 2000);
                            monitor.worked(units - reported);
                            reported = units;
                            Thread.sleep(100);

                        } while ((importJob.getResult() == null) && ((time2 - time1) < timeOut) && !monitor.isCanceled());

                        // time2 holds the last sample from the loop, so a run that ended by result
                        // or cancel before two minutes leaves the flag false.
                        if((time2 - time1) >= timeOut) {
                            timeOutReached = true;
                        }

                        monitor.worked(10);
                        // This is null when polling stopped by cancel or timeout before the job
                        // finished.
                        final ImporterResult results = importJob.getResult();
                        display.syncExec(new Runnable() {
                            @Override
                            public void run() {
                                int swtIcon = SWT.ICON_WARNING;
                                Shell shell = display.getActiveShell();
                                // When no shell is active, it walks the shells from last to first,
                                // activates the first non-null one and uses it. With no shells at
                                // all, shell stays null.
                                if(shell == null)
                                {
                                    Shell[] shells = display.getShells();
                                    for(int i = shells.length - 1;i >= 0;i--)
                                    {
                                        if(shells[i] != null)
                                        {
                                            shells[i].setActive();
                                            shell = shells[i];
                                            break;
                                        }
                                    }
                                }

                                if (timeOutReached) {
                                    logger.warn("The timeout was reached : '" + timeOut + "' ms"); //$NON-NLS-1$ //$NON-NLS-2$
                                    MessageBox msgBox = new MessageBox(shell, swtIcon  | SWT.OK );
                                    msgBox.setText(com.teldenex.rcp.simulations.commons.xml.Messages.XMLImportModel_msgbox);
                                    msgBox.setMessage(com.teldenex.rcp.simulations.commons.xml.Messages.TimeOutReached);
                                    msgBox.open();
                                }
                                else {
                                    // The results dialog opens only when results is non-null and
                                    // the run failed or the product is in achieved mode. A
                                    // successful run outside achieved mode, or a null result,
                                    // shows nothing here.
                                    if ((results == null) || !results.getResult() || (TeldeNex.getCurrentProduct().isAchievedMode())){
                                        try {
                                            if(results != null)
                                            {
                                                ImportResultsLogDialog dialog = new ImportResultsLogDialog(shell, TIcon.OMNIPLAN.image(), com.teldenex.rcp.simulations.commons.xml.Messages.XMLImportModel_msgbox,SWT.BORDER | SWT.TITLE | SWT.CLOSE);
                                                dialog.setModel(results);
                                                dialog.open();
                                            }
                                        } catch (Exception e) {
                                            showErrorMessage(e.getMessage());
                                        }
                                    }
                                }
                            }
                        });

                        // Runs after the dialog closes, since syncExec blocks until then. It uses
                        // the projectFolder field, while the events below use the options
                        // snapshot.
                        NodeIndexer.getInstance(projectFolder).refresh();
                        // These events fire on every path that reaches here, including timeout,
                        // cancel and a failed import.
                        EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", getContext(), options.projectFolder)); //$NON-NLS-1$
                        EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", getContext(), options.resourceGroup)); //$NON-NLS-1$
                        EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import.calendars", getContext(), context.getCalendars())); //$NON-NLS-1$
                        EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.import", null, null, null, null)); //$NON-NLS-1$
                        EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.import", getContext(), getProjectFolder())); //$NON-NLS-1$

                    } catch (Exception e) {
                        // This code runs on the forked thread, so the error box is shown through
                        // syncExec on the UI thread.
                        logger.error("Exception", e); //$NON-NLS-1$
                        final String message = e.getMessage();
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            @Override
                            public void run() {
                                showErrorMessage(message);
                            }
                        });
                    }
                    return;
                }
            }); // end pd.run
        } catch (Exception e) {
            logger.error("Exception", e); //$NON-NLS-1$
        }

    }
    /**
     * Must run on the UI thread. It parents the box on the active workbench window's shell.
     */
    private void showErrorMessage(String message) {
        int swtIcon = SWT.ICON_ERROR;
        MessageBox msgBox = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), swtIcon  | SWT.OK );
        msgBox.setText("Error Message"); //$NON-NLS-1$
        msgBox.setMessage(message);
        msgBox.open();
    }
    /**
     * Value holder for OmniPlanImportOptions. The outer class writes its private fields directly,
     * and the getters return them unchanged.
     */
    private static class OmniplanOptions implements OmniPlanImportOptions {
        private ProjectFolder projectFolder;
        private ResourceGroup resourceGroup;
        private SkillFolder roleFolder;
        private SkillFolder skillFolder;

        private ObjectUnicity resourceUnicity;
        private ObjectUnicity taskUnicity;

        @Override
        public ProjectFolder getProjectFolder() {
            return projectFolder;
        }

        @Override
        public ResourceGroup getResourceGroup() {
            return resourceGroup;
        }


        @Override
        public SkillFolder getRoleFolder() {
            return roleFolder;
        }


        @Override
        public SkillFolder getSkillFolder() {
            return skillFolder;
        }

        @Override
        public ObjectUnicity getResourceUnicityStrategy() {
            return resourceUnicity;
        }

        @Override
        public ObjectUnicity getTaskUnicityStrategy() {
            return taskUnicity;
        }
    }
}
