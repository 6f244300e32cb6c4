package com.teldenex.ui.resource.panel.manager.resource.model;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.ITreeTableManagerModel;

/**
 * 
 * Defines an interface of resource treetable manager model.
 * 
 */
public interface IResourceTreeTableManagerModel extends ITreeTableManagerModel<Resource>
{
	
}
