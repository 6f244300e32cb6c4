package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.ui.resource.panel.manager.view.IResourceManager;

/**
 * Interface de contrôle de la vue {@link IResourceManager}.
 */
public interface IResourceManagerController extends IResourceManager
{

}
