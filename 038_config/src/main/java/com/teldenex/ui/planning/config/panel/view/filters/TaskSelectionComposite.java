/*
 * Shows the tasks of the controller's context in a checkbox tree grid, with a toolbar and a text
 * filter above it, and keeps the checked projects in step with the ConfigurationController. The
 * constructor builds the widgets, columns and toolbar listeners and registers with the
 * EventDispatcher for Task events. The tree stays empty until setController installs the content
 * provider and calls fillTree. User check changes go to controller.selectTasks, while fillTree and
 * refreshUI read the selection back from controller.getSelectedTasks, so the controller holds the
 * selection and the tree mirrors it. Dispatcher events for created, deleted and updated tasks
 * adjust that selection and refresh the tree, and dispose unregisters the listener.
 */
package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.commons.jface.grid.GridCheckboxTreeViewer;
import com.teldenex.rcp.simulations.commons.jface.grid.RevealStrategy;
import com.teldenex.rcp.simulations.commons.jface.tree.IColumnManager;
import com.teldenex.rcp.simulations.commons.jface.tree.IEditableTreeColumn;
import com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterModel;
import com.teldenex.rcp.simulations.ui.searchfilter.view.FilterTextComposite;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;
import com.teldenex.ui.commons.jface.provider.WorkloadLabelProvider;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement;
import com.teldenex.ui.planning.config.panel.view.CustomCellRenderer;
import com.teldenex.ui.planning.config.panel.view.filters.actions.BackwardSchedulingAction;
import com.teldenex.ui.planning.config.panel.view.filters.actions.ForwardSchedulingAction;
import com.teldenex.ui.planning.config.panel.view.filters.actions.TaskActionsHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Serves as a configuration view element, as the column manager handed to extension columns, and
 * as a global event listener. Its controller stays null until setController, so the callbacks
 * check for it before using it.
 */
public class TaskSelectionComposite extends org.eclipse.swt.widgets.Composite implements ConfigurationViewElement, IColumnManager, GlobalEventListener {
	private static final Logger logger = Logger.getLogger(TaskSelectionComposite.class);

	/**
	 * Assigned only through setController, which ignores null; most handlers do nothing while it
	 * is still null.
	 */
	private ConfigurationController controller;
	
	private GridCheckboxTreeViewer taskSelection;
	private ToolBar toolbar;
	private ToolItem collapseToolItem;
	private ToolItem expandToolItem;
	private ToolItem sortToolItem;
	private ToolItem copyToClipboardItem;
	
	
	private DisplayPart displayPart;
	
	private FilterTextComposite filterTextComposite;
	/**
	 * Created on the first non-null setController; later calls only give it the new model.
	 */
	private SelectionTaskContentProvider selectionTaskContentProvider;
	
	/**
	 * Built at the end of the constructor; it receives the controller, and the popup menu is
	 * attached, only on the first setController.
	 */
	private final TaskActionsHandler actionsHandler;

	protected void fillTree() {
		try {
			// Redraw stays off for the whole input, reveal and check sequence so the grid repaints
			// once; the finally block turns it back on even if a step throws.
			taskSelection.getGrid().setRedraw(false);
			taskSelection.setInput(controller.getContext());
			// Folders, the context and projects report visible, leaf tasks depend on their goal
			// date, and any other element reports not visible.
			taskSelection.reveal(new RevealStrategy() {
				@Override
				public boolean isVisible(Object element) {
					if (element instanceof ProjectFolder || element instanceof Context || element instanceof ProjectTask)
						return true;
					else if (element instanceof LeafTask)
						// leaf tasks are only revealed when they have a goal date
						return controller.getGoalDate((Task) element) != null;
					return false;
				}
			});
			// Checks are applied after setInput because the new input rebuilds the rows; only
			// tasks the controller returns as selected end up checked.
			taskSelection.setCheckedElements(controller.getSelectedTasks().toArray());
		} finally {
			taskSelection.getGrid().setRedraw(true);
		}
	}

	private void initGUI() {
		try {
			// GridLayout defaults to one column, so the toolbar, filter field and grid stack
			// vertically; zero margins and spacing keep them flush.
			GridLayout thisLayout = new GridLayout();
			thisLayout.verticalSpacing = 0;
			thisLayout.marginWidth = 0;
			thisLayout.marginHeight = 0;
			thisLayout.horizontalSpacing = 0;
			this.setLayout(thisLayout);
			this.setBackground(TColor.WHITE.color());
			// Forces child controls to show this composite's white background.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setSize(444, 395);

			GridData toolbarLData = new GridData();
			toolbarLData.verticalAlignment = SWT.BEGINNING;
			toolbar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
			toolbar.setLayoutData(toolbarLData);
			expandToolItem = new ToolItem(toolbar, SWT.NONE);
			expandToolItem.setImage(TIcon.EXPAND.image());
			expandToolItem.setToolTipText(Messages.ACTION_EXPAND);
			collapseToolItem = new ToolItem(toolbar, SWT.NONE);
			collapseToolItem.setImage(TIcon.COLLAPSE.image());
			collapseToolItem.setToolTipText(Messages.ACTION_COLLAPSE);
			new ToolItem(toolbar, SWT.SEPARATOR);
			sortToolItem = new ToolItem(toolbar, SWT.NONE);
			// Starts with the unsorted icon; refreshUI switches it to match the model's sort mode.
			sortToolItem.setImage(TIcon.SORT_ALPHABET_NONE.image());
			sortToolItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_SORT);
			new ToolItem(toolbar, SWT.SEPARATOR);
			copyToClipboardItem = new ToolItem(toolbar, SWT.NONE);
			copyToClipboardItem.setImage(TIcon.COPY_CLIPBOARD.image());
			copyToClipboardItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_COPYTO_CLIPBOARD);

			GridData searchFilterCompositeLData = new GridData();
			searchFilterCompositeLData.verticalAlignment = SWT.BEGINNING;
			searchFilterCompositeLData.grabExcessHorizontalSpace = true;
			searchFilterCompositeLData.horizontalAlignment = GridData.FILL;

			filterTextComposite = new FilterTextComposite(this, SWT.NONE, true);
			filterTextComposite.setLayoutData(searchFilterCompositeLData);

			GridData taskSelectionLData = new GridData();
			taskSelectionLData.horizontalAlignment = GridData.FILL;
			taskSelectionLData.verticalAlignment = GridData.FILL;
			taskSelectionLData.grabExcessVerticalSpace = true;
			taskSelectionLData.grabExcessHorizontalSpace = true;
			// SWT.CHECK gives each row a checkbox; the check listener below decides which checks
			// are kept.
			taskSelection = new GridCheckboxTreeViewer(this, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.CHECK);
			ColumnViewerToolTipSupport.enableFor(taskSelection);
			taskSelection.getGrid().setBackground(TColor.WHITE.color());
			taskSelection.getGrid().setHeaderVisible(true);
			GridData taskSelectionLData1 = new GridData();
			taskSelectionLData1.verticalAlignment = GridData.FILL;
			taskSelectionLData1.grabExcessVerticalSpace = true;
			taskSelectionLData1.grabExcessHorizontalSpace = true;
			taskSelectionLData1.horizontalAlignment = GridData.FILL;
			taskSelection.getControl().setLayoutData(taskSelectionLData1);
			taskSelection.getGrid().setRowHeaderVisible(false);
			taskSelection.addCheckStateListener(new ICheckStateListener() {

				@Override
				public void checkStateChanged(CheckStateChangedEvent event) {
					// Only projects and folders may change their check state. Any other element,
					// or a project or folder the RightsManager does not allow editing, is flipped
					// back to its previous state. On an allowed change, the full current checked
					// set, filtered to Task instances, is sent to the controller, not just the
					// changed element.
					if (controller != null) {
						if (event.getElement() instanceof ProjectTask || event.getElement() instanceof ProjectFolder) {
							Task task = (Task) event.getElement();
							if (!RightsManager.isEditionActionsAllowed(task)) {
								taskSelection.setChecked(event.getElement(), !event.getChecked());
							} else {
								Object[] elements=taskSelection.getCheckedElements();
								Set<Task> checkedTasks= new HashSet<Task>(elements.length);
								for(Object element: elements){
									if(element instanceof Task){
										checkedTasks.add((Task)element);
									}
								}
								controller.selectTasks(checkedTasks);
							}
						} else {
							taskSelection.setChecked(event.getElement(), !event.getChecked());
						}
					}
				}
			});

			taskSelection.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					// Only the first selected element is passed on, cast to Task.
					Object element = ((StructuredSelection) event.getSelection()).getFirstElement();
					if (element != null && controller != null){
						Task task = (Task) element;
						controller.doubleClicOnTask(task);
					}
				}
			});
		} catch (Exception e) {
			// Errors while building the widgets are shown in a dialog instead of thrown, so the
			// constructor goes on to the columns and listeners.
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	private void initTreeColumns() {
		try {
			// Columns are added in the order name, ID, load, extension columns, description; the
			// name column carries the tree expanders and the checkboxes.
			GridViewerColumn nameViewerColumn=new GridViewerColumn(taskSelection, SWT.CHECK);
			GridColumn nameColumn = nameViewerColumn.getColumn();
			nameColumn.setWidth(200);
			nameColumn.setText(com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.NAME);
			nameColumn.setTree(true);
			nameColumn.setCheckable(true);
			nameColumn.setMoveable(true);
			nameColumn.setResizeable(true);
			nameColumn.addControlListener(new ResizeColumnControlListener());
			nameColumn.setCellRenderer(new CustomCellRenderer());
			nameViewerColumn.setLabelProvider(new ItemLabelProvider(Task.class, "name") {
				@Override
				public Image getImage(Object element) {
					// Without a base image nothing is decorated and null is returned.
					Image image = super.getImage(element);
					if (image != null) {
						image = this.decorateImage(image, element);
						return image;
					}
					return null;
				}

				@Override
				public String getToolTipText(Object element) {
					// Non-task rows show "??", deleted tasks show an empty tooltip, and other
					// tasks show their name.
					if (!(element instanceof Task))
						return "??"; //$NON-NLS-1$
					Task task = (Task) element;
					if (!task.isDeleted()) {
						if (task instanceof LeafTask)
							return ((LeafTask) task).getName();
						else
							return task.getName();
					} else
						return ""; //$NON-NLS-1$
				}
				
				/**
				 * Adds an arrow overlay showing the task's scheduling direction.
				 */
				public Image decorateImage(Image image, Object element) {
					// With a left arrow for BACKWARD and a right arrow for FORWARD, the combined
					// image comes from the shared ValidationImageFactory; a null direction, any
					// other direction or a non-task element returns the base image unchanged.
					Image cached = image;
					if (image != null) {
						if (element instanceof Task) {
							Task resource = (Task) element;
							SchedulingDirection dir = controller.getSchedulingDirection(resource);

							if (dir != null) {
								if (dir.equals(SchedulingDirection.BACKWARD))
									return ValidationImageFactory.getInstance().getImage(image, Icons.SMALL_LEFT_ARROW_PNG.image());

								else if (dir.equals(SchedulingDirection.FORWARD))
									return ValidationImageFactory.getInstance().getImage(image, Icons.SMALL_RIGHT_ARROW_PNG.image());

							}

						}

					}
					return cached;
				}
				
				
			});
			
			GridViewerColumn idViewerColumn=new GridViewerColumn(taskSelection, SWT.NONE);
			GridColumn idColumn = idViewerColumn.getColumn();
			idColumn.setWidth(35);
			idColumn.setMoveable(true);
			idColumn.setResizeable(true);
			idColumn.addControlListener(new ResizeColumnControlListener());
			idColumn.setText("ID");
			idViewerColumn.setLabelProvider(new AbstractLabelProvider(){
				@Override
				public String getText(Object element) {
					// The ID stays blank until a controller with a context exists. An index of -1
					// also shows blank, while an index of 7 shows "7".
					if (controller == null || controller.getContext() == null)
						return "";
					if (element instanceof Task) {
						Task resource = (Task) element;
						int index = resource.getIndex();
						return (index != -1) ? Integer.toString(index) : "";
					}
					return "";
				}
			});
			
			GridViewerColumn loadViewerColumn=new GridViewerColumn(taskSelection, SWT.NONE);
			GridColumn loadColumn = loadViewerColumn.getColumn();
			loadColumn.setWidth(65);
			loadColumn.setMoveable(true);
			loadColumn.setResizeable(true);
			loadColumn.addControlListener(new ResizeColumnControlListener());
			// The header appends the time unit label in parentheses to the load label.
			loadColumn.setText(com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.LOAD + "(" + CommonsActivator.getTimeUnitLabel() + ")");
			loadViewerColumn.setLabelProvider(new WorkloadLabelProvider(SingleTask.class, "remainingLoad"));
			
			try {
				// Extension columns come from the cumulative extension point and sit between the
				// load and description columns in the order returned. Each gets this composite as
				// its column manager, and editable ones also get editing support on the grid.
				final List<ITreeColumn> list = CumulativeExtensionPointProperty.CONFIGURATION_PROJECTS_COLUMNS.retrieveObjects(ITreeColumn.class);
				logger.info("Extending resources columns : " + list.size());
				for (final ITreeColumn column : list) {
					GridViewerColumn extensionViewerColumn=new GridViewerColumn(taskSelection, SWT.NONE);
					GridColumn extColumn = extensionViewerColumn.getColumn();
					extColumn.setWidth(column.getWidth());
					extColumn.setText(column.getTitle());
					extColumn.setMoveable(true);
					extColumn.setResizeable(true);
					extColumn.addControlListener(new ResizeColumnControlListener());
					extensionViewerColumn.setLabelProvider(column.getLabelProvider(this));
					if (column instanceof IEditableTreeColumn){
						extensionViewerColumn.setEditingSupport(((IEditableTreeColumn)column).getEditingSupport(taskSelection,this));
					}
				}
			} catch (MissingPlatformException e) {
				// Without a running platform the extension columns are skipped, and the
				// description column is still built.
				logger.warn("No platform --> no extensions");
			}
			
			GridViewerColumn descriptionViewerColumn=new GridViewerColumn(taskSelection, SWT.NONE);
			GridColumn descColumn = descriptionViewerColumn.getColumn();
			descColumn.setWidth(200);
			descColumn.setMoveable(true);
			descColumn.setResizeable(true);
			descColumn.addControlListener(new ResizeColumnControlListener());
			descColumn.setText(Messages.TASK_DESCRIPTION);
			descriptionViewerColumn.setLabelProvider(new StringLabelProvider(Task.class, "description"));


		} catch (Exception e) {
			// Any other failure is logged and shown in a dialog; the columns created before it
			// remain.
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e);
		}
	}
	
	private void addListeners() {
		if (expandToolItem != null)
			expandToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (taskSelection != null) {
						// When rows are already expanded and visible, each one is expanded two
						// levels down from itself. With none, the whole tree is expanded to level
						// 2. refreshUI then re-applies the checks and the sort icon.
						Object[] elements = taskSelection.getVisibleExpandedElements();

						if (elements.length != 0) {
							for (Object element : elements) {
								taskSelection.expandToLevel(element, 2);
							}
						} else
							taskSelection.expandToLevel(2);
						refreshUI();
					}
				}
			});

		if (collapseToolItem != null)
			collapseToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (taskSelection != null) {
						// refreshUI afterwards re-applies the controller's selection to the
						// checks.
						taskSelection.collapseAll();
						refreshUI();
					}
				}
			});

		if (copyToClipboardItem != null)
			copyToClipboardItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Passes the whole grid to the shared ClipboardHelper instance.
					ClipboardHelper.getInstance().setSelection(taskSelection.getGrid());
				}
			});

		if (sortToolItem != null)
			sortToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Sorting is left to the controller; the icon changes only at the next
					// refreshUI.
					if (controller != null)
						controller.sortProjects();
				}
			});
	}

	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
	}


	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param displayPart
	 * @param style
	 */
	public TaskSelectionComposite(Composite parent, DisplayPart displayPart, int style) {
		// The order matters: initGUI creates the grid that initTreeColumns and addListeners then
		// use. No controller exists yet, so the tree has no content until setController.
		super(parent, style);
		initGUI();
		initTreeColumns();
		addListeners();
		dispatcherRegistration(displayPart);
		// Widget disposal is routed to this class's dispose override, which also unregisters from
		// the dispatcher.
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
		actionsHandler = new TaskActionsHandler(this);
	}
	
	private void attachPopupMenu() {
		MenuManager manager = new MenuManager();
		// With remove-all-when-shown, the menu is rebuilt each time it opens: both scheduling
		// actions are added again and then refreshed for the current state.
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {

			@Override
			public void menuAboutToShow(IMenuManager manager) {
				ForwardSchedulingAction forwardAction = actionsHandler.getForwardSchedulingAction();
				manager.add(forwardAction);
				BackwardSchedulingAction backwardAction = actionsHandler.getBackwardSchedulingAction();
				manager.add(backwardAction);
				actionsHandler.refreshActions();
			}
		});
		Menu menu = manager.createContextMenu(taskSelection.getGrid());
		taskSelection.getGrid().setMenu(menu);
	}
	
	private void dispatcherRegistration(DisplayPart displayPart) {
		EventDispatcher ed = EventDispatcher.getInstance();
		// Registers for Task events only; unregister in dispose undoes this.
		ed.registerListener(Task.class, this);
		this.displayPart = displayPart;
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setController(ConfigurationController controller) {
		// A null controller is ignored, and the previous one is kept.
		if (controller != null) {
			this.controller = controller;
			if (taskSelection != null) {
				if (selectionTaskContentProvider == null) {
					selectionTaskContentProvider = new SelectionTaskContentProvider();
					taskSelection.setContentProvider(selectionTaskContentProvider);
				}
				// On every call the content provider is given the current controller's model, even
				// when it already existed.
				selectionTaskContentProvider.setModel(controller.getModel());
			}
			// fillTree runs on every non-null call, reloading the context and the checks.
			fillTree();
			
			// The filter and the popup menu are wired once, the first time each still has no
			// controller.
			if (filterTextComposite != null && filterTextComposite.getController() == null) {
				filterTextComposite.setController(controller);
				filterTextComposite.setModel(new FilterModel(CommonsActivator.getAdditionalFields(), false));
			}
			if (actionsHandler != null && actionsHandler.getController() == null) {
				actionsHandler.setController(this.controller);
				attachPopupMenu();
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removes this listener from the dispatcher, so later task events no longer reach it.
		unregister();
		this.displayPart = null;
	}

	public boolean isErrorInSelection() {
		// Always false: this view reports no selection error.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getController() {
		return controller;
	}

	/**
	 * Refresh the UI
	 */
	@Override
	public void refreshUI() {
		if (taskSelection != null) {
			// Checks are re-applied from the controller after refresh, so the tree matches its
			// selection.
			taskSelection.refresh();
			if (controller != null)
				taskSelection.setCheckedElements(controller.getSelectedTasks().toArray());
		}
		if (sortToolItem != null && controller != null) {
			IConfigurationModel model = controller.getModel();
			if (model != null) {
				// A null model or sort status leaves the current icon; any status other than
				// ASCENDING or DESCENDING shows the unsorted icon.
				SortStatusEnum sortStatus = model.getProjectsSortMode();
				if (sortStatus != null) {
					switch (sortStatus) {
					case ASCENDING:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_ASC.image());
						break;
					case DESCENDING:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_DESC.image());
						break;
					default:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_NONE.image());
						break;
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void objectCreated(CreationEvent event) {
		// A project made in this simulation joins the selection, as a new resource set does in the
		// resource tree, and the tree shows every new task.
		if (event != null && controller != null && event.getTarget() instanceof Task) {
			// Events for tasks in another context are ignored; template projects refresh the tree
			// but are not added to the selection.
			Task task = (Task) event.getTarget();
			if (controller.getContext().equals(task.getContext())) {
				if (task instanceof ProjectTask && !task.isTemplate())
					controller.updateTaskSelection(task);
				refreshUI();
			}
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void objectDeleted(DeletionEvent event) {
		// Any deleted project is removed from the selection, whatever view sent the event; only
		// the refresh is skipped for the task panel manager view id.
		if (event != null){
			String id= event.getViewId();
			Object task=event.getTarget();
			if(controller!=null && task instanceof ProjectTask){
				controller.removeTaskSelection((Task)task);
			}
			if(!id.equals("com.teldenex.ui.task.panel.manager") && taskSelection!=null){
				taskSelection.refresh();
			}
		}
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void objectReplaced(ReplacementEvent event) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void objectUpdated(PropertyUpdateEvent event) {
		if (event != null) {
			String id= event.getViewId();
			String property = event.getProperty();
			Object target = event.getTarget();
			// Updates without a view id do not refresh the tree.
			if(id!=null && taskSelection!=null){
				taskSelection.refresh();
			}
			// A SYNCHRONISATION update on a non-template project asks the controller to update its
			// selection, whether or not the tree was refreshed above.
			if (PropertyType.SYNCHRONISATION.toString().equals(property) && target instanceof ProjectTask){
				ProjectTask projectTask=(ProjectTask)target;
				if (!projectTask.isTemplate() && controller != null) {
					controller.updateTaskSelection((Task)target);
				}
			}
		}
	}

	/**
	 * Returns the viewer built in initGUI; it is null if building it failed.
	 */
	public GridCheckboxTreeViewer getGridCheckboxTreeViewer() {
		return taskSelection;
	}


}
