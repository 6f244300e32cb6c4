/*
 * Runs an Eclipse import wizard that loads an Excel file into a simulation context, with every
 * page sharing one ExcelImportModel that the wizard creates and hands to each ExcelImportPage it
 * navigates to. The constructor checks the current user and then either takes the context from an
 * open simulation editor or closes that editor, depending on product mode. On finish the model
 * executes the import. If the product asks for scheduling after import and a context is set, two
 * jobs run in order in a job dialog: one builds scheduling options and runs resource scheduling,
 * and the next opens the results editor.
 */
package com.teldenex.ui.excel.wizard;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.input.GenericSimulationEditorInput;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.preferences.interval.SchedulingIntervalProvider;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Wizard to import Excel files
 */
public class ExcelImportWizard extends Wizard implements IImportWizard {

	/**
	 * LOG4J Logger
	 */
	private static final Logger logger = Logger
			.getLogger(ExcelImportWizard.class);

	/**
	 * Wizard ID
	 */
	public static final String ID = "com.teldenex.ui.xml.wizard.ExcelImportWizard"; //$NON-NLS-1$

	/**
	 * Select file page
	 */
	private SelectFilePage filePage;

	/**
	 * Context page
	 */
	private ContextsPage contextsPage;

	/**
	 * Model of the wizard
	 */
	private ExcelImportModel model;

	/**
	 * Default Constructor
	 */
	public ExcelImportWizard() {

		// Check current user
		CurrentUser currentUser = CurrentUser.getInstance();
		// If the persistence check fails or there is no user, the constructor returns before the
		// model is created. performFinish then skips the import, and addPages shows the matching
		// warning instead of adding pages.
		if (!currentUser.checkPersistence()) {
			return;
		}
		if (currentUser.getUser() == null) {
			return;
		}

		// Sets the help active manually.
		this.setHelpAvailable(true);

		// Creates the model.
		this.model = new ExcelImportModel();

		// In this mode the active simulation editor is saved and its working context is reused.
		// Because the model then has a context, addPages adds no contexts page. In the other mode
		// any open simulation editor is closed instead.
		if (!TeldeNex.getCurrentProduct().isAchievedMode()
				&& TeldeNex.getCurrentProduct().isExports()) {
			// Stores the context if opened.
			IEditorPart openedEditor = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if (openedEditor instanceof SimulationManagerEditor) {
				SimulationManagerEditor editor = (SimulationManagerEditor) openedEditor;

				// A null progress monitor is passed, and the save happens before the context is
				// given to the model.
				editor.doSave(null);

				// Sets the Context into the model.
				this.model.setContext(editor.getWorkingContext());
			}
		} else {
			IWorkbench openedWorkbench = PlatformUI.getWorkbench();
			if (openedWorkbench != null) {
				IWorkbenchWindow openedWindow = openedWorkbench
						.getActiveWorkbenchWindow();
				if (openedWindow != null) {
					IWorkbenchPage openedPage = openedWindow
							.getActivePage();
					if (openedPage != null) {
						// closeEditor is called with save set to true, so unsaved changes go
						// through the workbench save handling before the editor closes.
						IEditorPart openedEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
						if (openedEditor instanceof SimulationManagerEditor) {
							openedPage.closeEditor(openedEditor, true);
						}
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performFinish() {
		// A null model means the constructor stopped at the user checks. In that case nothing is
		// imported, but the wizard still closes.
		if (model != null) {
			model.executeImport();

			// Scheduling part.
			if (TeldeNex.getCurrentProduct().isSchedulingAfterImport()) {
				if (this.model != null) {

					// The context comes either from the editor in the constructor or from the
					// wizard pages. When it is null, no jobs run after the import.
					final Context context = this.model.getContext();
					if (context != null) {

					// JOB1: Project scheduling.
					final RunnableJob scheduling = new RunnableJob(
							com.teldenex.rcp.simulations.ui.actions.common.Messages.ExcelImportWizard_scheduling) {

						@Override
						protected void proceed() throws Exception {
							SchedulingOptions options = context.getSchedulingOptions();
							// Resolution order: the context's own options first, then providers
							// from the extension point. With no provider, the default runs from
							// today's midnight to the same midnight two years later. With exactly
							// one provider, that provider is used. More than one is rejected.
							if (options == null) {
								List<SchedulingOptionsProvider> providers;
								try {
									CumulativeExtensionPointProperty provider = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER;
									providers = provider
											.retrieveObjects(SchedulingOptionsProvider.class);
								} catch (MissingPlatformException e) {
									// If the extension platform is missing, the job fails instead
									// of falling back to the defaults.
									throw new IllegalStateException(e);
								}

								if (providers.isEmpty()) {
									Interval interval = new Interval(
											new DateMidnight(),
											new DateMidnight().plusYears(2));
									options = ModelManager.getInstance()
											.getSchedulingOptionsFactory().createSchedulingOptions(context, interval);
								} else if (providers.size() == 1) {
									options = providers.get(0).getSchedulingOptions(context);
								} else {
									throw new IllegalStateException("Only one scheduling options provider allowed at a time"); //$NON-NLS-1$
								}
							}

							try {
								if (options != null) {
									// The preference interval, when set, replaces the options'
									// interval with its end moved one day later. For example, an
									// interval ending at the start of some day grows to cover that
									// whole day.
									Interval scheduling = SchedulingIntervalProvider.getSchedulingInterval();
									if (scheduling != null) {
										options.setSchedulingInterval(
												new Interval(
														scheduling.getStart(),
														scheduling.getEnd().plusDays(
																1)));
									}

									SchedulingOptionsFactory factory = ModelManager.getInstance().getSchedulingOptionsFactory();

									// Resources to consider.
									List<ResourceSet> list = new LinkedList<ResourceSet>();
									// Walks the imported resource tree, so that only resource sets
									// under the model's resource group get default options.
									ExcelImportWizard.this.getAllResources(ExcelImportWizard.this.model.getResourceGroup(), list);
									Iterator<ResourceSet> iterator = list.iterator();
									while (iterator.hasNext()) {
										ResourceSet set = iterator.next();
										factory.createDefaultResourceSetOptions(options, set);
									}

									// Projects to consider.
									List<ProjectTask> history = new LinkedList<ProjectTask>();
									// Collects every project under the imported project folder, at
									// any depth, and gives each one default task options.
									ExcelImportWizard.this.getAllProjects(ExcelImportWizard.this.model.getProjectFolder(), history);
									Iterator<ProjectTask> historyIterator = history.iterator();
									while (historyIterator.hasNext()) {
										ProjectTask task = historyIterator.next();
										factory.createDefaultTaskOptions(options, task);
									}

									// The options are stored on the context before the scheduling
									// job below is created from it.
									context.setSchedulingOptions(options);
								}
							} catch (ModelException e) {
								// A ModelException stops the job before the scheduling below runs.
								e.printStackTrace();
								throw e;
							}

							// Starts the scheduling.
							context.createResourceSchedulingJob(null).execute();
						}
					};

					// JOB2: Open the result.
					final SWTJob openEditor = new SWTJob(
							com.teldenex.rcp.simulations.ui.actions.common.Messages.ExcelImportWizard_open_results,
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow()
									.getShell()) {
						@Override
						protected void runInUI() {
							GenericSimulationEditorInput input = new GenericSimulationEditorInput(context);
							try {
								// All editors are closed, with save set to true, so the results
								// editor opens alone on the new context.
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(true);
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(input, "com.teldenex.ui.planning.results.editor.standard", true); //$NON-NLS-1$
							} catch (PartInitException e) {
								e.printStackTrace();
								// If the editor fails to open, an error dialog is shown and the
								// job is not failed.
								MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), com.teldenex.rcp.simulations.ui.actions.common.Messages.ExcelImportWizard_open_results, e.getMessage());
							}
						}
					};

					// Jobs folder
					final String name = com.teldenex.rcp.simulations.ui.actions.common.Messages.ExcelImportWizard_import;
					// The array order is the run order: scheduling finishes before the results
					// editor opens.
					final Job[] jobs = new Job[] { scheduling, openEditor };
					final JobFolder folder = new JobFolder(name, jobs);

					// Runnable
					final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					JobDialog runnable = new JobDialog(shell);
					runnable.run(folder, true, false, false, true);
					}
				}
			}
		}
		// Always returns true, so the wizard closes even when the import or jobs were skipped.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void performHelp() {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setHelpAvailable(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isHelpAvailable() {
		// Returns false whatever setHelpAvailable was given in the constructor or init.
		logger.info("isHelpAvailable"); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPages() {
		CurrentUser currentUser = CurrentUser.getInstance();
		
		// Uses the calling thread's display or the default one. If no shell is active, it creates
		// a temporary parent shell for the warning dialogs and disposes it on every path below.
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}
		Shell shell = display.getActiveShell();
		Shell ownShell = null;
		if (shell == null) {
			shell = ownShell = new Shell(display);
		}
		
		// These checks repeat the constructor's, but here the user is shown a warning. Returning
		// leaves the wizard with no pages.
		if (!currentUser.checkPersistence()) {
			MessageDialog.openWarning(shell, com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title, com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_db_connection_error_msg);
			if (ownShell != null) {
				ownShell.dispose();
			}
			return;
		}
		if (currentUser.getUser() == null) {
			MessageDialog.openWarning(shell, com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title, com.teldenex.rcp.simulations.ui.actions.common.Messages.Error_invalid_action);
			if (ownShell != null) {
				ownShell.dispose();
			}
			return;
		}
		if (ownShell != null) {
			ownShell.dispose();
		}
		
		logger.info("Adding pages"); //$NON-NLS-1$
		try {

			// Sets the title.
			this.setWindowTitle(""); //$NON-NLS-1$

			// Creates the file page.
			this.filePage = new SelectFilePage();
			this.filePage.setWizard(this);
			this.addPage(this.filePage);

			// Creates the other pages if necessary.
			if (this.model.getContext() == null) {

				// Creates The contexts page.
				this.contextsPage = new ContextsPage();
				// The contexts page is added only when the constructor did not take a context from
				// an open editor.
				this.contextsPage.setWizard(this);
				this.addPage(this.contextsPage);
			}
		} catch (Exception e) {
			// An exception here is logged and not rethrown, so pages added before the failure stay
			// in the wizard.
			logger.error("Exception while adding pages to wizard", e); //$NON-NLS-1$
		}
		logger.info("Adding pages OK"); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getStartingPage() {
		// Each page lookup injects the shared model, so a page has it before it is shown.
		IWizardPage result = super.getStartingPage();

		if (result instanceof ExcelImportPage) {
			ExcelImportPage page = (ExcelImportPage) result;
			page.setModel(this.model);
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage result = super.getNextPage(page);

		if (result instanceof ExcelImportPage) {
			ExcelImportPage next = (ExcelImportPage) result;
			next.setModel(this.model);

			// When the model says no context is needed, this returns null. The current page then
			// has no Next button, even though a contexts page was added after it.
			if (this.model.askForContext()) {
				return result;
			} else {
				return null;
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		IWizardPage result = super.getPreviousPage(page);

		if (result instanceof ExcelImportPage) {
			ExcelImportPage previous = (ExcelImportPage) result;
			previous.setModel(this.model);
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canFinish() {
		return super.canFinish();
	}
	
	/**
	 * Retrieves all {@link ProjectTask}s
	 * 
	 * @param tree
	 * @param projects
	 */
	private void getAllProjects(Task tree, List<ProjectTask> projects) {
		if (tree instanceof ProjectFolder) {
			// Depth-first: folders are descended, project tasks are collected, and any other Task
			// kind is skipped. The raw cast re-types the children list.
			for (Iterator<Task> iterator = ((List<Task>) (List) tree.getChildren()).iterator(); iterator.hasNext();) {
				Task element = iterator.next();
				this.getAllProjects(element, projects);
			}
		} else if (tree instanceof ProjectTask) {
			projects.add((ProjectTask) tree);
		}
	}

	/**
	 * Retrieves all {@link ResourceSet}s
	 * 
	 * @param tree
	 * @param resources
	 */
	private void getAllResources(Resource tree, List<ResourceSet> resources) {
		if (tree instanceof ResourceGroup) {
			// Same walk over resources: groups are descended, resource sets are collected, and
			// other resources are ignored.
			for (Iterator<Resource> iterator = ((List<Resource>) (List) tree.getChildren()).iterator(); iterator.hasNext();) {
				Resource element = iterator.next();
				this.getAllResources(element, resources);
			}
		} else if (tree instanceof ResourceSet) {
			resources.add((ResourceSet) tree);
		}
	}
}
