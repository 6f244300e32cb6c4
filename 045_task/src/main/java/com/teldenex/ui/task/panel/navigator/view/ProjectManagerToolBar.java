/*
 * Builds the project manager's toolbar composite and keeps its buttons in step with a controller
 * and with model events. The constructor lays out the widgets and registers with the event
 * dispatcher for project task and folder events. setController must then be called to create the
 * action factory, bind each tool item to its action and wire the filter. Tree listeners on the
 * controller, dispatcher events on a Task target and action enabled changes all lead to refreshUI
 * or direct enable updates. Disposal unregisters everything through unregister.
 */
package com.teldenex.ui.task.panel.navigator.view;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterModel;
import com.teldenex.rcp.simulations.ui.searchfilter.view.FilterTextComposite;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.task.panel.navigator.action.ProjectManagerActionFactory;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;
import com.teldenex.ui.task.panel.navigator.model.IProjectManagerModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A tool bar with all the buttons associated to the project manager ({@link IProjectManagerController}) :
 * Add/Delete project/group, filtering text ....
 * 
 */
public class ProjectManagerToolBar extends Composite implements IProjectManagerToolBar,
	IUpdatable, GlobalEventListener {

    private static final Logger logger = Logger.getLogger(ProjectManagerToolBar.class);

    /**
     * Created on the first setController call and reused by later ones, then disposed and cleared
     * by unregister. refreshUI does nothing while it is null.
     */
    private ProjectManagerActionFactory actionFactory = null;

    /**
     * Only setController assigns it, and only with a non-null value, so it stays null until that
     * call.
     */
    private IProjectManagerController controller;

    private ToolBar toolBar;

    private ToolItem createProjectFolderToolItem;

    private ToolItem toFromTemplateToolItem;

    private ToolItem deleteSelectionToolItem;

    /**
     * Runs the action stored under the "currentAction" data key by refreshUI, falling back to the
     * create-project action bound in setAction.
     */
    private ToolItem createProjectToolItem;

    private ToolItem sortToolItem;

    /**
     * Created only when the current product reports help, so it can stay null; setAction then logs
     * an error for it instead of binding.
     */
    private ToolItem helpToolItem;

    /**
     * The three tree listeners are non-null only while registered with a controller;
     * removeListenersFromController clears them.
     */
    private UpdatableSelectionListener selectionListener;

    private UpdatableFocusListener focusListener;

    private FilterTextComposite filterTextComposite;

    private UpdatableSelectionChangedListener selectionChangedListener;

    /**
     * The two video buttons fill the second and third grid columns of the first row, beside the
     * toolbar.
     */
    private HelpVideoSWTButton helpVideoButton;

    private HelpVideoSWTButton helpVideoButton2;

    /**
     * Unregisters from all listeners and disposes the action factory
     */
    protected void unregister() {
	// Runs from both the dispose listener and dispose(). Because the listener fields and the
	// factory are set to null, a second call skips those steps and only repeats the dispatcher
	// unregister.
	logger.info("unregister");
	final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
	eventDispatcher.unregisterListener(this);
	removeListenersFromController();
	if (actionFactory != null) {
	    actionFactory.dispose();
	    actionFactory = null;
	}
    }

    /**
     * Refresh the UI when the target of the event is a {@link Task}
     * 
     * @param event
     */
    private void refresh(final GlobalEvent event) {
	if (event != null) {
	    final Object object = event.getTarget();
	    // Events whose target is not a Task, such as a null target, leave the UI unchanged.
	    if (object != null && object instanceof Task) {
		refreshUI();
	    }
	}
    }

    /**
     * The GUI
     */
    private void initGUI() {
	try {
	    // Three columns: toolbar, first video button and second video button on row one; the
	    // filter spans all three on row two.
	    final GridLayout thisLayout = new GridLayout();
	    thisLayout.marginWidth = 0;
	    thisLayout.numColumns = 3;
	    thisLayout.makeColumnsEqualWidth = false;
	    thisLayout.marginHeight = 0;
	    thisLayout.verticalSpacing = 0;
	    thisLayout.marginBottom = 2;
	    this.setLayout(thisLayout);
	    // This preset size is why showGUI takes its computeTrim branch rather than packing.
	    this.setSize(574, 121);
	    {
		GridData toolBarLData = new GridData();
		toolBarLData.verticalAlignment = SWT.BEGINNING;
		toolBarLData.grabExcessVerticalSpace = true;
		toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(toolBarLData);
		{
		    // Creation order sets the button order left to right; the separators are never
		    // referenced again.
		    createProjectToolItem = new ToolItem(toolBar, SWT.NONE);
		    createProjectFolderToolItem = new ToolItem(toolBar, SWT.NONE);
		    toFromTemplateToolItem = new ToolItem(toolBar, SWT.NONE);
		    deleteSelectionToolItem = new ToolItem(toolBar, SWT.NONE);
		    new ToolItem(toolBar, SWT.SEPARATOR);
		    sortToolItem = new ToolItem(toolBar, SWT.NONE);
		    new ToolItem(toolBar, SWT.SEPARATOR);
			// The help item exists only for products with help enabled; a null helpToolItem is
			// handled later in setAction.
			if (TeldeNex.getCurrentProduct().isHelp()) {
				helpToolItem = new ToolItem(toolBar, SWT.NONE);
				helpToolItem.setImage(TIcon.HELP_PNG.image());
				helpToolItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP);
			}
		}
	    }

		helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE,
				"http://www.vendor.example/videosoft/show.php?id=Projects",
				Messages.ProjectManagerToolBar_video1);

		helpVideoButton2 = new HelpVideoSWTButton(this, SWT.NONE,
				"http://www.vendor.example/videosoft/show.php?id=Projects_2",
				Messages.ProjectManagerToolBar_video2);
		// getController() is still null during construction, so this registers nothing;
		// setController registers the listeners later.
		addListenersToController();

	    {
		GridData filterTextCompositeLData = new GridData();
		filterTextCompositeLData.horizontalAlignment = GridData.FILL;
		filterTextCompositeLData.verticalAlignment = SWT.BEGINNING;
		filterTextCompositeLData.grabExcessVerticalSpace = true;
		filterTextCompositeLData.horizontalSpan = 3;
		// horizontalSpan of 3 plus FILL makes the filter stretch across the full width under the
		// first row.
		filterTextComposite = new FilterTextComposite(this, SWT.NONE, true, false);
		filterTextComposite.setLayoutData(filterTextCompositeLData);
	    }

	    {
		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		logger.info("registerListener(ProjectTask.class, this)");
		// Registration covers both ProjectTask and ProjectFolder, and each event then passes
		// through refresh, which acts only when the target is a Task.
		eventDispatcher.registerListener(ProjectTask.class, this);
		logger.info("registerListener(ProjectFolder.class, this)");
		eventDispatcher.registerListener(ProjectFolder.class, this);
	    }
	    {
		// Ties unregistration to widget disposal so the dispatcher and controller drop this
		// toolbar when it goes away.
		this.addDisposeListener(new DisposeListener() {

		    public void widgetDisposed(final DisposeEvent e) {
			unregister();
		    }
		});
	    }
	    this.layout();
	} catch (final Exception e) {
	    // Exceptions are logged and swallowed, so construction completes even if some widget
	    // fields stayed null.
	    logger.error("exception error", e); //$NON-NLS-1$
	    e.printStackTrace();
	}
    }

    /**
     * Remove all the listeners from the {@link IProjectManagerController}
     */
    private void removeListenersFromController() {
	final IProjectManagerController projectController = getController();
	// Listeners are removed from whichever controller is current before a replacement is assigned,
	// so only one controller feeds this toolbar.
	if (projectController != null) {
	    if (selectionListener != null) {
		projectController.removeTreeSelectionListener(selectionListener);
	    }
	    if (focusListener != null) {
		projectController.removeTreeFocusListener(focusListener);
	    }
	    if (selectionChangedListener != null) {
		projectController
			.removeTreeSelectionChangedListener(selectionChangedListener);
	    }
	}
	// Cleared even when there is no controller, which lets addListenersToController start from a
	// known empty state.
	selectionListener = null;
	focusListener = null;
	selectionChangedListener = null;
    }

    /**
     * Add all the listeners to the {@link IProjectManagerController}
     */
    private void addListenersToController() {
	final IProjectManagerController projectController = getController();
	// With no controller the fields stay null, and refreshUI is then reached only through
	// dispatcher events.
	if (projectController != null) {
	    selectionListener = new UpdatableSelectionListener(this);
	    focusListener = new UpdatableFocusListener(this);
	    selectionChangedListener = new UpdatableSelectionChangedListener(this);
	    projectController.addTreeSelectionListener(selectionListener);
	    projectController.addTreeFocusListener(focusListener);
	    projectController.addTreeSelectionChangedListener(selectionChangedListener);
	}
    }

    /**
     * Add an action to an item
     * 
     * @param item
     *            The tool item which runs the action
     * @param action
     */
    private void setAction(final ToolItem item, final Action action) {
	// The item is null only for the optional help button; the action is then ignored apart from an
	// error log.
	if (item != null) {
	    final Image image = action.getIconImage();
	    if (image != null) {
		item.setImage(image);
		// Repacks because a new image can change the item and toolbar size.
		pack();
	    } else {
		logger.warn("image == null"); //$NON-NLS-1$
	    }
	    final Action itemAction = action;
	    final SelectionAdapter listener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent e) {
		    final Object current = item.getData("currentAction"); //$NON-NLS-1$
		    // A stored "currentAction" wins, which lets refreshUI retarget the create button
		    // between project and template actions without rebinding.
		    final Action runAction = current instanceof Action ? (Action) current : itemAction;
		    logger.info("action class called : " + runAction.getClass()); //$NON-NLS-1$
		    runAction.run();
		}
	    };
	    item.setToolTipText(itemAction.getToolTipText());
	    // The previous listener is kept under "selectionListener" and removed here, so repeated
	    // setController calls leave one selection listener per item.
	    final Object oldListener = item.getData("selectionListener"); //$NON-NLS-1$
	    if (oldListener instanceof SelectionAdapter) {
		item.removeSelectionListener((SelectionAdapter) oldListener);
	    }
	    item.setData("selectionListener", listener); //$NON-NLS-1$
	    item.addSelectionListener(listener);
	    // Keeps the item's enabled state in sync with the action's ENABLED property, skipped once
	    // the item is disposed.
	    action.addPropertyChangeListener(new IPropertyChangeListener() {

		public void propertyChange(final PropertyChangeEvent event) {
		    if (!item.isDisposed() && Action.ENABLED.equals(event.getProperty())) {
			item.setEnabled((Boolean) event.getNewValue());
		    }
		}
	    });
	} else {
	    logger.error("item == null"); //$NON-NLS-1$
	}
    }

    /**
     * Creates a new {@link ProjectManagerToolBar}
     * 
     * @param parent
     * @param style
     */
    public ProjectManagerToolBar(final Composite parent, final int style) {
	super(parent, style);
	logger.info("creates a ProjectManagerToolBar"); //$NON-NLS-1$
	// Widgets and dispatcher registration come first; actions are bound only when setController is
	// called.
	initGUI();
	{
	    addDisposeListener(new org.eclipse.swt.events.DisposeListener() {

		public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e) {
		    dispose();
		}
	    });
	}
    }

    /**
     * Dispose this tool bar
     */
    @Override
    public void dispose() {
	// unregister runs before the superclass disposes the widgets.
	unregister();
	super.dispose();
    }

    /**
     * Example
     * 
     * @param args
     */
    @SuppressWarnings("nls")
    public static void main(final String[] args) {
	showGUI();
    }

    /**
     * Example
     */
    @SuppressWarnings("nls")
    public static void showGUI() {
	// Standalone demo that opens the toolbar in its own shell with no controller, so no actions
	// are bound.
	Display display = Display.getDefault();
	Shell shell = new Shell(display);
	ProjectManagerToolBar inst = new ProjectManagerToolBar(shell, SWT.NULL);
	Point size = inst.getSize();
	shell.setLayout(new FillLayout());
	shell.layout();
	// With the 574 by 121 size from initGUI this test is false, so the shell is sized to the trim
	// around 574 by 121.
	if (size.x == 0 && size.y == 0) {
	    inst.pack();
	    shell.pack();
	} else {
	    Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
	    shell.setSize(shellBounds.width, shellBounds.height);
	}
	shell.open();
	// Standard SWT event loop that runs until the shell is closed, then releases the display.
	while (!shell.isDisposed()) {
	    if (!display.readAndDispatch()) {
		display.sleep();
	    }
	}
	display.dispose();
    }

    /**
     * Sets the {@link IProjectManagerController} of this tool bar
     * 
     * @param controller
     *            The {@link IProjectManagerController}
     */
    @Override
    public void setController(final IProjectManagerController controller) {

	// A null controller is rejected with an error log and leaves the previous controller,
	// listeners and actions untouched.
	if (controller != null) {

	    // Remove from the old controller, assign, then add to the new one; reversing this would
	    // detach the new controller's listeners.
	    removeListenersFromController();
	    this.controller = controller;
	    addListenersToController();

	    // Reusing the existing factory keeps the actions already bound to the items and only
	    // points them at the new controller.
	    if (actionFactory == null) {
		actionFactory = new ProjectManagerActionFactory(controller);
	    } else {
		actionFactory.setController(controller);
	    }

	    logger.info("sets AddProjectGroupAction"); //$NON-NLS-1$
	    final Action createProjectGroupAction = actionFactory.getCreateProjectGroupAction();
	    setAction(createProjectFolderToolItem, createProjectGroupAction);

	    logger.info("sets AddProjectAction"); //$NON-NLS-1$
	    final Action createProjectAction = actionFactory.getCreateProjectAction();
	    setAction(createProjectToolItem, createProjectAction);

	    logger.info("sets ProjectTemplateAction"); //$NON-NLS-1$
	    final Action projectTemplateAction = actionFactory.getProjectTemplateAction();
	    setAction(toFromTemplateToolItem, projectTemplateAction);

	    logger.info("sets DeleteAction"); //$NON-NLS-1$
	    final Action deleteAction = actionFactory.getDeleteAction();
	    setAction(deleteSelectionToolItem, deleteAction);

	    logger.info("sets SortAction"); //$NON-NLS-1$
	    final Action sortAction = actionFactory.getSortAction();
	    setAction(sortToolItem, sortAction);

	    logger.info("sets HelpAction");
	    final Action helpAction = actionFactory.getHelpAction();
	    setAction(helpToolItem, helpAction);

	    // The filter gets a controller and model only the first time; later controller changes do
	    // not reach the filter.
	    if (filterTextComposite != null && filterTextComposite.getController() == null) {
		filterTextComposite.setController(controller);
		filterTextComposite.setModel(new FilterModel(CommonsActivator
			.getAdditionalFields(), false));
	    }
	    // Refreshing right away sets the initial enabled states and icons for the new controller.
	    refreshUI();
	} else {
	    logger.error("controller == null"); //$NON-NLS-1$
	}
    }

    /**
     * Returns the {@link IProjectManagerController}
     * 
     * @return The {@link IProjectManagerController}
     */
    @Override
    public IProjectManagerController getController() {
	return controller;
    }

    /**
     * Refresh the GUI
     */
    @Override
    public void refreshUI() {
	if (actionFactory != null) {
	    // Actions recompute their enabled state first, so every isEnabled read below reflects the
	    // current selection.
	    actionFactory.refreshActions();
	    createProjectFolderToolItem.setEnabled(actionFactory.getCreateProjectGroupAction()
		    .isEnabled());

	    // The create item shows either the project or the template action, whichever is the only one enabled
	    Action createProjectAction = actionFactory.getCreateProjectAction();
	    Action createTemplateAction = actionFactory.getCreateTemplateAction();
	    // For example, project enabled and template disabled shows the project icon and tooltip
	    // and runs the project action; with both enabled or both disabled the button is simply
	    // disabled, and a stored "currentAction" is kept as is.
	    if (createProjectAction.isEnabled() && createTemplateAction.isEnabled()) {
		createProjectToolItem.setEnabled(false);
	    } else if (createProjectAction.isEnabled()) {
		createProjectToolItem.setEnabled(true);
		createProjectToolItem.setImage(createProjectAction.getIconImage());
		createProjectToolItem.setToolTipText(createProjectAction.getToolTipText());
		createProjectToolItem.setData("currentAction", createProjectAction); //$NON-NLS-1$
	    } else if (createTemplateAction.isEnabled()) {
		createProjectToolItem.setEnabled(true);
		createProjectToolItem.setImage(createTemplateAction.getIconImage());
		createProjectToolItem.setToolTipText(createTemplateAction.getToolTipText());
		createProjectToolItem.setData("currentAction", createTemplateAction); //$NON-NLS-1$
	    } else {
		createProjectToolItem.setEnabled(false);
	    }
	    toFromTemplateToolItem.setEnabled(actionFactory.getProjectTemplateAction()
		    .isEnabled());
	    deleteSelectionToolItem.setEnabled(actionFactory.getDeleteAction().isEnabled());
	    // The sort icon mirrors the model's sort mode; any other mode leaves the current image.
	    if (sortToolItem != null && controller != null) {
		final IProjectManagerModel projectsModel = controller.getModel();
		if (projectsModel != null) {
		    final SortStatusEnum sortMode = projectsModel.getSortMode();
		    switch (sortMode) {
		    case UNSORTED:
			sortToolItem.setImage(TIcon.SORT_ALPHABET_NONE.image());
			break;
		    case ASCENDING:
			sortToolItem.setImage(TIcon.SORT_ALPHABET_ASC.image());
			break;
		    case DESCENDING:
			sortToolItem.setImage(TIcon.SORT_ALPHABET_DESC.image());
			break;

		    default:
			break;
		    }
		}
	    }
	}
    }

    /**
     * The object was created
     * 
     * @param event
     */
    public void objectCreated(final CreationEvent event) {
	// All four model callbacks below log the event and hand it to refresh, which acts only on Task
	// targets.
	logger.info("Object created : " + event); //$NON-NLS-1$
	refresh(event);
    }

    /**
     * The object was deleted
     * 
     * @param event
     */
    public void objectDeleted(final DeletionEvent event) {
	logger.info("Object deleted : " + event); //$NON-NLS-1$
	refresh(event);
    }

    /**
     * The object was selected
     * 
     * @param event
     */
    public void objectSelected(final com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
	logger.info("Object selected : " + event); //$NON-NLS-1$
	refresh(event);
    }

    /**
     * The object was updated
     * 
     * @param event
     */
    public void objectUpdated(final PropertyUpdateEvent event) {
	logger.info("Object updated : " + event); //$NON-NLS-1$
	refresh(event);
    }

    public void objectReplaced(final ReplacementEvent event) {
    }

    /**
     * Returns the text from the filter
     * 
     * @return The text from the filter
     */
    public String getLastApplyFilterText() {
	// Returns an empty string when there is no filter composite, so callers never get null from
	// this branch.
	String text = ""; //$NON-NLS-1$

	if (filterTextComposite != null) {
	    text = filterTextComposite.getLastApplyFilterTextValue();
	}

	return text;
    }

}
