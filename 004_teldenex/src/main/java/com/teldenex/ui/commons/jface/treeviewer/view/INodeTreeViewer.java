package com.teldenex.ui.commons.jface.treeviewer.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;

/**
 * <p>
 * Defines an interface to show a list of nodes in a tree.<br/>
 * The viewer gets its data from a model. Depending on the context, it
 * is possible to change the model of the viewer.<br/>
 * It also proposes functions for drag and drop.
 * </p>
 *
 */
public interface INodeTreeViewer {

	/**
	 * Sets the model of this viewer.
	 * 
	 * @param model the model.
	 */
	public void setModel(ITreeViewerModel model);

	/**
	 * Sets the editing support of this viewer.
	 * 
	 * @param editingSupport the editing support.
	 */
	public void setEditingSupport(EditingSupport editingSupport);

	/**
	 * Adds the tree double click listener.
	 * @param listener The listener.
	 */
	public void addTreeDoubleClickListener(IDoubleClickListener listener);

	/**
	 * Removes the tree double click listener.
	 * @param listener The listener.
	 */
	public void removeTreeDoubleClickListener(IDoubleClickListener listener);

	/**
	 * Adds the tree selection listener.
	 * @param selectionListener The listener.
	 */
	public void addTreeSelectionListener(SelectionListener selectionListener);

	/**
	 * Removes the tree selection listener.
	 * @param selectionListener The listener.
	 */
	public void removeTreeSelectionListener(SelectionListener selectionListener);

	/**
	 * Adds the tree focus listener.
	 * @param focusListener The listener.
	 */
	public void addTreeFocusListener(FocusListener focusListener);

	/**
	 * Removes the tree focus listener.
	 * @param focusListener The listener.
	 */
	public void removeTreeFocusListener(FocusListener focusListener);

	/**
	 * Adds the tree selection changed listener.
	 * @param selectionChangedListener The listener
	 */
	public void addTreeSelectionChangedListener(
			ISelectionChangedListener selectionChangedListener);

	/**
	 * Removes the tree selection changed listener.
	 * @param selectionChangedListener The listener
	 */
	public void removeTreeSelectionChangedListener(
			ISelectionChangedListener selectionChangedListener);

	/**
	 * Adds the tree mouse listener.
	 * @param mouseListener The listener
	 */
	public void addTreeMouseListener(MouseListener mouseListener);

	/**
	 * Removes the tree mouse listener.
	 * @param mouseListener The listener
	 */
	public void removeTreeMouseListener(MouseListener mouseListener);

	/**
	 * Adds the tree keyListener.
	 * @param keyListener The listener
	 */
	public void addTreeKeyListener(KeyListener keyListener);

	/**
	 * Removes the tree keyListener.
	 * @param keyListener The listener
	 */
	public void removeTreeKeyListener(KeyListener keyListener);

	/**
	 * Expand all the nodes.
	 */
	public void expandAll();

	/**
	 * Expand the nodes to a level.
	 * @param level The max expand level.
	 */
	public void expand(int level);

	/**
	 * Adds the drag and drop support.
	 * @param id The DnD id.
	 * @param dragValidator The DnD generic drag validator.
	 * @param dropSupport The DnD generic drop support.
	 */
	public void addDragDropSupport(String id, IDragValidator dragValidator,
			IDropSupport dropSupport);

	/**
	 * Moves the given nodes.
	 * @param nodes The list of nodes to move.
	 * @param lastNode The last selected node.
	 */
	public void moveNodes(INode[] nodes, INode lastNode);
	
	/**
	 * Sets the enable status of the tree.
	 * @param value The value.
	 */
	public void setTreeEnabled(boolean value);
	
	/**
	 * Selects the node.
	 * @param selectedNode the selected node.
	 */
	public void setSelectedNode(INode selectedNode);
	
	/**
	 * Set the background of tree.
	 * @param color the color
	 */
	public void setTreeBackground(TColor color);

	/** Refreshes treeviewer data. */
	public void refresh();
	
	/** Clear the tree data. */
	public void clear();

	/**
	 * Set the pop-up menu
	 * @param menu The pop-up menu.
	 */
	public void setPopupMenu( final Menu menu);

	/**
	 * Returns the model of this viewer.
	 * 
	 * @return the model.
	 */
	public ITreeViewerModel getModel();

	/**
	 * Returns the selectionProvider.
	 * 
	 * @return the selectionProvider.
	 */
	public ISelectionProvider getSelectionProvider();

	/**
	 * Returns tree viewer of this object.
	 * 
	 * @return the tree viewer.
	 */
	public TreeViewer getTreeViewer();
	
	/**
	 * Returns the selection.
	 * 
	 * @return the selection.
	 */
	public ISelection getSelection();
	
	/**
	 * Returns true if the tree is enabled.
	 * 
	 * @return true if the tree is enabled.
	 */
	public boolean isTreeEnabled();

	/**
	 * Returns the max expanded level
	 * 
	 * @return the level of expanded children to show in the tree viewer
	 */
	public int getExpandedLevel();

}
