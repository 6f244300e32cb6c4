/*
 * A tree content provider for the resource navigator whose behaviour comes wholly from its
 * superclass arguments.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

public class ResourceTreeViewContentProvider extends TreeViewContentProvider{

	public ResourceTreeViewContentProvider() {
		super( -1, true);
	}

}
