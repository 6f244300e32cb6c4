/*
 * Exposes the task and resource achievement strategies chosen for an MSProject import, one getter
 * each.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.TaskAchievement;

public interface AchievementOptions {
    TaskAchievement getTaskAchievementStrategy();
    
    ResourceAchievement getResourceAchievementStrategy();
    
}
