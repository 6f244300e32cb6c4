/*
 * Holds the task and resource achievement strategies that are resolved from the import settings
 * when the object is built. AchievementJob returns no cluster when both are NONE. The
 * package-private setters let code in this package replace either strategy after construction.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.services.core.data.strategy.TaskAchievementStrategy;

public class AchievementOptions {

	private TaskAchievementStrategy taskAchievementStrategy;
	private ResourceAchievementStrategy resourceAchievementStrategy;
	
	public AchievementOptions(TaskAchievement ta,ResourceAchievement ra) {
		this.taskAchievementStrategy = TaskAchievementStrategy.getStrategy(ta);
		this.resourceAchievementStrategy = ResourceAchievementStrategy.getStrategy(ra);
	}
	
	TaskAchievementStrategy getTaskAchievementStrategy() {
		return taskAchievementStrategy;
	}
	
	ResourceAchievementStrategy getResourceAchievementStrategy() {
		return resourceAchievementStrategy;
	}
	
	void setTaskAchievementStrategy(TaskAchievementStrategy tas) {
		this.taskAchievementStrategy = tas;
	}
	
	void setResourceAchievementStrategy(ResourceAchievementStrategy ras) {
		this.resourceAchievementStrategy = ras;
	}
	
}
