/*
 * Groups the six option sets of an MSProject import behind one object, one getter per set.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

public interface ImportOptions {
    AffectationOptions getAffectationOptions();
    GeneralOptions getGeneralOptions();
    ResourceOptions getResourceOptions();
    ScheduleOptions getScheduleOptions();
    TaskOptions getTaskOptions();
    AchievementOptions getAchievementOptions();
}
