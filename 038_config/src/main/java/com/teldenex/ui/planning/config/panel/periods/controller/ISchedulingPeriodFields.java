/*
 * Read-only pair of a period quantity and its unit.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

public interface ISchedulingPeriodFields {

	Integer getQuantity();

	SchedulingPeriodUnit getSchedulingPeriodUnit();

}
