/*
 * Immutable implementation of ISchedulingPeriodFields that stores both values as passed, so either
 * may be null; SchedulingPeriodUnit.getMonths builds it with the MONTH unit.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

public class SchedulingPeriodFields implements ISchedulingPeriodFields {

	private final Integer quantity;
	private final SchedulingPeriodUnit schedulingPeriodUnit;

	public SchedulingPeriodFields(Integer quantity, SchedulingPeriodUnit schedulingPeriodUnit) {
		this.quantity = quantity;
		this.schedulingPeriodUnit = schedulingPeriodUnit;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public SchedulingPeriodUnit getSchedulingPeriodUnit() {
		return schedulingPeriodUnit;
	}

}
