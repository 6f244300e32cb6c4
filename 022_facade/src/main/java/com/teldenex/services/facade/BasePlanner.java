package com.teldenex.services.facade;

/** Planner à facet des base planners. */
public interface BasePlanner extends ResourcePlanner {}
