/*
 * Drives a task tree-table: it builds the viewer's columns, keeps the rows in step with model
 * events from the shared EventDispatcher, and turns user actions into model calls and outgoing
 * events. The columns are the fixed ones from the ColumnManager plus dynamic columns whose kind
 * depends on currentMode: roles in ROLES, calendars and then coefficients in CAPACITIES,
 * categories in CATEGORIES. Each kind keeps a map from model object to TreeViewerColumn and a list
 * of column property ids in creation order. getColumnProperties joins the fixed ids with the
 * current kind's list, and the viewer's column properties are reset after every column change so
 * ids and column positions line up. Tree selections are re-sent as SelectionEvents, drops move
 * tasks through the TasksModel paste methods, and the context menu is rebuilt from
 * TasksActionsFactory each time it opens. unregister runs when the tree is disposed or dispose()
 * is called.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointRetriever;
import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.actions.common.ClickInsertSupport;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.activities.diagnostic.FixedTaskDiagnosticTab;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.LinksFilter;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.ITaskManagerFilter;
import com.teldenex.rcp.simulations.ui.views.tasks.view.DurationMode;
import com.teldenex.rcp.simulations.ui.views.tasks.view.DurationModeColumn;
import com.teldenex.rcp.simulations.ui.views.tasks.view.EncodingMode;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;
import com.teldenex.ui.commons.rcp.columns.Column;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnManager;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller.TableTreeController;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeContentProvider;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeModel;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.swt.dyntab.TabSelection;
import com.teldenex.ui.task.panel.manager.model.TasksContentProvider;
import com.teldenex.ui.task.panel.manager.model.TasksModel;
import com.teldenex.ui.task.panel.manager.res.TasksResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.services.IDisposable;

public class TasksController extends TableTreeController implements
		GlobalEventListener, IDisposable {

	private static final Logger logger = Logger.getLogger(TasksController.class);
	
	/**
	 * Tree depth used both as the viewer's auto-expand level and for the expansion done once in
	 * setModel.
	 */
	private final static int EXPAND_LEVEL = 4;
	private TasksModel tasksModel;

	/**
	 * Created lazily by getActions, first reached from attachPopupMenu; the selection listener,
	 * context menu and key listener all use it, and unregister disposes it and sets it back to
	 * null.
	 */
	protected TasksActionsFactory tasksActions;

	/**
	 * One list per dynamic column kind, holding the ids of that kind's columns in the order the
	 * columns were created; getColumnProperties appends the current mode's lists after the fixed
	 * ids. Each list is created lazily by its getter.
	 */
	private List<String> skillsProperties;
	private List<String> coefficientsProperties;
	private List<String> calendarsProperties;
	private List<String> categoriesProperties;

	/**
	 * Maps each model object to the column showing it, so that events naming the object can
	 * relabel, dispose or remove exactly that column. A map stays null until the first create call
	 * for its kind.
	 */
	private Map<SimpleSkill, TreeViewerColumn> skillsColumns;
	private Map<Coefficient, TreeViewerColumn> coefficientsColumns;
	private Map<Calendar, TreeViewerColumn> calendarsColumns;
	private Map<AbstractCategory, TreeViewerColumn> categoriesColumns;

	/**
	 * WIDTH_LIMIT is the smallest width the resize listener on a dynamic column allows; WIDTH_DYN
	 * is the width a dynamic column starts with.
	 */
	private final static int WIDTH_LIMIT = 5;
	private final static int WIDTH_DYN = 50;

	/**
	 * Picks which kind of dynamic column exists and which load action the menu offers; every
	 * switch on it skips its work when it is null.
	 */
	private EncodingMode currentMode = EncodingMode.ROLES;

	/**
	 * Hiding keeps the column in the tree at width 0, not movable and not resizable, so the
	 * indexes given by columnManager.indexOf still point at the same tree columns. Showing makes
	 * it resizable and sizes it to its content with pack.
	 */
	private static void showColumn(TreeColumn column, boolean fVisible) {
		if (column != null) {
			column.setMoveable(fVisible);
			if (fVisible) {
				column.setResizable(true);
				column.pack();
			} else {
				column.setResizable(false);
				column.setWidth(0);
			}
		}
	}

	/**
	 * Same as the two-argument form, except that a visible column gets the given width instead of
	 * being packed.
	 */
	private static void showColumn(TreeColumn column, boolean fVisible,
			int columnWidth) {
		if (column != null) {
			column.setMoveable(fVisible);
			if (fVisible) {
				column.setResizable(true);
				column.setWidth(columnWidth);
			} else {
				column.setResizable(false);
				column.setWidth(0);
			}
		}
	}
	
	
	/**
	 * Starts in-place editing of the task's cell in the column whose id is "name"; the column
	 * index comes from the column manager.
	 */
	protected void editItem(final Task task) {
		editNode((INode)task, this.columnManager.indexOf("name"));
	}

	/**
	 * Reached from the tree's dispose listener and from dispose(), so it can run twice;
	 * tasksActions is set to null after disposal, so a second call does not dispose the actions
	 * again.
	 */
	protected void unregister()
	{
		EventDispatcher.getInstance().unregisterListener(this);
		TreeViewer currentTreeViewer = this.getTreeViewer();
		if (currentTreeViewer != null)
		{
			ViewerTracker.getInstance().unregisterViewer(currentTreeViewer);
		}
		
		if (this.tasksActions != null)
		{
			this.tasksActions.dispose();
			this.tasksActions = null;
		}
		
	}
	

	/**
	 * Constructor used for the extension view
	 * @param columnManager
	 */
	public TasksController(final ColumnManager columnManager) {
		// Takes the view from the first element of the extension point's init data and passes it
		// to the other constructor.
		this((ITableTreeView)ExtensionPointRetriever.getInitData()[0], columnManager);
		
		((CustomTreeviewer) this.getTreeViewer())
		.setFixedColumnCount(this.getTreeViewer().getColumnProperties().length);
		
	}

	
	/**
	 * The base constructor creates the viewer. The fixed column count is then taken from the
	 * number of column properties at that moment, before any dynamic column exists, and
	 * createRolesColumns uses it as the first dynamic index: with 10 fixed properties, the first
	 * role column gets index 10.
	 */
	public TasksController(final ITableTreeView view, final ColumnManager columnManager) {
		super(null, view, columnManager);

		((CustomTreeviewer) this.getTreeViewer())
				.setFixedColumnCount(this.getTreeViewer().getColumnProperties().length);

		// Registers this controller for model classes, for UPDATE events only on ResourceSet, for
		// Task events coming from the planning config view, and for the view ids that the handlers
		// below compare against.
		EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.registerListener(AbstractSkill.class, this);
		dispatcher.registerListener(Calendar.class, this);
		dispatcher.registerListener(Coefficient.class, this);
		dispatcher.registerListener(AbstractCategory.class, this);
		dispatcher.registerListener(Task.class, this);
		dispatcher.registerListener(Requirement.class, this);
		dispatcher.registerListener(EventType.UPDATE, ResourceSet.class, this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.center", this);
		dispatcher.registerListener("com.teldenex.ui.import", this);
		dispatcher.registerListener(
				"com.teldenex.ui.planning.config.panel.main",
				Task.class, this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.filter", this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.navigator", this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.manager", this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.manager.action.CalculateDurationsAction", this);
		dispatcher.registerListener(
				"com.teldenex.ui.task.panel.description", this);
		dispatcher.registerListener(
				"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController",
				this);
		

		final TreeViewer treeViewer = getTreeViewer();

		if (treeViewer != null)
		{
			// ClickInsertSupport is attached to the viewer, and the dispose listener below
			// detaches this controller once the tree goes away.
			ClickInsertSupport.add(treeViewer);
			
			final Tree tree = treeViewer.getTree();
			if (tree != null)
			{
				tree.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(final DisposeEvent event) {
						unregister();
					}
				});			
			}
			else
			{
				logger.error("tree == null");
			}
		}
		else
		{
			logger.error("treeViewer == null");
		}
		
		// Applies each column group's start visibility; hidden groups get zero-width columns
		// through showGroup.
		for (ColumnGroup group : this.columnManager.getGroups()) {
			this.showGroup(group, group.isVisibleAtStart());
		}
	}

	/**
	 * The dynamic columns are rebuilt from the new model's selected skills, calendars,
	 * coefficients or categories before super.setModel runs. After that the tree is expanded and
	 * the first root element is selected.
	 */
	@Override
	public void setModel(final ITableTreeModel model) {

		this.tasksModel = ((TasksModel) model);

		this.showExtendedColumns();
		super.setModel(model);

		final TreeViewer treeViewer = getTreeViewer();
		
		if (treeViewer != null)
		{
			final Tree tree = treeViewer.getTree();
			if (tree != null)
			{
				
				// Redraw is switched off while the levels expand and switched back on in finally,
				// even if the expansion throws.
				try {
					tree.setRedraw(false);
					treeViewer.setAutoExpandLevel(EXPAND_LEVEL);
					treeViewer.expandToLevel(EXPAND_LEVEL);
				} finally {
					tree.setRedraw(true);
				}
				
			}
			else
			{
				logger.error("tree == null");
			}
			
			// The input is expected to be an INode array; an empty or null array leaves the
			// selection unchanged.
			final INode[] rootElements = (INode[]) treeViewer.getInput();

			if (rootElements != null && rootElements.length > 0) {
				// selectionChangedListener is set only by addListeners; while it is null no
				// initial selection is made. Calling it directly sends the selection events for
				// the first root at once.
				if(selectionChangedListener != null)
				{
					StructuredSelection selection = new StructuredSelection(rootElements[0]);
					treeViewer.setSelection(selection, true);
					selectionChangedListener.selectionChanged(new SelectionChangedEvent(treeViewer, selection));
				}
			}
			
		}
		else
		{
			logger.error("treeViewer == null");
		}
		

	}

	/**
	 * For each column in the group, finds the tree column at the column manager's index for its
	 * id; a ColumnImpl is shown at its stored width, any other column is packed.
	 */
	public void showGroup(final ColumnGroup group, final boolean fVisible) {
		final Tree tree = getTree();

		for (Column column : group.getColumnsList()) {
			TreeColumn treeColumn = tree.getColumn(this.columnManager
					.indexOf(column.getId()));
			if (column instanceof ColumnImpl) {
				TasksController.showColumn(treeColumn, fVisible,
						((ColumnImpl) column).getWidth());
			} else
				TasksController.showColumn(treeColumn, fVisible);

		}

	}

	/**
	 * Any drag from this tree is allowed; drops are checked by validate and carried out by
	 * perform. Both use this view's id.
	 */
	protected void addDragDropSupport() {

		final TreeViewer treeViewer = getTreeViewer();
		final DnDManager dndj = new DnDManager(
				"com.teldenex.ui.task.panel.manager", treeViewer);

		// add suport to the main treeview
		dndj.addDragSupport(new IDragValidator() {
			public boolean doIt(DnDSource source) {
				return true;
			}

			public void dragFinished() {
			}

		});
		dndj.addDropSupport(new IDropSupport() {
			public void perform(DnDSource source, DnDTarget target) {

				// Does nothing when the selection is not structured or no model is attached yet.
				// The drop target is cast to Task.
				if (source.getSelection() instanceof IStructuredSelection
						&& TasksController.this.tasksModel != null) {

					Task tTarget = (Task) target.getTarget();

					// The selection is reduced to the tasks that have no ancestor earlier in the
					// list, so a whole subtree moves as one unit.
					List<Task> list = getTasksToMove((IStructuredSelection) source
							.getSelection());

					// AFTER, BEFORE and ON map to the three paste methods of the model; any other
					// location returns before the event is fired and before the view is refreshed.
					switch (target.getLocation()) {
					case AFTER:
						TasksController.this.tasksModel.pasteTasksAfter(list,
								tTarget);
						break;
					case BEFORE:
						TasksController.this.tasksModel.pasteTasksBefore(list,
								tTarget);
						break;
					case ON:
						TasksController.this.tasksModel.pasteTasksOn(list,
								tTarget);
						break;
					default:
						return;
					}

					// Announces the change as a creation under the target's parent, with this
					// view's id. This controller's own objectCreated ignores task creations that
					// carry its id, so only other listeners react to it.
					if (tTarget.getParent() != null) {
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(
										"com.teldenex.ui.task.panel.manager",
										tTarget.getContext(), tTarget
												.getParent()));
					}

					TasksController.this.updateView();

				}
			}

			// Accepts only structured selections dragged from this tree or from the navigator
			// view; whether the tasks may land at the target location is then decided by
			// TasksDropValidator.
			public boolean validate(DnDSource source, DnDTarget target) {

				if (source.getSelection() instanceof IStructuredSelection
						&& (treeViewer.equals(source.getViewer()) || "com.teldenex.ui.task.panel.navigator"
								.equals(source.getViewId()))) {
					final List<Task> list = ((IStructuredSelection) source
							.getSelection()).toList();
					return TasksDropValidator.allowDrop(
							(Task) target.getTarget(), list,
							target.getLocation(), false);
				}
				return false;
			}

			// Keeps selection order, and a task is skipped when a task already in the list is its
			// ancestor. Selection [A, A.1] gives [A]. Selection [A.1, A] gives [A.1, A], because
			// the list is still empty when A.1 is checked.
			private List<Task> getTasksToMove(final IStructuredSelection selection) {
				final List<Task> tasks = new ArrayList<Task>();
				final Iterator<?> iter = selection.iterator();
				while (iter.hasNext()) {

					final Task task = (Task) iter.next();
					if (this.containsAncestorOf(task, tasks) == false) {
						tasks.add(task);
					}
				}

				return tasks;
			}

			// Tests only the tasks collected so far, not the whole selection.
			private boolean containsAncestorOf(final Task task,
					final List<Task> tasks) {
				final Iterator<?> iter = tasks.iterator();
				while (iter.hasNext()) {
					final Task selectedTask = (Task) iter.next();
					if (selectedTask.isAncestorOf(task)) {
						return true;
					}
				}
				return false;
			}
		});

	}

	/**
	 * Only pushes the joined column properties; editing support for dynamic columns is set per
	 * column when the column is created.
	 */
	protected void attachEditors() {
		TreeViewer viewer = this.getTreeViewer();

		if (viewer != null)
		{
			viewer.setColumnProperties(this.getColumnProperties());
		}
		else
		{
			logger.error("treeViewer == null");
		}
		
	}

	/**
	 * The editor resolves the context from this tree viewer. objectCreated allows for a null
	 * result.
	 */
	public Context getCurrentContext() {

		return SimulationManagerEditor
				.getCorrespondingContext(this.getTreeViewer());
	}



	/**
	 * A null list fires nothing, but an empty list still fires both events. The first event
	 * carries the task list, the second a LinksFilter built from the same list and the model's
	 * root.
	 */
	private void fireSelectionEvent(List<Task> listTask) {
		List<Task> selectedtasks = null;
		if(listTask != null)
		{
			selectedtasks = listTask;

			EventDispatcher.getInstance().fireGlobalEvent(
					new SelectionEvent("com.teldenex.ui.task.panel.manager",
							this.getCurrentContext(), selectedtasks));

			EventDispatcher.getInstance().fireGlobalEvent(
					new SelectionEvent(
							"com.teldenex.ui.task.panel.manager", this
							.getCurrentContext(), new LinksFilter(selectedtasks,
								this.tasksModel.getRoot())));

			logger.info("fireSelectionEvent");	
		}
	}
	
	
	/**
	 * Empty selections are ignored. Only non-deleted Task elements are passed on, in selection
	 * order, so a selection of three tasks with one deleted sends a list of two.
	 */
	private void fireSelectionEvent(StructuredSelection selection)
	{
		if(selection == null || selection.size() <= 0)
		{
			return;
		}
		
		List<Task> selectedtasks = null;
	
		selectedtasks = new LinkedList<Task>(); 

		for(Object obj : selection)
		{
			if( (obj instanceof Task) && (((Task) obj).isDeleted() == false))
			{
				selectedtasks.add((Task)obj);
			}
		}
		
		fireSelectionEvent(selectedtasks);
	}
	
	/**
	 * Kept in a field so that setModel can invoke it directly for the initial selection.
	 */
	private ISelectionChangedListener selectionChangedListener;

	/**
	 * Stops with an error log when the viewer or tree is missing, so none of the listeners below
	 * are added in that case. The viewer is first registered with ViewerTracker under the view's
	 * id together with the actions handler.
	 */
	@Override
	protected void addListeners() {
		
		logger.info("addListeners");
		
		final TreeViewer treeViewer = getTreeViewer();
		
		if(treeViewer == null)
		{
			logger.error("treeViewer == null");
			return;
		}
		
		final Tree tree = treeViewer.getTree();
		
		if(tree == null)
		{
			logger.error("tree == null");
			return;
		}
		
		ViewerTracker.getInstance().registerViewer(this.view.getId(),
				treeViewer, getActionsHandler());
		
		selectionChangedListener  = new ISelectionChangedListener() {

			public void selectionChanged(final SelectionChangedEvent event) {
				// Only non-empty selections whose source is this viewer are handled. After the
				// events are fired, the actions are refreshed so their enablement follows the new
				// selection.
				if ((event != null) && (event.getSelection() != null)
						&& (event.getSelection().isEmpty() == false)
						&& event.getSource().equals(treeViewer)) {
					
					final StructuredSelection structuredSelection = (StructuredSelection) event
							.getSelection();
					
					fireSelectionEvent(structuredSelection);

					TasksController.this.tasksActions.refreshActions();
					logger.info(event.getSource());
				
					
					
				}
			}
		};
		treeViewer.addSelectionChangedListener(selectionChangedListener);

		// Finds the row under the mouse, then the first column whose cell bounds hold the click
		// point, and maps that column's index to its property id.
		tree.addListener(SWT.MouseDown, new Listener() {

			public void handleEvent(final Event event) {

					TreeItem current = tree.getItem(new Point(event.x,
							event.y));

					int count = tree.getColumnCount();

					if ((current == null) || (count == 0)) {
						return;
					}
					
					for (int i = 0; i <count; i++) {
						if (current.getBounds(i).contains(event.x, event.y)) {

							Object[] columnArray = treeViewer.getColumnProperties();
							
							// Guards against a properties array shorter than the tree's column
							// count, so no column is mapped past the end of the array.
							if(columnArray.length > i)
							{
								Object col = columnArray[i];
								if(col instanceof String)
								{
									String columnId = (String) col;
									// A click in the "links" column asks the diagnostic panel to
									// show its links tab.
									if ("links".equals(columnId)) {

										EventDispatcher.getInstance().fireGlobalEvent(
												new SelectionEvent(
														"com.teldenex.ui.task.panel.manager",
														TasksController.this.tasksModel
																.getContext(),
														new TabSelection(
																FixedTaskDiagnosticTab.TM_LINKS)));

									} 

									// An id that the column manager does not know belongs to a
									// dynamic column. In ROLES mode a click there asks for the
									// task details tab. A column can match both this check and the
									// links check, and then both events fire.
									if(TasksController.this.columnManager.contains(columnId) == false
                                       && TasksController.this.currentMode == EncodingMode.ROLES)
									{
										EventDispatcher.getInstance().fireGlobalEvent(
												new SelectionEvent(
														"com.teldenex.ui.task.panel.manager",
														TasksController.this.tasksModel
																.getContext(),
														new TabSelection(
																FixedTaskDiagnosticTab.TASK_DETAILS)));
									}
									
								}
									
							}
							// Only the first column containing the point is handled.
							break;
						}
					}
			}

		});

		
		
		// The key listener gets the value tasksActions has at this point; a later assignment made
		// by getActions is not seen by it.
		tree
				.addKeyListener(new TasksKeyListener(treeViewer,
						this.tasksActions));

	}

	/**
	 * setRemoveAllWhenShown empties the menu before each display, so menuAboutToShow rebuilds it
	 * every time from the current selection, product and mode.
	 */
	protected void attachPopupMenu() {

		this.tasksActions = getActions();
		this.tasksActions.refreshActions();

		final MenuManager mgr = new MenuManager();
		mgr.setRemoveAllWhenShown(true);
		mgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(final IMenuManager manager) {

				// Refreshed first so that getTaskSelected and the enablement of each action match
				// the current selection.
				TasksController.this.tasksActions.refreshActions();

				Task taskSelected = TasksController.this.tasksActions
						.getTaskSelected();

				// The recurrent-task edit item appears only when the product supports recurrent
				// tasks and the selected task is a RecurrentTask.
				if (TeldeNex.getCurrentProduct().isRecurrentTasks()) {
					if (taskSelected instanceof RecurrentTask) {
						mgr.add(TasksController.this.tasksActions
								.getEditRecurrentTaskAction());
						mgr.add(new Separator());
					}
				}

				mgr.add(TasksController.this.tasksActions
						.getCreateProjectAction());
				mgr.add(TasksController.this.tasksActions
						.getCreateGroupAction());
				mgr.add(TasksController.this.tasksActions.getCreateTaskAction());
				// The milestone creation item is left out for the EXPRESS and BASIC versions.
				if (!PlatformUtils.getCurrentVersion().equals(Version.EXPRESS) && !PlatformUtils.getCurrentVersion().equals(Version.BASIC)) {
					mgr.add(TasksController.this.tasksActions.getCreateMilestoneAction());
				}
				mgr.add(new Separator());
				mgr.add(TasksController.this.tasksActions.getCopyAction());
				mgr.add(TasksController.this.tasksActions.getCutAction());
				mgr.add(TasksController.this.tasksActions.getPasteAction());
				mgr.add(TasksController.this.tasksActions.getDeleteAction());

				mgr.add(new Separator());
				mgr
						.add(TasksController.this.tasksActions
								.getResourceStabilityAction());
				mgr
						.add(TasksController.this.tasksActions
								.getResourceNoStabilityAction());

				mgr.add(new Separator());
				mgr.add(TasksController.this.tasksActions.getIndentAction());
				mgr.add(TasksController.this.tasksActions.getOutdentAction());
				mgr.add(TasksController.this.tasksActions.getLinkAction());
				mgr.add(TasksController.this.tasksActions.getUnlinkAction());

				// Submenu holding the conversion actions; the recurrent-task entry depends on the
				// same product check as above.
				IMenuManager muteToMenu = new MenuManager(
						TasksResources.ACTION_MUTE_TO);

				muteToMenu.add(TasksController.this.tasksActions
						.getMuteToProjectTaskAction());
				muteToMenu.add(TasksController.this.tasksActions
						.getMuteToTaskGroupAction());
				muteToMenu.add(TasksController.this.tasksActions
						.getMuteToTaskAction());

				if (TeldeNex.getCurrentProduct().isRecurrentTasks()) {
					muteToMenu.add(TasksController.this.tasksActions
						.getMuteToRepetitiveTaskAction());
				}

				muteToMenu.add(TasksController.this.tasksActions
						.getMuteToMilestoneAction());
				
				mgr.add(muteToMenu);

				mgr.add(new Separator());
				mgr.add(TasksController.this.tasksActions.getRenameAction());

				// Adds the load action that matches the current mode; with a null mode no load
				// action is shown.
				if (TasksController.this.currentMode != null) {
					switch (TasksController.this.currentMode) {
					case ROLES:
						mgr.add(new Separator());
						mgr.add(TasksController.this.tasksActions
								.getLoadTaskProfiles());
						break;
					case CAPACITIES:
						mgr.add(new Separator());
						mgr.add(TasksController.this.tasksActions
								.getLoadTaskCapacities());
						break;
					case CATEGORIES:
						mgr.add(new Separator());
						mgr.add(TasksController.this.tasksActions
								.getLoadTaskCategories());
						break;

					}
				}

				// Duration / Workload saved columns
				mgr.add(new Separator());
				// For duration and for workload, the menu offers the delete action when the
				// actions object reports it possible, and the save action otherwise, never both.
				if (TasksController.this.tasksActions
						.isDeleteSavedDurationActionPossible()) {
					mgr.add(TasksController.this.tasksActions
							.getDeleteSavedDurationAction());
				} else {
					mgr.add(TasksController.this.tasksActions
							.getSaveDurationAction());
				}
				if (TasksController.this.tasksActions
						.isDeleteSavedWorkloadActionPossible()) {
					mgr.add(TasksController.this.tasksActions
							.getDeleteSavedWorkloadAction());
				} else {
					mgr.add(TasksController.this.tasksActions
							.getSaveWorkloadAction());
				}
			}
		});

		// The context menu is created once; its content is rebuilt by the listener above on each
		// display.
		final Tree tree = getTree();
		if (tree != null)
		{
			tree.setMenu(mgr.createContextMenu(tree));
		}
		else
		{
			logger.error("tree == null");
		}
		

	}

	/**
	 * Disposes every role column that is still alive, skipping null entries, then empties both the
	 * map and the role id list. If no role column was ever created, nothing happens.
	 */
	private void clearRolesColumns() {
		if (this.skillsColumns != null) {
			for (TreeViewerColumn column : this.skillsColumns.values()) {
				if (column == null) {
					continue;
				}
				TreeColumn treeColumn = column.getColumn();
				if (treeColumn.isDisposed() == false) {
					treeColumn.dispose();
				}
			}
			this.skillsColumns.clear();
		}
		if (this.skillsProperties != null) {
			this.skillsProperties.clear();
		}
	}

	private void clearCoefficientsColumns() {
		if (this.coefficientsColumns != null) {
			for (TreeViewerColumn column : this.coefficientsColumns.values()) {
				if (column == null) {
					continue;
				}
				TreeColumn treeColumn = column.getColumn();
				if (treeColumn.isDisposed() == false) {
					treeColumn.dispose();
				}
			}
			this.coefficientsColumns.clear();
		}
		if (this.coefficientsProperties != null) {
			this.coefficientsProperties.clear();
		}
	}

	private void clearCalendarsColumns() {
		if (this.calendarsColumns != null) {
			for (TreeViewerColumn column : this.calendarsColumns.values()) {
				if (column == null) {
					continue;
				}
				TreeColumn treeColumn = column.getColumn();
				if (treeColumn.isDisposed() == false) {
					treeColumn.dispose();
				}
			}
			this.calendarsColumns.clear();
		}
		if (this.calendarsProperties != null) {
			this.calendarsProperties.clear();
		}
	}

	private void clearCategoriesColumns() {
		if (this.categoriesColumns != null) {
			for (TreeViewerColumn column : this.categoriesColumns.values()) {
				if (column == null) {
					continue;
				}
				TreeColumn treeColumn = column.getColumn();
				if (treeColumn.isDisposed() == false) {
					treeColumn.dispose();
				}
			}
			this.categoriesColumns.clear();
		}
		if (this.categoriesProperties != null) {
			this.categoriesProperties.clear();
		}
	}

	/**
	 * Produces the column label, a line break, and the role kind text in parentheses; for "Design"
	 * the result is "Design", a newline, then the role text in parentheses. A null label gives an
	 * empty string.
	 */
	private String getRoleToolTipText(final String columnName) {
		StringBuffer buffer = new StringBuffer();
		if (columnName != null) {
			buffer.append(columnName);
			buffer.append("\n(");
			buffer.append(Messages.TASK_MANAGER_COLUMN_ROLE);
			buffer.append(")");
		}
		return buffer.toString();
	}

	private String getCalendarToolTipText(final String columnName) {
		StringBuffer buffer = new StringBuffer();
		if (columnName != null) {
			buffer.append(columnName);
			buffer.append("\n(");
			buffer.append(Messages.TASK_MANAGER_COLUMN_CALENDAR);
			buffer.append(")");
		}
		return buffer.toString();
	}

	private String getCoefficientToolTipText(final String columnName) {
		StringBuffer buffer = new StringBuffer();
		if (columnName != null) {
			buffer.append(columnName);
			buffer.append("\n(");
			buffer.append(Messages.TASK_MANAGER_COLUMN_COEFFICIENT);
			buffer.append(")");
		}
		return buffer.toString();
	}

	private String getCategoryToolTipText(final String columnName) {
		StringBuffer buffer = new StringBuffer();
		if (columnName != null) {
			buffer.append(columnName);
			buffer.append("\n(");
			buffer.append(Messages.TASK_MANAGER_COLUMN_CATEGORY);
			buffer.append(")");
		}
		return buffer.toString();
	}

	/**
	 * Appends one column per non-null role to the right of the tree. The index given to each
	 * RoleManager starts at the fixed column count and grows only for roles actually added: with
	 * 12 fixed columns and roles [A, null, B], A gets 12 and B gets 13.
	 */
	private void createRolesColumns(final List<SimpleSkill> columns) {
		final List<String> columnProperties = this.getRolesProperties();
		if (this.skillsColumns == null) {
			this.skillsColumns = new HashMap<SimpleSkill, TreeViewerColumn>();
		}
		if (columns != null) {
			final TreeViewer treeViewer = this.getTreeViewer();
			
			if(treeViewer == null)
			{
				logger.error("treeViewer == null");
				return;
			}
			// These indexes assume the role columns come right after the fixed ones, which holds
			// when the other kinds were cleared first, as showExtendedColumns and setSelectedRoles
			// do.
			int columnIndex = ((CustomTreeviewer) treeViewer)
					.getFixedColumnCount();
			for (SimpleSkill role : columns) {
				if (role == null) {
					continue;
				}
				TreeViewerColumn treeViewerColumn = new TreeViewerColumn(
						treeViewer, SWT.NONE);
				TreeColumn treeColumn = treeViewerColumn.getColumn();

				String columnLabel = role.getName();
				if (columnLabel == null) {
					columnLabel = "";
				}

				// The role is stored on the TreeColumn, and a missing name shows as an empty
				// header.
				treeColumn.setData(role);
				treeColumn.setText(columnLabel);
				treeColumn.setToolTipText(this.getRoleToolTipText(columnLabel));
				treeColumn.setMoveable(true);
				treeColumn.setResizable(true);

				// The second listener enforces the minimum width: a column dragged to 2 pixels is
				// reset to WIDTH_LIMIT, that is 5.
				treeColumn.addControlListener(new ResizeColumnControlListener());
				treeColumn.setWidth(WIDTH_DYN);
				treeColumn.setAlignment(SWT.LEFT);
				final TreeColumn column = treeColumn;
				treeColumn.addControlListener(new ControlAdapter() {
					public void controlResized(ControlEvent e) {
						if (column.getWidth() < WIDTH_LIMIT)
							column.setWidth(WIDTH_LIMIT);

					}
				});
				// Each role column gets its own RoleManager, which supplies both its label
				// provider and its editing support; the role is cast to Role.
				RoleManager roleManager = new RoleManager(treeViewer,
						(Role) role);

				treeViewerColumn.setLabelProvider(roleManager
						.getLabelProvider());

				treeViewerColumn.setEditingSupport(roleManager
						.getEditingSupport());

				roleManager.setIndex(columnIndex);

				this.skillsColumns.put(role, treeViewerColumn);

				// Ids are appended in the same order as the columns are created, so each id's
				// position after the fixed ids matches its column's position.
				columnProperties.add(role.getId());

				columnIndex++;
			}
		}

	}

	/**
	 * Built like the role columns, but no column index is handed to the manager, and each entry is
	 * cast to TaskCoefficient.
	 */
	private void createCoefficientsColumns(final List<Coefficient> columns) {
		final List<String> columnProperties = this.getCoefficientsProperties();
		if (this.coefficientsColumns == null) {
			this.coefficientsColumns = new HashMap<Coefficient, TreeViewerColumn>();
		}
		if (columns != null) {
			
			final TreeViewer treeViewer = this.getTreeViewer();
			if(treeViewer == null)
			{
				logger.error("treeViewer == null");
				return;
			}
			
			for (Coefficient entry : columns) {
				if (entry == null) {
					continue;
				}
				TreeViewerColumn treeViewerColumn = new TreeViewerColumn(
						treeViewer, 0x1000000);
				TreeColumn treeColumn = treeViewerColumn.getColumn();

				String columnLabel = entry.getName();
				if (columnLabel == null) {
					columnLabel = "";
				}

				treeColumn.setData(entry);
				treeColumn.setText(columnLabel);
				treeColumn
						.setToolTipText(this.getCoefficientToolTipText(columnLabel));
				treeColumn.setMoveable(true);
				treeColumn.setResizable(true);

				treeColumn.addControlListener(new ResizeColumnControlListener());
				treeColumn.setWidth(WIDTH_DYN);
				treeColumn.setAlignment(SWT.LEFT);
				final TreeColumn column = treeColumn;
				treeColumn.addControlListener(new ControlAdapter() {
					public void controlResized(ControlEvent e) {
						if (column.getWidth() < WIDTH_LIMIT)
							column.setWidth(WIDTH_LIMIT);

					}
				});

				CoefficientManager coefficientManager = new CoefficientManager(
						treeViewer, (TaskCoefficient) entry);

				treeViewerColumn.setLabelProvider(coefficientManager
						.getLabelProvider());

				treeViewerColumn.setEditingSupport(coefficientManager
						.getEditingSupport());

				this.coefficientsColumns.put(entry, treeViewerColumn);

				columnProperties.add(entry.getId());
			}
		}

	}

	/**
	 * Built like the role columns. showCapacities calls this before createCoefficientsColumns, so
	 * calendar columns come first, matching the order used by getColumnProperties.
	 */
	private void createCalendarsColumns(final List<Calendar> columns) {
		final List<String> columnProperties = this.getCalendarsProperties();

		if (this.calendarsColumns == null) {
			this.calendarsColumns = new HashMap<Calendar, TreeViewerColumn>();
		}
		if (columns != null) {
			
			final TreeViewer treeViewer = this.getTreeViewer();
			
			if(treeViewer == null)
			{
				logger.error("treeViewer == null");
				return;
			}
			
			
			for (Calendar calendar : columns) {
				if (calendar == null) {
					continue;
				}
				TreeViewerColumn treeViewerColumn = new TreeViewerColumn(
						treeViewer, 0x1000000);
				TreeColumn treeColumn = treeViewerColumn.getColumn();

				String columnLabel = calendar.getName();
				if (columnLabel == null) {
					columnLabel = "";
				}

				treeColumn.setData(calendar);
				treeColumn.setText(columnLabel);
				treeColumn.setToolTipText(this
						.getCalendarToolTipText(columnLabel));
				treeColumn.setMoveable(true);
				treeColumn.setResizable(true);

				treeColumn.addControlListener(new ResizeColumnControlListener());
				treeColumn.setWidth(WIDTH_DYN);
				treeColumn.setAlignment(SWT.LEFT);
				final TreeColumn column = treeColumn;
				treeColumn.addControlListener(new ControlAdapter() {
					public void controlResized(ControlEvent e) {
						if (column.getWidth() < WIDTH_LIMIT)
							column.setWidth(WIDTH_LIMIT);

					}
				});

				CalendarManager calendarManager = new CalendarManager(
						treeViewer, calendar);
				treeViewerColumn.setLabelProvider(calendarManager
						.getLabelProvider());

				treeViewerColumn.setEditingSupport(calendarManager
						.getEditingSupport());

				this.calendarsColumns.put(calendar, treeViewerColumn);

				columnProperties.add(calendar.getId());
			}
		}

	}

	/**
	 * Built like the role columns, with each entry cast to Category for its CategoryManager.
	 */
	private void createCategoriesColumns(final List<AbstractCategory> columns) {
		final List<String> columnProperties = this.getCategoriesProperties();

		if (this.categoriesColumns == null) {
			this.categoriesColumns = new HashMap<AbstractCategory, TreeViewerColumn>();
		}
		if (columns != null) {
			final TreeViewer treeViewer = this.getTreeViewer();
			
			if(treeViewer == null)
			{
				logger.error("treeViewer == null");
				return;
			}
			
			for (AbstractCategory category : columns) {
				if (category == null) {
					continue;
				}
				TreeViewerColumn treeViewerColumn = new TreeViewerColumn(
						treeViewer, 0x1000000);
				TreeColumn treeColumn = treeViewerColumn.getColumn();

				String columnLabel = category.getName();
				if (columnLabel == null) {
					columnLabel = "";
				}

				treeColumn.setData(category);
				treeColumn.setText(columnLabel);
				treeColumn.setToolTipText(this
						.getCategoryToolTipText(columnLabel));
				treeColumn.setMoveable(true);
				treeColumn.setResizable(true);

				treeColumn.addControlListener(new ResizeColumnControlListener());
				treeColumn.setWidth(WIDTH_DYN);
				treeColumn.setAlignment(SWT.LEFT);
				final TreeColumn column = treeColumn;
				treeColumn.addControlListener(new ControlAdapter() {
					public void controlResized(ControlEvent e) {
						if (column.getWidth() < WIDTH_LIMIT)
							column.setWidth(WIDTH_LIMIT);

					}
				});

				CategoryManager categoryManager = new CategoryManager(
						treeViewer, (Category) category);

				treeViewerColumn.setLabelProvider(categoryManager
						.getLabelProvider());

				treeViewerColumn.setEditingSupport(categoryManager
						.getEditingSupport());

				this.categoriesColumns.put(category, treeViewerColumn);

				columnProperties.add(category.getId());
			}
		}

	}

	/**
	 * Rebuilds the role columns from the model's selected skills. The viewer's properties are then
	 * reset, because the old array no longer matches the columns.
	 */
	private void showRoles() {
		this.clearRolesColumns();
		if (this.tasksModel != null) {
			this.createRolesColumns(this.tasksModel.getSelectedSkills());
		}
		final TreeViewer treeViewer = this.getTreeViewer();
		
		if(treeViewer == null)
		{
			logger.error("treeViewer == null");
			return;
		}
		
		treeViewer.setColumnProperties(this.getColumnProperties());

	}

	/**
	 * Clears both kinds before creating either, and creates calendars before coefficients so that
	 * column order matches the property order built in getColumnProperties.
	 */
	private void showCapacities() {
		this.clearCalendarsColumns();
		this.clearCoefficientsColumns();
		if (this.tasksModel != null) {
			List<Calendar> calendars = this.tasksModel.getSelectedCalendars();
			List<Coefficient> coefficients = this.tasksModel
					.getSelectedCoefficients();
			this.createCalendarsColumns(calendars);
			this.createCoefficientsColumns(coefficients);
		}
		final TreeViewer treeViewer = this.getTreeViewer();
		
		if(treeViewer == null)
		{
			logger.error("treeViewer == null");
			return;
		}
		
		treeViewer.setColumnProperties(this.getColumnProperties());

	}

	private void showCategories() {
		this.clearCategoriesColumns();
		if (this.tasksModel != null) {
			this.createCategoriesColumns(this.tasksModel.getSelectedCategories());
		}
		final TreeViewer treeViewer = this.getTreeViewer();
		
		if(treeViewer == null)
		{
			logger.error("treeViewer == null");
			return;
		}
		
		treeViewer.setColumnProperties(this.getColumnProperties());

	}

	/**
	 * Removes the columns of the kinds not used by the current mode, then rebuilds the current
	 * kind from the model. With a null mode nothing changes.
	 */
	private void showExtendedColumns() {
		if (this.currentMode != null) {
			switch (this.currentMode) {
			case ROLES:
				this.clearCalendarsColumns();
				this.clearCoefficientsColumns();
				this.clearCategoriesColumns();
				this.showRoles();
				break;
			case CAPACITIES:
				this.clearRolesColumns();
				this.clearCategoriesColumns();
				this.showCapacities();
				break;
			case CATEGORIES:
				this.clearRolesColumns();
				this.clearCalendarsColumns();
				this.clearCoefficientsColumns();
				this.showCategories();
				break;

			}
		}
	}

	/**
	 * Fixed ids first, then only the current mode's ids. Fixed [name, duration] in CAPACITIES with
	 * calendar c1 and coefficients k1, k2 gives [name, duration, c1, k1, k2].
	 */
	private String[] getColumnProperties() {

		List<String> allProperties = new LinkedList<String>();

		allProperties.addAll(this.columnManager.getProperties());

		if (this.currentMode != null) {
			switch (this.currentMode) {
			case ROLES:
				allProperties.addAll(this.getRolesProperties());
				break;
			case CAPACITIES:
				allProperties.addAll(this.getCalendarsProperties());
				allProperties.addAll(this.getCoefficientsProperties());
				break;
			case CATEGORIES:
				allProperties.addAll(this.getCategoriesProperties());
				break;

			}
		}

		// toArray with an empty array allocates a new array of the right size and type.
		final String[] array = new String[0];
		return allProperties.toArray(array);
	}

	/**
	 * This and the next three getters create their list on first use, so callers never get null.
	 */
	private List<String> getRolesProperties() {

		if (this.skillsProperties == null) {
			this.skillsProperties = new LinkedList<String>();
		}
		return this.skillsProperties;
	}

	private List<String> getCoefficientsProperties() {
		if (this.coefficientsProperties == null) {
			this.coefficientsProperties = new LinkedList<String>();
		}

		return this.coefficientsProperties;
	}

	private List<String> getCalendarsProperties() {
		if (this.calendarsProperties == null) {
			this.calendarsProperties = new LinkedList<String>();
		}
		return this.calendarsProperties;
	}

	private List<String> getCategoriesProperties() {
		if (this.categoriesProperties == null) {
			this.categoriesProperties = new LinkedList<String>();
		}
		return this.categoriesProperties;

	}

	/**
	 * Task creations from other views are handled in the first block. Creations of a Requirement
	 * refresh that requirement's task. Events from the filter view install a new filter. Task
	 * creations sent with this view's own id pass every check and change nothing.
	 */
	public void objectCreated(final CreationEvent creationEvent) {
		final TreeViewer treeViewer = this.getTreeViewer();
		
		if(treeViewer == null)
		{
			logger.error("treeViewer == null");
			return;
		}
		
		if (creationEvent.getTarget() instanceof Task) {
			final Task task = (Task) creationEvent.getTarget();
			if (creationEvent.getViewId().equals(
					"com.teldenex.ui.task.panel.manager") == false) {

				// The model must already be set here, and a missing or deleted root stops the
				// handling.
				final Task root = this.tasksModel.getRoot();

				if (root == null || root.isDeleted() == true) {
					return;
				}

				// A task under the root makes the root refresh; its parent is then expanded so the
				// new row shows, or, for a parentless task, the task is revealed.
				if (root.isAncestorOf(task)) {
					treeViewer.refresh(root);

					if (task.getParent() != null) {
						treeViewer.setExpandedState(task.getParent(), true);
					} else {
						treeViewer.reveal(task);
						
					}
				} else {
					// A task outside the root that still has a row here is removed from the tree;
					// if it has no row, the root is refreshed instead.
					Widget findItem = treeViewer.testFindItem(task);
					if (findItem != null) {
						treeViewer.remove(task);
					} else {
						treeViewer.refresh(root);
					}
				}

				// Tasks created by an import expand the whole tree after the update above.
				if (creationEvent.getViewId().equals("com.teldenex.ui.import")) {
					treeViewer.expandAll();
				}
				return;
			}
		}

		if (creationEvent.getTarget() instanceof Requirement) {

			Requirement requirement = (Requirement) creationEvent.getTarget();

			treeViewer.refresh(requirement.getTask());
			return;
		}

		// The filter is applied only when the event's source context equals this viewer's context;
		// a null current context ignores the event.
		if ("com.teldenex.ui.task.panel.filter".equals(creationEvent
				.getViewId())) {
			final Context currentContext = this.getCurrentContext();

			if (currentContext == null
					|| currentContext.equals(creationEvent.getSource()) == false) {
				return;
			}

			final Object target = creationEvent.getTarget();
			if (target instanceof ITaskManagerFilter) {
				final ITaskManagerFilter filter = (ITaskManagerFilter) target;
				 logger.warn("SET FILTER (ANSWER OF CATEGORIES FILTER - ITaskManagerFilter), filter.isFilteredMode : "+filter.isFilteredMode());
				this.setFilter(filter);
			}
		}

	}

	/**
	 * Hands the filter to the TasksContentProvider and refreshes the view; without a content
	 * provider the call is ignored.
	 */
	public void setFilter(final ITaskManagerFilter filter) {

		final TasksContentProvider taskContentProvider = (TasksContentProvider) this
				.getContentProvider();
		if (taskContentProvider != null) {
			taskContentProvider.setFilter(filter);
			updateView();
		}

	}

	/**
	 * Disposes the column, drops the map entry and removes the first id equal to the skill's id.
	 * The caller must then reset the viewer's column properties, as objectDeleted does.
	 */
	private void removeSkillColumn(SimpleSkill skill) {
		if (this.skillsColumns != null && !this.skillsColumns.isEmpty()) {
			if (this.skillsColumns.containsKey(skill)) {
				// delete column
				this.skillsColumns.get(skill).getColumn().dispose();
				// delete corresponding info
				this.skillsColumns.remove(skill);
				for (int i = 0; i < this.skillsProperties.size(); i++) {
					if (this.skillsProperties.get(i)
							.equals(skill.getId())) {
						this.skillsProperties.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Same steps as removeSkillColumn, for a calendar column and its id.
	 */
	private void removeCalendarColumn(Calendar cal) {
		if (this.calendarsColumns != null && !this.calendarsColumns.isEmpty()) {
			if (this.calendarsColumns.containsKey(cal)) {
				// delete column
				this.calendarsColumns.get(cal).getColumn().dispose();
				// delete corresponding info
				this.calendarsColumns.remove(cal);
				for (int i = 0; i < this.calendarsProperties.size(); i++) {
					if (this.calendarsProperties.get(i)
							.equals(cal.getId())) {
						this.calendarsProperties.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Same steps as removeSkillColumn, for a coefficient column and its id.
	 */
	private void removeCoefficientColumn(Coefficient coeff) {
		if (this.coefficientsColumns != null
				&& !this.coefficientsColumns.isEmpty()) {
			if (this.coefficientsColumns.containsKey(coeff)) {
				// delete column
				this.coefficientsColumns.get(coeff).getColumn().dispose();
				// delete corresponding info
				this.coefficientsColumns.remove(coeff);
				for (int i = 0; i < this.coefficientsProperties.size(); i++) {
					if (this.coefficientsProperties.get(i).equals(coeff.getId())) {
						this.coefficientsProperties.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Same steps as removeSkillColumn, for a category column and its id.
	 */
	private void removeCategoryColumn(AbstractCategory cat) {
		if (this.categoriesColumns != null && !this.categoriesColumns.isEmpty()) {
			if (this.categoriesColumns.containsKey(cat)) {
				// delete column
				this.categoriesColumns.get(cat).getColumn().dispose();
				// delete corresponding info
				this.categoriesColumns.remove(cat);
				for (int i = 0; i < this.categoriesProperties.size(); i++) {
					if (this.categoriesProperties.get(i).equals(cat.getId())) {
						this.categoriesProperties.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Each kind is handled only while its mode is active and its column exists. After the removal
	 * the property array is rebuilt, and the model's selection is replaced by the keys still in
	 * the map. HashMap key order is unspecified, so the new selection can differ in order from the
	 * old one.
	 */
	public void objectDeleted(final DeletionEvent deletionEvent) {
		if ((deletionEvent.getTarget() instanceof Role)
				&& (this.currentMode == EncodingMode.ROLES)) {
			Role role = (Role) deletionEvent.getTarget();
			if (this.skillsColumns != null
					&& this.skillsColumns.keySet().contains(role)) {

				this.removeSkillColumn(role);
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<SimpleSkill> roles = new LinkedList<SimpleSkill>(
						this.skillsColumns.keySet());

				this.tasksModel.setSelectedSkills(roles);

			}
			return;
		}
		if ((deletionEvent.getTarget() instanceof Calendar)
				&& (this.currentMode == EncodingMode.CAPACITIES)) {
			Calendar calendar = (Calendar) deletionEvent.getTarget();
			if (this.calendarsColumns != null
					&& this.calendarsColumns.keySet().contains(calendar)) {

				this.removeCalendarColumn(calendar);
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<Calendar> calendars = new LinkedList<Calendar>(
						this.calendarsColumns.keySet());

				this.tasksModel.setSelectedCalendars(calendars);
			}
			return;
		}
		if ((deletionEvent.getTarget() instanceof Category)
				&& (this.currentMode == EncodingMode.CATEGORIES)) {
			Category category = (Category) deletionEvent.getTarget();
			if (this.categoriesColumns != null
					&& this.categoriesColumns.keySet().contains(category)) {

				this.removeCategoryColumn(category);
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<AbstractCategory> categories = new LinkedList<AbstractCategory>(
						this.categoriesColumns.keySet());

				this.tasksModel.setSelectedCategories(categories);
			}
			return;
		}
		if ((deletionEvent.getTarget() instanceof TaskCoefficient)
				&& (this.currentMode == EncodingMode.CAPACITIES)) {
			TaskCoefficient coeff = (TaskCoefficient) deletionEvent.getTarget();
			if (this.coefficientsColumns != null
					&& this.coefficientsColumns.keySet().contains(coeff)) {
				
				this.removeCoefficientColumn(coeff);
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<Coefficient> coefficients = new LinkedList<Coefficient>(
						this.coefficientsColumns.keySet());
				this.tasksModel.setSelectedCoefficients(coefficients);
			}
		}
		// Deleting a folder is handled by scanning the model's selected skills for ones already
		// marked deleted and removing their columns. The viewer and the model are updated only if
		// at least one column went away.
		if ((deletionEvent.getTarget() instanceof SkillFolder)
				&& (this.currentMode == EncodingMode.ROLES)) {
			
			List<SimpleSkill> roles = this.tasksModel.getSelectedSkills();
			boolean isModified = false;
			if (roles != null && !roles.isEmpty()) {
				Iterator<SimpleSkill> it = roles.iterator();
				while (it.hasNext()) {
					SimpleSkill skill = it.next();
					if (skill.isDeleted() == true) {
						// delete corresponding column (new property list)
						removeSkillColumn(skill);
						isModified = true;
					}
					
				}
				
			if (isModified) {
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<SimpleSkill> newRoles = new LinkedList<SimpleSkill>(
						this.skillsColumns.keySet());
				this.tasksModel.setSelectedSkills(newRoles);
			}
			
			}
			return;
		}
		// Same scan as for skill folders, applied to the selected coefficients.
		if ((deletionEvent.getTarget() instanceof CoefficientFolder)
				&& (this.currentMode == EncodingMode.CAPACITIES)) {
			
			List<Coefficient> coefficients = this.tasksModel.getSelectedCoefficients();
			boolean isModified = false;
			if (coefficients != null && !coefficients.isEmpty()) {
				Iterator<Coefficient> it = coefficients.iterator();
				while (it.hasNext()) {
					Coefficient coeff = it.next();
					if (coeff.isDeleted() == true) {
						removeCoefficientColumn(coeff);
						isModified = true;
					}
					
				}
				
			if (isModified) {
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<Coefficient> newCoeffs = new LinkedList<Coefficient>(
						this.coefficientsColumns.keySet());
				this.tasksModel.setSelectedCoefficients(newCoeffs);
			}
			
			}
			return;
		}
		// Same scan as for skill folders, applied to the selected categories.
		if ((deletionEvent.getTarget() instanceof CategoryFolder)
				&& (this.currentMode == EncodingMode.CATEGORIES)) {
			
			List<AbstractCategory> categories = this.tasksModel.getSelectedCategories();
			boolean isModified = false;
			if (categories != null && !categories.isEmpty()) {
				Iterator<AbstractCategory> it = categories.iterator();
				while (it.hasNext()) {
					AbstractCategory cat = it.next();
					if (cat.isDeleted() == true) {
						// delete corresponding columns
						removeCategoryColumn(cat);
						isModified = true;
					}
					
				}
			
			if (isModified) {
				this.getTreeViewer().setColumnProperties(this.getColumnProperties());
				// Update of the model if existing selection
				LinkedList<AbstractCategory> newCats = new LinkedList<AbstractCategory>(
						this.categoriesColumns.keySet());
				// Update of category selection according to the modification of category columns
				this.tasksModel.setSelectedCategories(newCats);
			}
			
			}
			return;
		}

		// Deletions made in this view, or of tasks without a row here, are ignored; otherwise only
		// that task's row is removed.
		if (deletionEvent.getTarget() instanceof Task) {

			final Task task = (Task) deletionEvent.getTarget();

			if (deletionEvent.getViewId().equals(
					"com.teldenex.ui.task.panel.manager")
					|| this.getTreeViewer().testFindItem(task) == null) {
				return;
			}

			this.getTreeViewer().remove(task);
			return;
		}

		// A deleted requirement refreshes the whole tree, since the event gives no row to refresh.
		if (deletionEvent.getTarget() instanceof Requirement) {

			
			this.getTreeViewer().refresh();
			return;
		}

	}

	/**
	 * Two sources are handled. For the center panel, the event's context must equal the model's
	 * context, and the inserted task is expanded and selected. For the planning config view, the
	 * tree takes focus and the task is selected and revealed. Other view ids are ignored.
	 */
	public void objectSelected(final SelectionEvent selectionEvent) {

		if (selectionEvent == null) {
			return;
		}

		final String viewID = selectionEvent.getViewId();
		final Object target = selectionEvent.getTarget();
		final Context context = selectionEvent.getSource();
		final TreeViewer treeViewer = this.getTreeViewer();

		if (viewID.equals("com.teldenex.ui.task.panel.center")
				&& target instanceof ITasksList
				&& this.tasksModel.getContext().equals(context)) {
			final ITasksList selection = (ITasksList) target;
			final Task insertedTask = selection.getTask();
			if (insertedTask != null) {

				StructuredSelection firstTaskSelection = new StructuredSelection(
						insertedTask);
				treeViewer.setExpandedState(insertedTask, true);
				treeViewer
						.setSelection(firstTaskSelection, true);
			}
		   return;
		}
		if ("com.teldenex.ui.planning.config.panel.main".equals(viewID)) {

			if (target instanceof Task) {

				treeViewer.getTree().setFocus();
				treeViewer.setSelection(
						new StructuredSelection(target), true);
			}
			return;
		}

	}

	/**
	 * The checks run in order and the first match returns. Because Task updates from any view
	 * other than this one return in the Task block further down, the saved duration and workload
	 * check later on only sees Task updates carrying this view's id.
	 */
	public void objectUpdated(final PropertyUpdateEvent propertyUpdateEvent) {

		if (propertyUpdateEvent == null) {
			return;
		}

		final String viewID = propertyUpdateEvent.getViewId();
		final Object target = propertyUpdateEvent.getTarget();
		String property = propertyUpdateEvent.getProperty();

		// A name change of a ResourceSet from the resource tree view relabels the matching role
		// resource column; its tooltip is just the new name, without the kind suffix used
		// elsewhere.
		if ((propertyUpdateEvent.getProperty() != null)
				&& propertyUpdateEvent.getProperty().equals("name")
				&& (viewID != null)
				&& viewID
						.equals("com.teldenex.ui.resource.panel.manager.treetable")
				&& (target instanceof ResourceSet)) {
			ResourceSet resourceSet = (ResourceSet) target;

			// the resource name changed: update the corresponding role resource column
			if (this.skillsColumns != null && !this.skillsColumns.isEmpty()) {
				TreeViewerColumn roleResourceColumn = this
						.getRoleResourceColumn(resourceSet);
				if (roleResourceColumn != null) {
					// found corresponding role resource column : update name
					TreeColumn treeColumn = roleResourceColumn.getColumn();
					String columnLabel = resourceSet.getName();
					treeColumn.setText(columnLabel);
					treeColumn.setToolTipText(columnLabel);
				}
			}
			return;
		}

		// Name changes of a Role, Coefficient, Category or Calendar relabel only columns that
		// exist; other properties of these objects change nothing here.
		if (target instanceof Role) {

			Role role = (Role) target;

			if (this.skillsColumns != null && !this.skillsColumns.isEmpty()
					&& this.skillsColumns.containsKey(role)) {
				// found corresponding role column : update name
				TreeColumn treeColumn = this.skillsColumns.get(role).getColumn();
				String columnLabel = role.getName();
				treeColumn.setText(columnLabel);
				treeColumn.setToolTipText(this.getRoleToolTipText(columnLabel));
			}
			return;
		}

		if (target instanceof Coefficient) {

			Coefficient coeff = (Coefficient) target;

			if (this.coefficientsColumns != null
					&& !this.coefficientsColumns.isEmpty()
					&& this.coefficientsColumns.containsKey(coeff)) {
				// found corresponding coefficient column : update name
				TreeColumn treeColumn = this.coefficientsColumns.get(coeff)
						.getColumn();
				String columnLabel = coeff.getName();
				treeColumn.setText(columnLabel);
				treeColumn
						.setToolTipText(this.getCoefficientToolTipText(columnLabel));
			}
			return;
		}

		if (target instanceof Category) {

			Category category = (Category) target;

			if (this.categoriesColumns != null
					&& !this.categoriesColumns.isEmpty()
					&& this.categoriesColumns.containsKey(category)) {
				// found corresponding category column : update name
				TreeColumn treeColumn = this.categoriesColumns.get(category)
						.getColumn();
				String columnLabel = category.getName();
				treeColumn.setText(columnLabel);
				treeColumn
						.setToolTipText(this.getCategoryToolTipText(columnLabel));
			}
			return;
		}

		// Updates on category folders are ignored.
		if (target instanceof CategoryFolder) {
			return;
		}

		if (target instanceof Calendar) {

			Calendar calendar = (Calendar) target;

			if (this.calendarsColumns != null
					&& !this.calendarsColumns.isEmpty()
					&& this.calendarsColumns.containsKey(calendar)) {
				// found corresponding calendar column : update name
				TreeColumn treeColumn = this.calendarsColumns.get(calendar)
						.getColumn();
				String columnLabel = calendar.getName();
				treeColumn.setText(columnLabel);
				treeColumn
						.setToolTipText(this.getCalendarToolTipText(columnLabel));
			}
			return;
		}

		// A Task update from another view refreshes only that row, and only when the task lies
		// under a root that exists and is not deleted.
		if (target instanceof Task
				&& ("com.teldenex.ui.task.panel.manager".equals(viewID) == false)) {
			final Task task = (Task) target;

			final Task root = this.tasksModel.getRoot();

			if (root == null || root.isDeleted() == true) {
				return;
			}

			if (root.isAncestorOf(task)) {
				refreshTask(task);
			}

			return;

		}
		
		// After a duration calculation the whole tree is refreshed, since any row may have
		// changed.
		if ("com.teldenex.ui.task.panel.manager.action.CalculateDurationsAction".equals(viewID))
		{
			TreeViewer viewer = getTreeViewer();
			viewer.refresh();
			return;
		}

		if (target instanceof Task
				&& (PropertyType.SAVED_DURATION.toString().equals(property)
				|| PropertyType.SAVED_WORKLOAD.toString().equals(property))) {
			refreshTask((Task)target);
			
			return;
		} 

		// A quantity change on a requirement refreshes the row of the task it belongs to.
		if (target instanceof Requirement
				&& PropertyType.QUANTITY.toString().equals(property)) {
			
			refreshTask(((Requirement) target).getTask());
			
			return;
		} 
		
		// Every remaining event that carries a view id ends here; only the links view can lead to
		// a row refresh.
		if (viewID != null) {
			// refresh the task updated from the links view
			Object eventTarget = propertyUpdateEvent.getTarget();
			if (viewID
					.equals("com.teldenex.rcp.simulations.ui.std.views.links.view")) {

				if (eventTarget instanceof Task) {
					refreshTask((Task)eventTarget);
				}

			}
			return;
		}

	}

	/**
	 * Refreshes one row and its children; null tasks and a missing viewer are ignored.
	 */
	private void refreshTask(Task task) {
		if(task != null)
		{
			final TreeViewer treeViewer = getTreeViewer();
			
			if(treeViewer != null)
			{
				treeViewer.refresh(task);
			}
		}
	}

	/**
	 * Looks only at role resource keys and returns the column of the first one whose resource id
	 * equals the set's id, or null when none matches.
	 */
	private TreeViewerColumn getRoleResourceColumn(ResourceSet resourceSet) {
		if (resourceSet == null || this.skillsColumns == null
				|| this.skillsColumns.isEmpty()) {
			return null;
		}
		// enumerate roles and find the corresponding role
		for (SimpleSkill skill : this.skillsColumns.keySet()) {
			if (!(skill instanceof RoleResource)) {
				continue;
			}
			if (((RoleResource) skill).getResource().getId().equals(
					resourceSet.getId())) {
				return this.skillsColumns.get(skill);
			}
		}
		return null;
	}

	/**
	 * Replacement events are ignored.
	 */
	public void objectReplaced(final ReplacementEvent replacementEvent) {
	}

	public void dispose() {
		this.unregister();
	}

	/**
	 * Creates the factory on first call from the actions handler, which createActionsHandler
	 * builds as a TasksActionsHandler; later calls return the same instance until unregister
	 * clears it.
	 */
	public TasksActionsFactory getActions() {

		if (this.tasksActions == null) {
			this.tasksActions= new TasksActionsFactory((ITasksActionsHandler)this.getActionsHandler());
		}

		return this.tasksActions;
	}

	@Override
	protected ITableTreeContentProvider createContentProvider() {

		return new TasksContentProvider();
	}

	@Override
	protected ITableTreeLabelProvider createLabelProvider() {
		// No shared label provider is created.
		return null;
	}

	@Override
	protected IActionsHandler createActionsHandler() {
		return new TasksActionsHandler(this);
	}

	/**
	 * Gives the new mode, with the column's index, to every column whose manager is a
	 * DurationModeColumn. TasksModel.durationMode is a static field, so the value set there is
	 * shared by every TasksModel; it is set only while a model is attached.
	 */
	public void setDurationMode(final DurationMode durationMode) {

		for (final ColumnGroup columnGroup : this.columnManager.getGroups()) {
			for (final Column column : columnGroup.getColumnsList()) {
				if (column.getColumnManager() instanceof DurationModeColumn) {
					((DurationModeColumn) (column.getColumnManager()))
							.setMode(durationMode, this.columnManager
									.indexOf(column.getId()));
				}
			}
		}
		if (this.tasksModel != null) {
			TasksModel.durationMode = durationMode;
		}
		this.updateView();
	}

	/**
	 * Switching modes discards the columns of the other kinds and rebuilds the current kind from
	 * the model before refreshing.
	 */
	public void setMode(EncodingMode mode) {
		this.currentMode = mode;
		this.showExtendedColumns();
		this.updateView();
	}

	public EncodingMode getMode() {
		return this.currentMode;
	}

	/**
	 * Sets the mode and the model's selections first, because showCapacities builds the columns
	 * from the model. The model and viewer must be present. The refresh runs with redraw off,
	 * restored in finally.
	 */
	public void setSelectedCapacities(List<Calendar> calendars,
			List<Coefficient> coefficients) {
		this.currentMode = EncodingMode.CAPACITIES;
		this.tasksModel.setSelectedCalendars(calendars);
		this.tasksModel.setSelectedCoefficients(coefficients);
		this.clearRolesColumns();
		this.clearCategoriesColumns();
		this.showCapacities();
		final TreeViewer treeViewer = this.getTreeViewer();
		
		
		final Tree tree = treeViewer.getTree();
		
		try {
			tree.setRedraw(false);
			treeViewer.refresh();

		} finally {
			tree.setRedraw(true);
		}

	}

	/**
	 * Same sequence as setSelectedCapacities, for categories.
	 */
	public void setSelectedCategories(List<AbstractCategory> categories) {
		this.currentMode = EncodingMode.CATEGORIES;
		this.tasksModel.setSelectedCategories(categories);
		this.clearRolesColumns();
		this.clearCalendarsColumns();
		this.clearCoefficientsColumns();
		this.showCategories();
		
		final TreeViewer treeViewer = this.getTreeViewer();
		final Tree tree = treeViewer.getTree();
		
		try {
			tree.setRedraw(false);
			treeViewer.refresh();

		} finally {
			tree.setRedraw(true);
		}

	}

	/**
	 * Same sequence as setSelectedCapacities, for roles.
	 */
	public void setSelectedRoles(List<SimpleSkill> roles) {
		this.currentMode = EncodingMode.ROLES;
		this.tasksModel.setSelectedSkills(roles); 
		this.clearCalendarsColumns();
		this.clearCoefficientsColumns();
		this.clearCategoriesColumns();
		this.showRoles();
		final TreeViewer treeViewer = this.getTreeViewer();
		final Tree tree = treeViewer.getTree();
		
		try {
			tree.setRedraw(false);
			treeViewer.refresh();

		} finally {
			tree.setRedraw(true);
		}
	}

	
	public ColumnManager getColumnManager()
	{
		return this.columnManager;
	}
}
