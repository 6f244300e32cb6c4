/*
 * Keeps a project tree view, the model holding the current context, and the global event
 * dispatcher in step with each other. The constructor wires editing, the popup menu and drag and
 * drop onto the tree, registers for project task, folder, group and import events, then sets the
 * model and attaches mouse and key handlers. User actions create tasks through the model and
 * announce them as creation, selection or property-update events. Incoming dispatcher events
 * refresh the tree and reveal, select or start editing items. Methods that touch widgets first
 * check isValid, because the view or its tree may be missing or disposed.
 */
package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.task.panel.navigator.action.ProjectActions;
import com.teldenex.ui.task.panel.navigator.action.ProjectManagerActionFactory;
import com.teldenex.ui.task.panel.navigator.model.IProjectManagerModel;
import com.teldenex.ui.task.panel.navigator.model.ProjectTreeViewerModel;
import com.teldenex.ui.task.panel.navigator.view.IProjectManagerView;
import com.teldenex.ui.task.panel.navigator.view.ProjectManagerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Receives dispatcher callbacks through the adapter and serves as the controller the toolbar and
 * action factory call back into.
 */
public class ProjectManagerController extends GlobalEventListenerAdapter
		implements IProjectManagerController {

    private static final Logger logger = Logger.getLogger(ProjectManagerController.class);

	/** The view that is controlled */
	private final IProjectManagerView view;

	/** The action factory of the view */
	private ProjectManagerActionFactory actionsFactory;

	/** The model that is observed : current selected context (simulation variant) */
	private IProjectManagerModel model;

	/** Status of the controller */
	private boolean isDisposed = false;
	
	/**
	 * Only a left-button release with neither Ctrl nor Shift held announces the selection; for
	 * example a click with Ctrl held has SWT.CTRL set in stateMask and fires nothing. If the tree
	 * does not hold exactly one selected item, getSelectedTask gives null and the event carries an
	 * empty task list.
	 */
	private final MouseAdapter mouseUpHandler = new MouseAdapter() {
		
		@Override
		public void mouseUp(MouseEvent e) {
			if ( e.button == 1 && (e.stateMask & SWT.CTRL) == 0 && (e.stateMask & SWT.SHIFT) == 0) {
				onSelection( getSelectedTask() );
			}
		}
	};
	
	private final KeyAdapter keyReleasedHandler = new KeyAdapter() {
		
		@Override
		public void keyReleased(final KeyEvent event) {
			// Only key releases whose source widget is the tree itself count, and only Enter fires
			// a selection.
			if (event.widget != null && event.widget == getView().getTreeViewerComposite().getTreeViewer().getTree() ) {
				if ( event.keyCode == SWT.CR ) {
					onSelection( getSelectedTask() );
				}
			}
			
		}
	};

	/**
	 * Returns <code>true</code> if reference is not null, false else.
	 *
	 * @param object reference to be checked.
	 * @return a boolean.
	 */
	private static boolean isNotNull(final Object object) {
		boolean result = true;
		// Logs a warning, so null listeners passed to the public add and remove methods leave a
		// trace instead of failing.
		if (object == null) {
			logger.warn("Object reference == null");
			result = false;
		}
		return result;
	}

	/**
	 * When the toolbar holds a non-empty last applied filter text, a new task is renamed to that
	 * text; for example a filter of "Alpha" gives a new folder the name "Alpha". A ModelException
	 * from the rename is logged and swallowed, so creation still goes on with the model's default
	 * name.
	 */
	private void updateProjectNameIfFilterActif(Task generatedTask) {
		if (view != null) {
			ProjectManagerToolBar toolBar = view.getToolBar();
			if (toolBar != null) {
            	String lastApplyFilterText = toolBar.getLastApplyFilterText();
	            if (lastApplyFilterText != null && !lastApplyFilterText.isEmpty() && generatedTask != null) {
	            	try {
			            generatedTask.setName(lastApplyFilterText);
	            	} catch (ModelException e) {
	            		logger.error(e);
					}
	            }
			}
		}
	}

	/**
	 * True only when the view, its toolbar, the tree composite, the viewer and the tree all exist
	 * and the tree is not disposed; any missing link makes the result false.
	 */
	private boolean isValid() {
		boolean result = true;
		if (view != null) {
			if ( view.getToolBar() == null ) {
				result = false;
			}
			TreeViewerComposite treeViewerComposite = view.getTreeViewerComposite();
			if (treeViewerComposite != null) {
				TreeViewer treeViewer = treeViewerComposite.getTreeViewer();
				if (treeViewer != null) {
					if (treeViewer.getTree() == null) {
						result = false;
					} else if (treeViewer.getTree().isDisposed()) {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Gives null while no model is set, for example during init, which runs in the constructor
	 * before setModel.
	 */
	private Context getCurrentContext() {
		Context context = null;
		IProjectManagerModel currentModel = getModel();
		if (currentModel != null) {
			context = currentModel.getContext();
		}
		return context;
	}

	/**
	 * The drag and drop manager is keyed by this view's id, which validate below compares against
	 * the source view id.
	 */
	private void addDragAndDrop() {
		final TreeViewer treeViewer = view.getTreeViewerComposite().getTreeViewer();
		final Tree tree = treeViewer.getTree();
		final DnDManager dndManager = new DnDManager("com.teldenex.ui.task.panel.navigator", treeViewer);
		dndManager.addDragSupport( new IDragValidator() {

			// Every drag from this tree may start; whether it may land is decided in validate.
			public boolean doIt(DnDSource dndSource) {
				return true;
			}
			
			public void dragFinished() {
				try {
					// Redraw is switched off for the refresh and turned back on in finally, so the
					// tree never stays frozen when refresh throws.
					tree.setRedraw(false);
					treeViewer.refresh();
				} finally {
					tree.setRedraw(true);
				}
			}
		} );

		dndManager.addDropSupport( new IDropSupport() {

			public void perform(DnDSource dndSource, DnDTarget dndTarget) {
				// A new action object is built for each drop and pastes the dragged selection onto
				// the single target element.
				ProjectActions action = new ProjectActions("com.teldenex.ui.task.panel.navigator", treeViewer);
				ISelection selection = dndSource.getSelection();
				if (action != null && !selection.isEmpty()) {
					action.paste( (IStructuredSelection)selection , new StructuredSelection( dndTarget.getTarget() ) );
				}
			}
			// A drop is allowed only for a structured selection that is either exactly one element
			// dragged within this tree or any number of elements from the manager view; for
			// example two items dragged inside this tree are refused at once. Only cases that pass
			// this test reach ProjectsDropValidator, which judges target, items and drop location.
			public boolean validate(DnDSource dndSource, DnDTarget dndTarget) {
				ISelection inputSelection = dndSource.getSelection();
				boolean result = true;
				if (inputSelection instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) inputSelection;
					if ( (treeViewer.equals( dndSource.getViewer())  && selection.size() == 1)
							|| "com.teldenex.ui.task.panel.manager".equals(dndSource.getViewId()) ) {
						// The drop target is cast to Task, so the tree's elements are expected to
						// be Task instances.
						result = ProjectsDropValidator.allowDrop( 
								(Task) dndTarget.getTarget(),
								selection.toList(),
								dndTarget.getLocation());
					} else {
						result = false;
					}
				} else {
					result = false;
				}
				return result;
			}
		});
		
	}

	private void attachPopupMenu() {
		Tree tree = getView().getTreeViewerComposite().getTreeViewer().getTree();
		final MenuManager menuManager = new MenuManager();
		// The menu is emptied each time it opens, and the listener below rebuilds it for the
		// current selection.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				// Action states are refreshed first, so the isEnabled checks below read states
				// that match the current selection.
				actionsFactory.refreshActions();
				
				// The group action is always shown; the project and template actions appear only
				// when enabled.
				menuManager.add(actionsFactory.getCreateProjectGroupAction());

                Action createProjectAction = actionsFactory.getCreateProjectAction();
                if (createProjectAction.isEnabled()) {
                    menuManager.add(createProjectAction);
                }
                Action createTemplateAction = actionsFactory.getCreateTemplateAction();
                if (createTemplateAction.isEnabled()) {
                    menuManager.add(createTemplateAction);
                }

				// The count covers every selected tree item, so the template action and, further
				// down, rename are offered only when exactly one item is selected.
				if ( getSelectedProjectsCount() == 1 ) {
                    menuManager.add( new Separator() );
                    menuManager.add( actionsFactory.getProjectTemplateAction() );
                    menuManager.add( new Separator() );
				}
				
                menuManager.add( actionsFactory.getCutAction() );
                menuManager.add( actionsFactory.getCopyAction() );
                menuManager.add( actionsFactory.getPasteAction() );
                menuManager.add( actionsFactory.getDeleteAction() );
				
                if ( getSelectedProjectsCount() == 1 ) {
                    menuManager.add( new Separator() );
                	menuManager.add(actionsFactory.getRenameAction());
				}
			}
		});

        tree.setMenu(menuManager.createContextMenu(tree));
	}

	/**
	 * Widget setup runs only when the view is valid, but dispatcher registration always happens,
	 * so events still arrive for a view whose tree is missing.
	 */
	private void init() {
		if (isValid()) {
			TreeViewerComposite treeViewerComposite = view.getTreeViewerComposite();
			TreeViewer treeViewer = treeViewerComposite.getTreeViewer();
			view.getToolBar().setController(this);
			treeViewerComposite.setEditingSupport( new ProjectManagerEditingSupport(treeViewer));
			TreeViewerSupport.setupActivationStrategyFor(treeViewer);
			attachPopupMenu();
			addDragAndDrop();
		}
		final EventDispatcher dispatcher = EventDispatcher.getInstance();
        logger.info("ProjectManagerController.registerListener(ProjectTask.class, this)");
        dispatcher.registerListener(ProjectTask.class, this);
        logger.info("ProjectManagerController.registerListener(ProjectFolder.class, this)");
		dispatcher.registerListener(ProjectFolder.class, this);
		logger.info("ProjectManagerController.registerListener(TaskGroup.class, this)");
		dispatcher.registerListener(TaskGroup.class, this);
		// Import events are registered by view id rather than by class.
		dispatcher.registerListener("com.teldenex.ui.import", this);
	}

	/**
	 * Only targets that are project tasks, folders or groups trigger a refresh; null or other
	 * targets are ignored.
	 */
	private void refresh(GlobalEvent event) {
		if (event != null) {
			Object target = event.getTarget();
			if (target != null && (target instanceof ProjectTask || target instanceof ProjectFolder || target instanceof TaskGroup)) {
				refreshUI();
            }
		}
	}

	/**
	 * A Task node gets a creation event followed by a selection update; any other node fires
	 * nothing.
	 */
	private void fireCreationEvents(final INode<?> node) {
		if (node != null) {
			if (node instanceof Task) {
				final Task task = (Task) node;
				fireCreationEvent(task);
				fireSelectedEvent(task);
			}
		}
	}

	/**
	 * Gets the first selected object
	 *
	 * @return an object
	 */
	private Object getFirstSelectedObject() {
		// Reads the JFace viewer selection, unlike getSelectedTask, which reads SWT tree items.
		Object object = null;
		if (isValid()) {
			ISelection selection = getView().getTreeViewerComposite().getTreeViewer().getSelection();
			if (selection != null && selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) selection;
				object = structuredSelection.getFirstElement();
			}
		}
		return object;
	}

	private void onSelection(Task selectedTask) {
		fireSelectionEvent(selectedTask, selectedTask);
	}

	/**
	 * Fire an event selected.
	 *
	 * @param selectedObject the selected object
	 */
	private void fireSelectedEvent(final Task selectedObject) {
		// The event names this controller as target with the property "selectedTask";
		// objectUpdated recognises exactly that combination when the dispatcher delivers it back
		// and selects the node in the tree.
		if (selectedObject != null) {
			EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.navigator",
					this, "selectedTask", null, selectedObject));
		}
	}

	/**
	 * The task's own context is the event source; objectCreated starts inline editing only when it
	 * matches the current context.
	 */
	private void fireCreationEvent(final Task task) {
		if (task != null) {
			EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.navigator",
					task.getContext(), task));
		}
	}

	/**
	 * Fire a selection event.
	 */
	private void fireSelectionEvent(Task startTask, Task selectedTask) {
		final ITasksList tasksList;
		// A null start task yields an empty TasksList, so listeners receive a cleared selection
		// rather than no event.
		if (startTask != null) {
			tasksList = new TasksList(startTask);
			tasksList.setTask(selectedTask);
		} else {
			tasksList = new TasksList();
		}
		EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.navigator", getCurrentContext(), tasksList));
	}

	private Task getSelectedTask() {
		Task returnedTask = null;
		if (isValid()) {
			TreeItem[] selection = getView().getTreeViewerComposite().getTreeViewer().getTree().getSelection();
			// Zero or several selected items give null, which onSelection turns into an empty
			// selection event.
			if ( selection != null && selection.length == 1 ) {
				Object itemData = selection[0].getData();
				if (itemData != null && itemData instanceof Task) {
					returnedTask = (Task) itemData;
				}
			}
		}
		return returnedTask;
	}

	private int getSelectedProjectsCount() {
		int result = 0;
		if (isValid()) {
			TreeItem[] selection = getView().getTreeViewerComposite().getTreeViewer().getTree().getSelection();
			if ( selection != null ) {
				result = selection.length;
			}
		}
		return result;
	}

	/**
	 * Gives null when nothing is selected or the first selected element is not a Task.
	 */
	protected Task getFirstSelectedTask() {
		Task returnedTask = null;
		Object object = getFirstSelectedObject();
		if (object != null) {
			if (object instanceof Task) {
				returnedTask = (Task) object;
			}
		}
		return returnedTask;
	}

	protected void setDisposedStatus(boolean newDisposeStatus) {
		isDisposed = newDisposeStatus;
	}

	/**
	 * Dispatcher registrations are dropped first, then the action factory is disposed and cleared,
	 * and the tree handlers are removed only while the composite is not yet disposed.
	 */
	protected void unregister() {
		logger.info("unregister");
		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		unregisterContextListener( getCurrentContext() );
		eventDispatcher.unregisterListener(this);
		if (actionsFactory != null) {
			actionsFactory.dispose();
			actionsFactory = null;
		}

		if (view != null && view.getTreeViewerComposite().isDisposed() == false) {
			view.getTreeViewerComposite().removeTreeMouseListener(mouseUpHandler);
			view.getTreeViewerComposite().removeTreeKeyListener(keyReleasedHandler);
		}

	}

	protected void registerContextListener(Context context) {
		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		// The context is only checked for null; the registration is keyed by this view's id, not
		// by the context.
		if (context != null) {
			eventDispatcher.registerListener("com.teldenex.ui.task.panel.navigator", this);
		}
	}

	protected void unregisterContextListener(Context context) {
		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		// With a non-null context, this controller's registrations are removed and the class and
		// import registrations made in init are added back.
		if (context != null) {
			eventDispatcher.unregisterListener(this);
			eventDispatcher.registerListener(ProjectTask.class, this);
			eventDispatcher.registerListener(ProjectFolder.class, this);
			eventDispatcher.registerListener(TaskGroup.class, this);
			eventDispatcher.registerListener("com.teldenex.ui.import", this);
		}
	}

	/**
	 * Creates an instance of <code>ProjectManagerController</code>.
	 */
	public ProjectManagerController(final IProjectManagerView newProjectManagerView, final IProjectManagerModel newProjectManagerModel) {
		super();
		view = newProjectManagerView;
		// The action factory must exist before init, because the popup menu built there reads it
		// each time the menu opens.
		actionsFactory = new ProjectManagerActionFactory(this);
		logger.info("creates a ProjectManagerController");
		// init runs before setModel, so getCurrentContext is still null there, and setModel's
		// listener swap happens after the class registrations are in place.
		init();
		setModel(newProjectManagerModel);
		// The handlers are attached last; the add methods skip them silently if the view is not
		// valid.
		addTreeMouseListener(mouseUpHandler);
		addTreeKeyListener(keyReleasedHandler);
	}

	public void refreshUI() {
		logger.info("refresh of project manager");
		if (isValid()) {
			// Refreshes the tree first, then the toolbar.
			view.getTreeViewerComposite().refreshUI();
			view.getToolBar().refreshUI();
		}
	}

	public void objectCreated(final CreationEvent event) {
		logger.info(new StringBuilder("Object created : ").append(event).toString());
		if (event == null) {
			return;
		}
		if ( isValid() == false ) {
			return;
		}
		final String viewId = event.getViewId();
		final Context context = event.getSource();
		final Object target = event.getTarget();
		final Context currentContext = getCurrentContext();
		
		// Refreshes the tree so a newly created element exists there before reveal and editElement
		// look it up.
		refresh(event);

		final TreeViewer treeViewer = getView().getTreeViewerComposite().getTreeViewer();

		// Reveal the target
		if ( target != null ) {
			treeViewer.reveal(target);
		}
		
		// Inline editing of the first column starts only for Task creations fired by this view in
		// the current context. For example, addProject fires a creation event with this view's id
		// and the new task's context, which equals the current one, so the new item opens directly
		// for renaming.
		if ( "com.teldenex.ui.task.panel.navigator".equals(viewId) &&
				currentContext != null && currentContext.equals(context) &&
				target instanceof Task) {
			treeViewer.editElement(target, 0);
		}
		
		// Expand all and select all in case of import
		if ( viewId.equals("com.teldenex.ui.import") ) {
			treeViewer.expandAll();
			if (model != null) {
				Context ctxt = model.getContext();
				if (ctxt != null && ctxt.isDeleted() == false) {
					onSelection( ctxt.getProjects() );
				}
			}
		}
	}

	public void objectDeleted(final DeletionEvent event) {
		logger.info(new StringBuilder("Object deleted : ").append(event).toString());
		refresh(event);
	}

	public void objectSelected(final SelectionEvent event) {
		// Selections of a ProjectTask from the planning configuration view are mirrored in the
		// tree and sent on with this view's id. Those come back into the empty branch below, so
		// the mirror does not repeat.
		if ( "com.teldenex.ui.planning.config.panel.main".equals(event.getViewId()) ) {
			final Object target = event.getTarget();
			if ( target instanceof ProjectTask ) {
				ProjectTask newProjet = (ProjectTask)target;
				getView().getTreeViewerComposite().setSelectedNode(newProjet);
                onSelection(newProjet);
			}
		} else if ( "com.teldenex.ui.task.panel.navigator".equals( event.getViewId() ) ) {
			// selections coming from this view are ignored
		} else {
			logger.info(new StringBuilder("Object selected : ").append(event).toString());
			refresh(event);
		}
	}

	public void objectUpdated(final PropertyUpdateEvent event) {
		
		final String viewId = event.getViewId();
		final Context context = event.getSource();
		final Object target = event.getTarget();
		final String property = event.getProperty();
		final Context currentContext = getCurrentContext();
		
		// The selection update this controller fires itself only moves the tree selection to the
		// new value and skips the refresh.
		if ("com.teldenex.ui.task.panel.navigator".equals(viewId) && target.equals(this) && "selectedTask".equals(property) ) {
			Object newValue = event.getNewValue();
			view.getTreeViewerComposite().setSelectedNode((INode<?>) newValue);
			return;
		} 

		refresh(event);

		// An import update on a ProjectFolder in the current context expands that folder one
		// level, selects it and announces the selection.
		if ( currentContext != null && currentContext.equals(context) && PropertyType.IMPORT.toString().equals(property) &&
				target instanceof ProjectFolder) {
			ProjectFolder newProjectFolder = (ProjectFolder)target;
			TreeViewerComposite treeViewerComposite = view.getTreeViewerComposite();
			treeViewerComposite.getTreeViewer().expandToLevel(newProjectFolder, 1);
			treeViewerComposite.setSelectedNode(newProjectFolder);
			onSelection(newProjectFolder);
		}
	}

	public void setModel(IProjectManagerModel newProjectManagerModel) {
		logger.info( new StringBuilder("setModel : ").append(newProjectManagerModel).toString());
		if ( isNotNull(newProjectManagerModel) ) {
			// The old context is unregistered before model is replaced, since getCurrentContext
			// still reads the previous model here.
			unregisterContextListener( getCurrentContext() );
			registerContextListener( newProjectManagerModel.getContext() );
			model = newProjectManagerModel;
			if (isValid()) {
				TreeViewerComposite treeViewerComposite = view.getTreeViewerComposite();
				final ProjectTreeViewerModel treeViewerModel = new ProjectTreeViewerModel(
						newProjectManagerModel.getContext());
				treeViewerComposite.setModel( treeViewerModel );
				// The tree is expanded three levels after the new tree model is set.
				treeViewerComposite.expand(3);
				TreeViewer treeViewer = treeViewerComposite.getTreeViewer();
				// The viewer input is cast to Object[], so the tree model is expected to supply an
				// array as input.
				Object[] rootElements = (Object[]) treeViewer.getInput();
				List<Task> projects = null;
				if ( rootElements != null && rootElements.length > 0 ) {
					Context currentContext = getCurrentContext();
					if (currentContext != null) {
						// The first root is auto-selected and announced only when it is the
						// context's project root; otherwise the tree keeps no preset selection.
						if ( rootElements[0].equals(currentContext.getProjects()) ) {
							Task rootProject = (Task)rootElements[0];
							treeViewer.setSelection( new StructuredSelection(rootProject), true);
							projects = getSelectedProjects();
							if ( projects != null && ! projects.isEmpty() ) {
								fireSelectionEvent(projects.get(0), projects.get(0));
							}
						}
					}
				}
			}
			// The view is refreshed even when it is not valid, but refreshUI itself checks
			// validity again.
			refreshUI();
		}
	}

	public void addProjectGroup() throws ModelException {
		logger.info("addProjectGroup");
		ProjectFolder newProjectFolder = null;
		final Object object = getFirstSelectedObject();
		// A selected folder receives the new folder inside it; a selected project task gets a
		// sibling folder under its parent; any other selection creates nothing.
		if (object instanceof ProjectFolder) {
			final ProjectFolder newSelectedFolder = (ProjectFolder) object;
			newProjectFolder = model.createProjectFolder(newSelectedFolder);
		} else if (object instanceof ProjectTask) {
			final ProjectTask selectedProjectTask = (ProjectTask) object;
			final Task fragmentOrTemplate = 
					selectedProjectTask.getParent();
			newProjectFolder = model.createProjectFolder( 
					fragmentOrTemplate);
		}
		if (newProjectFolder != null) {
			updateProjectNameIfFilterActif(newProjectFolder);
			fireCreationEvents(newProjectFolder);
		}

	}
	
	public void addProject() throws ModelException {
		logger.info("addProject");
		if (isValid()) {
			Task newProjectTask = null;
			Object object = getFirstSelectedObject();
			// A folder gets a new project inside it; a project task with a parent gets a sibling
			// under that parent; a parentless project task or a task group gets a fragment created
			// from it or from the group's parent.
			if (object instanceof ProjectFolder) {
				final ProjectFolder newSelectedFolder = (ProjectFolder) object;
				newProjectTask = model.createProjectTask(newSelectedFolder);
			} else if (object instanceof ProjectTask) {
				final ProjectTask selectedProjectTask = (ProjectTask) object;
				if (selectedProjectTask.getParent() != null) {
					final Task fragmentOrTemplate = 
							selectedProjectTask.getParent();
					newProjectTask = model.createProjectTask(
							fragmentOrTemplate);
				} else {
					newProjectTask = model.createFragment(selectedProjectTask);	
				}
			} else if (object instanceof TaskGroup) {
				TaskGroup taskGroup = (TaskGroup)object;
				Task newProjectOrTemplate = 
						taskGroup.getParent();
				newProjectTask = model.createFragment( newProjectOrTemplate );
			}
			if (newProjectTask != null) {
				updateProjectNameIfFilterActif(newProjectTask);
				fireCreationEvents(newProjectTask);
			}
		}
	}

	public void fromToTemplate() throws ModelException {
		logger.info("fromToTemplate");
		if (isValid()) {
			Object object = getFirstSelectedObject();
			if (object instanceof Task) {
				Task selectedTask = (Task) object;
				Context currentContext = getCurrentContext();
				if (currentContext != null) {
					Task projectRoot = currentContext.getProjects();
					// A selection under the context's project root is saved as a template; any
					// other selection creates a new task from it, which is added under the project
					// root. Both paths fire only a creation event, without the selection update
					// the add methods send.
					if (projectRoot.isAncestorOf(selectedTask)) {
						Task newGeneratedTask = model.saveAsTemplate(selectedTask);
						if (newGeneratedTask != null) {
							fireCreationEvent(newGeneratedTask);
						}
					} else {
						Task newGeneratedTask;
						newGeneratedTask = model.createFromTemplate(selectedTask);
						if (newGeneratedTask != null) {
							projectRoot.addChild(newGeneratedTask);
							fireCreationEvent(newGeneratedTask);
						}
					}

				}
			}
		}
	}

	public void sort() {
		logger.info("sort");
		if (model != null) {
			// The model moves on to its next sort mode; the content provider receives it only when
			// it is a ProjectTreeViewContentProvider, but the refresh runs either way.
			SortStatusEnum nextSortMode = model.nextSortMode();
			IContentProvider contentProvider = view.getTreeViewerComposite().getTreeViewer().getContentProvider();
			if (contentProvider instanceof ProjectTreeViewContentProvider) {
				ProjectTreeViewContentProvider projectsContentProvider = (ProjectTreeViewContentProvider) contentProvider;
				projectsContentProvider.setSortMode(nextSortMode);
			}
			this.refreshUI();
		}
	}

	/**
	 * The listener methods below log every call, ignore null listeners with a warning, and
	 * silently skip when the view is not valid.
	 */
	public void addTreeSelectionListener(final SelectionListener selectionListener) {
		logger.info(new StringBuilder("addSelectionListener : ").append(selectionListener).toString());
		if (isNotNull(selectionListener) && isValid()) {
			view.getTreeViewerComposite().addTreeSelectionListener(selectionListener);
		}
	}

	public void removeTreeSelectionListener(final SelectionListener selectionListener) {
		logger.info(new StringBuilder("removeSelectionListener : ").append(selectionListener).toString());
		if (isNotNull(selectionListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeSelectionListener(selectionListener);
		}
	}
	
	public void addTreeFocusListener(final FocusListener focusListener) {
		logger.info(new StringBuilder("addFocusListener : ").append(focusListener).toString());
		if (isNotNull(focusListener) && isValid()) {
			view.getTreeViewerComposite().addTreeFocusListener(focusListener);
		}
	}
	
	public void removeTreeFocusListener(final FocusListener focusListener) {
		logger.info(new StringBuilder("removeFocusListener : ").append(focusListener).toString());
		if (isNotNull(focusListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeFocusListener(focusListener);
		}
	}

	/**
	 * Selection-changed listeners go on the JFace viewer rather than the SWT tree.
	 */
	public void addTreeSelectionChangedListener(ISelectionChangedListener selectionListener) {
		logger.info(new StringBuilder("addSelectionChangedListener : ").append(selectionListener).toString());
		if (isNotNull(selectionListener) && isValid()) {
			view.getTreeViewerComposite().getTreeViewer().addSelectionChangedListener(selectionListener);
		}
	}

	public void removeTreeSelectionChangedListener(ISelectionChangedListener selectionListener) {
		logger.info(new StringBuilder("removeSelectionChangedListener : ").append(selectionListener).toString());
		if (isNotNull(selectionListener) && isValid()) {
			view.getTreeViewerComposite().getTreeViewer().removeSelectionChangedListener(selectionListener);
		}
	}

	public void addTreeKeyListener(final KeyListener keyListener) {
		logger.info(new StringBuilder("addTreeKeyListener : ").append(keyListener).toString());
		if (isNotNull(keyListener) && isValid()) {
			view.getTreeViewerComposite().addTreeKeyListener( keyListener); 
		}
	}

	public void addTreeMouseListener(final MouseListener mouseListener) {
		logger.info(new StringBuilder("addTreeMouseListener : ").append(mouseListener).toString());
		if (isNotNull(mouseListener) && isValid()) {
			view.getTreeViewerComposite().addTreeMouseListener(mouseListener);
		}
	}

	public void removeTreeKeyListener(final KeyListener keyListener) {
		logger.info(new StringBuilder("removeTreeKeyListener : ").append(keyListener).toString());
		if (isNotNull(keyListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeKeyListener(keyListener);
		}
	}

	public void removeTreeMouseListener(final MouseListener mouseListener) {
		logger.info(new StringBuilder("removeTreeMouseListener : ").append(mouseListener).toString());
		if (isNotNull(mouseListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeMouseListener(mouseListener);
		}
	}

	public void dispose() {
		logger.info("dispose");
		// The disposed flag is set only after all registrations and handlers have been removed.
		unregister();
		setDisposedStatus(true);
	}

	public void refresh() {
		if ( isValid() ) {
			// Refreshes only the tree, unlike refreshUI, which refreshes the toolbar as well.
			view.getTreeViewerComposite().refreshUI();
		}
	}

	public IProjectManagerView getView() {
		return view;
	}

	public IProjectManagerModel getModel() {
		return model;
	}

	/**
	 * Keeps the tree's selection order, drops duplicates, non-Task items and deleted tasks, and
	 * gives an empty list when the view is not valid.
	 */
	public List<Task> getSelectedProjects() {
		List<Task> selectedTasks = new ArrayList<Task>();
		if (isValid()) {
			TreeItem[] selection = view.getTreeViewerComposite().getTreeViewer().getTree().getSelection();
			if( selection != null ) {
				for(TreeItem item : selection) {
					if( item != null ) {
						Object itemData = item.getData();
						if (itemData != null && itemData instanceof Task) {
							Task newSelectedTask = (Task) itemData;
							if (selectedTasks.contains(newSelectedTask) == false
									&& newSelectedTask.isDeleted() == false) {
								selectedTasks.add(newSelectedTask);
							}
						}
					}
				}
			}
		}
		return selectedTasks;
	}

	public boolean isDisposed() {
		return isDisposed;
	}

	public void applyTextFilter(FilterText filter) {
		if (filter != null) {
			if (isValid()) {
				IContentProvider contentProvider = view.getTreeViewerComposite().getTreeViewer().getContentProvider();
				// The filter is stored in the content provider, and the tree refreshes only when
				// the provider is of the project type; a null filter or invalid view is only
				// logged.
				if (contentProvider instanceof ProjectTreeViewContentProvider) {
				    ProjectTreeViewContentProvider projectsContentProvider = (ProjectTreeViewContentProvider) contentProvider;
				    projectsContentProvider.setFilter(filter);
					this.refreshUI();
				}
			} else {
				logger.error("view is not valid");
			}
		} else {
			logger.error("filter == null");
		}
	}

}
