package com.teldenex.ui.resource.panel.manager.model;

/**
 * Default model for the resource manager.
 *
 */
public class DefaultResourceManagerModel extends ResourceManagerModel {


}
