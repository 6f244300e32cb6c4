package com.teldenex.rcp.simulations.model.services.scheduling;

/**
 * A BasePlanner works on a single simple scheduling technology
 * which consists in launching a scheduling only on an evaluated set of tasks.
 * Afterwards the contained tasks will not be re-evaluated.
 * 
 */
public interface BasePlanner extends ResourcePlanner {

}
