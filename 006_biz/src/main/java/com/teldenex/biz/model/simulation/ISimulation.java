/*
 * A simulation exposing its model schedule folders and model schedules as sets, and adding
 * schedule folders by name.
 */
package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.schedule.ModelScheduleFolder;

import java.util.Set;

public interface ISimulation {

	ModelScheduleFolder addModelSchedulerFolder(String name);

	Set<ModelScheduleFolder> getModelScheduleFolders();

	Set<ModelSchedule> getModelSchedules();

}
