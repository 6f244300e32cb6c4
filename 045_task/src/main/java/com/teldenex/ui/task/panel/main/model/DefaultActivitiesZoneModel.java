/*
 * Activities zone model created without a context, passing null upward.
 */
package com.teldenex.ui.task.panel.main.model;

public class DefaultActivitiesZoneModel extends ActivitiesZoneModel {
	public DefaultActivitiesZoneModel() {
		super(null);
	}
}
