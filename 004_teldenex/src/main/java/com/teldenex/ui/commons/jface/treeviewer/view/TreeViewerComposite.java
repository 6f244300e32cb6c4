package com.teldenex.ui.commons.jface.treeviewer.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewerController;
import com.teldenex.ui.commons.jface.treeviewer.model.DefaultTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;
import com.teldenex.ui.commons.mvc.IUpdatable;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

/**
 * <p>
 * Represents a {@link Composite} which displays an {@link INode} structure
 * in a tree viewer. The structure and the appearance of the tree is defined
 * by an implementation of {@link ITreeViewerModel}.<br/>
 * An {@link INodeTreeViewer} is a facade of a MVC pattern. It is also 
 * responsible to initialize data for drag and drop.
 * </p>
 *
 */
public class TreeViewerComposite extends Composite implements IUpdatable, INodeTreeViewer {

	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(TreeViewerComposite.class);	
	
	/** The identifier. */
	public static final String ID = "com.teldenex.rcp.simulations.ui.views.treeviewer.view.TreeViewerComposite";
	
	/** The swt tree viewer. */
	private TreeViewer treeViewer;
	
	/**
	 * The tree viewer column.
	 */
	private TreeViewerColumn treeViewerColumn;
	
	/*
	 * The controller.
	 */
	private TreeViewerController controller;
	
	/**
	 * Creates the controller. A {@link TreeViewerController} corresponds to an
	 * implementation of MVC patterns.
	 * 
	 * @param model the model of MVC.
	 */
	private void createController(ITreeViewerModel model) {
		// The TreeView wraps the viewer and column built by initGUI, so this must run after
		// initGUI or the view would hold nulls.
		TreeViewerComposite.logger.info("create the controller");
		this.controller = new TreeViewerController(new TreeView(this.treeViewer, this.treeViewerColumn), model);	
	}

	/**
	 * Initializes the GUI.
	 * @param style The SWT style
	 */
	private void initGUI(int style) {
		// Any failure is shown in a dialog, printed and logged, then swallowed. Construction goes
		// on, and the controller may then wrap a null viewer or column.
		try {
			TreeViewerComposite.logger.info("initGUI");
			
			// Zero margins and spacing let the tree reach the edges of the composite.
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			gridLayout.verticalSpacing = 0;
			// Child controls inherit this composite's background, even those that would otherwise
			// draw their own.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setLayout(gridLayout);
			this.setSize(251, 234);
			{
				// Fill and grab in both directions let the tree take all the space the layout
				// gives the composite.
				GridData treeGridData = new GridData();
				treeGridData.horizontalAlignment = GridData.FILL;
				treeGridData.verticalAlignment = GridData.FILL;
				treeGridData.grabExcessVerticalSpace = true;
				treeGridData.grabExcessHorizontalSpace = true;
				
				// The tree style comes from treeViewerStyle, not from the style passed to the
				// composite.
				this.treeViewer = new TreeViewer(this, style);
				this.treeViewer.getControl().setLayoutData(treeGridData);
				
				Tree tree = this.treeViewer.getTree();
				// With lines and header hidden, the single column looks like a plain tree.
				tree.setLinesVisible(false);
				tree.setHeaderVisible(false);
				
				// The column belongs to this viewer and is created after the tree; the controller
				// receives both through TreeView.
				this.treeViewerColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
			}
			// Lays out now so the grid data applies to the tree just added.
			this.layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			e.printStackTrace();
			TreeViewerComposite.logger.error("error", e);
		}
	}
	
	/**
	 * Creates an instance of this class.
	 * It is initialized with a default model.
	 * 
	 * @param parent the parent.
	 * @param style the SWT style.
	 */
	public TreeViewerComposite(Composite parent, int style) {
		// The composite gets the given style; the inner tree gets SWT.NONE and a
		// DefaultTreeViewerModel with no roots.
		this(parent, style, SWT.NONE, new DefaultTreeViewerModel());
	}
	
	/**
	 * Creates an instance of this class.
	 * It is initialized with a default model.
	 * 
	 * @param parent the parent.
	 * @param style the SWT style.
	 * @param treeViewerStyle the SWT style for the internal TreeViewer.
	 */
	public TreeViewerComposite(Composite parent, int style, int treeViewerStyle) {
		// Same default model as above, but the inner tree takes its own style.
		this(parent, style, treeViewerStyle, new DefaultTreeViewerModel());
	}
	
	/**
	 * Creates an instance of this class.
	 * It is initialized with the given model.
	 * 
	 * @param parent the parent Composite.
	 * @param style the SWT style.
	 * @param model the model of the TreeViewer. 
	 */
	public TreeViewerComposite(Composite parent, int style, ITreeViewerModel model) {
		this(parent, style, SWT.NONE, model);
	}
	
	/**
	 * Creates an instance of this class.
	 * It is initialized with the given model.
	 * 
	 * @param parent the parent Composite.
	 * @param style the SWT style.
	 * @param treeViewerStyle the SWT syle for the internal tree viewer.
	 * @param model the model of the TreeViewer. 
	 */
	public TreeViewerComposite(Composite parent, int style, int treeViewerStyle, ITreeViewerModel model) {
		// The order matters: super creates the widget that initGUI adds children to, and initGUI
		// must come before createController.
		super(parent, style);
		TreeViewerComposite.logger.info("creates a TreeViewerComposite");
		this.initGUI(treeViewerStyle);
		this.createController(model);
		// A dispose that comes from the parent is routed through the dispose override, so the
		// controller reference is dropped as well.
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				TreeViewerComposite.this.dispose();
			}
		});
	}
	
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.mvc.IUpdatable#refreshUI()
	 */
	@Override
	public void refreshUI() {
		TreeViewerComposite.logger.info("refresh the tree viewer");
		// IUpdatable refreshes take the same path as refresh().
		this.refresh();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#clear()
	 */
	@Override
	public void clear() {
		this.controller.clear();
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#setTreeBackground(com.teldenex.rcp.simulations.commons.colors.TColor)
	 */
	@Override
	public void setTreeBackground(TColor color) {
		this.controller.setTreeBackground(color);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#setModel(com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel)
	 */
	@Override
	public void setModel(ITreeViewerModel model) {
		TreeViewerComposite.logger.info("setModel : " + model);
		// The composite keeps no model of its own; getModel returns whatever the controller holds.
		this.controller.setModel(model);
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#setEditingSupport(org.eclipse.jface.viewers.EditingSupport)
	 */
	@Override
	public void setEditingSupport(EditingSupport editingSupport) {		
		this.controller.setEditingSupport(editingSupport);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeDoubleClickListener(org.eclipse.jface.viewers.IDoubleClickListener)
	 */
	@Override
	public void addTreeDoubleClickListener(IDoubleClickListener doubleClickListener) {
		this.controller.addDoubleClickListener(doubleClickListener);		
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeDoubleClickListener(org.eclipse.jface.viewers.IDoubleClickListener)
	 */
	@Override
	public void removeTreeDoubleClickListener(IDoubleClickListener doubleClickListener) {	
		this.controller.removeDoubleClickListener(doubleClickListener);		
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void addTreeSelectionListener(SelectionListener selectionListener) {	
		this.controller.addTreeSelectionListener(selectionListener);		
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void removeTreeSelectionListener(SelectionListener selectionListener) {
		this.controller.removeTreeSelectionListener(selectionListener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	@Override
	public void addTreeFocusListener(FocusListener focusListener) {
		this.controller.addTreeFocusListener(focusListener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	@Override
	public void removeTreeFocusListener(FocusListener focusListener) {
		this.controller.removeTreeFocusListener(focusListener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void addTreeSelectionChangedListener(ISelectionChangedListener selectionChangedListener) {		
		this.controller.addSelectionChangedListener(selectionChangedListener);
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void removeTreeSelectionChangedListener(ISelectionChangedListener selectionChangedListener) {		
		this.controller.removeSelectionChangedListener(selectionChangedListener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeMouseListener(org.eclipse.swt.events.MouseListener)
	 */
	@Override
	public void addTreeMouseListener(MouseListener mouseListener) {
		this.controller.addTreeMouseListener(mouseListener);
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeMouseListener(org.eclipse.swt.events.MouseListener)
	 */
	@Override
	public void removeTreeMouseListener(MouseListener mouseListener) {
		this.controller.removeTreeMouseListener(mouseListener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addTreeKeyListener(org.eclipse.swt.events.KeyListener)
	 */
	@Override
	public void addTreeKeyListener(KeyListener keyListener) {		
		this.controller.addTreeKeyListener(keyListener);
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#removeTreeKeyListener(org.eclipse.swt.events.KeyListener)
	 */
	@Override
	public void removeTreeKeyListener(KeyListener keyListener) {		
		this.controller.removeTreeKeyListener(keyListener);
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#expandAll()
	 */
	@Override
	public void expandAll() {
		this.controller.expandAll();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#expand(int)
	 */
	@Override
	public void expand(int level) {
		this.controller.expand(level);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#addDragDropSupport(java.lang.String, com.teldenex.ui.commons.jface.dnd.IDragValidator, com.teldenex.ui.commons.jface.dnd.IDropSupport)
	 */
	@Override
	public void addDragDropSupport(String id, IDragValidator dragValidator, IDropSupport dropSupport) {
		this.controller.addDragDropSupport(id, dragValidator, dropSupport);
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#moveNodes(com.teldenex.rcp.simulations.model.services.entity.INode[], com.teldenex.rcp.simulations.model.services.entity.INode)
	 */
	@Override
	public void moveNodes(INode[] nodes, INode lastNode) {
		this.controller.moveNodes(nodes, lastNode);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#setTreeEnabled(boolean)
	 */
	@Override
	public void setTreeEnabled(boolean value) {
		// Both the composite and the controller are set. isTreeEnabled reads only the composite's
		// flag, so leaving out super would make it disagree with the tree.
		super.setEnabled(value);
		this.controller.setTreeEnabled(value);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#refresh()
	 */
	@Override
	public void refresh() {
		this.controller.refresh();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#getModel()
	 */
	@Override
	public ITreeViewerModel getModel() {
		return this.controller.getModel();
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#getSelectionProvider()
	 */
	@Override
	public final ISelectionProvider getSelectionProvider() {
		// A JFace TreeViewer is an ISelectionProvider, so the viewer itself serves as the
		// provider; both methods are final so they stay consistent.
		return this.getTreeViewer();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#getTreeViewer()
	 */
	@Override
	public final TreeViewer getTreeViewer() {
		// Prefers the viewer from the controller's view. Otherwise it falls back to the field
		// built in initGUI, which is the viewer the view was created from.
		ITreeView view = this.controller.getView();
		if(view != null) return view.getTreeViewer();
		TreeViewerComposite.logger.error("view == null");
		return this.treeViewer;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#getSelection()
	 */
	@Override
	public ISelection getSelection() {
		return this.controller.getSelection();
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#isTreeEnabled()
	 */
	@Override
	public boolean isTreeEnabled() {
		// Reports the composite's enabled flag, which setTreeEnabled keeps in step with the
		// controller.
		return super.isEnabled();		
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer#getExpandedLevel()
	 */
	@Override
	public int getExpandedLevel() {
		return this.controller.getExpandedLevel();
	}

	@Override
	public void setSelectedNode(INode selectedNode) {
		this.controller.setSelectedNode(selectedNode);
	}

	@Override
	public void setPopupMenu(Menu menu) {
		this.controller.setPopupMenu(menu);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The controller is dropped before the widget is released. After dispose, every method
		// that delegates to it, getTreeViewer included, throws NullPointerException.
		this.controller = null;
		super.dispose();
	}
}
