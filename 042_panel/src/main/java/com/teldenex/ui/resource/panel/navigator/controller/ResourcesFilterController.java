package com.teldenex.ui.resource.panel.navigator.controller;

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
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.ui.actions.resources.ResourcesActions;
import com.teldenex.rcp.simulations.ui.editors.IFilterResourceRequest;
import com.teldenex.rcp.simulations.ui.views.resources.manager.IResourcesList;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.resource.panel.manager.resource.controller.Messages;
import com.teldenex.ui.resource.panel.navigator.action.ResourcesFilterActionFactory;
import com.teldenex.ui.resource.panel.navigator.model.DefaultResourcesFilterModel;
import com.teldenex.ui.resource.panel.navigator.model.IResourcesFilterModel;
import com.teldenex.ui.resource.panel.navigator.model.ResourceTreeViewerModel;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

@SuppressWarnings("restriction")
public class ResourcesFilterController extends GlobalEventListenerAdapter
		implements IResourcesFilterController {

	/**
	 * the Log4J logger
	 */
	private static final Logger logger = Logger
			.getLogger(ResourcesFilterController.class);

	/**
	 * the filter view associated with this controller
	 */
	private final IResourcesFilterView view;

	/**
	 * the model associated to this controller
	 */
	private IResourcesFilterModel model;

	/**
	 * true if this controller is disposed, false otherwise.
	 */
	private boolean isDisposed = false;

	/**
	 * the factory providing the context menu actions.
	 */
	private ResourcesFilterActionFactory actionsFactory;

	/**
	 * Helper method, which tests whether a given object reference is not null.
	 * <p>
	 * Note: if <strong>object == null</strong> a warning is logged.
	 * </p>
	 * 
	 * @return True if <code>object</code> != null
	 */
	private static boolean isNotNull(final Object object) {
		if (object == null) {
			logger.warn("Object reference == null");
			return false;
		}
		return true;
	}

	/**
	 * Tests whether each of the view elements is not null.
	 * <p>
	 * This includes: view, toolbar, tree viewer composite, tree viewer and
	 * tree.
	 * </p>
	 * 
	 * @return <code>true</code> if each element is not null, <br>
	 *         <code>false</code> when one of these elements is null.
	 */
	private boolean isValid() {
		// All checks run even after one fails, so every missing part is logged. A missing tool bar
		// alone makes the controller invalid, which also disables every tree operation that
		// depends on this check.
		boolean isValid = true;
		if (view != null) {
			if (view.getToolBar() == null) {
				logger.warn("tool bar == null");
				isValid = false;
			}

			final TreeViewerComposite treeViewerComposite = view
					.getTreeViewerComposite();
			if (treeViewerComposite != null) {
				final TreeViewer treeViewer = treeViewerComposite
						.getTreeViewer();
				if (treeViewer != null) {
					if (treeViewer.getTree() == null) {
						logger.error("tree == null");
						isValid = false;
					}
				} else {
					logger.warn("treeViewer == null");
					isValid = false;
				}
			} else {
				logger.warn("tree viewer composite == null");
				isValid = false;
			}
		} else {
			logger.error("view == null");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Tries to get the current context from the model.
	 * 
	 * @return The current context or <code>null</code>.
	 */
	private Context getCurrentContext() {
		final IResourcesFilterModel model = getModel();
		if (model != null) {
			return model.getContext();
		}
		logger.warn("model == null");
		return null;

	}

	/**
	 * Helper method, that creates and sets the editing and activation support
	 * and adds some listeners.
	 * <ul>
	 * <li>Registers a listener for changes in {@link Resource}.</li>
	 * <li>Registers a listener for changes in {@link RoleResource}.</li>
	 * <li>Registers a listener for changes in {@link RoleResourceFolder}.</li>
	 * </ul>
	 * If elements of the view, are not available, no editing or activation
	 * support is setup.
	 * 
	 * @see #isValid()
	 */
	private void init() {
		// The UI bindings need every view part, but the dispatcher registrations below happen even
		// for an invalid view.
		if (isValid()) {
			final TreeViewerComposite treeViewerComposite = view
					.getTreeViewerComposite();
			final TreeViewer treeViewer = treeViewerComposite.getTreeViewer();
			// bindToolBar
			view.getToolBar().setController(this);
			// bind-tree
			treeViewerComposite
					.setEditingSupport(new ResourcesFilterEditingSupport(
							treeViewer));
			TreeViewerSupport.setupActivationStrategyFor(treeViewer);
			// The actions support
			attachPopupMenu();
			addDragAndDrop();
		}

		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		eventDispatcher.registerListener(Resource.class, this);
		eventDispatcher.registerListener(RoleResource.class, this);
		eventDispatcher.registerListener(RoleResourceFolder.class, this);
	}

	/**
	 * If <code>event</code> is not <code>null</code> and the
	 * <code>target</code> of the change is an instance of {@link Resource} the
	 * UI will be refreshed.
	 * <p>
	 * The <code>event</code> itself is not filtered at all
	 * </p>
	 * <p>
	 * Note: If the view or its component are accidentally disposed the
	 * <code>void</code> method {@link #refreshUI()} will check it.
	 * </p>
	 * 
	 * @param event
	 *            the event to get the target type
	 * 
	 */
	private void refresh(final GlobalEvent event) {
		if (event != null) {// Refresh when target is a resource
			final Object target = event.getTarget();
			// Only Resource targets trigger a refresh; other targets are ignored here.
			if (target != null && target instanceof Resource) {
				refreshUI();
			}
		}
	}

	/**
	 * Triggers the creation of the newly created resource.
	 * 
	 * @see #fireCreationEvent(Resource)
	 * @see #fireSelectedEvent(Resource)
	 * @param node
	 *            the node to get the fired event flows.
	 * 
	 */
	private void fireCreationEvents(final INode<?> node) {
		if (node instanceof Resource) {
			// The CreationEvent goes out first so that objectCreated() can reveal the new node and
			// start editing it; the SELECTED_RESOURCE update then moves the tree selection onto
			// it.
			fireCreationEvent((Resource) node);
			fireSelectedEvent((Resource) node);
		}
	}

	/**
	 * Tries to extract the selection of the current tree viewer.
	 * <p>
	 * It tries to get the first element of a current selection. If no element
	 * was found, because no selection was made, {@link Context#getResources()}
	 * is returned.
	 * </p>
	 * 
	 * @see #isValid()
	 * @return The selection or <code>null</code>
	 */
	private Object getFirstSelectedObject() {
		if (isValid()) {
			final ISelection selection = view.getTreeViewerComposite()
					.getTreeViewer().getSelection();
			// Any selection that is not an IStructuredSelection yields null, even when a context
			// is available.
			if (selection != null && selection instanceof IStructuredSelection) {
				final Object firstElement = ((IStructuredSelection) selection)
						.getFirstElement();
				if (firstElement != null) {
					return firstElement;
				}
				// With nothing selected, the context's root resources stand in for the selection,
				// so add actions still work on an empty selection.
				final Context currentContext = getCurrentContext();
				if (currentContext != null) {
					return currentContext.getResources();
				}
			}
		}
		return null;
	}

	/**
	 * Fires a selection event on <code>resource</code> as the selected resource
	 * and removes old filters.<br/>
	 * 
	 * @see #fireSelectionEvent(Resource, Resource)
	 * @see #removeFilters()
	 * @param resource
	 *            the selected resource to fire an event.
	 */
	private void onSelection(final Resource resource) {
		fireSelectionEvent(resource, resource);
		removeFilters();
	}

	/**
	 * Helper method to fire the plan resource selection, which replaces the
	 * existing filter.
	 */
	private void removeFilters() {
		EventDispatcher.getInstance()
				.fireGlobalEvent(
						new SelectionEvent("com.teldenex.ui.resource.panel.navigator",
								getCurrentContext(),
								new IFilterResourceRequest() {

									@Override
									public boolean getSelection() {
										return false;
									}
								}));
	}

	/**
	 * Fires a selection event for the specified <code>resource</code>.
	 * <p>
	 * If <code>resource</code> is <code>null</code>, an empty resource list is
	 * created.
	 * </p>
	 * <p>
	 * <strong>Note:</strong> If the resource list is empty no event is fired.
	 * </p>
	 * 
	 * @param resource
	 *            the resource used to create an {@link IResourcesList}.
	 * @param previousSelectedResource
	 *            the resource set on the list.
	 */
	private void fireSelectionEvent(final Resource resource,
			final Resource previousSelectedResource) {
		IResourcesList resources = null;
		if (resource != null) {
			resources = new ResourcesList(resource);
			// The list is built from the resource and then carries the previously selected
			// resource as its current one.
			resources.setResource(previousSelectedResource);
		} else {
			resources = new ResourcesList();// An Empty list
		}
		// A null resource yields an empty list, so nothing is fired for it.
		if (!resources.isEmpty()) {// fire a selection event
			EventDispatcher.getInstance().fireGlobalEvent(
					new SelectionEvent("com.teldenex.ui.resource.panel.navigator",
							getCurrentContext(), resources));
		}
	}

	/**
	 * Helper method to fire a {@link CreationEvent} for the resource and
	 * remove the filters.
	 * 
	 * @param resource
	 *            the resource to be sent.
	 */
	private void fireCreationEvent(final Resource resource) {
		if (resource == null) {
			return;
		}
		final Context currentContext = getCurrentContext();
		EventDispatcher.getInstance().fireGlobalEvent(
				new CreationEvent("com.teldenex.ui.resource.panel.navigator", currentContext,
						resource));
		removeFilters();
	}

	/**
	 * Helper method to fire a {@link PropertyUpdateEvent} on the
	 * {@link Resource} interface.
	 * 
	 * @param resource
	 *            the resource to set the property.
	 */
	private void fireSelectedEvent(final Resource resource) {
		if (resource == null) {
			return;
		}
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.ui.resource.panel.navigator", this,
						PropertyType.SELECTED_RESOURCE.toString(), null,
						resource));
	}

	/**
	 * Returns the selected resource of the Tree Viewer Composite when exactly
	 * one item is selected.
	 * 
	 * @see #isValid()
	 * @return The selected resource or <code>null</code>
	 */
	private Resource getSelectedResource() {
		if (isValid()) {
			final TreeItem[] selection = view.getTreeViewerComposite()
					.getTreeViewer().getTree().getSelection();
			// Null is returned unless exactly one item is selected and its data is a Resource.
			if (selection != null && selection.length == 1) {
				final TreeItem item = selection[0];
				final Object data = item.getData();
				if (data != null && data instanceof Resource) {
					return (Resource) data;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the count of selected items in the tree.
	 * 
	 * @see #isValid()
	 * @return the number of selected items.
	 */
	private int getSelectedResourcesCount() {
		if (isValid()) {
			final TreeItem[] selection = view.getTreeViewerComposite()
					.getTreeViewer().getTree().getSelection();
			if (selection != null) {
				// Counts every selected item, whether or not its data is a Resource.
				return selection.length;
			}
		}
		return 0;
	}

	/**
	 * Attach the default context menu to the tree.
	 * 
	 * @see #createActionsFactory()
	 * @see IMenuListener#menuAboutToShow(IMenuManager)
	 */
	private void attachPopupMenu() {
		final Tree tree = getView().getTreeViewerComposite().getTreeViewer()
				.getTree();
		actionsFactory = createActionsFactory();
		final MenuManager menuManager = new MenuManager();
		// With remove-all-when-shown, the menu is rebuilt on every opening, so the entries below
		// always reflect the current selection.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(final IMenuManager manager) {
				// Actions are refreshed before they are added, so their enablement matches the
				// selection at the moment the menu opens.
				actionsFactory.refreshActions();
				menuManager.add(actionsFactory.getAddResourceGroupAction());
				menuManager.add(actionsFactory.getAddResourceSetAction());
				menuManager.add(new Separator());

				final MenuManager muteManager = new MenuManager(
						Messages.ResourcesFilterController_mute);
				muteManager.add(actionsFactory.getMuteToResourceAction());
				muteManager.add(actionsFactory
						.getMuteToPermanentResourceAction());
				menuManager.add(muteManager);
				menuManager.add(new Separator());

				menuManager.add(new Separator());
				// cut, copy, paste, delete
				menuManager.add(actionsFactory.getCutAction());
				menuManager.add(actionsFactory.getCopyAction());
				menuManager.add(actionsFactory.getPasteAction());
				menuManager.add(actionsFactory.getDeleteAction());
				// Rename is offered only for exactly one selected item; the count includes items
				// that are not resources.
				if (getSelectedResourcesCount() == 1) {
					menuManager.add(new Separator());
					menuManager.add(actionsFactory.getRenameAction());
				}

			}
		});
		tree.setMenu(menuManager.createContextMenu(tree));
	}

	/**
	 * Adds drag and drop support to the tree.
	 */
	private void addDragAndDrop() {
		final TreeViewer treeViewer = view.getTreeViewerComposite()
				.getTreeViewer();
		final Tree tree = treeViewer.getTree();

		// add drag support
		final DnDManager manager = new DnDManager("com.teldenex.ui.resource.panel.navigator",
				treeViewer);
		manager.addDragSupport(new IDragValidator() {
			public boolean doIt(final DnDSource source) {
				return true;
			}

			public void dragFinished() {
				try {
					// Redraw is switched off during the refresh to avoid repainting after each
					// change; the finally block turns it back on even if refresh() throws.
					tree.setRedraw(false);
					treeViewer.refresh();
				} finally {
					tree.setRedraw(true);
				}
			}
		});

		// add drop Support
		manager.addDropSupport(new IDropSupport() {
			public void perform(final DnDSource source, final DnDTarget target) {
				final ResourcesActions actions = new ResourcesActions(
						"com.teldenex.ui.resource.panel.navigator", treeViewer);
				final ISelection selection = source.getSelection();
				// An empty dragged selection performs no paste.
				if (actions == null || selection.isEmpty()) {
					return;
				}
				final IStructuredSelection selSource = (IStructuredSelection) selection;
				// The drop target is wrapped as a one-element selection, which is what paste()
				// expects as its destination.
				final ISelection targetS = new StructuredSelection(
						target.getTarget());
				actions.paste(selSource, targetS);
			}

			public boolean validate(final DnDSource source,
					final DnDTarget target) {
				if (source.getSelection() instanceof IStructuredSelection) {
					final IStructuredSelection selection = (IStructuredSelection) source
							.getSelection();
					// The && binds tighter than the ||: a drag from this same tree must carry
					// exactly one item, while a drag whose view id is the resource manager panel
					// may carry several.
					if (treeViewer.equals(source.getViewer())
							&& selection.size() == 1
							|| "com.teldenex.ui.resource.panel.manager"
									.equals(source.getViewId()))
						return ResourcesDropValidator.allowDrop(
								(Resource) target.getTarget(),
								selection.toList(), target.getLocation());
				}
				return false;
			}
		});
	}

	protected Resource getFirstSelectedResource() {
		final Object firstSelectedObject = getFirstSelectedObject();
		if (firstSelectedObject != null
				&& firstSelectedObject instanceof Resource) {
			return (Resource) firstSelectedObject;
		}
		return null;
	}

	/**
	 * DO NOT USE unless you know what you are doing.
	 * <p>
	 * Sets the disposed flag to the specified status.
	 * </p>
	 * 
	 * @param disposed
	 *            The new status to use
	 */
	protected void setDisposedStatus(final boolean disposed) {
		this.isDisposed = disposed;
	}

	protected void unregister() {
		logger.info("unregister");
		// Listener removal happens only while not yet disposed, so a second dispose() does not
		// unregister again; the actions factory below is disposed and cleared in either case,
		// which makes repeated calls harmless for it.
		if (!isDisposed()) {
			unregisterContextListener(getCurrentContext());
			EventDispatcher.getInstance().unregisterListener(this);
		}
		if (actionsFactory != null) {
			actionsFactory.dispose();
			actionsFactory = null;
		}
	}

	/**
	 * Hook to register a listener at the context.
	 * 
	 * @param context
	 *            The context to listen for events.
	 */
	protected void registerContextListener(final Context context) {
		if (context != null) {
			// The context only gates the registration; the listener is registered under the
			// navigator view id, not on the context itself.
			EventDispatcher.getInstance().registerListener(
					"com.teldenex.ui.resource.panel.navigator", this);
		}
	}

	/**
	 * Hook to unregister a listener at the context.
	 * 
	 * @param context
	 *            The context to listen for events.
	 */
	protected void unregisterContextListener(final Context context) {
		if (context != null) {
			// unregisterListener drops every registration, so the class listeners from init()
			// are added again.
			final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
			eventDispatcher.unregisterListener(this);
			eventDispatcher.registerListener(Resource.class, this);
			eventDispatcher.registerListener(RoleResource.class, this);
			eventDispatcher.registerListener(RoleResourceFolder.class, this);
		}
	}

	/**
	 * Creates and returns the actions factory.
	 * <p>
	 * The field "actionsFactory" is filled on the first call; later calls
	 * return the already created instance.
	 * </p>
	 * 
	 * @see ResourcesFilterActionFactory
	 * @return the current instance of the actions factory.
	 */
	private ResourcesFilterActionFactory createActionsFactory() {
		// Lazily created; attachPopupMenu() and any later call share one instance until
		// unregister() disposes and clears it.
		if (actionsFactory == null) {
			actionsFactory = new ResourcesFilterActionFactory(this);
		}
		return actionsFactory;
	}

	/**
	 * Creates a controller for the resource filter.
	 * 
	 * @param view
	 *            The view for the controller
	 */
	public ResourcesFilterController(final IResourcesFilterView view) {
		this(view, new DefaultResourcesFilterModel());
	}

	/**
	 * Creates a controller for the resource filter with a specified model.<br/>
	 * 
	 * @param view
	 *            The view for the controller
	 * @param model
	 *            the model for the controller.
	 */
	public ResourcesFilterController(final IResourcesFilterView view,
			final IResourcesFilterModel model) {
		logger.info("creates a ResourcesFilterController");
		this.view = view;
		// init() runs before setModel(), so the model field is still null here:
		// getCurrentContext() returns null and logs a warning, and the first setModel() call finds
		// no earlier context listener to unregister.
		init();
		if (isValid()) {
			final IResourcesFilterView filterView = getView();
			addTreeMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(final MouseEvent e) {
					if (e.button == 1) {// Left button >click<
						// Shift or Ctrl clicks only extend or change the tree selection; firing a
						// selection event for them would act on a partial multi-selection.
						if ((e.stateMask & SWT.SHIFT) != 0
								|| (e.stateMask & SWT.CTRL) != 0) {
							return;// This leads to a new selection
						}
						// getSelectedResource() is null unless exactly one Resource item is
						// selected; then fireSelectionEvent() sends nothing, but removeFilters()
						// still fires.
						onSelection(getSelectedResource());
					}
				}
			});
			addTreeKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(final KeyEvent e) {
					// Only a Return key released on this controller's own tree triggers a
					// selection.
					if (e.widget != null
							&& e.widget == filterView
									.getTreeViewerComposite().getTreeViewer()
									.getTree()
							&& e.keyCode == SWT.CR) {
						onSelection(getSelectedResource());
					}
				}
			});
		}
		setModel(model);
	}

	// -----------------========================
	// BEGIN: GlobalEvent
	// -----------------========================
	public void objectCreated(final CreationEvent event) {
		// The refresh runs before the validity check, and refreshUI() skips an invalid view
		// itself.
		refresh(event);

		// filter
		final String viewId = event.getViewId();
		final Object target = event.getTarget();
		final Context contextE = event.getSource();
		if (!isValid()) {
			return;
		}
		final TreeViewer treeViewer = view.getTreeViewerComposite()
				.getTreeViewer();
		if (target != null) {
			// Reveal expands the ancestors, so the new node is visible before any editing starts.
			treeViewer.reveal(target);// Make sure, that the node is visible
			if ("com.teldenex.ui.resource.panel.navigator".equals(viewId)) {
				final Context context = getCurrentContext();
				// Editing starts only for a node created from this navigator in the same context;
				// reveal() above applies to every created target.
				if (context != null && context.equals(contextE)) {
					// start editing the new node
					treeViewer.editElement(target, 0);
				}
			}
		}
	}

	public void objectDeleted(final DeletionEvent event) {
		refresh(event);
	}

	public void objectSelected(final SelectionEvent event) {
		if (event == null) {
			return;
		}

		final String viewId = event.getViewId();
		if ("com.teldenex.ui.planning.config.panel.main".equals(viewId)) {
			final Object target = event.getTarget();
			// Selections from the planning configuration panel are mirrored here only for Resource
			// targets and only while the view is valid.
			if (target instanceof Resource) {
				final Resource resource = (Resource) target;
				if (isValid()) {
					view.getTreeViewerComposite()
							.setSelectedNode((INode) resource);
					onSelection(resource);
				}
			}
		} else if ("com.teldenex.ui.resource.panel.navigator".equals(viewId)) {
			// own selections are ignored
		} else {
			refresh(event);
		}
	}

	public void objectUpdated(final PropertyUpdateEvent event) {
		if (event == null) {
			return;
		}
		final String viewId = event.getViewId();
		final String property = event.getProperty();
		final Object target = event.getTarget();
		final Object newValue = event.getNewValue();
		// Matches only a SELECTED_RESOURCE update from the navigator whose target equals this
		// controller, which is the event fireSelectedEvent() sends; that event just moves the tree
		// selection and fires nothing further.
		if ("com.teldenex.ui.resource.panel.navigator".equals(viewId) && equals(target)
				&& PropertyType.SELECTED_RESOURCE.toString().equals(property)
				&& newValue instanceof Resource) {
			final Resource resource = (Resource) newValue;
			if (isValid()) {
				view.getTreeViewerComposite().setSelectedNode((INode) resource);
			}
		} else if (PropertyType.NAME.toString().equals(property)
				|| PropertyType.MUTE.toString().equals(property)
				|| PropertyType.DRAG_DROP.toString().equals(property)) {
			// Update of the resources name
			if (target instanceof RoleResource
					|| target instanceof RoleResourceFolder) {
				// View is not updated when RoleResource name is changed
				refreshUI();
			} else {
				refresh(event);
			}
		} else {
			final Context context = getCurrentContext();
			// Import updates are handled only when they come from the current context and target a
			// ResourceGroup.
			if (context != null && context.equals(event.getSource())
					&& PropertyType.IMPORT.toString().equals(property)
					&& target instanceof ResourceGroup) {
				final ResourceGroup newGroup = (ResourceGroup) target;
				if (isValid()) {
					// force expand and add node before selection
					view.getTreeViewerComposite().getTreeViewer()
							.expandToLevel(newGroup, 1);
					view.getTreeViewerComposite()
							.setSelectedNode((INode) newGroup);
					onSelection(newGroup);
				}
			}
		}
	}

	// -----------------========================
	// END: GlobalEvent
	// -----------------========================

	// -----------------========================
	// BEGIN: additional
	// -----------------========================

	/**
	 * {@inheritDoc}
	 */
	public void refreshUI() {
		logger.info("refresh of resources filter");
		if (isValid()) {
			view.getToolBar().refreshUI();
			view.getTreeViewerComposite().refreshUI();
		}
	}

	/**
	 * Initializes the tree viewer and expands the resource to level three.<br/>
	 * All missing parts will be ignored at this point in time.
	 */
	public void setModel(final IResourcesFilterModel model) {
		logger.info("setModel : " + model);
		if (isNotNull(model)) {
			// The old context's listener is removed before the new one is added, so a controller
			// never stays registered for two contexts at once.
			unregisterContextListener(getCurrentContext());
			registerContextListener(model.getContext());
			this.model = model;
			if (isValid()) {
				final TreeViewerComposite tree = view
						.getTreeViewerComposite();
				tree.setModel(new ResourceTreeViewerModel(model.getContext()));
				// Expands the tree to three levels right after the new tree model is set.
				tree.expand(3);

				// force to select first resource of the tree.
				final TreeViewer treeViewer = tree.getTreeViewer();
				final Object[] input = (Object[]) treeViewer.getInput();
				if (input != null && input.length > 0) {
					// Workspace
					final Context context = getCurrentContext();
					if (context != null
							&& input[0].equals(context.getResources())) {
						final Resource workspaceResources = (Resource) input[0];
						final Resource selection = null;
						treeViewer.setSelection(new StructuredSelection(
								workspaceResources), true);

						final List<Resource> selectedResources = getSelectedResources();
						if (selectedResources != null
								&& !selectedResources.isEmpty()) {
							// The first selected resource serves both as the list content and as
							// the previously selected resource, which is the same pairing
							// onSelection() uses.
							fireSelectionEvent(selectedResources.get(0),
									selectedResources.get(0));
						}
					}
				}
			}
			// Runs even when the view is invalid; refreshUI() does its own validity check.
			refreshUI();
		}
	}

	/**
	 * @see IResourcesFilterController#addResourceGroup()
	 */
	public void addResourceGroup() throws ModelException {
		logger.info("addResourceGroup");
		Object selection = getFirstSelectedObject();
		ResourceGroup result = null;
		if (selection instanceof ResourceGroup) {
			result = model.createResourceGroup((ResourceGroup) selection);
		} else if (selection instanceof ResourceSet) {
			// get the owner of this resource set.
			selection = ((ResourceSet) selection).getParent();
			result = model.createResourceGroup((Resource) selection);
		}
		if (result != null) {
			fireCreationEvents(result);
		}
	}

	/**
	 * @see IResourcesFilterController#addResourceSet()
	 */
	public void addResourceSet() throws ModelException {
		logger.info("addResourceSet");
		// getFirstSelectedObject() also checks isValid(), so this early return changes only the
		// log output, not the result.
		if (!isValid()) {
			return;
		}
		Object selection = getFirstSelectedObject();
		ResourceSet result = null;
		if (selection instanceof ResourceGroup) {
			result = model.createResourceSet((ResourceGroup) selection);
		} else if (selection instanceof ResourceSet) {
			// takes the first parent
			selection = ((ResourceSet) selection).getParent();
			result = model.createResourceSet((Resource) selection);
		}
		if (result != null) {
			fireCreationEvents(result);
		}
	}

	/**
	 * Delegates to {@link TreeViewerComposite#addTreeSelectionListener(SelectionListener)}.
	 */
	public void addTreeSelectionListener(final SelectionListener listener) {
		logger.info("addSelectionListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().addTreeSelectionListener(listener);
		}
	}

	/**
	 * Delegates to
	 * {@link TreeViewerComposite#removeTreeSelectionListener(SelectionListener)}
	 * .
	 */
	public void removeTreeSelectionListener(final SelectionListener listener) {
		logger.info("removeSelectionListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().removeTreeSelectionListener(listener);
		}
	}

	/**
	 * Delegates to
	 * {@link TreeViewerComposite#addTreeFocusListener(FocusListener)}.
	 */
	public void addTreeFocusListener(final FocusListener listener) {
		logger.info("addFocusListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().addTreeFocusListener(listener);
		}
	}

	/**
	 * Delegates to
	 * {@link TreeViewerComposite#removeTreeFocusListener(FocusListener)}.
	 */
	public void removeTreeFocusListener(final FocusListener listener) {
		logger.info("removeFocusListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().removeTreeFocusListener(listener);
		}
	}

	/**
	 * Delegates to
	 * {@link org.eclipse.jface.viewers.StructuredViewer#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)}
	 * .
	 */
	public void addTreeSelectionChangedListener(
			final ISelectionChangedListener listener) {
		logger.info("addSelectionChangedListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().getTreeViewer()
					.addSelectionChangedListener(listener);
		}
	}

	/**
	 * Delegates to
	 * {@link org.eclipse.jface.viewers.StructuredViewer#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)}
	 * .
	 */
	public void removeTreeSelectionChangedListener(
			final ISelectionChangedListener listener) {
		logger.info("removeSelectionChangedListener : " + listener);
		if (isNotNull(listener) && isValid()) {
			view.getTreeViewerComposite().getTreeViewer()
					.removeSelectionChangedListener(listener);
		}
	}

	public void addTreeKeyListener(final KeyListener keyListener) {
		logger.info("addTreeKeyListener : " + keyListener);
		if (isNotNull(keyListener) && isValid()) {
			view.getTreeViewerComposite().addTreeKeyListener(keyListener);
		}
	}

	public void addTreeMouseListener(final MouseListener mouseListener) {
		logger.info("addTreeMouseListener : " + mouseListener);
		if (isNotNull(mouseListener) && isValid()) {
			view.getTreeViewerComposite().addTreeMouseListener(mouseListener);
		}
	}

	public void removeTreeKeyListener(final KeyListener keyListener) {
		logger.info("removeTreeKeyListener : " + keyListener);
		if (isNotNull(keyListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeKeyListener(keyListener);
		}
	}

	public void removeTreeMouseListener(final MouseListener mouseListener) {
		logger.info("removeTreeMouseListener : " + mouseListener);
		if (isNotNull(mouseListener) && isValid()) {
			view.getTreeViewerComposite().removeTreeMouseListener(mouseListener);
		}
	}

	/**
	 * Perform cleanup tasks for the view
	 * 
	 * @see #unregister()
	 * @see #setDisposedStatus(boolean)
	 */
	public void dispose() {
		logger.info("dispose");
		// unregister() skips the listener removal once the disposed flag is set, so it must run
		// before setDisposedStatus(true); swapping these two calls would leave this controller
		// registered with the EventDispatcher.
		unregister();
		setDisposedStatus(true);
	}

	// -----------------========================
	// END: additional
	// -----------------========================

	public IResourcesFilterView getView() {
		return view;
	}

	public boolean isDisposed() {
		return isDisposed;
	}

	public IResourcesFilterModel getModel() {
		return model;
	}

	public List<Resource> getSelectedResources() {
		final List<Resource> resourcesList = new ArrayList<Resource>();
		// Returns an empty, never null, list when the view is invalid or nothing is selected.
		if (!isValid()) {
			return resourcesList;
		}
		final TreeItem[] selection = view.getTreeViewerComposite()
				.getTreeViewer().getTree().getSelection();
		if (selection == null) {
			return resourcesList;
		}
		for (final TreeItem item : selection) {
			if (item == null) {
				continue;
			}
			final Object data = item.getData();
			if (data == null) {
				continue;
			}
			if (data instanceof Resource) {
				final Resource resource = (Resource) data;
				// Items are kept in tree selection order; duplicates and items whose data is null
				// or not a Resource are skipped.
				if (!resourcesList.contains(resource)) {
					resourcesList.add(resource);
				}
			}
		}
		return resourcesList;
	}

	// -----------------========================
	// BEGIN: mute
	// -----------------========================

	/**
	 * {@inheritDoc}
	 */
	public void muteToPermanentResourceAction() {
		logger.info("muteToPermanentResourceAction");
		Object selection = getFirstSelectedObject();
		INode<?> result = null;
		// Mute actions apply only when the first selected object is a ResourceSet; any other
		// selection does nothing.
		if (selection instanceof ResourceSet) {
			try {
				result = model
						.muteToPermanentResource((ResourceSet) selection);
				if (result != null) {
					fireUpdateEvents(result);
				}
			} catch (ModelException e) {
				showMuteError();
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	private void showMuteError() {
		// The dialog reuses the mute error texts of the inner resource manager messages.
		MessageDialog.openError(getShell(),
				Messages.InnerResourceManagerActionController_error_mute_title,
				Messages.InnerResourceManagerActionController_error_mute_msg);		
	}
	/**
	 * Triggers the update of the resource.
	 * 
	 * @see #fireUpdateEvent(Resource)
	 * @see #fireSelectedEvent(Resource)
	 * @param node
	 *            the node to get the fired event flows.
	 * 
	 */
	private void fireUpdateEvents(final INode<?> node) {
		if (node instanceof Resource) {
			fireUpdateEvent((Resource) node);
			fireSelectedEvent((Resource) node);
		}
	}

	/**
	 * Helper method to fire a mute {@link PropertyUpdateEvent} for the
	 * resource and remove the filters.
	 * 
	 * @param resource
	 *            the resource to get the event update.
	 */
	private void fireUpdateEvent(final Resource resource) {
		if (resource == null) {
			return;
		}
		final Context currentContext = getCurrentContext();
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.ui.resource.panel.navigator",
						currentContext, resource,
						PropertyType.MUTE.toString(), "", ""));
		// Like the creation path, a mute update also resets the current filter.
		removeFilters();
	}

	/**
	 * {@inheritDoc}
	 */
	public void muteToResourceAction() {
		logger.info("muteToResourceAction");
		Object selection = getFirstSelectedObject();
		INode<?> result = null;
		if (selection instanceof ResourceSet) {
			try {
				result = model.muteToResourceAction((ResourceSet) selection);
				if (result != null) {
					fireUpdateEvents(result);
				}
			} catch (ModelException e) {
				showMuteError();
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}

	// -----------------========================
	// END: mute
	// -----------------========================

private Shell getShell() {
	if (view != null) {
		final Composite parent = view.getTreeViewerComposite();
		if (parent != null) {
			return parent.getShell();
		}
	}
	// Falls back to the active shell of the current display; Display.getCurrent() is null outside
	// the UI thread, so this path needs to run on it.
	return Display.getCurrent().getActiveShell();
}
}
