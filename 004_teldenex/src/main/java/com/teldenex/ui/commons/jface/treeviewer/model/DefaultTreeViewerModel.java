package com.teldenex.ui.commons.jface.treeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;

/**
 * <p>
 * Represents the default TreeViewerModel which is used when no model is
 * defined. The default {@link TreeViewLabelProvider} is used by this model.
 * When a TreeViewerComposite is created, the user can replace this model by
 * a non empty list of {@link INode} (roots).
 * </p>
 *
 */
public class DefaultTreeViewerModel extends TreeViewerModel {

	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(DefaultTreeViewerModel.class);		

	/**
	 * Creates an instance of this class. The roots are an empty list.
	 */
	public DefaultTreeViewerModel() {
		// Starts with a new, mutable, empty list, so getRoots never needs its null fallback for
		// this model.
		this(new ArrayList<INode>());
	}

	/**
	 * Creates an instance of this class. 
	 * 
	 * @param roots the roots to show in the tree viewer
	 */
	public DefaultTreeViewerModel(List<? extends INode> roots) {
		// Uses the default TreeViewLabelProvider and a content provider that shows all children,
		// expanded.
		this(roots, TreeViewerModel.ALL_CHILDREN, true);
	}
	
	/**
	 * Creates an instance of this class. 
	 * 
	 * @param roots the roots to show in the tree viewer
	 * @param labelProvider the labelProvider to display in the tree viewer
	 * @param expansion true if the tree awaits to be expanded
	 */
	public DefaultTreeViewerModel(List<? extends INode> roots, ColumnLabelProvider labelProvider, boolean expansion) {
		// The given label provider is kept, but the level is fixed to ALL_CHILDREN; only expansion
		// can be chosen here.
		super(roots, labelProvider, new TreeViewContentProvider(TreeViewerModel.ALL_CHILDREN, expansion));
	}
	
	/**
	 * Creates an instance of this class. 
	 *
	 * @param roots the roots to show in the tree viewer. 
	 * @param labelProvider the label provider.
	 * @param contentProvider the content provider
	 */
	public DefaultTreeViewerModel(List<? extends INode> roots, ColumnLabelProvider labelProvider, IContentProvider contentProvider) {
		// The content provider is passed through as given; level and expansion are whatever it was
		// built with.
		super(roots, labelProvider, contentProvider);
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @param roots the roots to show in the tree viewer
	 * @param level the level of children to show in the tree viewer
	 * @param expansion true if the tree awaits to be expanded
	 */
	public DefaultTreeViewerModel(List<? extends INode> roots, int level, boolean expansion) {
		// Constructors that end here log their creation; the two that call super directly do not.
		super(roots, new TreeViewLabelProvider(), new TreeViewContentProvider(level, expansion));
		DefaultTreeViewerModel.logger.info("creates a DefaultTreeViewerModel");
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel#refresh()
	 */
	@Override
	public void refresh() {
		// does nothing
	}

}
