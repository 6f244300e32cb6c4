package com.teldenex.ui.planning.results.panel.kpis.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import org.joda.time.Interval;

/**
 * The KPIs of one planner: its context, and the interval the KPIs are computed on. A null interval
 * (until the user applies one) stands for the planner's whole results.
 */
public class KPIsModel {

	private final ResourcePlanner planner;

	private Interval interval;

	public KPIsModel(ResourcePlanner planner) {
		this.planner = planner;
	}

	public ResourcePlanner getPlanner() {
		return planner;
	}

	/**
	 * @return the context of the planner, null without planner
	 */
	public Context getContext() {
		return planner != null ? planner.getContext() : null;
	}

	public Interval getInterval() {
		return interval;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}
}
