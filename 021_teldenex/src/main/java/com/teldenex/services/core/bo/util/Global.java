/*
 * Keeps one lazily created process-wide Global that caches a default skill level set and a default
 * weekly schedule. Each default is built by a factory on its first request. Callers reach them
 * through getInstance(). clear() drops the cached values and the instance, so the next
 * getInstance() starts from scratch.
 */
package com.teldenex.services.core.bo.util;

import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.SkillFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.annotation.model.MDClass;

import org.apache.log4j.Logger;

@MDClass(abbreviation = "Glbl")
public class Global {
    private final static Logger logger = Logger.getLogger(Global.class);

    private static Global singleton = null;

    private SkillLevelSet sls;
    private StandardWeeklySchedule schedule;

    public static Global getInstance() {
        if (singleton == null) {
            singleton = new Global();
        }
        return singleton;
    }

    private Global() {

    }

    /**
     * A CoreException is logged and null is returned. Because sls then stays null, the next call
     * tries the factory again.
     */
    public SkillLevelSet getDefaultSkillLevelSet() {
        if (sls == null) {
            try {
                sls = SkillFactory.createDefaultSkillLevelSet();
            }
            catch (CoreException e) {
                logger.error("Exception", e);
            }
        }
        return sls;
    }

    public StandardWeeklySchedule getDefaultSchedule() {
        if (schedule == null) {
            try {
                schedule = DomainFactory.createStandardWeeklySchedule();
                schedule.setName("Master calendar");
                // Seven capacities: the first five are 1 and the last two are 0.
                schedule.setWeeklyCapacities(new double[] {1, 1, 1, 1, 1, 0, 0});
            }
            catch (CoreException e) {
                logger.error("Exception", e);
            }

        }
        return schedule;
    }

    /**
     * Every Global equals every other Global, so the constant hash code of 1 keeps equals and
     * hashCode consistent.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Global);
    }

    @Override
    public int hashCode() {
        return 1;
    }

    private void clearData() {
        schedule = null;
        sls = null;
    }

    public static void clear() {
        if (singleton != null) {
            singleton.clearData();
            singleton = null;
        }
    }

}
