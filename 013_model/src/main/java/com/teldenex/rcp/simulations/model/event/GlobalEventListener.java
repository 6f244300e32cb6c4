/*
 * Callbacks for global events, one per event kind, called from the events' dispatchTo methods.
 */
package com.teldenex.rcp.simulations.model.event;

public interface GlobalEventListener {

	public void objectDeleted(DeletionEvent event);

	public void objectSelected(SelectionEvent event);

	public void objectCreated(CreationEvent event);

	public void objectUpdated(PropertyUpdateEvent event);

	public void objectReplaced(ReplacementEvent event);

}
