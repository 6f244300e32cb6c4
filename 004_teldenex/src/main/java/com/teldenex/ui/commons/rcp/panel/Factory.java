/*
 * Single-method factory for producing new instances on demand.
 */
package com.teldenex.ui.commons.rcp.panel;

/**
 * generic factory
 */
public interface Factory<E>
{
	public E create();
}
