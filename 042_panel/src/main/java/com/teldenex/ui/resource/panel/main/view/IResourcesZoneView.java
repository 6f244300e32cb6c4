/*
 * Accessors the zone controller uses to reach the zone's tab managers and sash forms;
 * ResourcesZone implements it with an anonymous class over its fields.
 */
package com.teldenex.ui.resource.panel.main.view;

import com.teldenex.ui.resource.panel.filter.ResourcesProfilesFilterTabManager;
import com.teldenex.ui.resource.panel.manager.ResourceManagerTabManager;

import org.eclipse.swt.custom.SashForm;

public interface IResourcesZoneView {
	ResourcesProfilesFilterTabManager getResourcesProfilesFilterTabManager();
	ResourceManagerTabManager getResourceManagerTabManager();
	SashForm getHorizontalResourceProfilesSashForm();
	SashForm getVerticalResourceDetailsSashForm();
	SashForm getGlobalHorizontalSashForm();
}
