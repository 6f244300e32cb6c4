/*
 * A named folder of model schedules that can also create nested subfolders by name.
 */
package com.teldenex.biz.model.schedule;

public interface ModelScheduleFolder {

	ModelScheduleFolder addModelSchedulerFolderChild(String name);

	void addModelChild(ModelSchedule schedule);

	String getName();

}
