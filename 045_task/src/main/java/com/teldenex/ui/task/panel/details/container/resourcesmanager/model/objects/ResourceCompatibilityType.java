/*
 * Holds the localized full and partial compatibility labels, read from Messages when this
 * interface initializes.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects;

public interface ResourceCompatibilityType {

	public static final String FULL = Messages.ResourceCompatibilityType_full;
	public static final String PARTIAL = Messages.ResourceCompatibilityType_partial;
}
