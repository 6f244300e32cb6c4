/*
 * Groups a main allocator with three secondary ones (perfect, forward margin and backward margin)
 * so they can be restored and terminated together. The constructor fills the secondary slots with
 * AllocatorNull instances, so until a setter replaces them, restoreValue and terminate reach no-op
 * objects. terminate calls each slot's terminate and then clears the slot, after which every
 * getter returns null. getTimeFrame reads only the main allocator.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.pool.FactoryPoolObject;

public class SetAllocator {
    // main Allocator.
    private AbstractAllocator allocator = null;
    
    private AbstractAllocator allocatorPerfect = null;
    
    // forward margin allocator.
    private AbstractAllocator allocatorMarginForward = null;
    
    // backward margin allocator.
    private AbstractAllocator allocatorMarginBackward = null;

    public SetAllocator(AbstractAllocator allocator,
        FactoryPoolObject factoryPoolObject,
        SchedulerConstraint schedulerConstraint) {
        this.allocatorPerfect =
            new AllocatorNull(factoryPoolObject, schedulerConstraint);
        this.allocatorMarginForward =
            new AllocatorNull(factoryPoolObject, schedulerConstraint);
        this.allocatorMarginBackward =
            new AllocatorNull(factoryPoolObject, schedulerConstraint);
        // The main allocator is stored as given and may be null; terminate, restoreValue and
        // getTimeFrame each check it for null before use.
        this.allocator = allocator;
    }

    public void terminate() {
        // Each slot is terminated only when non-null and is then set to null. A second call to
        // terminate therefore finds every slot empty and calls nothing.
        if (this.allocator != null) {
            allocator.terminate();
        }
        allocator = null;

        if (this.allocatorPerfect != null) {
            allocatorPerfect.terminate();
        }
        allocatorPerfect = null;
        

        if (this.allocatorMarginBackward != null) {
            allocatorMarginBackward.terminate();
        }
        allocatorMarginBackward = null;
        
        
        if (this.allocatorMarginBackward != null) {
            allocatorMarginBackward.terminate();
        }
        allocatorMarginBackward = null;
        

        if (this.allocatorMarginForward != null) {
            allocatorMarginForward.terminate();
        }
        allocatorMarginForward = null;
    }

    public AbstractAllocator getAllocator() {
        return allocator;
    }

    public void setAllocator(AbstractAllocator allocator) {
        this.allocator = allocator;
    }

    public AbstractAllocator getAllocatorPerfect() {
        return allocatorPerfect;
    }

    public void setAllocatorPerfect(AbstractAllocator allocatorPerfect) {
        this.allocatorPerfect = allocatorPerfect;
    }

    /**
     * Restores the main allocator first, then perfect, forward margin and backward margin,
     * skipping any slot that a setter or terminate left null.
     */
    public void restoreValue() {
        if (this.allocator != null) {
            allocator.restoreValue();
        }
        if (this.allocatorPerfect != null) {
            allocatorPerfect.restoreValue();
        }

        if (this.allocatorMarginForward != null) {
            allocatorMarginForward.restoreValue();
        }
        if (this.allocatorMarginBackward != null) {
            allocatorMarginBackward.restoreValue();
        }
    }

    public AbstractAllocator getAllocatorMarginForward() {
        return allocatorMarginForward;
    }

    public void setAllocatorMarginForward(AbstractAllocator allocatorMargin) {
        this.allocatorMarginForward = allocatorMargin;
    }

    public AbstractAllocator getAllocatorMarginBackward() {
        return allocatorMarginBackward;
    }

    public void setAllocatorMarginBackward(
        AbstractAllocator allocatorMarginBackward) {
        this.allocatorMarginBackward = allocatorMarginBackward;
    }

    /**
     * Returns null when there is no main allocator; otherwise returns its project frame, whatever
     * the secondary slots hold.
     */
    public TimeFrame getTimeFrame() {
        TimeFrame timeFrame = null;
        if (this.allocator != null) {
            timeFrame = this.allocator.getProjectFrame();
        }
        return timeFrame;
    }

}
