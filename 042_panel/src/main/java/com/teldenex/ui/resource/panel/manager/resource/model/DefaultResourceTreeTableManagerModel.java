package com.teldenex.ui.resource.panel.manager.resource.model;

/**
 * 
 * Defines the default model of the resource tree table manager.
 * 
 */
public class DefaultResourceTreeTableManagerModel extends ResourceTreeTableManagerModel
{
	
}
