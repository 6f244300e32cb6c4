/*
 * Connects an ITreeView's JFace tree viewer to an ITreeViewerModel, keeps the view's single column
 * sized to fit, and tracks every listener it registers. The constructor first builds the listener
 * lists, then init hooks the resize, selection and dispose handlers, and then setModel loads the
 * model's content provider, label provider and root nodes. Each public method that touches the
 * viewer first checks isValid, and does nothing when the viewer, its Tree or the column is
 * missing. Each listener a caller adds goes onto the viewer or its Tree and into a matching list.
 * When the viewer control is disposed, those lists are walked to detach the listeners before view
 * and model are dropped.
 */
package com.teldenex.ui.commons.jface.treeviewer.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.model.DefaultTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.view.ITreeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * A controller for the TreeViewComposite
 * 
 * 
 */
public class TreeViewerController {

	private final static Logger logger = Logger.getLogger(TreeViewerController.class);

	/**
	 * Both view and model are set to null by dispose; after that isValid is false and every view
	 * operation is skipped.
	 */
	private ITreeView view;

	private ITreeViewerModel model;

	/**
	 * Each list holds the listeners of one kind that this controller registered. Add refuses one
	 * already present, remove ignores one it never added, and dispose can detach them all.
	 */
	private final List<IDoubleClickListener> clickListeners;

	private final List<SelectionListener> selectionListeners;

	private final List<FocusListener> focusListeners;

	private final List<ISelectionChangedListener> selectionChangedListeners;

	private final List<MouseListener> mouseListeners;

	private final List<KeyListener> keyListeners;

	private final List<ITreeViewerListener> treeListeners;

	/**
	 * @return true if treeviewer, tree and column are not null
	 */
	private boolean isValid() {
		// Any missing viewer, Tree or column turns the result false; the column is checked even
		// when the viewer is already missing.
		boolean result = true;
		if (view != null) {
			TreeViewer viewer = view.getTreeViewer();
			if (viewer != null) {
				Tree tree = viewer.getTree();
				if (tree == null) {
					result = false;
				}
			} else {
				result = false;
			}
			TreeViewerColumn column = view.geTreeViewerColumn();
			if (column == null) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * @return the root objects of the model, if model is not null
	 */
	private Object[] getNodes() {
		// Returns an empty array rather than null when the model or its root list is missing, so
		// setModel can always pass the result to setInput.
		ITreeViewerModel treeModel = getModel();
		if (treeModel != null) {
			List<?> nodes = getModel().getRoots();
			if (nodes != null) {
				return nodes.toArray();
			} else {
				logger.warn("nodes == null");
			}
		} else {
			logger.error("model == null");
		}
		return new Object[0];
	}

	/**
	 * This fonction resize the treeColumn
	 */
	private void autoPack() {
		// Expects a valid view: its callers are the listeners init adds only on a valid view, and
		// refresh after its own isValid check.
		TreeViewerColumn column = view.geTreeViewerColumn();
		Tree tree = view.getTreeViewer().getTree();
		Composite parentTree = tree.getParent();
		// Redraw is switched off while the width changes, and the finally block turns it back on
		// even if packing throws.
		try {
			tree.setRedraw(false);
			int treeWidth = parentTree.getSize().x;
			TreeColumn treeColumn = column.getColumn();
			// Packing sizes the column to its widest content, then the column is stretched to the
			// parent's width if it is narrower. With a 300 px parent, a packed width of 180
			// becomes 300, while 450 stays 450.
			treeColumn.pack();
			int packedTreeColumnWidth = treeColumn.getWidth();
			if (packedTreeColumnWidth < treeWidth) {
				treeColumn.setWidth(treeWidth);
			}
		} finally {
			tree.setRedraw(true);
		}
	}

	/**
	 * Add listeners fot auto size layout
	 */
	private void init() {
		// Nothing is hooked if the view is incomplete at construction, so such a controller never
		// auto-sizes and never disposes itself.
		if (isValid()) {
			TreeViewer viewer = view.getTreeViewer();
			Tree tree = viewer.getTree();
			final Composite parentTree = tree.getParent();
			final ControlAdapter resizeListener = new ControlAdapter() {

				public void controlResized(ControlEvent e) {
					autoPack();
				}
			};
			if (parentTree != null) {
				parentTree.addControlListener(resizeListener);
			}
			// Re-packs the column on every selection change. It is kept in
			// selectionChangedListeners so that dispose removes it along with the callers'
			// listeners.
			ISelectionChangedListener listener = new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					autoPack();
				}
			};
			selectionChangedListeners.add(listener);
			viewer.addSelectionChangedListener(listener);
			// Turns on JFace tooltip support so the label provider's tooltip text is shown for
			// tree items.
			ColumnViewerToolTipSupport.enableFor(viewer);
			// When the viewer's control is disposed, the resize listener is taken off the parent
			// unless the parent is already disposed, and then dispose detaches every tracked
			// listener.
			view.getTreeViewer().getControl().addDisposeListener(new DisposeListener() {

				public void widgetDisposed(DisposeEvent arg0) {
					if (parentTree != null && !parentTree.isDisposed()) {
						parentTree.removeControlListener(resizeListener);
					}
					dispose();
				}
			});
		}
	}

	/**
	 * The removal helpers reach the viewer through view, so view and model are nulled only after
	 * all seven helpers have run.
	 */
	protected void dispose() {
		removeDoubleClickListeners();
		removeFocusListeners();
		removeKeyListeners();
		removeMouseListeners();
		removeSelectionChangedListeners();
		removeSelectionListeners();
		removeTreeListeners();
		model = null;
		view = null;
	}

	/**
	 * Each removal helper returns early, with its list left as it is, when view or viewer is null.
	 * Tree-level kinds are removed from the SWT Tree and the rest from the TreeViewer.
	 */
	private void removeDoubleClickListeners() {
		if (clickListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		for (IDoubleClickListener listener : clickListeners) {
			viewer.removeDoubleClickListener(listener);
		}
		clickListeners.clear();
	}

	private void removeFocusListeners() {
		if (focusListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		Tree tree = viewer.getTree();
		for (FocusListener listener : focusListeners) {
			tree.removeFocusListener(listener);

		}
		focusListeners.clear();
	}

	private void removeKeyListeners() {
		if (keyListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		Tree tree = viewer.getTree();
		for (KeyListener listener : keyListeners) {
			tree.removeKeyListener(listener);
		}
		keyListeners.clear();
	}

	private void removeMouseListeners() {
		if (mouseListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		Tree tree = viewer.getTree();
		for (MouseListener listener : mouseListeners) {
			tree.removeMouseListener(listener);
		}
		mouseListeners.clear();
	}

	private void removeSelectionChangedListeners() {
		if (selectionChangedListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		for (ISelectionChangedListener listener : selectionChangedListeners) {
			viewer.removeSelectionChangedListener(listener);
		}
		selectionChangedListeners.clear();
	}

	private void removeSelectionListeners() {
		if (selectionListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		Tree tree = viewer.getTree();
		for (SelectionListener listener : selectionListeners) {
			tree.removeSelectionListener(listener);
		}
		selectionListeners.clear();
	}

	private void removeTreeListeners() {
		if (treeListeners == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TreeViewer viewer = view.getTreeViewer();
		if (viewer == null) {
			return;
		}
		for (ITreeViewerListener listener : treeListeners) {
			viewer.removeTreeListener(listener);
		}
		treeListeners.clear();
	}

	/**
	 * Creates this controller for the specifed view and model
	 * 
	 * @param view
	 * @param model
	 */
	public TreeViewerController(ITreeView view, ITreeViewerModel model) {
		// The lists must exist before init, which adds its auto-pack listener to one of them. Init
		// runs before setModel, so the first selection setModel makes already reaches that
		// listener.
		logger.info("creates a TreeViewerController");
		this.view = view;
		this.clickListeners = new ArrayList<IDoubleClickListener>();
		this.selectionListeners = new ArrayList<SelectionListener>();
		this.focusListeners = new ArrayList<FocusListener>();
		this.mouseListeners = new ArrayList<MouseListener>();
		this.selectionChangedListeners = new ArrayList<ISelectionChangedListener>();
		this.keyListeners = new ArrayList<KeyListener>();
		this.treeListeners = new ArrayList<ITreeViewerListener>();
		this.init();
		// A null model is only logged and model stays null, so getNodes then yields an empty
		// array.
		setModel(model);
	}

	/**
	 * Expand the view to the level
	 * 
	 * @param level
	 */
	public void expand(int level) {
		logger.info("expand level : " + level);
		if (isValid()) {
			TreeViewer viewer = view.getTreeViewer();
			logger.debug("setAutoExpand");
			Tree tree = viewer.getTree();
			try {
				tree.setRedraw(false);
				// Collapsing first makes the open depth exactly the given level instead of adding
				// to what was already open. The auto-expand level also applies to later input, and
				// getExpandedLevel reads it back.
				viewer.collapseAll();
				viewer.setAutoExpandLevel(level);
				viewer.expandToLevel(level);
			} finally {
				tree.setRedraw(true);
			}
		}
	}

	/**
	 * Expand all the viewer
	 */
	public void expandAll() {
		logger.info("expand all");
		// -1 is the JFace TreeViewer.ALL_LEVELS value, so every level is opened.
		expand(-1);
	}

	/**
	 * Clear the tree viewer
	 */
	public void clear() {
		// Swaps in a fresh DefaultTreeViewerModel, and the viewer takes that model's providers and
		// roots.
		setModel(new DefaultTreeViewerModel());
	}

	/**
	 * Update the factor jface viewer models (label provider, content provider)
	 * with the specifed model and change them in the viewer
	 * 
	 * @param model
	 */
	public void setModel(ITreeViewerModel model) {
		if (model != null) {
			// The model is stored even when the view is unusable, so getModel and getNodes still
			// see it.
			this.model = model;
			if (isValid()) {
				TreeViewer viewer = view.getTreeViewer();
				Tree tree = viewer.getTree();
				try {
					tree.setRedraw(false);
					IContentProvider contentProvider = model.getContentProvider();
					ColumnLabelProvider labelProvider = model.getLabelProvider();
					Object[] inNodes = getNodes();
					// The content provider must be set before setInput, which asks it for the top
					// elements. The root array is fetched before either provider is installed.
					viewer.setContentProvider(contentProvider);
					viewer.setLabelProvider(labelProvider);
					viewer.setInput(inNodes);
					if (inNodes != null) {
						if (inNodes.length > 0) {
							// Selecting the first root, for example A when the roots are [A, B],
							// also notifies the selection listeners, including the auto-pack one
							// from init.
							viewer.setSelection(new StructuredSelection(inNodes[0]));
						}
					}
				} finally {
					tree.setRedraw(true);
				}
			}
		} else {
			logger.error("model == null");
		}
	}

	/**
	 * Update the viewer edition feature
	 * 
	 * @param editingSupport
	 */
	public void setEditingSupport(EditingSupport editingSupport) {
		if (isValid()) {
			// Editing is attached to the view's single column, so only that column's cells become
			// editable.
			view.geTreeViewerColumn().setEditingSupport(editingSupport);
		}
	}

	/**
	 * Add a double click listener
	 * 
	 * @param listener
	 */
	public void addDoubleClickListener(IDoubleClickListener listener) {
		// A null listener is logged, and an unusable view silently skips the call. A listener
		// already in clickListeners is not added again, so this controller never registers it
		// twice.
		if (listener != null) {
			if (isValid()) {
				if (!clickListeners.contains(listener)) {
					view.getTreeViewer().addDoubleClickListener(listener);
					clickListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove double click listener
	 * 
	 * @param listener
	 */
	public void removeDoubleClickListener(IDoubleClickListener listener) {
		if (listener != null) {
			if (isValid()) {
				// Only a listener added through this controller is removed; any other listener
				// stays on the viewer.
				if (clickListeners.contains(listener)) {
					view.getTreeViewer().removeDoubleClickListener(listener);
					clickListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add selection listener.
	 * 
	 * @param listener
	 */
	public void addTreeSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!selectionListeners.contains(listener)) {
					// Registered on the SWT Tree itself rather than on the viewer, so it receives
					// raw widget selection events. removeSelectionListeners detaches it from the
					// Tree as well.
					view.getTreeViewer().getTree().addSelectionListener(listener);
					selectionListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove selection listener
	 * 
	 * @param listener
	 */
	public void removeTreeSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (selectionListeners.contains(listener)) {
					view.getTreeViewer().getTree().removeSelectionListener(listener);
					selectionListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add a tree view listener
	 * 
	 * @param listener
	 */
	public void addTreeListener(ITreeViewerListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!treeListeners.contains(listener)) {
					// Tree listeners are told when the viewer expands or collapses an item.
					view.getTreeViewer().addTreeListener(listener);
					treeListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove the tree listener
	 * 
	 * @param listener
	 */
	public void removeTreeListener(ITreeViewerListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (treeListeners.contains(listener)) {
					view.getTreeViewer().removeTreeListener(listener);
					treeListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add focus listener methods : focusLost and focusGained
	 * 
	 * @param listener
	 */
	public void addTreeFocusListener(FocusListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!focusListeners.contains(listener)) {
					view.getTreeViewer().getTree().addFocusListener(listener);
					focusListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove the focus listener
	 * 
	 * @param listener
	 */
	public void removeTreeFocusListener(FocusListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (focusListeners.contains(listener)) {
					view.getTreeViewer().getTree().removeFocusListener(listener);
					focusListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add selection changed listener
	 * 
	 * @param listener
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!selectionChangedListeners.contains(listener)) {
					// Callers' listeners share this list with the auto-pack listener from init,
					// and all of them are detached together on dispose.
					view.getTreeViewer().addSelectionChangedListener(listener);
					selectionChangedListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove selection changed listener
	 * 
	 * @param listener
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (selectionChangedListeners.contains(listener)) {
					view.getTreeViewer().removeSelectionChangedListener(listener);
					selectionChangedListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add a mouse listener
	 * 
	 * @param listener
	 */
	public void addTreeMouseListener(MouseListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!mouseListeners.contains(listener)) {
					// Mouse, key and focus listeners go on the Tree widget, and the matching
					// removal helpers take them off the Tree.
					view.getTreeViewer().getTree().addMouseListener(listener);
					mouseListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove a mouse listener
	 * 
	 * @param listener
	 */
	public void removeTreeMouseListener(MouseListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (mouseListeners.contains(listener)) {
					view.getTreeViewer().getTree().removeMouseListener(listener);
					mouseListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Add a key listener
	 * 
	 * @param listener
	 */
	public void addTreeKeyListener(KeyListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (!keyListeners.contains(listener)) {
					view.getTreeViewer().getTree().addKeyListener(listener);
					keyListeners.add(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Remove a key listener
	 * 
	 * @param listener
	 */
	public void removeTreeKeyListener(KeyListener listener) {
		if (listener != null) {
			if (isValid()) {
				if (keyListeners.contains(listener)) {
					view.getTreeViewer().getTree().removeKeyListener(listener);
					keyListeners.remove(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * Refresh the tree view composite (redraw and pack all)
	 */
	public void refresh() {
		logger.info("refresh by controller of tree viewer composite");
		// Any exception from the refresh or the re-pack is logged, printed and shown in a dialog
		// instead of reaching the caller.
		try {
			if (isValid()) {
				TreeViewer viewer = view.getTreeViewer();
				Tree tree = viewer.getTree();
				try {
					tree.setRedraw(false);
					// The viewer re-reads its content through the providers, then the column is
					// re-packed to fit any changed labels, all while redraw is off.
					viewer.refresh();
					autoPack();
				} finally {
					tree.setRedraw(true);
				}
			}
		} catch (Exception e) {
			logger.error("error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Add drag and drop support to the tree viewer
	 * 
	 * @param dataType
	 *            : the datatype of the drag source
	 * @param dragValidator
	 * @param dropSupport
	 */
	public void addDragDropSupport(String dataType, IDragValidator dragValidator, IDropSupport dropSupport) {
		logger.info("addDragSupport");
		if (isValid()) {
			// A new DnDManager wraps the viewer on each call, and the controller keeps no
			// reference to it.
			DnDManager manager = new DnDManager(dataType, view.getTreeViewer());
			manager.addDragSupport(dragValidator);
			manager.addDropSupport(dropSupport);
		}
	}

	/**
	 * Drop support
	 * 
	 * @param sources
	 * @param destination
	 */
	public void moveNodes(INode[] sources, INode destination) {
		if (sources != null) {
			try {
				// Sources move in array order. A ModelException stops the loop and shows a dialog,
				// and any moves already made stay in place.
				for (INode source : sources) {
					// When isAncestorOf reports true, the source's children are first reattached
					// to the source's own parent before the source moves under destination.
					if (source.isAncestorOf(destination)) {
						// Example: S has parent P and children C1 and C2, and S.isAncestorOf(D) is
						// true. C1 and C2 are given parent P, then S is given parent D.
						for (Object child : source.getChildren()) {
							if (child instanceof INode) {
								((INode) child).setParent(source.getParent());
							}
						}
					}
					source.setParent(destination);
				}
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				logger.error("model exception error", e);
				e.printStackTrace();
			}
		} else {
			logger.error("sources == null");
		}
	}

	/**
	 * Update enables state of the tree
	 * 
	 * @param enabled
	 */
	public void setTreeEnabled(boolean enabled) {
		if (isValid()) {
			view.getTreeViewer().getTree().setEnabled(enabled);
		}
	}

	/**
	 * Set tree background
	 * 
	 * @param color
	 */
	public void setTreeBackground(TColor color) {
		if (isValid()) {
			view.getTreeViewer().getTree().setBackground(color.color());
		}
	}

	/**
	 * Set the selection to the tree viewer
	 * 
	 * @param selectedNode
	 */
	public void setSelectedNode(INode selectedNode) {
		if (selectedNode != null) {
			if (isValid()) {
				TreeViewer viewer = view.getTreeViewer();
				StructuredSelection selection = new StructuredSelection(selectedNode);
				// The node itself is expanded so its children show. The selection is then set with
				// reveal true, which scrolls it into view and notifies the selection listeners,
				// including auto-pack.
				viewer.setExpandedState(selectedNode, true);
				viewer.setSelection(selection, true);
			}
		} else {
			logger.error("node == null");
		}
	}
	
	/**
	 * Set the menu
	 * @param popupMenu
	 */
	public void setPopupMenu(Menu popupMenu){
		if(popupMenu!=null){
			if(isValid()){
				// The menu is attached to the Tree widget, so it serves as the context menu for
				// the whole tree.
				view.getTreeViewer().getTree().setMenu(popupMenu);
			}
		}else{
			logger.error("menu == null");
		}
	}

	/**
	 * Get the tree view model
	 * 
	 * @return the model
	 */
	public ITreeViewerModel getModel() {
		// Null after dispose, or when every model passed in was null.
		return model;
	}

	/**
	 * @return the view
	 */
	public ITreeView getView() {
		return view;
	}

	/**
	 * Get the selection of the tree viewer
	 * 
	 * @return the tree view selection if valid
	 */
	public ISelection getSelection() {
		if (isValid()) {
			return view.getTreeViewer().getSelection();
		}
		// Null rather than an empty selection when the view is unusable, so callers must check for
		// it.
		return null;
	}

	/**
	 * Get the level expanded in the view
	 * 
	 * @return the expanded level
	 */
	public int getExpandedLevel() {
		if (isValid()) {
			return view.getTreeViewer().getAutoExpandLevel();
		}
		// -1 is also the level expandAll sets, so an unusable view and a fully auto-expanded tree
		// report the same value.
		return -1;
	}
}
