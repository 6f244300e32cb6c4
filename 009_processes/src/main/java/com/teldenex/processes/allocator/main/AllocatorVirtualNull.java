/*
 * Provides a virtual allocator whose terminate does nothing and whose execute never succeeds, for
 * places that need an allocator object.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Null virtual allocator used to avoid null checks.
 */
public class AllocatorVirtualNull extends AbstractAllocatorVirtual {
    @Override
    public void terminate() {
    }

    @Override
    public boolean execute(AbstractProcessTask taskSub, AbstractDirection direction) {
        // Answers false for any subtask and direction, so the caller always sees the subtask as
        // not handled.
        return false;
    }
}
