/*
 * Eclipse editor part that shows one simulation context through a SimulationTabManager and keeps a
 * dirty flag driven by model events. init stores the SimulationManagerEditorInput and subscribes
 * to the EventDispatcher, and dispose unsubscribes and releases the input. createPartControl
 * builds the tab manager through a job dialog, and the event callbacks then mark the editor dirty,
 * add default scheduling options for new tasks or resources, refresh the icon and toolbar, or
 * close the editor once its working context is deleted. Save and save-as delegate to the input
 * inside job dialogs, and title, icon and dirty notifications are posted to the display thread
 * with asyncExec. Static helpers find an open editor from a context, a control or a viewer.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager;
import com.teldenex.rcp.simulations.ui.preferences.PreferencesStoreManager;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.EditorPart;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Implements GlobalEventListener so the dispatcher can deliver the creation, deletion, update,
 * selection and replacement callbacks below, and IUpdatable for refreshUI.
 */
public class SimulationManagerEditor extends EditorPart implements
		IUpdatable, GlobalEventListener {

	private static final Logger logger = Logger.getLogger(SimulationManagerEditor.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor"; //$NON-NLS-1$

	/**
	 * Tab manager returned by the creation job in createPartControl; it stays null if the contexts
	 * are missing or the job throws, so every use checks for null.
	 */
	private SimulationTabManager page;
	private SimulationManagerEditorInput input;
	
	/**
	 * Raw dirty flag; isDirty() can report false over it for deleted or read-only contexts, while
	 * getTabName reads this field directly.
	 */
	private boolean isDirty = false;
	
	///TODO: remplacer par des objectContribution
	private void refreshToolbar(){
		IEditorSite site = getEditorSite();
		if(site != null){
			IActionBars bars = site.getActionBars();
			if(bars instanceof SubActionBars){
				((SubActionBars)bars).partChanged(getSite().getPart());
			}
		}
	}
	
	/**
	 * The context is read now but the image is set later on the display thread, because callers
	 * include jobs and event callbacks that may run off that thread; deleted or null contexts are
	 * skipped.
	 */
	private void refreshIcon(){
		final Context context = getContext();
		if(context != null && !context.isDeleted()){
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable(){
				@Override
				public void run(){
					setTitleImage(getContextIcon(context).image());
				}
			});
		}
	}
	
	/**
	 * Returns the site's page, or null after logging which link of the chain was missing.
	 */
	private IWorkbenchPage getWorkbenchPage(){
		IWorkbenchPartSite site = getSite();
		if(site != null){
			IWorkbenchPage page = site.getPage();
			if(page != null){
				return page;
			}
			else{
				logger.error("page == null"); //$NON-NLS-1$
			}
		}
		else{
			logger.error("ivs == null"); //$NON-NLS-1$
		}
		return null;
	}
	
	/**
	 * Passes false for save, so pending changes are dropped without a prompt.
	 */
	private void close(){
		IWorkbenchPage page = getWorkbenchPage();
		if(page != null){
			page.closeEditor(this, false);
		}
		else{
			logger.error("page == null"); //$NON-NLS-1$
		}
	}
	
	private void unregister(){
		logger.info("unregister");
		EventDispatcher.getInstance().unregisterListener(this);
	}
	
	/**
	 * Looks only at the active editor of each window's active page, so a matching editor sitting
	 * in a background tab is not found; the match is by equals on the working context.
	 */
	public static SimulationManagerEditor getInstance(Context context){
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench != null){
			for(IWorkbenchWindow window : workbench.getWorkbenchWindows()){
				IWorkbenchPage page = window.getActivePage();
				if(page != null && page.getActiveEditor() instanceof SimulationManagerEditor){
					SimulationManagerEditor editor = (SimulationManagerEditor) page.getActiveEditor();
					if(editor.getWorkingContext().equals(context)){
						return editor;
					}
				}
			}
		}
		return null;
	}
	
	public SimulationManagerEditor() {
		logger.info("creates a SimulationManagerEditor");//$NON-NLS-1$
	}
	
	/**
	 * Unlike getInstance(Context), this counts every editor of this type in every page of every
	 * window, active or not.
	 */
	public static int getOpenEditorsNumber(){
		int count = 0;
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench != null){
			for(IWorkbenchWindow window : workbench.getWorkbenchWindows()){
				for(IWorkbenchPage page : window.getPages()){
					if(page != null){
						for(IEditorPart editor : page.getEditors()){
							if(editor instanceof SimulationManagerEditor){
								count++;
							}
						}
						
					}
				}
			}
		}
		return count;
	}

	/**
	 * Also reached through the dispose listener added in createPartControl. Unregistering comes
	 * first so that no event reaches a half-torn-down editor; the history removal needs the
	 * internal Workbench class and is skipped for any other implementation.
	 */
	@Override
	public void dispose() {
		unregister();
		if(input != null){
			///Retire l'entrée de l'historique des éditeurs
			IWorkbench workbench = PlatformUI.getWorkbench();
			if(workbench instanceof Workbench){
				((Workbench)workbench).getEditorHistory().remove(input);
			}
			input.dispose();
		}
		super.dispose();
	}

	/**
	 * Delegates to the input; before init it logs and returns null.
	 */
	public Context getWorkingContext(){
		if(input != null){
			return input.getWorkingContext();
		}
		else{
			logger.error("input == null"); //$NON-NLS-1$
			return null;
		}
	}
	
	/**
	 * Same delegation as getWorkingContext, but it reads the input's other context.
	 */
	public Context getContext(){
		if(input != null){
			return input.getContext();
		}
		else{
			logger.error("input == null"); //$NON-NLS-1$
			return null;
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		if(input != null && isDirty){
			if(saveAllowed(input)){
				SingleJob saving = new SingleJob<Boolean>(Messages.SimulationManagerEditor_saving){
					@Override
					protected Boolean run() throws Exception {
						if(input.save() != null){
							setDirty(false);
							return true;
						}
						return false;
					}		
				};
				JobFolder saveJob = new JobFolder(Messages.SimulationManagerEditor_saving, new Job[]{saving});
				JobDialog dialog = new JobDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
				dialog.run(saveJob, false, false, false, false);
			}
			else{
				MessageDialog.openWarning(PlatformUI.getWorkbench().getDisplay().getActiveShell(), Messages.SimulationManagerEditor_cannot_be_saved_title, Messages.SimulationManagerEditor_cannot_be_saved_msg);
			}
		}	
	}
	
	/**
	 * Requires only a non-null context; unlike isSaveAllowed, it does not reject read-only
	 * contexts.
	 */
	private boolean saveAllowed(SimulationManagerEditorInput input) {
		if(input != null && input.getContext() != null){
			return true;
		}
		else{
			return false;
		}
	}

	@Override
	public void doSaveAs() {
		if(input != null){
			SingleJob saveAs = new SingleJob<Boolean>(Messages.SimulationManagerEditor_saving){
				@Override
				protected Boolean run() throws Exception {
					if(input.saveAs() != null){
						setDirty(false);	
						setPartName();
						refreshIcon();
						refreshToolbar();
						return true;
					}
					return false;
				}		
			};
			JobFolder saveJob = new JobFolder(Messages.SimulationManagerEditor_saving, new Job[]{saveAs});
			JobDialog dialog = new JobDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
			dialog.run(saveJob, false, false, false, false);
		}
	}
	
	/**
	 * True only when the root contexts object is a BaseFolder whose first child is a Base and the
	 * given context equals that Base's inner context; any other shape, an empty folder or a null
	 * argument gives false.
	 */
	protected boolean isInitialData(Context context){
		if(context == null){
			return false;
		}
		AbstractContext contexts = ModelManager.getInstance().getContextFactory().getContexts();
		if(contexts instanceof BaseFolder){
			List<?> children = ((BaseFolder)contexts).getChildren();
			if(children != null && !children.isEmpty()){
				AbstractContext first = (AbstractContext) children.get(0);
				if(first instanceof Base){
					return context.equals(((Base)first).getInnerContext());
				}
			}
		}
		return false;
	}
	
	/**
	 * Same steps as the save-as job, but it runs synchronously on the calling thread with no
	 * dialog and no toolbar refresh.
	 */
	public void doSaveSnapshot(){
		if(input != null && input.saveAs() != null){
			setDirty(false);
			setPartName();
			refreshIcon();
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		// setInput runs before the cast, so an input of another type throws ClassCastException
		// only after the workbench input is already set.
		setSite(site);
		setInput(input);
		this.input = (SimulationManagerEditorInput)input;
		
		setPartName(getTabName());
				
		// Four event types, two model classes and one string key are subscribed here; unregister
		// removes them all in a single call.
		EventDispatcher.getInstance().registerListener(EventType.CREATION, this);
		EventDispatcher.getInstance().registerListener(EventType.DELETION, this);
		EventDispatcher.getInstance().registerListener(EventType.UPDATE, this);
		EventDispatcher.getInstance().registerListener(EventType.SELECTION, this);
		
		EventDispatcher.getInstance().registerListener(ProjectTask.class, this);
		EventDispatcher.getInstance().registerListener(ResourceSet.class, this);
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.import", this); //$NON-NLS-1$
	}
	
	/**
	 * Schedules duration computation when forced or when some project node lacks a stored
	 * duration. Options come from the context if it has them. Otherwise they come from extension
	 * providers: with none, a default interval from today's midnight to the same date two years
	 * later is used; with one, that provider's options are used; with more than one, the method
	 * throws.
	 */
	public void initStoredDurations(boolean forceTaskPlanning){
		if(input != null){
			final Context context = input.getWorkingContext();
			if(context != null && !context.isDeleted() && (forceTaskPlanning || !isStoredDuration(context.getProjects()))){ 
				SchedulingOptions schOptions = context.getSchedulingOptions();
				if(schOptions == null){
					List<?> providers;
					try {
						providers = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER.retrieveObjects(SchedulingOptionsProvider.class);
					} catch (MissingPlatformException e) {
						// A missing platform becomes an unchecked exception, so the caller does
						// not need to declare it.
						throw new IllegalStateException(e);
					}
					if(providers.isEmpty()){
						Interval interval = new Interval(new DateMidnight(), new DateMidnight().plusYears(2));
						schOptions = ModelManager.getInstance().getSchedulingOptionsFactory().createSchedulingOptions(context, interval);
					}
					else if(providers.size() == 1){
						schOptions = ((SchedulingOptionsProvider) providers.get(0)).getSchedulingOptions(context);
					}
					else{
						throw new IllegalStateException("Only one scheduling options provider allowed at a time"); //$NON-NLS-1$
					}
				}
				// Storing the options and running the job both require edition rights on the
				// options; without them nothing further happens.
				if(RightsManager.isEditionActionsAllowed(schOptions)){//TODO mettre ailleurs
					try {
						// A ModelException here is only printed, and the scheduling job below
						// still runs.
						context.setSchedulingOptions(schOptions);
					} catch (ModelException e) {
						e.printStackTrace();
					}
					DateMidnight baseDate = context.getBaseDate();
					// The progress session is taken at the context's base date, or at today's
					// midnight when no base date is set.
					ProgressSession session = context.getProgressSession(baseDate != null ? baseDate : new DateMidnight());
					// Final copy so that the anonymous config below can read the options that were
					// resolved above.
					final SchedulingOptions schOptions1 = schOptions;
					
					//TODO déplacer la création de la configuration dans le context ou le gestionnaire ?
					TaskPlannerConfig config = new TaskPlannerConfig(){

						@Override
						public boolean isTimeline() {
							return schOptions1.isTimeLine();
						}

						@Override
						public Set<Task> getSelection() {
							Set<Task> selection = new HashSet<Task>();
							if(context != null && !context.isDeleted()){
								selection.add(context.getProjects());
							}
							return selection;
						}

						@Override
						public Interval getSchedulingInterval() {
							return schOptions1.getSchedulingInterval();
						}
						
						@Override
						public TimeUnit getGranularity() {
							return schOptions1.getUnit();
						}
						
						@Override
						public long getMinQuantity() {
							// Taken from the global preferences, in milliseconds, at the moment
							// the planner asks for it.
							return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
						}
						
					};
					Job job = context.createContainerDurationSchedulingJob(config, session);
					JobFolder saveJob = new JobFolder(Messages.SimulationManagerEditor_calculate_duration, new Job[]{job});
					JobDialog dialog = new JobDialog(getSite().getShell());
					dialog.run(saveJob, false, false, false, true);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean isStoredDuration(Task task) {
		boolean result = true;
		if(task instanceof ProjectFolder){
			for(Task child : (List<Task>) (List) ((ProjectFolder)task).getChildren()){
				result = result && isStoredDuration(child);
			}
			return result;
		}
		else if(task instanceof ProjectTask){
			ProjectTask projectTask = (ProjectTask)task;
			result = result && projectTask.getStoredDuration() != null;
			for(Task child : (List<Task>) (List) projectTask.getChildren()){
				result = result && isStoredDuration(child);
			}
			return result;
		}
		else if(task instanceof TaskGroup){
			TaskGroup taskGroup = (TaskGroup)task;
			result = result && taskGroup.getStoredDuration() != null;
			for(Task child : (List<Task>) (List) taskGroup.getChildren()){
				result = result && isStoredDuration(child);
			}
			return result;
		}
		else{
			return true;
		}
	}

	@Override
	public boolean isDirty() {
		if(input != null){
			Context context = input.getContext();
			if(context != null &&( context.isDeleted() || context.isReadOnly())){
				return false;
			}
		}
		return isDirty;
	}

	/**
	 * The field changes at once, but the PROP_DIRTY notification and the title refresh are posted
	 * to the display thread.
	 */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				firePropertyChange(IEditorPart.PROP_DIRTY);
			}	
		});
		setPartName();
	}

	/**
	 * Recomputes the tab name on the display thread and fires both the name and the title change;
	 * if the input is gone by then, nothing happens.
	 */
	public void setPartName(){
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				if(input != null){
					setPartName(getTabName());
					firePropertyChange(IWorkbenchPartConstants.PROP_PART_NAME);
					firePropertyChange(IWorkbenchPartConstants.PROP_TITLE);
				}
			}
		});
	}

	/**
	 * A star is added only when the raw flag is set and the context is read-only. Example: a dirty
	 * read-only context named X shows "*X", and a dirty editable one shows "X".
	 */
	protected String getTabName() {
		if(input != null){
			String result = input.getName();
			Context context = input.getContext();
			if(isDirty && context != null && context.isReadOnly()){
				result = "*" + result;//$NON-NLS-1$
			}
			return result;
		}
		return ""; //$NON-NLS-1$
	}

	@Override
	public boolean isSaveAsAllowed() {
		if(input != null && input.getWorkingContext() != null){
			return true;
		}
		else{
			return false;
		}	
	}

	/**
	 * True only for a non-null context that is not read-only.
	 */
	public boolean isSaveAllowed() {
		if(input != null){
			Context context = input.getContext();
			if(context != null && !context.isReadOnly()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Hides the intro, then builds the tab manager by running the creation job synchronously in a
	 * JobDialog and taking its result. Any exception is shown in a dialog instead of being
	 * propagated, so the editor can open with page still null.
	 */
	public void createPartControl(Composite parent) {
		try {
			PreferencesStoreManager preferenceManager = PreferencesStoreManager.getInstance();
			if(preferenceManager != null){
				preferenceManager.setIntroVisible(false);
			}
			
			//TODO: voir si c'est utile et si oui améliorer (par exemple ajout d'une progress bar)
			if(parent != null){
				parent.setBackgroundMode(SWT.INHERIT_FORCE); 
	
				// Disposing the parent composite disposes this editor too, which unregisters it
				// from the dispatcher.
				parent.addDisposeListener(new DisposeListener(){
					@Override
					public void widgetDisposed(DisposeEvent event) {
						SimulationManagerEditor.this.dispose();
					}
				});
			}
			
			Context context = getContext();
			Context workingContext = getWorkingContext();
			if(context != null &&  workingContext != null){
				JobFolder initPageJob = SimulationTabManager.getCreationJob(parent, workingContext);
				JobDialog dialog = new JobDialog(parent.getShell());
				dialog.run(initPageJob);
				page = (SimulationTabManager) initPageJob.getResult();
				//TODO: prendre en compte un hashmap dans SWTResourceManager/SWTImagesCache
				setTitleImage(getContextIcon(context).image());
			}
			else{
				logger.error("context == null"); //$NON-NLS-1$
			}
		} 
		catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	@Override
	public void setFocus() {
	}
	
	public SimulationTabManager getTabManager(){
		return page;
	}
	
	@Override
	public void refreshUI(){
		if(page != null){
			page.refreshUI();
		}
		if(input != null){
			setPartName(getTabName());
		}
	}

	@Override
	public void objectCreated(CreationEvent event) {
		Object target = event.getTarget();
		if(target instanceof Base || target instanceof ProgressSession){
			refreshIcon();
			refreshToolbar();
		}
		else{
			Context source = event.getSource();
			// The instanceof test also rejects a null source.
			if(!(source instanceof Context) || !source.equals(getWorkingContext())){
				return;
			}
			else{
				if(target instanceof TaskPlanner && ModelManager.getInstance().getPreferenceManager().isAutomaticSnapshot()){
					// snapshot automatique : l'éditeur n'est pas marqué modifié
				}
				else{
					///Ajout options waves exploitables
					Context context = getWorkingContext(); 
					if( context != null &&!context.isDeleted()){
						SchedulingOptions options = context.getSchedulingOptions();
						if(target instanceof Task){
							addTaskOption(options, (Task)target);
						}
						else if(target instanceof Resource){
							addResourceOption(options, (Resource)target);
						}
					}

					setDirty(true);
				}	
			}
		}		
	}
	
	/**
	 * Templates are skipped, and only ProjectTask and ProjectFolder get a default option, created
	 * as selected; a failure to select is logged and the option stays as created.
	 */
	private void addTaskOption(SchedulingOptions options, Task task){
		if(task.isTemplate()){
			return;
		}
		if(options != null && (task instanceof ProjectTask || task instanceof ProjectFolder)){
			TaskOptions option = ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultTaskOptions(options, task);
			try {
				option.setSelected(true);
			} catch (ModelException e) {
				logger.error(e);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void addResourceOption(SchedulingOptions options, Resource resource){
		if(options == null){
			return;
		}
		if(resource instanceof ResourceSet){
			ResourceSet rs = (ResourceSet)resource;
			ResourceSetOptions resourceSetOption = ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultResourceSetOptions(options, rs);
			try {
				resourceSetOption.setSelected(true);
			} catch (ModelException e) {
				logger.error(e);
			}
		}
		else if(resource instanceof ResourceGroup){
			for(Resource child : (List<Resource>) (List) resource.getChildren()){
				addResourceOption(options, child);
			}
		}
	}

	@Override
	public void objectDeleted(DeletionEvent event) {
		Object target = event.getTarget();
		if(target instanceof AbstractContext){
			Context workingContext = getWorkingContext();
			if(workingContext != null && workingContext.isDeleted()){
				close();
				return;
			}
		}
		if(target instanceof Base || target instanceof ProgressSession){
			refreshIcon();
			refreshToolbar();
		}
		else{
			Context source = event.getSource();
			if(source instanceof Context && source.equals(getWorkingContext())){
				setDirty(true);
			}
		}
		
	}

	@Override
	public void objectSelected(SelectionEvent event) {
		Object source = event.getSource();
		if(source instanceof Base || source instanceof ProgressSession){
			refreshIcon();
			refreshToolbar();
		}
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event) {
		Context source = event.getSource();
		Object target = event.getTarget();
		String property = event.getProperty();
		if(source instanceof Context && source.equals(getWorkingContext())){
			setDirty(true);
			if(PropertyType.SYNCHRONISATION.toString().equals(property)){
				Context context = source; 
				if(context != null && !context.isDeleted()){
					SchedulingOptions options = context.getSchedulingOptions();
					if(target instanceof Task){
						addTaskOption(options, (Task)target);
					}
				}
			}
		}
		else if(target instanceof Context && target.equals(getContext())){
			refreshIcon();
			refreshToolbar();
			refreshUI();
		}
		else if(target instanceof Base && getContext() != null && getContext().equals(((Base)target).getInnerContext())){
			refreshUI();
			refreshToolbar();
		}
	}
	
	/**
	 * Goes through getInstance(Context), so it reaches only an editor that is active in some
	 * window's active page.
	 */
	public static void openMyResults(Context context){
		if(context != null){
			SimulationManagerEditor editor = getInstance(context);
			if(editor != null){
				SimulationTabManager tabManager = editor.getTabManager();
				if(tabManager != null){
					tabManager.showResults();
				}
			}
		}
	}
	
	/**
	 * Uses only the active window's active page; each missing link is logged as a warning and
	 * gives null.
	 */
	public static SimulationManagerEditor getActiveInstance(){
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench != null){
			IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
			if(workbenchWindow != null){
				IWorkbenchPage page = workbenchWindow.getActivePage();
				if(page != null){
					IEditorPart editor = page.getActiveEditor();
					if(editor instanceof SimulationManagerEditor){
						return (SimulationManagerEditor)editor;
					}
				}
				else{
					logger.warn("page == null"); //$NON-NLS-1$
				}
			}
			else{
				logger.warn("workbenchWindow == null"); //$NON-NLS-1$
			}
		}
		else{
			logger.warn("workbench == null"); //$NON-NLS-1$
		}
		return null;
	}
	
	/**
	 * A disposed control gives null at once. getEditor(false) does not restore editors, so ones
	 * that are not yet restored are skipped, and an editor matches when the control lies inside
	 * its tab manager.
	 */
	public static SimulationManagerEditor getInstance(Control control){
		if(control.isDisposed()){
			return null;
		}
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench != null){
			IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
			if(workbenchWindow != null){
				IWorkbenchPage page = workbenchWindow.getActivePage();
				if(page != null){
					
					for(IEditorReference iedRef : page.getEditorReferences()){
						IEditorPart editor = iedRef.getEditor(false);
						if(editor instanceof SimulationManagerEditor){
							SimulationManagerEditor simulationManagerEditor = (SimulationManagerEditor) editor;
							if(isChild(simulationManagerEditor.getTabManager(), control)){
								return simulationManagerEditor;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Working context of the editor that contains the control, or null.
	 */
	public static Context getCorrespondingContext(Control control){
		SimulationManagerEditor editor = getInstance(control);
		if(editor != null){
			return editor.getWorkingContext();
		}
		else{
			return null;
		}
	}
	
	/**
	 * A null viewer gives null without the control lookup.
	 */
	public static Context getCorrespondingContext(Viewer viewer){
		if(viewer != null){
			return getCorrespondingContext(viewer.getControl());
		}
		else{
			return null;
		}
	}
	
	/**
	 * Walks up the child's parent chain until it meets parent or runs out. Example: a button
	 * inside a composite inside the tab manager matches on the second step up. A null parent is
	 * never matched, because the walk ends on a null child first.
	 */
	public static boolean isChild(Control parent, Control child){
		if(child == null){
			return false;
		}
		if(child == parent){
			return true;
		}
		return isChild(parent, child.getParent());
	}

	/**
	 * Read-only contexts get the locked icon; any AbstractContext that is not a Context gives
	 * null.
	 */
	protected TIcon getContextIcon(AbstractContext context){
		if(context instanceof Context){
			if(((Context)context).isReadOnly()){
				return TIcon.SCENARIO_LOCKED_PNG;
			}
			else{
				return TIcon.SCENARIO_PNG;
			}
		}
		else{
			return null;
		}
	}

	@Override
	public void objectReplaced(ReplacementEvent event) {
	}

	/**
	 * Delegates to the tab manager, logging an error when createPartControl has not built one.
	 */
	public void showResults() {
		if (page != null){
			this.page.showResults();
		}
		else {
			logger.error("PAGE == NULL !!!"); //$NON-NLS-1$
		}
	}
}
