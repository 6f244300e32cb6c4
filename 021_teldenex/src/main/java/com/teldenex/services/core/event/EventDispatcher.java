package com.teldenex.services.core.event;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.services.core.bo.ModelObject;

import java.util.Collection;
import java.util.Set;

/**
 * This class dispatch events like relation change. Then interested classes can listen them.
 */
public class EventDispatcher {

	/**
	 * Single dispatcher shared by every caller, created on first use.
	 */
	private static EventDispatcher instance = null;
	
	/**
	 * Return the instance of the dispatcher.
	 * Only one at a time.
	 * @return dispatcher for this model
	 */
	public final static synchronized EventDispatcher getInstance() {
		if(instance == null) instance = new EventDispatcher();
		return instance;
	}
	
	
	/**
	 * All three are hash multimaps, so registering the same listener twice under one key keeps one
	 * entry, and one unregister removes it.
	 */
	private final Multimap<ClassRelationTarget, RelationListener<? extends ModelObject, ? extends ModelObject>> relationListeners;
	private final Multimap<String, CloneListener> cloneListeners;
	private final Multimap<String, DeletionListener> deletionListeners;
	
	
	private EventDispatcher() {
		super();
		relationListeners = HashMultimap.create();
		cloneListeners = HashMultimap.create();
		deletionListeners = HashMultimap.create();
	}
	
	/**
	 * Register a new relation listener.
	 * Listeners listen only relations according to their types
	 * @param <S>
	 * @param <D>
	 * @param rl
	 * @param source
	 * @param relType
	 * @param destination
	 */
	public <S extends ModelObject, D extends ModelObject> void register(RelationListener<S, D> rl, Class<S> source, String relType, Class<D> destination) {
		// A key equal to an existing one groups this listener with those already registered for
		// the same types and name.
		ClassRelationTarget crt = new ClassRelationTarget(source, relType, destination);
		relationListeners.put(crt, rl);
	}
	
	/**
	 * Register a new clone listener.
	 * @param id id of the object to clone
	 * @param listener the clone listener
	 */
	public void register(String id, CloneListener listener) {
		cloneListeners.put(id, listener);
	}
	
	/**
	 * Unregister a clone listener.
	 * @param id id of the object to clone
	 * @param listener the clone listener
	 */
	public void unregister(String id, CloneListener listener) {
		cloneListeners.remove(id, listener);
	}
	
	/**
	 * Register a new delete listener.
	 * @param id id of the object to delete
	 * @param listener the delete listener
	 */
	public void register(String id, DeletionListener listener) {
		deletionListeners.put(id, listener);
	}
	
	/**
	 * Unregister a delete listener.
	 * @param id id of the object to delete
	 * @param listener the delete listener
	 */
	public void unregister(String id, DeletionListener listener) {
		deletionListeners.remove(id, listener);
	}
	
	/**
	 * Dispatch an evnt to every listeners interested into this event type
	 * @param event
	 */
	public void dispatch(RelationEvent<? extends ModelObject, ? extends ModelObject> event) {
		// Every key is tested, so one event can reach listeners of several keys, e.g. one
		// registered for a superclass and one for its subclass.
		for(ClassRelationTarget crt : relationListeners.keySet()) {
			if(crt.isTarget(event) == false) continue;
			// The raw cast lets wildcard-typed event values reach the listeners; isTarget has
			// already checked their instance types.
			@SuppressWarnings("unchecked")
			Collection<RelationListener<ModelObject, ModelObject>> listeners = (Collection)relationListeners.get(crt);
			
			for(RelationListener<ModelObject, ModelObject> rl : listeners) {
				// Only these two event types reach a listener; any other value calls none.
				switch(event.getEvent()) {
					case CREATION 	: rl.relationCreated(event.getSource(), event.getName(), event.getDestination()); break;
					case DELETION 	: rl.relationDeleted(event.getSource(), event.getName(), event.getDestination()); break;
				}
			}
		}
	}
	
	/**
	 * Dispatch an delete event of an object to all interested listeners
	 * @param id id of the object to delete
	 */
	public void dispatchObjectDeletion(String id) {
		// Ids nobody registered for do nothing.
		if(deletionListeners.containsKey(id) == false) return;
		for(DeletionListener listener : deletionListeners.get(id)) {
			listener.objectDeleted(id);
		}
	}
	
	/**
	 * Dispatch an clone event of an object to all interested listeners
	 * @param src	source object to clone
	 * @param dest	result object on clone
	 */
	public void dispatchObjectClonage(ModelObject src, Set<ModelObject> dest) {
		// Listeners are found by the source id only; the clone set is passed on as given.
		if(cloneListeners.containsKey(src.getId()) == false) return;
		for(CloneListener listener : cloneListeners.get(src.getId())) {
			listener.objectCloned(src, dest);
		}
	}
}
