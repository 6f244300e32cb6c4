package com.teldenex.ui.resource.panel.manager.resource.view;

import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

/**
 * 
 * Base interface of resource treetable manager.
 * 
 */
public interface IResourceTreeTableManagerView extends ITreeViewerView
{
	
}
