/*
 * Keeps the check boxes of a tree widget in step with a model's set of checked nodes. The
 * constructor registers a check listener, an expansion listener and a dispose hook on the view.
 * When one item is checked or unchecked, the model gains or loses that element, then the new state
 * is pushed down to the item's subtree and up through its ancestors, where a partly checked parent
 * shows as checked and grayed. setSelection rebuilds the whole widget state from a list: it
 * clears, stores the list in the model, then marks the subtrees of the checked roots and then
 * their ancestors. Disposing the tree removes the check listeners this controller registered.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.CheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.ICheckBoxTreeView;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewerController;
import com.teldenex.ui.commons.jface.treeviewer.model.DefaultTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.view.ITreeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Controllers the view A CheckBoxTreeViewerModel's model is the model proxy (
 * form DefaultTreeViewerModel ) of the model instance of ICheckBoxTreeViewer.
 * 
 */
public class CheckBoxTreeViewerController extends TreeViewerController {

    /**
     * log
     */
    private static final Logger logger = Logger.getLogger(CheckBoxTreeViewerController.class);

    /**
     * The check listeners presents only for clean up
     */
    private final List<ICheckStateListener> checkListeners;

    /**
     * The creation constructor
     * 
     * @param view
     * @param model
     */
    public CheckBoxTreeViewerController(ICheckBoxTreeView view, ICheckBoxTreeViewerModel model) {
        super(view, model);
        logger.info("creates a CheckBoxTreeViewerController");
        // The list must exist before addListeners runs, because addCheckStateListener stores into
        // it; swapping these two lines would fail with a NullPointerException.
        checkListeners = new ArrayList<ICheckStateListener>();
        addListeners();
    }
    
    /**
     * Restore the check state, then expand the tree to the specified level.
     */
    @Override
    public void expand(int level) {
        // Re-applies a copy of the model's checked elements before expanding; createSelection
        // copies because setSelection clears the model's checked set before storing the new one.
        setSelection(createSelection());
        super.expand(level);
    }

    /**
     * Clear the viewer by setting an empty model
     */
    @Override
    public void clear() {
        // The empty model goes through the ITreeViewerModel overload, so it is wrapped like any
        // other plain model.
        setModel(new DefaultTreeViewerModel());
    }
    
    /**
     * Set the model
     */
    @Override
    public void setModel(final ITreeViewerModel innerModel) {
        // A null model is logged and ignored, so the current model stays in place.
        if ( innerModel != null ) {
            logger.info("setModel");
            // The wrapper's refresh delegates to the inner model, so refreshing the controller's
            // model refreshes the wrapped one.
            setModel(new CheckBoxTreeViewerModel(innerModel) {
                @Override
                public void refresh() {
                    innerModel.refresh();
                }
            });
        }
        else {
            logger.error("model == null");
        }
    }
    
    /**
     * Refresh the viewer
     */
    @Override
    public void refresh() {
        logger.info("refresh");
        super.refresh();
        // The viewer refreshes first, then the model; the check state is then re-applied from a
        // copy of the model's checked elements.
        ICheckBoxTreeViewerModel model = getModel();
        if ( model != null ) {
            model.refresh();
            setSelection(createSelection());
        }
    }

    /**
     * Set the tree viewer model
     * 
     * @param model
     */
    public void setModel(ICheckBoxTreeViewerModel model) {
        // Null is logged and ignored; the previous model remains.
        if ( model != null ) {
            super.setModel(model);
        }
        else {
            logger.error("model == null");
        }
    }


    /**
     * Set the checked elements and update the check boxes of the tree
     * 
     * @param selection
     */
    public void setSelection(List<? extends INode> selection) {
        logger.info("set selected elements : " + selection);
        ICheckBoxTreeViewerModel model = getModel();
        // A null list changes nothing, neither the model nor the widget.
        if ( selection != null ) {
            // With an invalid view the model is not updated either; the whole call is a no-op.
            if ( isValid() ) {
                // Clearing must come before setCheckedElements, because it also empties the
                // model's checked set and would wipe the new list.
                clearSelection();
               
                // Set the selection
                if ( model != null ) 
                    model.setCheckedElements(selection);             
                
                // clear and set the selection (requires no selection)
                TreeViewer treeViewer = getView().getTreeViewer();
                // Redraw stays off during the bulk changes; the finally block turns it back on
                // even if a step throws.
                Tree tree = treeViewer.getTree();
                try {
                    tree.setRedraw(false);
                    // Expansion and widget selection are saved because expandAll and collapseAll
                    // below change both.
                    Object [] expanded = treeViewer.getExpandedElements();
                    ISelection selectionCopy = treeViewer.getSelection();

                    treeViewer.refresh();
                    // Expanding everything lets testFindItem find items in collapsed branches;
                    // checkDownNode and checkUpNode skip a null item, so a node without an item
                    // would keep its old state.
                    treeViewer.expandAll();
                    // Only the topmost checked nodes are walked downward, since each one's subtree
                    // already covers its checked descendants.
                    List<? extends INode> checked = getCheckedRoots();
                    Iterator< ? extends INode> it = checked.iterator();
                    while ( it.hasNext() ) {
                        INode data = it.next();
                        TreeItem item = (TreeItem)treeViewer.testFindItem(data);
                        checkDownNode(item, true);
                    }

                    // Ancestors are updated only after every checked subtree has been marked, so
                    // each parent's count of matching children sees their final states.
                    it = checked.iterator();
                    while ( it.hasNext() ) {
                        INode data = it.next();
                        TreeItem item = (TreeItem)treeViewer.testFindItem(data);
                        checkUpNode(item, true);
                    }


                    // Collapsing and then re-expanding the saved elements undoes expandAll and
                    // returns the tree to the layout the user had.
                    treeViewer.collapseAll();
                    treeViewer.setExpandedElements(expanded);
                    treeViewer.setSelection(selectionCopy);
                }
                finally {
                    tree.setRedraw(true);
                }
            }
        }
        else {
            // The current checks are left untouched when the list is null.
            logger.warn("no clear the clear the current selection");
            logger.error("selection == null (Collection : Set)");
        }
    }

    /**
     * Adds an item checked/unchecked listener the view.
     * 
     * @param checkListener
     */
    public void addCheckStateListener(ICheckStateListener checkListener) {
        if ( checkListener != null ) {
            if ( isValid() ) {
                // The contains test makes duplicate registration a no-op; the list records every
                // listener added here so removeCheckStateListeners can detach them later. With an
                // invalid view nothing is added and nothing is logged.
                if ( !checkListeners.contains(checkListener) ) {
                    getCheckBoxTreeView().getCheckboxTreeViewer().addCheckStateListener(checkListener);
                    checkListeners.add(checkListener);
                }
            }
        }
        else {
            logger.error("listener == null");
        }
    }

    /**
     * Removes an item checked/unchecked listener to the view
     * 
     * @param checkListener
     */
    public void removeCheckStateListener(ICheckStateListener checkListener) {
        if ( checkListener != null ) {
            if ( isValid() ) {
                // Only listeners registered through this controller are detached from the viewer.
                if ( checkListeners.contains(checkListener) ) {
                    getCheckBoxTreeView().getCheckboxTreeViewer().removeCheckStateListener(checkListener);
                    checkListeners.remove(checkListener);
                }
            }
        }
        else {
            logger.error("listener == null");
        }
    }

    /**
     * Remove the TreeViewer listeners
     */
    public void removeCheckStateListeners() {

        // Each guard returns quietly, so this can run during disposal even when the view or viewer
        // is already gone.
        if ( checkListeners == null ) {
            return;
        }
        if ( getCheckBoxTreeView() == null ) {
            return;
        }
        if ( getCheckBoxTreeView().getCheckboxTreeViewer() == null ) {
            return;
        }
        for ( ICheckStateListener listener : checkListeners ) {
            getCheckBoxTreeView().getCheckboxTreeViewer().removeCheckStateListener(listener);
        }
        // The list is emptied after detaching, so a second call does nothing.
        checkListeners.clear();
    }

    /**
     * Set the TreeViewer Controller state to disposed
     */
    @Override
    protected void dispose() {
        // Runs from the tree's dispose listener registered in addListeners, removing the check
        // listeners before the base class disposes.
        removeCheckStateListeners();
        super.dispose();
    }

    /**
     * @return the current model for this viewer
     */
    @Override
    public ICheckBoxTreeViewerModel getModel() {
        // Every setModel path in this class and the constructor hand the base class an
        // ICheckBoxTreeViewerModel; a null model casts to null.
        return (ICheckBoxTreeViewerModel) super.getModel();
    }
    
    /**
     * @return a list of all selected leaves.
     */
    public List<? extends INode> getCheckedLeaves() {
        logger.info("getSelectedLeavesList");
        // A leaf is a checked node whose child list is non-null and empty; a node whose
        // getChildren returns null is not counted.
        List<INode> leavesList = new ArrayList<INode>();
        List<? extends INode> checkedNodes = getCheckedNodes();
        if ( checkedNodes != null ) {
            Iterator<? extends INode> inodesIterator = checkedNodes.iterator();
            while (inodesIterator.hasNext()) {
                INode inode = inodesIterator.next();
                if ( inode != null ) {
                    List<? extends INode> children = inode.getChildren();
                    if ( children != null ) {
                        if ( children.size() == 0 ) {
                            leavesList.add(inode);
                        }
                    }
                }
            }
        }
        return leavesList;
    }
    
    /**
     * @return a list of all selected top roots.
     */
    public List<? extends INode> getCheckedRoots() {
        logger.info("getSelectedRootsList");
        // For each checked node the topmost checked ancestor is found and added once. Example:
        // with A, A/B, A/B/C and D/E checked but D not, the result is [A, D/E].
        List<INode> checkedTopRoots = new ArrayList<INode>();
        List<? extends INode> checkedNodes = getCheckedNodes();
        if ( checkedNodes != null ) { 
            Iterator<? extends INode> inodesIterator = checkedNodes.iterator();
            while (inodesIterator.hasNext()) {
                INode inode = inodesIterator.next();
                if ( inode != null ) {
                    INode mostCheckedParent = getMostCheckedParent(inode, checkedNodes);
                    // Deduplication uses List.contains, so the cost grows with the square of the
                    // number of checked nodes.
                    if ( !checkedTopRoots.contains(mostCheckedParent) ) {
                        checkedTopRoots.add(mostCheckedParent);
                    }
                }
            }
        }
        return checkedTopRoots;
    }
    
    /**
     * @return a list of all selected nodes
     */
    public List<? extends INode> getCheckedNodes() {
        // A fresh list is returned, so callers may change it without touching the model; a null
        // model yields an empty list.
        List<INode> checkedNodes = new ArrayList<INode>();
        ICheckBoxTreeViewerModel model = getModel();
        if ( model != null ) {
            checkedNodes.addAll(model.getCheckedElements());
        }
        return checkedNodes;
    }
    
    /**
     * @return the view if valid, else NULL
     */
    private ICheckBoxTreeView getCheckBoxTreeView() {
        // Returns null when the view is not an ICheckBoxTreeView; callers that dereference the
        // result directly rely on an earlier isValid check.
        ICheckBoxTreeView value = null;
        ITreeView view = getView();
        if ( view != null ) {
            if ( view instanceof ICheckBoxTreeView ) {
                value = (ICheckBoxTreeView)view;
            }
        }
        return value;
    }
    
    /**
     * Check if the view is valid
     * 
     * @return true if the view is properly managed
     */
    private boolean isValid() {
        // Every check runs and logs its own error rather than stopping at the first failure. The
        // view must be non-null, be an ICheckBoxTreeView with a viewer and a tree, and have a
        // non-null tree viewer column.
        boolean valid = true;
        ITreeView view = getView();
        if ( view != null ) {
            if ( view instanceof ICheckBoxTreeView ) {
                CheckboxTreeViewer checkBox = ((ICheckBoxTreeView)view).getCheckboxTreeViewer();
                if ( checkBox != null ) {
                    if ( checkBox.getTree() == null ) {
                        logger.error("tree == null");
                        valid = false;
                    }
                }
                else {
                    logger.error("checkbox tree viewer == null");
                    valid = false;
                }
            }
            else {
                logger.error("view isn't an ICheckBoxTreeView, " + view.getClass());
                valid = false;
            }
            
            if ( view.geTreeViewerColumn() == null ) {
                logger.error("treeViewerColumn == null");
                valid = false;
            }
        }
        else {
            logger.error("view == null");
            valid = false;
        }
        
        return valid;
    }      
    
    /**
     * clear the current selection of the current model
     */
    private void clearSelection() {
        logger.info("clear the current selection (check boxes) of " + this);
        ICheckBoxTreeViewerModel model = getModel();
        if ( model != null ) {
            // The model's checked set is cleared first; widget items are unchecked only when the
            // model has roots.
            model.clearCheckedElements();
            if ( model.getRoots() != null ) {
                CheckboxTreeViewer treeViewer = getCheckBoxTreeView().getCheckboxTreeViewer();
                Tree tree = treeViewer.getTree();
                try {
                    tree.setRedraw(false);
                    treeViewer.setAllChecked(false);
                }
                finally {
                    tree.setRedraw(true);
                }
            }
        }
    }
    
    /**
     * Check all children from the current node.
     * 
     * @param item
     * @param checkStateChanged
     */
    private void checkDownNode(TreeItem item, boolean checkStateChanged) {
        // Recursive preorder walk that clears the gray mark and sets the given state on the item
        // and every descendant that already has an item; a null item does nothing.
        if ( item != null ) {
            TreeItem [] children = item.getItems();
            item.setGrayed(false);
            item.setChecked(checkStateChanged);  
            if ( children != null ) {
                for ( TreeItem child : children ) {
                    checkDownNode(child, checkStateChanged);      
                }  
            }
        }
    }
    
    /**
     * Update the checked and greyed state of the ancestors of the item.
     * 
     * @param item
     * @param checkStateChanged
     */
    private void checkUpNode(TreeItem item, boolean checkStateChanged) {
        // Walks from the item's parent up to the top-level item, recomputing each parent's state
        // from its children.
        if ( item != null ) {
            TreeItem parent = item.getParentItem();
            if ( parent != null ) {
                TreeItem [] children = parent.getItems();
                if ( children != null ) {
                    // configure grey, select state
                    List<TreeItem> childrenList = new LinkedList<TreeItem>(Arrays.asList(children));
                    // Counts the children whose checked flag equals the new state and the children
                    // that are grayed; total also counts null entries, which are skipped in the
                    // loop.
                    int total = childrenList.size();
                    int selected = 0;
                    int greyed = 0;

                    for ( TreeItem child : childrenList ) {
                        if ( child != null ) {
                            if ( checkStateChanged == child.getChecked() ) {
                                ++selected;
                            }
                            if ( child.getGrayed() ) {
                                ++greyed;
                            }

                        }
                    }

                    // determine the state of the nodes
                    if ( total == selected ) {
                        // Even when every child matches, a grayed child keeps the parent checked
                        // and grayed to show a partial state below.
                        if ( greyed > 0 ) {
                            parent.setChecked(true);
                            parent.setGrayed(true);
                        }
                        else {
                            // all children are checked and no greyed children
                            // -->
                            // check or uncheck father regarding children unique
                            // state
                            parent.setChecked(checkStateChanged);
                            // Example: three children all unchecked and none grayed with the state
                            // false gives selected 3 of 3, so the parent becomes unchecked and not
                            // grayed.
                            parent.setGrayed(false);
                        }
                    }
                    else {
                        // some selected children, -- the father is selected and
                        // greyed
                        parent.setChecked(true);
                        // Example: unchecking one of three checked children gives selected 1 of 3,
                        // so the parent stays checked but turns gray.
                        parent.setGrayed(true);
                    }
                }

                // do the same algorithm on the father until reach the root of
                // the tree
                checkUpNode(parent, checkStateChanged);
            }
        }
    }
    
    /**
     * Listeners
     */
    private void addListeners() {
        // Listeners and the dispose hook are registered only for a valid view; a controller built
        // with an invalid view reacts to no events.
        if ( isValid() ) {
            CheckboxTreeViewer treeViewer = getCheckBoxTreeView().getCheckboxTreeViewer();
            addCheckStateListener(new ICheckStateListener() {
                @Override
                public void checkStateChanged(CheckStateChangedEvent event) {
                    if ( event == null ) {
                        return;
                    }
                    
                    boolean checkStateChanged = event.getChecked();
                    Object startnode = event.getElement();
                    // if event source is a perfect match
                    if ( startnode != null && startnode instanceof INode ) {
                        INode data = (INode)startnode;
                        
                        ICheckBoxTreeViewerModel model = getModel();
                        if ( model != null ) {
                            // Only the clicked element is added to or removed from the model; its
                            // descendants and ancestors change only on the widget.
                            if ( checkStateChanged ) {
                                model.addCheckedElement(data);
                            }
                            else {
                                model.removeCheckedElements(data);
                            }
                        }

                        TreeViewer treeViewer = getView().getTreeViewer();
                        Tree tree = treeViewer.getTree();
                        try {
                            tree.setRedraw(false);
                            // testFindItem yields null when the element has no item, in which case
                            // both cascades do nothing.
                            TreeItem item = (TreeItem)treeViewer.testFindItem(data);
                            // The downward pass runs first, so the upward pass counts the clicked
                            // item's final state.
                            checkDownNode(item, checkStateChanged);
                            checkUpNode(item, checkStateChanged);
                        }
                        finally {
                            tree.setRedraw(true);
                        }
                    }
                }
            });
            
            addTreeListener(new ITreeViewerListener () {
                @Override
                public void treeCollapsed(TreeExpansionEvent event) {
                    // do nothing
                }
                @Override
                public void treeExpanded(TreeExpansionEvent expandEvent) {
                    // When a checked, non-grayed item expands, its subtree is checked again so the
                    // children shown by the expansion take its state, since earlier cascades reach
                    // only existing items.
                    CheckboxTreeViewer viewer = getCheckBoxTreeView().getCheckboxTreeViewer();
                    TreeItem item = (TreeItem) viewer.testFindItem(expandEvent
                            .getElement());
                    if ( (item != null) && item.getChecked() ) {
                        if ( !item.getGrayed() ) {
                            checkDownNode(item, true);
                        }
                    }
                }
            });

            final Tree tree = treeViewer.getTree();
            // Ties cleanup to the widget's lifetime, so the controller disposes itself when the
            // tree goes away.
            tree.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent event) {
                    // clean up
                    dispose();
                }
            });
        }
    }
    
    /**
     * Find the topmost checked ancestor of this node
     * 
     * @param node
     * @return the given node or its topmost checked ancestor
     */
    private INode getMostCheckedParent(INode node, Collection<? extends INode> selection) {
        // A null node is returned as is.
        if ( node !=  null ) {
            INode parent = node.getParent();
            // Climbs while the parent is in the checked collection. Example: with A, A/B and A/B/C
            // checked, starting from C it moves to B, then to A, and returns A because A's parent
            // is not checked.
            if ( !selection.contains(parent) || parent == null ) {
                return node;
            }
            else {
                return getMostCheckedParent(parent, selection);
            }
        }
        else {
            return node;
        }
    }

    /**
     *  Create the model selection  
     */
    private List<? extends INode> createSelection() {
        // With a null model the list is empty, so passing it to setSelection unchecks everything.
        List<INode> selection = new ArrayList<INode>();
        ICheckBoxTreeViewerModel model = getModel();
        if ( model != null ) {
            // Get the current state
            selection.addAll(model.getCheckedElements());
        }
        else {
            logger.error("model == null");
        }
        return selection;
    }
}
