package com.teldenex.ui.planning.config.panel.periods.model;

/**
 * @see SchedulingPeriodsModel
 */
public interface ISchedulingPeriodsModel {

}
