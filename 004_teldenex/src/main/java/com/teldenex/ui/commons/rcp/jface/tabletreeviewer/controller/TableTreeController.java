package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;
import com.teldenex.ui.commons.rcp.columns.ColumnManager;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeContentProvider;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeModel;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Binds a model and a view to a tree viewer. The constructor calls the abstract hooks before
 * subclass fields are initialized, so the hooks must not rely on subclass field initializers.
 */
public abstract class TableTreeController {

    /** The model valued for this controller. */
    protected ITableTreeModel model;

    /** The view associated to this controller. */
    protected ITableTreeView view;

    /** The viewer's label provider. */
    protected ITableTreeLabelProvider labelProvider;

    /** The viewer's content provider. */
    protected ITableTreeContentProvider contentProvider;

    /** The actions handler. */
    protected IActionsHandler actionsHandler;

    /** Column manager. */
    protected final ColumnManager columnManager; // can be null

    /**
     * This method allow cell editors and associated cell modifiers.
     */
    protected abstract void attachEditors();

    /**
     * This method create the popup menu of the tree.
     */
    protected abstract void attachPopupMenu();

    /**
     * This method allow drag&drop support for source and target tree.
     */
    protected abstract void addDragDropSupport();

    /**
     * This method install listeners.
     */
    protected abstract void addListeners();

    /**
     * This method create the label provider.
     * 
     * @return the label provider for the controller.
     */
    protected abstract ITableTreeLabelProvider createLabelProvider();

    /**
     * This method create the content provider.
     * 
     * @return the content provider for the controller.
     */
    protected abstract ITableTreeContentProvider createContentProvider();

    /**
     * This method create the actions handler.
     * 
     * @return the actions handler for the controller.
     */
    protected abstract IActionsHandler createActionsHandler();

    /**
     * Edition method of a node.
     * 
     * @param node
     *            to be edited
     * @param columnIndex
     *            column of the edited cell
     */
    protected void editNode( final INode<?> node, final int columnIndex ) {
	final ITableTreeView view = getView();
	if ( view != null ) {
	    view.setSelectedINode( node );
	}

	TreeViewer treeViewer = getTreeViewer();
	// The cell modifier is only enabled for the duration of the edit call
	ITableCellModifier cellModifier = (ITableCellModifier) treeViewer.getCellModifier();
	if ( cellModifier != null ) {
	    cellModifier.setEnabled( true );
	}
	// Any running edit is cancelled first so that the new editor opens on the requested cell.
	treeViewer.cancelEditing();
	treeViewer.editElement( node, columnIndex );
	if ( cellModifier != null ) {
	    // Disabled again right after editElement returns, so canModify refuses edits activated
	    // later by other means.
	    cellModifier.setEnabled( false );
	}

    }

    /**
     * Return the tree viewer of the view.
     * 
     * @return the tree viewer, or null if there is no view.
     */
    protected TreeViewer getTreeViewer() {
	final ITableTreeView view = getView();
	return view != null ? view.getTreeViewer() : null;
    }

    /**
     * Return the managed trees.
     * 
     * @return the managed tree.
     */
    protected Tree getTree() {
	final TreeViewer treeViewer = getTreeViewer();
	return treeViewer != null ? treeViewer.getTree() : null;
    }

    /**
     * Constructor.
     * 
     * @param model
     *            to associate
     * @param view
     *            to associate
     * @param columnManager
     *            to associate
     */
    public TableTreeController( final ITableTreeModel model, final ITableTreeView view,
	    final ColumnManager columnManager ) {
	super();

	this.view = view;
	this.model = model;
	this.columnManager = columnManager;

	// The hooks run before setModel. The view must already provide its tree viewer, because
	// setModel uses it without a null check.
	attachPopupMenu();
	attachEditors();
	addDragDropSupport();
	addListeners();

	setModel( model );
    }

    /**
     * Constructor.
     * 
     * @param model
     *            to associate
     * @param view
     *            to associate
     */
    public TableTreeController( final ITableTreeModel model, final ITableTreeView view ) {
	this( model, view, null );
    }

    /**
     * This method refresh the controller.
     */
    public void refresh() {
	final TreeViewer treeViewer = getTreeViewer();
	if ( treeViewer != null ) {
	    final Tree tree = treeViewer.getTree();
	    if ( tree != null ) {
		try {
		    // Redraw is suspended during the refresh to avoid flicker, and the finally block
		    // restores it even if refresh throws.
		    tree.setRedraw( false );
		    treeViewer.refresh();
		} finally {
		    tree.setRedraw( true );
		}
	    }
	}
    }

    /**
     * Define the model associated to the tree of the controller.
     * 
     * @param model
     *            to set
     */
    public void setModel( final ITableTreeModel model ) {
	// A null model is ignored and leaves the current model and input unchanged.
	if ( model != null ) {
	    this.model = model;

	    final TreeViewer treeViewer = getTreeViewer();

	    final Tree tree = treeViewer.getTree();
	    tree.setRedraw( false );
	    try {
		ITableTreeContentProvider contentProvider = getContentProvider();
		ITableTreeLabelProvider labelProvider = getLabelProvider();
		// If input already exists, it is replaced before the providers are set. On first use the
		// providers are set first, since a viewer needs a content provider before setInput.
		if ( treeViewer.getInput() != null ) {
		    treeViewer.setInput( model.getRoots() );
		    if ( contentProvider != null && contentProvider != treeViewer.getContentProvider() ) {
			treeViewer.setContentProvider( contentProvider );
		    }
		    if ( labelProvider != null ) {
			treeViewer.setLabelProvider( labelProvider );
		    }
		} else {
		    if ( contentProvider != null ) {
			treeViewer.setContentProvider( contentProvider );
		    }
		    if ( labelProvider != null ) {
			treeViewer.setLabelProvider( labelProvider );
		    }
		    treeViewer.setInput( model.getRoots() );
		}

	    } finally {
		tree.setRedraw( true );
	    }
	}
    }

    /**
     * Update tree view of the controller.
     */
    public void updateView() {
	final TreeViewer treeViewer = getTreeViewer();
	final Tree tree = treeViewer.getTree();

	tree.setRedraw( false );
	try {
	    // Expanded elements are captured before the refresh and restored after it, so open
	    // branches stay open. Only visible expanded elements are kept.
	    Object[] elements = treeViewer.getVisibleExpandedElements();
	    treeViewer.refresh();
	    treeViewer.setExpandedElements( elements );
	} finally {
	    tree.setRedraw( true );
	}
    }

    /**
     * Update a node.
     * 
     * @param node
     *            to update
     */
    public void updateView( final INode<?> node ) {
	if ( node == null )
	    return;

	final TreeViewer treeViewer = getTreeViewer();
	final Tree tree = treeViewer.getTree();
	tree.setRedraw( false );
	try {
	    // Refreshes the node and its subtree only. Ancestors are not updated; updateAllView covers
	    // that.
	    treeViewer.refresh( node );
	} finally {
	    tree.setRedraw( true );
	}
    }

    /**
     * This method refreshes the input node and all its ancestors up to the
     * root.
     * 
     * @param node
     *            to input
     */
    public void updateAllView( final INode<?> node ) {
	if ( node == null )
	    return;

	final TreeViewer treeViewer = getTreeViewer();
	final Tree tree = treeViewer.getTree();
	tree.setRedraw( false );
	try {
	    INode<?> current = node;
	    // Walks up through getParent until reaching the root, whose parent is null. For a node
	    // three levels below the root, that is four refreshes.
	    while ( current != null ) {
		treeViewer.refresh( current );
		current = current.getParent();
	    }
	} finally {
	    tree.setRedraw( true );
	}
    }

    /**
     * To notify the controller that a node has been created.
     * 
     * @param node
     *            to input.
     */
    public void onNodeCreated( final INode<?> node ) {
	if ( node == null )
	    return;

	// The parent is refreshed so that the new child appears. A node created without a parent
	// triggers no refresh.
	final INode<?> parentNode = node.getParent();
	if ( parentNode != null ) {
	    updateView( parentNode );
	}
    }

    /**
     * To notify the controller that a node has been updated.
     * 
     * @param node
     *            to input.
     */
    public void onNodeUpdated( final INode<?> node ) {
	if ( node == null )
	    return;

	updateView( node );
    }

    /**
     * To notify the controller that a node has been deleted.
     * 
     * @param node
     *            to input.
     */
    public void onNodeDeleted( final INode<?> node ) {
	if ( node == null )
	    return;

	final TreeViewer treeViewer = getTreeViewer();
	// The item is looked up before any refresh. A node that is not shown in the tree causes no
	// refresh at all.
	TreeItem item = (TreeItem) treeViewer.testFindItem( node );
	if ( item != null ) {
	    if ( item.getParentItem() == null ) { // there are no parent items
		// A top-level node has no parent node to refresh, so the whole tree is refreshed instead.
		updateView();
	    } else {
		// The parent item's data is the parent node, so refreshing it drops the deleted child.
		INode<?> parentNode = (INode<?>) item.getParentItem().getData();
		updateView( parentNode );
	    }
	}
    }

    /**
     * Return the content provider
     */
    public ITableTreeContentProvider getContentProvider() {
	// Created on first request and cached. If createContentProvider returns null, it is called
	// again on the next request.
	if ( contentProvider == null ) {
	    contentProvider = createContentProvider();
	}
	return contentProvider;
    }

    /**
     * Return the label provider
     */
    public ITableTreeLabelProvider getLabelProvider() {
	// Created on first request and cached. If createLabelProvider returns null, it is called again
	// on the next request.
	if ( labelProvider == null ) {
	    labelProvider = createLabelProvider();
	}
	return labelProvider;
    }

    /**
     * Return the actions handler
     */
    public IActionsHandler getActionsHandler() {
	// Created on first request and cached. If createActionsHandler returns null, it is called
	// again on the next request.
	if ( actionsHandler == null ) {
	    actionsHandler = createActionsHandler();
	}

	return actionsHandler;
    }

    /**
     * Return the associated model.
     * 
     * @return the model.
     */
    public ITableTreeModel getModel() {
	return model;
    }

    /**
     * Return the controller assigned view.
     * 
     * @return the view.
     */
    public ITableTreeView getView() {
	return view;
    }

}
