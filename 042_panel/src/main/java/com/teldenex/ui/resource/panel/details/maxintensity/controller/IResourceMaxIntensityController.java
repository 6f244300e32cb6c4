package com.teldenex.ui.resource.panel.details.maxintensity.controller;

import com.teldenex.ui.resource.panel.details.maxintensity.view.IResourceMaxIntensity;

/**
 * Interface IResourceMaxIntensityController is the controller of a resource
 * maximum intensity.<p>
 *
 */
public interface IResourceMaxIntensityController extends IResourceMaxIntensity {

}
