/*
 * Runs an Eclipse import wizard that collects an MS Project file and hierarchy choices into the
 * shared ImportMSProjectModel and performs the import when the user clicks Finish. The file page
 * and the hierarchy page both receive the same model instance. Any page that implements ImportPage
 * is re-initialised whenever navigation lands on it. On finish, the wizard deletes any live
 * pre-import context and builds the import job. Only for the product whose code name is "procyon",
 * it also adds a scheduling job that sets up scheduling options from the imported resource and
 * project trees, and a UI job that reopens the results editor. It then refreshes the node index
 * and fires creation, property and selection events for the imported context.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.input;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.preferences.interval.SchedulingIntervalProvider;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.planning.results.editor.ResultsEditorInput;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

@SuppressWarnings("restriction")
public class ImportMSProjectWizard extends Wizard implements IImportWizard {

	/**
	 * Obtained from the model singleton in the constructor and handed to every page, so whatever a
	 * page stores here is what canFinish and performFinish read.
	 */
	private ImportMSProjectModel model;
    MSProjectFileWizardPage page1;
    ProjectImportOptionsPage page2;
    ProjectHierarchyLevelPage page3;
    /**
     * Evaluated once, when the wizard is constructed, by comparing the current product code name
     * case-insensitively; it decides whether finish runs only the import or the import, scheduling
     * and editor jobs.
     */
    private boolean isProcyon = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("procyon");
    
    public ImportMSProjectWizard() {
        model  = ImportMSProjectModel.getInstance();
    }
    
    public ImportMSProjectModel getModel(){
    	return this.model;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        
        if(model != null) {
        	
            // The active window's shell is the parent of both the job dialog and the error dialog
            // shown when the results editor cannot be opened.
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            
            if(model != null && model.getInputData() != null) {

                ModelManager mm = ModelManager.getInstance();
                JobManager jm = mm.getJobManager();

                // The import job is built from the model's input data and import options; it is
                // the only job that goes into the folder in both product branches.
                final Job<Boolean> importJob = jm.getMSProjectImportJob(model.getInputData(), model.getImportOptions());
                final Context context = model.getContext();

                // A pre-import context that is still alive is deleted before any job runs; a
                // ModelException on delete is only printed, and the import goes ahead.
                Context tempContext = model.getPreImportContext();
                if(tempContext != null && !tempContext.isDeleted()) {
                    try {
                        tempContext.delete();
                    } catch (ModelException e) {
                        e.printStackTrace();
                    }
                }
                
                // Declared final with the context captured beforehand, so proceed works on the
                // context the model returned before the jobs were queued.
                final RunnableJob schedulingJob = new RunnableJob(com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMPPAction_scheduling_job) {

                    @Override
                    protected void proceed() throws Exception {
                        // Options already on the context are reused; otherwise they come from the
                        // extension point: with no provider, a default interval from the current
                        // day's midnight to two years later is used; with one provider, that
                        // provider's options are used; with more than one, an
                        // IllegalStateException ends the job.
                        SchedulingOptions options = context.getSchedulingOptions();

                        if(options == null) {
                            List<SchedulingOptionsProvider> list;
                            try {
                                list = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER.retrieveObjects(SchedulingOptionsProvider.class);
                            } catch (MissingPlatformException e) {
                                // Turned into an unchecked exception so that proceed fails instead
                                // of continuing without a source of options.
                                throw new IllegalStateException(e);
                            }
                            if(list.isEmpty()) {

                                // Default
                                Interval i = new Interval(new DateMidnight(), new DateMidnight().plusYears(2));
                                options = ModelManager.getInstance().getSchedulingOptionsFactory().createSchedulingOptions(context, i);

                            } else if(list.size() == 1) {

                                options = list.get(0).getSchedulingOptions(context);

                            } else {

                                throw new IllegalStateException("Only one scheduling options provider allowed at a time");

                            }
                        }

                        try {
                            // Options can still be null here, for example when the single provider
                            // returns null; the setup is then skipped, but the scheduling job
                            // below is still created and executed.
                            if (options != null) {
                                Interval updatedInterval = SchedulingIntervalProvider.getSchedulingInterval();
                                if (updatedInterval != null) {
                                    // The preference interval's end is pushed one day later, so an
                                    // interval from day A to day B is stored on the options as A
                                    // to B+1.
                                    options.setSchedulingInterval(new Interval(updatedInterval.getStart(), updatedInterval.getEnd().plusDays(1)));
                                }                                 
                                SchedulingOptionsFactory sof = ModelManager.getInstance().getSchedulingOptionsFactory();
                                
                                List<ResourceSet> resources = new LinkedList<ResourceSet>();
                                // The resource tree is flattened to its ResourceSet leaves, and
                                // each one gets default resource-set options on the same options
                                // object.
                                getAllResources(model.getResourceRoot(), resources);
                                
                                // Distribute resources
                                for (ResourceSet r : resources) {
                                    sof.createDefaultResourceSetOptions(options, r);
                                }
                                
                                List<ProjectTask> projects = new LinkedList<ProjectTask>();
                                // Likewise, every ProjectTask under the project root, including
                                // those nested in folders, gets default task options.
                                getAllProjects(model.getProjectRoot(), projects);

                                // Distribute task options
                                for (ProjectTask p : projects) {
                                    sof.createDefaultTaskOptions(options, p);
                                }
                                    
                                // Written back only after both passes have run, even when the
                                // options came from the context in the first place.
                                context.setSchedulingOptions(options);
                            }
                        } catch (ModelException e) {
                            throw e;
                        }
                        
                        // Scheduling runs only once the option setup above has completed
                        // without a ModelException.
                        Job<ResourcePlanner> job = context.createResourceSchedulingJob(null);
                        job.execute();

                    }
                };
                
                // Runs on the UI thread through SWTJob. It closes all editors on the active page,
                // passing true so that dirty editors are saved, then opens and activates the
                // standard results editor for the imported context.
                final Job<Boolean> openResultsEditorJob = new SWTJob(com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMPPAction_open_result,shell) {
                    
                    @Override
                    protected void runInUI() {
                        ResultsEditorInput rei = new ResultsEditorInput(context);
                        try {
                            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(true);                            
                            
                            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(rei,"com.teldenex.ui.planning.results.editor.standard", true);                    
                        } catch (PartInitException e) {
                            e.printStackTrace();
                            // A PartInitException is printed and also shown to the user; it is not
                            // rethrown, so the job itself does not fail.
                            MessageDialog.openError(shell, com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMPPAction_open_result, e.getMessage());
                        }
                    }
                };
                
                JobFolder<Boolean> folder = null;
                    
                // For procyon, the folder holds the import, scheduling and editor jobs; other
                // products get only the import job, so no scheduling options are set up and no
                // results editor is opened.
                if(isProcyon) {
                    folder = new JobFolder<Boolean>(com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMPPAction_import_jobfolder, new Job[] {importJob, (Job) schedulingJob, openResultsEditorJob});
                } else {
                    folder = new JobFolder<Boolean>(com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMPPAction_import_jobfolder, new Job[] {importJob});
                }
                
                JobDialog dialog = new JobDialog(shell);
                dialog.run(folder, true, false, false, true);
            }
            
            // Runs even when the model had no input data and no jobs ran, so the project root's
            // index is refreshed after every finish attempt that has a model.
            NodeIndexer.getInstance(model.getProjectRoot()).refresh();

            // Events are fired and true is returned only while the context exists and has not been
            // deleted; otherwise the method falls through to false, which JFace treats as "keep
            // the wizard open".
            if(model.getContext() != null && !model.getContext().isDeleted()) {
                // Force some events !
                EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", model.getContext(), model.getProjectRoot())); //$NON-NLS-1$
                EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", model.getContext(), model.getResourceRoot())); //$NON-NLS-1$
                EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import.calendars", model.getContext(), model.getContext().getCalendars())); //$NON-NLS-1$
                
                // Update properties
                EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.import", null, null, null, null)); //$NON-NLS-1$
                
                // Select project
                Task task = model.getProjectRoot();
                ITasksList tasksList;
                // With a root task, the selection list is built around that task and set to it;
                // with no root, an empty list is selected, so the navigator event is fired in both
                // cases.
                if (task != null) {
                    tasksList = new TasksList(task);
                    tasksList.setTask(task);
                } else {
                    tasksList = new TasksList();
                }
                EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.navigator", model.getContext(), tasksList));   //$NON-NLS-1$
                
                return true;
            }
                
        }
        
        // Reached when the model is null, or when the context is missing or deleted after the
        // import.
        return false;
    }

    
    /**
     * Only the file page and the hierarchy page are added, in that order, which sets what the
     * default next and previous navigation returns.
     */
    public void addPages(){
		setWindowTitle(com.teldenex.rcp.simulations.ui.intro.action.Messages.ImportMSProjectWizard_Title);
    	
        page1 = new MSProjectFileWizardPage(model);
        page1.setWizard(this);
        addPage(page1);
        
        
        
        page3 = new ProjectHierarchyLevelPage(model);
        page3.setWizard(this);
        addPage(page3);
        
    }
	
	@Override
	public IWizardPage getNextPage(IWizardPage page) {
				
		// Keeps the default page order and only adds an initPage call on ImportPage targets, so
		// such a page rebuilds its state from the model each time it is reached, going forward or
		// backward.
		IWizardPage wizardPage = super.getNextPage(page);
		
		if (wizardPage instanceof ImportPage){
			ImportPage importPage = (ImportPage)wizardPage;
			importPage.initPage();
		}
		return wizardPage;
	}
    
	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		
		IWizardPage wizardPage = super.getPreviousPage(page);
		
		if (wizardPage instanceof ImportPage){
			ImportPage importPage = (ImportPage)wizardPage;
			importPage.initPage();
		}
		
		return wizardPage;
	}
	
    @Override
    public boolean canFinish() {
        
        // Finish depends only on a file being present in the model; the file page clears that
        // field on every edit and sets it again only after validation.
        if(model != null && model.getMSProjectInputFile() != null) {
            return true;
        }
            
        return false;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // The workbench and selection arguments are ignored; the only setup done here is turning
        // help off.
        setHelpAvailable(false);
    }

    /**
     * Walks the task tree depth-first: a ProjectFolder is descended into, a ProjectTask is
     * collected without looking at its children, and any other task, including null, ends that
     * branch. For example, Folder{ProjectA, Folder{ProjectB}} yields [ProjectA, ProjectB].
     */
    private void getAllProjects(Task element, List<ProjectTask> projects) {
        if (element instanceof ProjectFolder) {
            for (Task child : element.getChildren()) {
                getAllProjects(child, projects);
            }
        } else if (!(element instanceof ProjectTask)) {
            return;
        } else {
            projects.add((ProjectTask) element);
        }
    }
    
    /**
     * Same walk for resources: a ResourceGroup is descended into, a ResourceSet is collected, and
     * anything else is skipped without error.
     */
    private void getAllResources(Resource element, List<ResourceSet> resources) {
        if (element instanceof ResourceGroup) {
            for (Resource child : element.getChildren()) {
                getAllResources(child, resources);
            }
        } else if (element instanceof ResourceSet) {
            resources.add((ResourceSet) element);
        }
    }
    
    
}
