/*
 * Checkbox tree model for the category manager, keeping the Context it was built from for
 * getContext. Its three constructors differ in what they take from the caller: nothing (empty
 * highlight set), a highlight set, or both the roots and the highlight set. Without caller roots,
 * the task categories are the single root. Each constructor builds its own label provider and a
 * content provider with ALL_CHILDREN and true.
 */
package com.teldenex.ui.category.manager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.CheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CategoryManagerModel extends
		CheckBoxTreeViewerModel implements ICategoryManagerModel {
	
	protected Context context;

	/**
	 * A null context gives an empty root list, so the tree shows nothing instead of failing.
	 */
	private static List<INode> getCategoryRoots(Context context) {
		List<INode> roots = new LinkedList<INode>();
		if (context!=null) {
			roots.add(context.getTaskCategories());
		}
		return roots;
	}

	public CategoryManagerModel(Context context) {
		super(getCategoryRoots(context), new HashSet<INode>(),
				new CategoryLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context=context;
	}

	public CategoryManagerModel(Context context,
			Set<? extends INode> highlightedObjects) {
		// Raw casts let wildcard-typed sets and lists pass to the superclass constructor.
		super(getCategoryRoots(context), (Set) highlightedObjects, new CategoryLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context=context;
	}

	public CategoryManagerModel(Context context, 
			List<? extends INode> rootElem,
			Set<? extends INode> highlightedObjects) {
		// Here the roots come from the caller; the context is stored but not used to build them.
		super((List) rootElem, (Set) highlightedObjects, new CategoryLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context=context;
	}
	
	public Context getContext() {
		return context;
	}

}
