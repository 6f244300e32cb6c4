/*
 * Manages a checkbox tree of calendars, coefficients and their folders. The constructor wires the
 * context menu, drag and drop, double-click and selection listeners onto the view's tree, installs
 * the model, and registers with the global EventDispatcher for the calendar and coefficient types
 * and the import view id. A drop changes parents or order in the model and then fires a
 * PropertyUpdateEvent tagged with ID; objectUpdated answers events with that tag by refreshing the
 * whole tree while keeping expanded, checked and grayed states. The action factory and handler are
 * created lazily and shared by the menu, toolbar and listeners. When the tree is disposed,
 * unregister runs and clears model, view and actions.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model.CapacityManagerModel;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.view.CapacityManagerView;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;

public class CapacityManagerController implements GlobalEventListener {
	
	private static final Logger logger = Logger.getLogger(CapacityManagerController.class);
	/**
	 * Tag put on the update events fired after drops; objectUpdated refreshes the whole tree when
	 * it sees this view id.
	 */
	private static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.capacity.CapacityManagerController";
	/**
	 * Events carrying this view id also cause a full refresh, and the controller registers for it
	 * as a listener key.
	 */
	private static final String IMPORT_VIEW_ID = "com.teldenex.ui.import";
	
	private static final String TITLE = Messages.CapacityManagerController_title;
	private static final String MESSAGE_PART_1 = Messages.CapacityManagerController_part1;
	private static final String MESSAGE_PART_2 = Messages.CapacityManagerController_part2;
	
	private final Context context;
	private CapacityManagerModel model;
	private CapacityManagerView view;
	/**
	 * Created lazily by getActions, then disposed and cleared in unregister.
	 */
	private CapacityActionsFactory capacitiesActions;
	private CapacityActionsHandler actionsHandler;

	/**
	 * Detaches from the dispatcher and the viewer tracker, then drops all collaborators. It is
	 * reached from the tree's dispose listener and from dispose, and on a second call the null
	 * checks skip the view and actions steps.
	 */
	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
		
		// Only the tree viewer of a view that still exists and is not disposed is removed from the
		// tracker.
		if (view != null && !view.isDisposed()) {
			ViewerTracker.getInstance().unregisterViewer(view.getViewer().getTreeViewer());			
		}
		
		if (capacitiesActions != null) {
			capacitiesActions.dispose();
			capacitiesActions = null;
		}
		
		actionsHandler = null;
		model = null;
		view = null;		
	}
	
	/**
	 * Any selection may be dragged, and validate filters drops through
	 * CapacityActionsValidator.allowDrop. perform then reduces the selection to its topmost nodes,
	 * checks that no calendar in use would change folder, and inserts the nodes on, before or
	 * after the target.
	 */
	protected void addDragDropSupport() {
		final TreeViewer treeViewer = view.getViewer().getTreeViewer();
		final DnDManager dndmanager = new DnDManager(view.getID(), treeViewer);
		dndmanager.addDragSupport(new IDragValidator() {				
			@Override
			public boolean doIt(DnDSource source) {
				// The drag source never refuses, so all filtering happens on the drop side in
				// validate.
				return true;
			}
			@Override
			public void dragFinished() {}				
		});
		
		dndmanager.addDropSupport(new IDropSupport() {
			@Override
			public void perform(DnDSource source, DnDTarget target) {
				IStructuredSelection structuredSelection = (IStructuredSelection)source.getSelection();					
				INode targetNode = (INode)target.getTarget();	
				// Any selected node whose ancestor is already in the list is left out, so a
				// subtree moves once, along with its root.
				List<INode> nodes = getNodesToMove(structuredSelection);;
				// A drop before or after a node lands in that node's parent.
				INode destination = targetNode;
				// For example, dropping BEFORE a calendar inside folder F checks folder F, while
				// an ON drop checks the target itself.
				if ((targetNode != null) && (target.getLocation() != DnDLocation.ON) && (targetNode.getParent() != null)) {
					destination = targetNode.getParent();
				}
				if (validSelection(nodes, destination)) {
					switch (target.getLocation()) {
					case ON:
						moveOn(nodes, targetNode);					
						break;
					case BEFORE:
						moveBefore(nodes, targetNode);
						break;
					case AFTER:
						moveAfter(nodes, targetNode);					
						break;
					}				
				}
			}
			
			// A Calendar destination is replaced by its parent, so dropping onto a calendar counts
			// as staying in that calendar's folder. The first calendar that is in use and whose
			// parent differs from that folder shows a warning and cancels the whole drop. Nodes
			// that are not calendars are not checked.
			private boolean validSelection(List<INode> nodes, INode targetNode) {
				// Calendars in use may not be moved to another folder.
				INode parentFolder = targetNode;
				
				if (parentFolder instanceof Calendar) {
					parentFolder = parentFolder.getParent();
				}
				
				for (INode node : nodes) {
					if (node instanceof Calendar) {
						Calendar calendar = (Calendar)node;
						AbstractCalendar parent = calendar.getParent();
						if (!parent.equals(parentFolder) && calendar.isUsed()) {
							MessageDialog.openWarning(
									Display.getCurrent().getActiveShell(),
									TITLE,
									MESSAGE_PART_1+": "+calendar.getName()+" "+MESSAGE_PART_2);
							return false;
						}
					}
				}
				return true;
			}

			// Keeps selection order and checks each node only against nodes already kept. For
			// example, the selection [folder, child of folder] yields [folder].
			private List<INode> getNodesToMove(IStructuredSelection structuredSelection) {
				List<INode> nodesToMove = new ArrayList<INode>();
				for (Iterator<INode> it = structuredSelection.iterator(); it.hasNext();) {
					INode node = it.next();
					if (!containsAncestorOf(node, nodesToMove)) {
						nodesToMove.add(node);
					}
				}
				return nodesToMove;
			}

			private boolean containsAncestorOf(INode node, List<INode> nodesToMove) {
				for (INode currentNode : nodesToMove) {
					if (currentNode.isAncestorOf(node)) {
						return true;
					}
				}
				return false;				
			}
			
			
			@Override
			public boolean validate(DnDSource source, DnDTarget target) {				
				// Only drops coming from this same tree with a structured selection are accepted.
				if (!view.getViewer().getTreeViewer().equals(source.getViewer()) || (!(source.getSelection() instanceof IStructuredSelection))) {
					return false;
				}
				
				final IStructuredSelection selection = (IStructuredSelection)source.getSelection();
				final List<?> nodes = selection.toList();
				final INode node = (INode)target.getTarget();
				final DnDLocation location = target.getLocation();
				// The validator receives the full selection, not the list reduced to topmost nodes
				// that perform builds.
				return CapacityActionsValidator.allowDrop(node, (List) nodes, location);
			}
		});
	}
	
	/**
	 * Gives each node the target as its parent, and does nothing when the handler reports the
	 * target as a leaf. If a moved node is an ancestor of the target, its children first go to its
	 * own parent. For example, moving folder A onto its grandchild C lifts A's children, including
	 * C's branch, up one level before A goes under C, so A does not end up inside its own subtree.
	 */
	private void moveOn(List<INode> nodesToMove, INode targetNode) {		
		try {
			if ((nodesToMove == null) || actionsHandler.isLeaf(targetNode)) {
				return;
			}
			
			for (INode node : nodesToMove) {
				if (node == null) {
					continue;
				}
				
				if (node.isAncestorOf(targetNode)) {
					for (Object object : node.getChildren()) {
						if (object != null) {
							INode child = (INode)object;
							node.getParent().addChild(child);
						}
					}
				}
				
				targetNode.addChild(node);
				// Fires one "parent" update per moved node. A ModelException shows a dialog and
				// stops the nodes that remain.
				EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, node, "parent", "", ""));
			}
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e);
		}
	}

	/**
	 * Inserts the whole list at the target's current index in its parent. With children [x, t, y]
	 * and target t, index 1 is passed. A target with no parent accepts no drop.
	 */
	private void moveBefore(List<INode> nodesToMove, INode targetNode) {
		try {
			if ((targetNode == null) || (nodesToMove == null)) {
				return;
			}
			
			final INode parent = targetNode.getParent();
			if (parent != null) {
				parent.addChildren(parent.indexOfChild(targetNode), nodesToMove);	
				EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, targetNode, "parent", "", ""));
			}			
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e);
		}
	}

	private void moveAfter(List<INode> nodesToMove, INode targetNode) {
		try {
			if ((targetNode == null) || (nodesToMove == null)) {
				return;
			}
			
			final INode parent = targetNode.getParent();
			if (parent != null) {
				// Passes the index after the target, so with children [x, t, y] and target t,
				// index 2 is passed.
				parent.addChildren(parent.indexOfChild(targetNode) + 1, nodesToMove);
				// This event names the parent, with an empty property and null values.
				EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, parent, "", null, null));
			}			
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e);
		}
	}
	
	/**
	 * A double-click on a single Calendar or Coefficient opens it through the handler. The viewer
	 * is registered with ViewerTracker together with that handler. A selection change refreshes
	 * the enabled state of the actions and switches the toolbars.
	 */
	protected void attachListeners() {
		final INodeCheckBoxTreeViewer viewer = view.getViewer();
		
		viewer.addTreeDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				ITreeSelection structuredSelection = (ITreeSelection)event.getSelection();
				
				// A double-click on more than one item does nothing.
				if (structuredSelection.size() == 1) {					
					Object selectedObject = structuredSelection.getFirstElement();
					
					if (selectedObject instanceof Calendar) {
						getActionsHandler().openCalendar(structuredSelection);
					}				

					if (selectedObject instanceof Coefficient) {
						getActionsHandler().openCoefficient(structuredSelection);
					}
				}
			}
		});		
		
		ViewerTracker.getInstance().registerViewer(view.getID(), viewer.getTreeViewer(), getActionsHandler());
		
		viewer.addTreeSelectionChangedListener(new ISelectionChangedListener() {			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				capacitiesActions.refreshActions();
				
				ITreeSelection structuredSelection = (ITreeSelection)event.getSelection();
				
				// The calendar toolbar shows only for a single AbstractCalendar and the
				// coefficient toolbar only for a single Coefficient, so for an empty or multiple
				// selection both are hidden.
				view.getToolbar().showCalendarToolBar(
						(structuredSelection.size() == 1) && (structuredSelection.getFirstElement() instanceof AbstractCalendar));
				view.getToolbar().showCoefficientToolBar(
						(structuredSelection.size() == 1) && (structuredSelection.getFirstElement() instanceof Coefficient));
			}
		});
	}

	/**
	 * Builds the context menu each time it opens, from the current selection. A single calendar
	 * gets Open (for a Calendar only) and Create. A single coefficient gets Open when it is an
	 * editable SimpleCoefficient, and the create actions when it has a parent. Copy, cut and paste
	 * are always added.
	 */
	protected void attachPopupMenu() {
		MenuManager menuManager = new MenuManager();
		final INodeCheckBoxTreeViewer viewer = view.getViewer();
		// Clears the items before each showing; otherwise every menuAboutToShow call would add the
		// same entries again.
		menuManager.setRemoveAllWhenShown(true);
		
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ITreeSelection structuredSelection = (ITreeSelection)viewer.getSelection();
				
				if (structuredSelection.size() == 1) {					
					Object selectedObject = structuredSelection.getFirstElement();
					
					if (selectedObject instanceof AbstractCalendar) {
						if (selectedObject instanceof Calendar) {
							manager.add(getActions().getOpenCalendarAction());
							manager.add(new Separator());
						}
						
						manager.add(getActions().getCreateCalendarAction());
					} 
					else if (selectedObject instanceof Coefficient) {
						final Coefficient coefficient = (Coefficient)selectedObject;
						
						// add open coefficient if it is editable
						if ((coefficient instanceof SimpleCoefficient) 		&& 							
						    (isEditableCoefficient(coefficient))){							
							manager.add(getActions().getOpenCoefficientAction());
							manager.add(new Separator());
						}
																			
						if (coefficient.getParent() != null) {
							manager.add(getActions().getCreateCoefficientFolderAction());							
							manager.add(getActions().getCreateCoefficientAction());
						}
					}
				}
				
				manager.add(new Separator());
				manager.add(getActions().getCopyAction());
				manager.add(getActions().getCutAction());
				manager.add(getActions().getPasteAction());
								
				// Delete, and Rename for a single item, are offered only when the selection has no
				// non-editable calendar or coefficient.
				final boolean isLeafSelection = actionsHandler.containsNonEditableCalendar(structuredSelection) || actionsHandler.containsNonEditableCoefficient(structuredSelection);				
				if (!isLeafSelection) {
					manager.add(getActions().getDeleteAction());
					
					if (structuredSelection.size() == 1) {
						manager.add(new Separator());
						manager.add(getActions().getRenameAction());
					}
				}				
			}
					
		});
		
		Tree tree = viewer.getTreeViewer().getTree();		
		tree.setMenu(menuManager.createContextMenu(tree));			
	}
	
	/**
	 * Selects the node and reveals it in the tree; a null node is ignored.
	 */
	private void selectNode(Object node) {
		if (node != null) {
			view.getViewer().getTreeViewer().setSelection(new StructuredSelection(node), true);
		}		
	}

	@SuppressWarnings("unchecked")
	private void refreshOnDelete(INode<?> node) {
		// After unregister the view is null, so a deletion event that arrives late does nothing
		// here.
		if (view != null) {
			final INodeCheckBoxTreeViewer viewer = view.getViewer();
			if (viewer != null) {
				final ICheckBoxTreeViewerModel model = viewer.getModel();
				if ((model != null) && (model.getCheckedElements() != null)) {
					final Set<INode<?>> checkedNodes = new HashSet<INode<?>>((List) model.getCheckedElements());
					
					List<INode<?>> result = new ArrayList<INode<?>>();
					
					for (INode<?> checkedNode : checkedNodes) {						
						if (!checkedNode.isDeleted()) {
							result.add(checkedNode);
						}					
					}
					
					model.setCheckedElements(result);
					viewer.refresh();
				}
			}
		}
	}
	
	/**
	 * Wiring happens during construction: the toolbar gets the controller, then the menu, drag and
	 * drop and listeners are attached and the model is installed. The dispose listener calls
	 * unregister so the controller detaches itself when the tree goes away.
	 */
	public CapacityManagerController(Context context, CapacityManagerView view, CapacityManagerModel model) {
    	this.context = context;
		this.view = view;
    	this.model = model;
    	
    	view.getToolbar().setController(this);

    	attachPopupMenu();    	
    	addDragDropSupport();
    	attachListeners();
    	setModel(model);
    	
		EventDispatcher.getInstance().registerListener(AbstractCalendar.class, this);
		EventDispatcher.getInstance().registerListener(Coefficient.class, this);
		EventDispatcher.getInstance().registerListener(CoefficientFolder.class, this);
		EventDispatcher.getInstance().registerListener(IMPORT_VIEW_ID, this);		
    	
		if (view != null) {
			view.getViewer().getTreeViewer().getTree().addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					unregister();
				}
			});
		}
    }

	@Override
	public void objectCreated(CreationEvent event) {
		if (event == null) {
			return;
		}
		
		final String viewId = event.getViewId();
		final Object target = event.getTarget();
		final Context context = event.getSource();

		if (target instanceof Calendar) {			
			updateView();
			selectNode(target);
			return;
		}
		
		if (target instanceof Coefficient) {
			updateView();
			selectNode(target);
		}
		
		if (target instanceof CoefficientFolder) {
			if (view == null) {
				return;
			}
			
			INodeCheckBoxTreeViewer treeViewer = view.getViewer();
			if (treeViewer == null) {
				return;
			}
			
			TreeViewer viewer = treeViewer.getTreeViewer();
			if (viewer == null) {
				return;
			}
			
			final String viewID = view.getID();
			final Context targetContext = getContext();
			
			if (viewID != null && targetContext != null) {
				// For example, a folder created from another view, or in another context, is not
				// put into editing here.
				if (viewID.equals(viewId) && targetContext.equals(context)) {
					viewer.editElement(target, 0);
				}				
			}
			
			return;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void objectDeleted(DeletionEvent event) {
		final Object target = event.getTarget();

		if (target instanceof Calendar) {
			refreshOnDelete((Calendar)target);
		}
		
		if (target instanceof Coefficient) {
			refreshOnDelete((Coefficient)target);
		}				
	}

	@Override
	public void objectSelected(SelectionEvent event) {
		
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event) {
    	final String viewId = event.getViewId();
    	
    	if (viewId.equals(IMPORT_VIEW_ID)) {
    		updateView();
    	}
    	
		if (viewId.equals(ID)) {
			updateView();
			return;
		}

		Object target = event.getTarget();

		if (target instanceof Calendar) {
			updateView(target);
			return;
		}
		
		if (target instanceof Coefficient) {
			updateView(target);
			return;
		}
	}

	@Override
	public void objectReplaced(ReplacementEvent event) {
		
	}

	public void dispose() {
		unregister();
	}
	
    
    /**
     * A null model is ignored and the previous one is kept. Otherwise the viewer gets the model
     * and then expand(3).
     */
    public void setModel(CapacityManagerModel model) {
    	if (model != null) {
    		this.model = model; 
        	
        	final INodeCheckBoxTreeViewer viewer = view.getViewer();
        	viewer.setModel(model);
        	viewer.expand(3);
    	} 
    }
    
    /**
     * Saves the expanded, checked and grayed elements, refreshes the whole tree and restores them.
     * Redraw is switched off in the meantime, and the finally block turns it back on even if the
     * refresh throws.
     */
    public void updateView() {
    	logger.info("updateView");
    	
    	// The cast needs the tree viewer to be a CheckboxTreeViewer.
    	final CheckboxTreeViewer treeViewer = (CheckboxTreeViewer)view.getViewer().getTreeViewer();
    	final Tree tree  = treeViewer.getTree();
    	
    	tree.setRedraw(false);
    	
    	try {
    		final Object expanded[] = treeViewer.getExpandedElements();
    		final Object checked[]  = treeViewer.getCheckedElements();    		
    		final Object grayed[]   = treeViewer.getGrayedElements();
    		
			treeViewer.refresh();
			
    		treeViewer.setGrayedElements(grayed);
        	treeViewer.setCheckedElements(checked);
        	treeViewer.setExpandedElements(expanded);
    	} finally {
    		tree.setRedraw(true);
    	}    
    }
    
    /**
     * Refreshes only the given node and keeps expansion; checked and grayed states are not saved
     * here.
     */
    public void updateView(Object node) {
		logger.info("updateView with node : "+node);
		final TreeViewer treeViewer = view.getViewer().getTreeViewer();
    	final Tree tree  = treeViewer.getTree();
    	
    	tree.setRedraw(false);
    	
    	try {
    		Object expanded[] = treeViewer.getExpandedElements();
    		treeViewer.refresh(node);
    		treeViewer.setExpandedElements(expanded); 
    	} finally {
    		tree.setRedraw(true);
    	}     	
    }
    
    /**
     * A coefficient is editable only if it has a parent and a context, and its parent is neither
     * the context's resource coefficient root nor its task coefficient root. For example, a
     * coefficient placed directly under getTaskCoefficients() gives false.
     */
    public boolean isEditableCoefficient(Coefficient coefficient){
    	if(coefficient == null){
    		return false;
    	}
    	if(coefficient.getParent() == null){
    		return false;
    	}
    	if(coefficient.getContext() == null){
    		return false;
    	}
    	if(coefficient.getParent().equals(coefficient.getContext().getResourceCoefficients())){
    		return false;
    	}
    	if(coefficient.getParent().equals(coefficient.getContext().getTaskCoefficients())){
    		return false;
    	}
    	    	
    	return true;
    }
    
    
    public CapacityManagerModel getModel() {
		return model;
	}

    public CapacityManagerView getView() {
		return view;
	}
    
    /**
     * Created on first use, wrapping the handler from getActionsHandler.
     */
    public CapacityActionsFactory getActions() {
    	if (capacitiesActions == null) {
    		capacitiesActions = new CapacityActionsFactory(getActionsHandler());
    	}
		return capacitiesActions;
	}
    
    /**
     * Created on first use, with this controller; unregister clears it, so a later call makes a
     * new one.
     */
    public CapacityActionsHandler getActionsHandler() {
    	if (actionsHandler == null) {
    		actionsHandler = new CapacityActionsHandler(this);
    	}
		return actionsHandler;
	}
    
	public Context getContext() {
		return context;
	}

}
