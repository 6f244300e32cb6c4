/*
 * Controller contract that adds no members to ISchedulingPeriods.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

import com.teldenex.ui.planning.config.panel.periods.view.ISchedulingPeriods;

public interface ISchedulingPeriodsController extends ISchedulingPeriods {

}
