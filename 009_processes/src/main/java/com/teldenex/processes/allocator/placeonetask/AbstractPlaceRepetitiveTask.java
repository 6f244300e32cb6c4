package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.pool.FactoryPoolObject;

/**
 * Abstract class for placing a repetitive task in calendar.
 */
public abstract class AbstractPlaceRepetitiveTask extends AbstractPlaceOneTask {
    
    /**
     * Constructor
     * @param factoryPoolObject Factory of IntervalWork instances.
     */
    protected AbstractPlaceRepetitiveTask(FactoryPoolObject factoryPoolObject) {
        // This class adds no behaviour of its own; all placement logic is left to subclasses.
        super(factoryPoolObject);
    }
}
