package com.teldenex.processes.factory.allocator;

/**
 * Base class of the allocator factories.
 */

public abstract class AbstractFactoryAllocator {

	public AbstractFactoryAllocator() {
		super();
	}

}
