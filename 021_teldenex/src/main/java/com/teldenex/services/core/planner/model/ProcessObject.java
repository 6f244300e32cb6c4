/*
 * Pairs a scheduling object with its adapter for the processes layer.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

public interface ProcessObject<M extends ModelObject, P> extends SchedulingObject<M>
    {
    P getProcessAdapter();
    }
