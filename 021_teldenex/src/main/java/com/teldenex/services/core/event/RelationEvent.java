package com.teldenex.services.core.event;

import com.teldenex.services.core.bo.ModelObject;

/**
 * Model object generic class use to dispatch information about change in the model
 * to listeners. The source represent the object at the root of the relation.
 * Name is the name given by the relation allowing to identify the name of the
 * relation.
 * Last field is only a flag to identify the nature of the change, whatever it is a creation or
 * a deletion.
 *
 * @param <S> Object from which the dispatcher derived
 * @param <D> Destination of the change.
 */
public class RelationEvent<S extends ModelObject, D extends ModelObject> {

	private final S source;
	private final String name;
	private final D destination;
	private final EventType event;
	
	/**
	 * Nothing is checked here; a null name matches no registration.
	 */
	public RelationEvent(S src, String nm, D dest, EventType ev) {
		source = src;
		name = nm;
		destination = dest;
		event = ev;
	}
	
	/**
	 * Package-private accessors: only code in this package reads the event fields.
	 */
	S getSource() {
		return source;
	}
	
	String getName() {
		return name;
	}
	
	D getDestination() {
		return destination;
	}
	
	EventType getEvent() {
		return event;
	}
	
	
}
