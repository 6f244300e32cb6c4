/*
 * A TaskCoefficient that also carries a total Joda Duration, persisted in the totalDuration
 * column.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.coefficient.DAODisruptionCoefficient;

import org.joda.time.Duration;

public class DisruptionCoefficient extends TaskCoefficient implements DAODisruptionCoefficient {

    @MDField(column = "totalDuration")
    private Duration totalDuration;

    @Override
    public Duration getTotalDuration() {
        return totalDuration;
    }

    /**
     * Writes the same field that getTotalDuration reads, despite the different name; a null
     * duration is stored as is.
     */
    @Override
    public void setDuration(org.joda.time.Duration duration) {
        this.totalDuration = duration;
    }
}
