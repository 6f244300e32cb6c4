/*
 * Notified after an editing support writes a property, with its old and new values.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import java.util.EventListener;

public interface PropertyUpdatedListener extends EventListener {

	public void propertyUpdated(PropertyUpdatedEvent e);

}
