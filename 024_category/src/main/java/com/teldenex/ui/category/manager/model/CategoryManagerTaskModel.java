/*
 * Checkbox tree model whose roots are the context's task categories followed by its general
 * categories. The highlight set starts empty. The context is kept for getContext.
 */
package com.teldenex.ui.category.manager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.CheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class CategoryManagerTaskModel extends
		CheckBoxTreeViewerModel implements ICategoryManagerModel {
	
	protected Context context;
	
	/**
	 * Order of adds sets root order: task categories first, general categories second. A null
	 * context gives no roots.
	 */
	private static List<INode> getCategoryRoots(Context context) {
		List<INode> roots = new LinkedList<INode>();
		if (context!=null) {
			roots.add(context.getTaskCategories());
			roots.add(context.getCategories());
		}
		return roots;
	}

	public CategoryManagerTaskModel(Context context) {
		super(getCategoryRoots(context), new HashSet<INode>(),
				new CategoryLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context=context;
	}

	public Context getContext() {
		return context;
	}

}
