package com.teldenex.biz.convert;

/**
 * Wraps an entity of type E; getDecorated returns it.
 */
public interface Decorator<E> {

	/**
	 * Returns the decorated entity
	 * 
	 * @return the decorated entity
	 */
	public E getDecorated();
	
	public void flush();

}
