/*
 * Builds or wraps a standard weekly schedule, collects one capacity per day from seven separate
 * attributes, and hands them to the schedule in post. Both constructors call beginSchedule on
 * DigesterContext before the schedule is set, then register it. Other attributes (visibility,
 * dates, source, rule container) go straight to the schedule, with dates parsed by the context's
 * date converter. When creation fails the schedule stays null, and post and every setter other
 * than the capacity ones return at once. Model errors are reported, not thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class StandardWeeklyScheduleTag extends AbstractScheduleTag {

    /**
     * Not final, because the no-arg constructor assigns it inside the try; it stays null if
     * creation fails.
     */
    protected StandardWeeklySchedule sm;
    /**
     * Indexed 0 to 6 by the day number in each setter's name; days with no attribute keep the Java
     * default 0.0.
     */
    private final double[] capacities = new double[7];

    public StandardWeeklyScheduleTag() {
        super();
        try {
            DigesterContext.getInstance().beginSchedule();
            sm = DomainFactory.createStandardWeeklySchedule();
            DigesterContext.getInstance().objectCreated(sm);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a standard weekly schedule ", e);
        }
    }

    public StandardWeeklyScheduleTag(ModelObject sm) {
        super();
        DigesterContext.getInstance().beginSchedule();
        this.sm = (StandardWeeklySchedule) sm;
        DigesterContext.getInstance().objectCreated(this.sm);
    }

    public void setDay0Capacity(double drt) {
        capacities[0] = drt;
    }

    public void setDay1Capacity(double drt) {
        capacities[1] = drt;
    }

    public void setDay2Capacity(double drt) {
        capacities[2] = drt;
    }

    public void setDay3Capacity(double drt) {
        capacities[3] = drt;
    }

    public void setDay4Capacity(double drt) {
        capacities[4] = drt;
    }

    public void setDay5Capacity(double drt) {
        capacities[5] = drt;
    }

    public void setDay6Capacity(double drt) {
        capacities[6] = drt;
    }

    /**
     * Passes the whole array at once, so capacities reach the schedule only here. Example: with
     * only setDay2Capacity(7.5) called, the schedule receives {0, 0, 7.5, 0, 0, 0, 0}.
     */
    @Override
    public void post() {
        if (sm == null) {
            return;
        }
        try {
            sm.setWeeklyCapacities(capacities);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting weekly capacities [" + capacities + "] to [" + sm + "]", e);
        }
    }

    public void setRuleContainer(ScheduleRuleContainerTag ruleContainerTag) {
        if (sm == null) {
            return;
        }
        try {
            this.sm.affectRuleContainer(ruleContainerTag.getRuleContainer());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    @Override
    public StandardWeeklySchedule getSchedule() {
        return this.sm;
    }

    public void setVisibility(String value) {
        if (sm == null) {
            return;
        }
        try {
            // The text must match a ScheduleVisibility constant name exactly; otherwise
            // Enum.valueOf throws IllegalArgumentException, which is not caught here.
            sm.setVisibility(ScheduleVisibility.valueOf(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setStartDate(String value) {
        if (sm == null) {
            return;
        }
        try {
            sm.setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setEndDate(String value) {
        if (sm == null) {
            return;
        }
        try {
            sm.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setSource(String value) {
        if (sm == null) {
            return;
        }
        try {
            sm.setSource(value);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }
}
