/*
 * Bundles the option sets that the MS Project import jobs read, one per area, behind
 * package-private getters. The general options must be present, since the job factory reads them
 * directly. A null affectation or task option set makes the matching jobs return without work, and
 * the factory substitutes defaults when the resource or achievement options are null.
 */
package com.teldenex.services.core.data.mpp.in;

public class ImportOptions {
	
	private final AffectationOptions affectationOptions;
	private final GeneralOptions generalOptions;
	private final ResourceOptions resourceOptions;
	private final ScheduleOptions scheduleOptions;
	private final TaskOptions taskOptions;
	private final AchievementOptions achievementOptions;
	
	public ImportOptions(
			AffectationOptions affectationOptions, GeneralOptions generalOptions, 
			ResourceOptions resourceOptions, ScheduleOptions scheduleOptions, TaskOptions taskOptions, 
			AchievementOptions achievementOptions) {
		this.affectationOptions = affectationOptions;
		this.generalOptions = generalOptions;
		this.resourceOptions = resourceOptions;
		this.scheduleOptions = scheduleOptions;
		this.taskOptions = taskOptions;
		this.achievementOptions = achievementOptions;
		
	}
		
	AffectationOptions getAffectationOptions() {
		return affectationOptions;
	}
	
	GeneralOptions getGeneralOptions() {
		return generalOptions;
	}

	ResourceOptions getResourceOptions() {
		return resourceOptions;
	}

	ScheduleOptions getScheduleOptions() {
		return scheduleOptions;
	}
	
	TaskOptions getTaskOptions() {
		return taskOptions;
	}
	
	AchievementOptions getAchievementOptions() {
		return achievementOptions;
	}

}
