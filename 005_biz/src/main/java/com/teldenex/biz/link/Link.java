/*
 * Holds a link's origin, destination and type, all fixed at construction and shared by LagLink and
 * ProgressLink. The class and its constructor are package-private, so instances are built only
 * inside this package, for example through ILinkFactory.
 */
package com.teldenex.biz.link;

import com.teldenex.commons.enums.TaskLink;

/**
 * Représente le lien entre deux Tasks
 *
 */
abstract class Link<E> implements ILink<E> {

	private final E origin;
	private final E destination;
	private final TaskLink type;
		
	Link(E orig, E dest, TaskLink ltype){
		this.origin = orig;
		this.destination = dest;
		this.type = ltype; 
	}
	
	/** {@inheritDoc} **/
	@Override
	public E getDestination() {
		return destination;
	}

	/** {@inheritDoc} **/
	@Override
	public E getOrigin() {
		return origin;
	}
	
	/** {@inheritDoc} **/
	@Override
	public TaskLink getType() {
		return type;
	}	
}
