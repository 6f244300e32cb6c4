/*
 * Lists the kinds of KPI a results panel can show, each with a localized label from the package's
 * NLS Messages class. fromKPIType finds the kind for a KPI class by checking it against the known
 * KPI base types in a fixed order.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.LostDaysKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.SkillUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;

/**
 * An enumeration describing all kinds of KPIs preferences
 */
public enum KPIPrefs {

    TASKS(0, Messages.KPIPrefs_Tasks),
    VOLUME(1, Messages.KPIPrefs_Volumes),
    MARGIN(2, Messages.KPIPrefs_Margins),
    QUALITY(3, Messages.KPIPrefs_Quality),
    VELOCITY(4, Messages.KPIPrefs_Velocities),
    PROJECTS(5, Messages.KPIPrefs_Projects),
    ROLE_USAGE(6, Messages.KPIPrefs_Role_Usage),
    SKILL_USAGE(7, Messages.KPIPrefs_Skill_Usage),
    RESOURCE_USAGE(8, Messages.KPIPrefs_Resource_Usage),
    LOST_DAYS(9, Messages.KPIPrefs_Lost_Days),
    PERFORMANCE(10, Messages.KPIPrefs_Performance),
    GOALS(11, Messages.KPIPrefs_Goals);

    private final int    index;
    private final String text;

    private KPIPrefs(int index, String text) {
        this.index = index;
        this.text = text;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * The tests run top to bottom and the first assignable type wins, so a class matching several
     * types gets the earliest listed kind; for example, a subclass of TaskCountKPI gives TASKS. A
     * class matching none gives null. MARGIN, QUALITY and PERFORMANCE have no test here and are
     * never returned. klass must not be null, since Class.isAssignableFrom throws a
     * NullPointerException for it.
     */
    public static KPIPrefs fromKPIType(Class<?> klass) {
        // Test for class filteration
        if (ProjectCountKPI.class.isAssignableFrom(klass)) {
            return PROJECTS;
        } else if (TaskCountKPI.class.isAssignableFrom(klass)) {
            return TASKS;
        } else if (TaskVolumeKPI.class.isAssignableFrom(klass)) {
            return VOLUME;
        } else if (VelocityKPI.class.isAssignableFrom(klass)) {
            return VELOCITY;
        } else if (RoleUsageKPI.class.isAssignableFrom(klass)) {
            return ROLE_USAGE;
        } else if (SkillUsageKPI.class.isAssignableFrom(klass)) {
            return SKILL_USAGE;
        } else if (ResourceUsageKPI.class.isAssignableFrom(klass)) {
            return RESOURCE_USAGE;
        } else if (LostDaysKPI.class.isAssignableFrom(klass)) {
            return LOST_DAYS;
        } else if (GoalsKPI.class.isAssignableFrom(klass)) {
            return GOALS;
        }
        return null;
    }
}
