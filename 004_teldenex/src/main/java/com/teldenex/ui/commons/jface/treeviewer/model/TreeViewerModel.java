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
 * Represents a model for a tree viewer composite.<br />
 * A model is defined by :
 * </p>
 * <ul>
 * <li>a list of nodes (roots)</li>
 * <li>a label provider</li>
 * <li>a content provider</li>
 * </ul>
 *
 */
public abstract class TreeViewerModel implements ITreeViewerModel {
	
	/**
	 * Requires all the children.
	 */
	public static final int ALL_CHILDREN = -1;
	
	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(TreeViewerModel.class);

	/**
	 * The roots of model.
	 */
	private List<? extends INode> roots;
	
	/**
	 * The label provider.
	 */
	private ColumnLabelProvider lp;	

	/**
	 * The content provider.
	 */
	private IContentProvider cp;

	/**
	 * Creates an instance of this class.
	 */
	public TreeViewerModel() {
		TreeViewerModel.logger.info("creates a TreeViewerModel");
	}

	/**
	 * Creates an instance of this class. It is configured with a label 
	 * provider and a content provider.
	 * 
	 * @param labelProvider the label provider
	 * @param contentProvider the content provider
	 */
	public TreeViewerModel(ColumnLabelProvider labelProvider, IContentProvider contentProvider) {
		// this() only logs. The providers are then set through public setters, so a subclass
		// override of them runs during construction, before the subclass fields are initialised.
		this();
		this.setLabelProvider(labelProvider);
		this.setContentProvider(contentProvider);
	}

	/**
	 * Creates an instance of this class.  It is configured with a label 
	 * provider, a content provider and a list of roots.
	 * 
	 * @param roots the roots to show in the tree
	 * @param labelProvider the label provider
	 * @param contentProvider the content provider
	 */
	public TreeViewerModel(List<? extends INode> roots, ColumnLabelProvider labelProvider, IContentProvider contentProvider) {
		this(labelProvider, contentProvider);
		// Roots are set after the providers; the list is stored by reference, so later changes by
		// the caller show in the model.
		this.setRoots(roots);
	}

	/**
	 * Sets the roots of this model.
	 * 
	 * @param roots the roots of this model
	 */
	public void setRoots(List<? extends INode> roots) {
		// Null is accepted here; getRoots replaces it with an empty list on its next call.
		this.roots = roots;
	}
	
	/**
	 * Sets the label provider of this model.
	 * 
	 * @param lp the label provider
	 */
	public void setLabelProvider(ColumnLabelProvider lp) {
		this.lp = lp;
	}

	/**
	 * Sets the content provider of this model.
	 * 
	 * @param cp the content provider
	 */
	public void setContentProvider(IContentProvider cp) {
		this.cp = cp;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel#getRoots()
	 */
	@Override
	public List<? extends INode> getRoots() {
		// A null list is replaced once and stored, so callers never receive null, and later calls
		// return that same list until setRoots is called again.
		if(this.roots == null) {
			TreeViewerModel.logger.error("roots == null, replace by an empty list !");
			this.roots = new ArrayList<INode>();
		}
		return this.roots;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel#getLabelProvider()
	 */
	@Override
	public ColumnLabelProvider getLabelProvider() {
		// A missing label provider becomes a TreeViewLabelProvider, which is kept for every later
		// call.
		if(this.lp == null) {
			TreeViewerModel.logger.error("lp == null, replace by a TreeViewLabelProvider");
			this.lp = new TreeViewLabelProvider(); 
		}
		return this.lp;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel#getContentProvider()
	 */
	@Override
	public IContentProvider getContentProvider() {
		// The fallback matches the DefaultTreeViewerModel defaults: all children, expanded.
		if(this.cp == null) {
			TreeViewerModel.logger.error("cp == null, replace by a TreeViewContentProvider");
			this.cp = new TreeViewContentProvider(TreeViewerModel.ALL_CHILDREN ,true);
		}
		return this.cp;
	}
	
	
}
