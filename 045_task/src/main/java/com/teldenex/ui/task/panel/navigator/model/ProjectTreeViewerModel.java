/*
 * Tree model whose roots are the context's projects, templates and fragments nodes, handed to
 * TreeViewerModel together with the navigator's label and content providers. refresh rebuilds the
 * roots from the same stored context.
 */
package com.teldenex.ui.task.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.model.TreeViewerModel;
import com.teldenex.ui.task.panel.navigator.controller.ProjectTreeViewContentProvider;
import com.teldenex.ui.task.panel.navigator.controller.ProjectTreeViewLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProjectTreeViewerModel extends TreeViewerModel {
	private final static Logger logger = Logger.getLogger(ProjectTreeViewerModel.class);
	/**
	 * Static because it runs inside the super() call, before instance fields are set; returns an
	 * empty list when context is null.
	 */
	private static List<INode> getNodes(Context context){
		List<INode> result = new ArrayList<INode>();
		if(context != null){
			result.add(context.getProjects());
			result.add(context.getTemplates());
			result.add(context.getFragments());
		}
		return result;
	}
	private Context context;
	
	public ProjectTreeViewerModel(Context context) {
		super(getNodes(context), new ProjectTreeViewLabelProvider(), new ProjectTreeViewContentProvider());
		this.context = context;
		logger.info("creates a ProjectTreeViewerModel");
	}
	
	public void refresh(){
		setRoots(getNodes(context));
	}
}
