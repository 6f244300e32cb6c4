/*
 * Resource manager model contract that inherits all of IResourceTreeTableManagerModel and adds
 * nothing of its own.
 */
package com.teldenex.ui.resource.panel.manager.model;

import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;

public interface  IResourceManagerModel extends IResourceTreeTableManagerModel {

	
}
