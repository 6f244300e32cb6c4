/*
 * Empty implementations of every callback, so a subclass overrides only the events it handles and
 * ignores the rest.
 */
package com.teldenex.rcp.simulations.model.event;

public abstract class GlobalEventListenerAdapter implements GlobalEventListener {

	public void objectCreated(CreationEvent event) {
	}

	public void objectDeleted(DeletionEvent event) {
	}

	public void objectSelected(SelectionEvent event) {
	}

	public void objectUpdated(PropertyUpdateEvent event) {
	}

	@Override
	public void objectReplaced(ReplacementEvent event) {
	}
}
