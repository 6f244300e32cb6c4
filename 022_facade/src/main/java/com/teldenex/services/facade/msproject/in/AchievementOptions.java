package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.TaskAchievement;

/**
 * <p>MS Project achievement options that are used for MS (M)PX file import.</p>
 */
public interface AchievementOptions
{
    /**
     * Returns strategy used to manage task achievement data import.
     *
     * @return strategy used to manage task achievement data import
     */
    public TaskAchievement getTaskAchievementStrategy();

    /**
     * Returns strategy used to manage resource achievement data import.
     *
     * @return strategy used to manage resource achievement data import
     */
    public ResourceAchievement getResourceAchievementStrategy();
}
