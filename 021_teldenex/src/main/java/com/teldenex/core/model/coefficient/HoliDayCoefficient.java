/*
 * A ResourceCoefficient that carries a total Joda Duration in the totalDuration column, with the
 * same field layout as DisruptionCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.coefficient.DAOHolidayCoefficient;

import org.joda.time.Duration;

public class HoliDayCoefficient extends ResourceCoefficient implements DAOHolidayCoefficient {

    @MDField(column = "totalDuration")
    private Duration totalDuration;

    @Override
    public Duration getTotalDuration() {
        return totalDuration;
    }

    /**
     * Sets the field that getTotalDuration returns, and accepts null.
     */
    @Override
    public void setDuration(org.joda.time.Duration duration) {
        this.totalDuration = duration;
    }
}
