/*
 * Binds a JFace tree viewer, obtained from a view, to a model and a provider factory. The factory
 * supplies the content and label providers installed on the viewer, and the model's root list
 * becomes the viewer's input array. The constructor sets the factory before the model, since
 * setInput is skipped until isValid finds a content provider, and then calls the popup menu and
 * drag-and-drop hooks. Most operations check isValid first and do nothing, returning null where a
 * value is expected, when the view, tree or factory is missing. Selection and focus listeners are
 * recorded in a list to reject duplicates.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.ITreeTableManagerModel;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/*
 * This abstract controller specifies (customizes) the
 * display of the content of a view that inherits from 
 * the generic TreeTableManager.
 * 
 */

public abstract class TreeTableManagerController implements
		ITreeTableManagerController {

    private static final Logger logger = Logger
            .getLogger(TreeTableManagerController.class);

    /**
     * Hook run at the end of construction, before any subclass constructor body has assigned its
     * fields.
     */
    protected abstract void attachPopupMenu();

    protected abstract void addDragDropSupport();

    /**
     * Reads the column straight from the SWT tree, so fixed and dynamic columns share one index
     * space; an index out of range or an invalid state gives null.
     */
    protected TreeColumn getTreeColumn(final int index) {
        TreeColumn treeColumn = null;
        if (isValid()) {
            TreeViewer treeViewer = view.getTreeViewer();
            Tree tree = treeViewer.getTree();
            int columnCount = tree.getColumnCount();
            if (index >= 0 && index < columnCount) {
                treeColumn = tree.getColumn(index);
            }
        }
        return treeColumn;
    }

    /**
     * A group column becomes movable, resizable and packed to its content; any other column is
     * locked and collapsed to width 0, which hides it without removing it.
     */
    protected void resizeTreeColumn(final TreeColumn treeColumn,
            final boolean isGroup) {
        if (treeColumn != null) {
            treeColumn.setMoveable(isGroup);
            treeColumn.setResizable(isGroup);
            if (isGroup) {
                treeColumn.pack();
            } else {
                treeColumn.setWidth(0);
            }
        } else {
            logger.error("treeColumn == null");
        }
    }

    /**
     * Fixed for the controller's lifetime; every viewer access goes through view.getTreeViewer().
     */
    private final ITreeViewerView view;

    /**
     * Selection and focus listeners registered through this controller, used only to reject
     * duplicates and unknown removals; selection-changed listeners are not recorded here.
     */
    private final List<EventListener> listeners;

    public TreeTableManagerController(ITreeViewerView view,
            ITreeTableManagerModel<?> model,
            ITreeTableManagerProviderFactory factory) {
        logger.info("creates a TreeTableManagerController");
        // saves a reference to the view
        this.view = view;
        listeners = new ArrayList<EventListener>();
        // Providers must be installed before setModel pushes the roots into the viewer.
        setFactory(factory);
        setModel(model);
        attachPopupMenu();
        addDragDropSupport();
    }

    /**
     * Null until set; a null argument to setModel or setFactory keeps the previous value.
     */
    private ITreeTableManagerModel<?> model = null;
    private ITreeTableManagerProviderFactory factory = null;

    /**
     * Pushes the model's roots into the viewer only when they differ from the current input, so an
     * unchanged model keeps the current expansion and selection.
     */
    private void setInput() {
        if (isValid()) {
            final TreeViewer treeViewer = view.getTreeViewer();
            final Tree tree = treeViewer.getTree();
            final Object[] roots = getInput();
            // enables/disables the tree
            tree.setEnabled(roots != null && roots.length != 0);

            // gets the current input (if it is not null)
            Object currentInput = treeViewer.getInput();
            // the input is only replaced when the new roots differ
            // from the current ones (for example, if items have
            // been removed)
            if (roots != null) {
                // default value
                boolean changed = false;
                if (currentInput != null) {
                    if (currentInput instanceof Object[]) {
                        Object[] array = (Object[]) currentInput;
                        // Arrays of equal length are compared element by element with equals, and
                        // any null element counts as a change; [A, B] against [A, C], or [A]
                        // against [A, B], both set changed.
                        if (array.length == roots.length) {
                            for (int i = 0; i < array.length; i++) {
                                // compares the objects
                                final Object oldObj = array[i];
                                final Object newObj = roots[i];
                                if (oldObj != null && newObj != null) {
                                    if (!oldObj.equals(newObj)) {
                                        changed = true;
                                    }
                                } else {
                                    changed = true;
                                }
                            }
                        } else {
                            changed = true;
                        }
                    }
                } else {
                    // With no previous input, the new roots are always set, even when empty.
                    changed = true;
                }

                // sets the new input and
                // redraw the tree table manager
                if (changed) {
                    treeViewer.setInput(roots);
                    // Redraw is suspended while three levels are expanded and restored in finally
                    // so an exception cannot leave the tree frozen; 3 is also stored as the
                    // viewer's auto-expand level.
                    try {
                        tree.setRedraw(false);
                        treeViewer.setAutoExpandLevel(3);
                        treeViewer.expandToLevel(3);
                    } finally {
                        tree.setRedraw(true);
                    }
                }
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so one call logs each missing
     * piece; a factory without a content provider also counts as invalid.
     */
    protected boolean isValid() {
        boolean valid = true;
        if (view != null) {
            TreeViewer treeViewer = view.getTreeViewer();
            if (treeViewer != null) {
                if (treeViewer.getTree() == null) {
                    logger.error("tree (component) == null");
                    valid = false;
                }
            } else {
                logger.error("tree viewer (component) == null");
                valid = false;
            }
        } else {
            logger.error("view == null");
            valid = false;
        }

        if (factory != null) {
            if (factory.getContentProvider() == null) {
                logger.error("content provider == null");
                valid = false;
            }
        } else {
            logger.error("factory == null");
            valid = false;
        }

        return valid;
    }

    /**
     * Static so any code can use it; each null seen is logged as a warning, so null arguments to
     * public methods show up in the log.
     */
    protected static boolean isNotNull(Object obj) {
        final boolean notNull = obj != null;
        if (!notNull) {
            logger.warn("the object reference is null");
        }
        return notNull;
    }

    /**
     * Checks only the local bookkeeping list, not what is attached to the tree.
     */
    protected boolean contains(EventListener listener) {
        logger.info("contains : " + listener);
        if (isNotNull(listener)) {
            return listeners.contains(listener);
        }
        return false;
    }

    /**
     * Installs the factory's content provider and, when present, its label provider; a missing
     * label provider leaves the viewer's current one in place.
     */
    protected void setProviders() {
        logger.info("addProviders");
        if (isValid()) {
           
            logger.debug("sets the content and the label providers");
            // adds content and label providers
            TreeViewer treeViewer = view.getTreeViewer();
            final ITreeTableManagerLabelProvider labelProvider = factory
                    .getLabelProvider();
            treeViewer.setContentProvider(factory.getContentProvider());
            if (labelProvider != null) {
                treeViewer.setLabelProvider(labelProvider);
            }
        }
    }

    @Override
    public void refresh() {
        logger.info("refresh the tree table manager");
        if (isValid()) {
            TreeViewer treeViewer = view.getTreeViewer();
            Tree tree = treeViewer.getTree();
            try {
                // Redraw is switched off for the refresh and back on in finally even if the
                // refresh throws.
                tree.setRedraw(false);
                treeViewer.refresh();
            } finally {
                tree.setRedraw(true);
            }
        }
    }

    @Override
    public void setModel(ITreeTableManagerModel<?> model) {
        logger.info("setModel : " + model);
        if (isNotNull(model)) {
            this.model = model;
            setInput();
        }
    }

    @Override
    public void addSelectionListener(SelectionListener listener) {
        logger.info("addSelectionListener : " + listener);
        // The listener is recorded whether or not the tree was valid, so a later remove is
        // accepted; adding the same listener twice is ignored.
        if (isNotNull(listener) && !contains(listener)) {
            if (isValid()) {
                view.getTreeViewer().getTree().addSelectionListener(listener);
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        logger.info("removeSelectionListener : " + listener);
        // Unknown listeners are ignored, so removal affects only listeners added through this
        // controller.
        if (isNotNull(listener) && contains(listener)) {
            if (isValid()) {
                view.getTreeViewer().getTree()
                        .removeSelectionListener(listener);
            }
            listeners.remove(listener);
        }
    }

    @Override
    public void addFocusListener(FocusListener listener) {
        logger.info("addFocusListener : " + listener);
        // Same bookkeeping as for selection listeners: duplicates are ignored and the listener is
        // recorded even if the tree is not valid.
        if (isNotNull(listener) && !contains(listener)) {
            if (isValid()) {
                view.getTreeViewer().getTree().addFocusListener(listener);
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeFocusListener(FocusListener listener) {
        logger.info("removeFocusListener : " + listener);
        // Listeners never added through this controller are ignored.
        if (isNotNull(listener) && contains(listener)) {
            if (isValid()) {
                view.getTreeViewer().getTree().removeFocusListener(listener);
            }
            listeners.remove(listener);
        }
    }
    
    @Override
    public void addSelectionChangedListener(
            ISelectionChangedListener listener) {
        logger.info("addSelectionChangedListener : " + listener);
        // Goes straight to the viewer with neither isValid nor bookkeeping, so the view and its
        // viewer must exist, and duplicates are left to the viewer.
        if (isNotNull(listener)) {
            view.getTreeViewer().addSelectionChangedListener(listener);
        }
    }
    
    @Override
    public void removeSelectionChangedListener(
            ISelectionChangedListener listener) {
        logger.info("removeSelectionChangedListener : " + listener);
        if (isNotNull(listener)) {
            view.getTreeViewer().removeSelectionChangedListener(listener);
        }
    }

    @Override
    public void setFactory(ITreeTableManagerProviderFactory factory) {
        logger.info("setFactory : " + factory);
        if (isNotNull(factory)) {
            this.factory = factory;
            setProviders();
        }
    }

    @Override
    public Object[] getInput() {
        logger.info("getInput");
        ITreeTableManagerModel<?> model = getModel();
        // returns the roots
        List<?> roots = null;
        if (model != null) {
            logger.debug("gets new roots list from the model : " + model);
            roots = model.getRoots();
            if (roots != null) {
                return roots.toArray();
            } else {
                logger.warn("roots list from the model == null "
                        + "(model.getRoots(), replaced by an empty array)");
            }
        } else {
            logger.error("model == null, returns an empty array");
        }
        return new Object[] {};
    }

    @Override
    public ITreeTableManagerProviderFactory getFactory() {
        return factory;
    }

    @Override
    public ITreeTableManagerModel<?> getModel() {
        return model;
    }

    @Override
    public ITreeViewerView getView() {
        return view;
    }

    @Override
    public Object getCurrentSelection() {
        if (isValid()) {
            // gets the current selection
            final ISelection selection = view.getTreeViewer().getSelection();
            if (selection != null && selection instanceof ITreeSelection) {
                final ITreeSelection treeSelection = (ITreeSelection) selection;
                // gets the selected element
                return treeSelection.getFirstElement();
            }
        }
        return null;
    }

    @Override
    public TreeItem[] getMultiSelection() {
        if (isValid()) {
            return view.getTreeViewer().getTree().getSelection();
        }
        return null;
    }

    @Override
    public ITreeTableManagerContentProvider getContentProvider() {
        if (isValid()) {
            // returns the content provider of the viewer
            final IContentProvider contentProvider = view.getTreeViewer()
                    .getContentProvider();
            if (contentProvider instanceof ITreeTableManagerContentProvider) {
                return (ITreeTableManagerContentProvider) contentProvider;
            }
        }
        return null;
    }

    @Override
    public ITreeTableManagerLabelProvider getLabelProvider() {
        if (isValid()) {
            // returns the label provider of the viewer
            final IBaseLabelProvider labelProvider = view.getTreeViewer()
                    .getLabelProvider();
            if (labelProvider instanceof ITreeTableManagerLabelProvider) {
                return (ITreeTableManagerLabelProvider) labelProvider;
            }
        }
        return null;
    }

    @Override
    public ISelection setSelectedElement(Object selectedElement) {
        if (isNotNull(selectedElement)) {
            final ISelection selection = new StructuredSelection(
                    selectedElement);
            return setSelection(selection);
        }
        return null;
    }

    @Override
    public ISelection setSelection(ISelection selection) {
        if (isValid()) {
            // sets the current selection
            view.getTreeViewer().setSelection(selection, true);
        }
        return selection;
    }
}
