/*
 * Extends the task contract with members for a leaf task: its duration, remaining allocation
 * curve, unavailability curve, a progress setter and per-row resource figures. It re-declares the
 * two constraint getters of IGTask with @Override.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface IGSingleTask extends IGTask {

    @Override
    public DateTime getStartContraint();

    @Override
    public DateTime getEndContraint();

    public Duration getDuration();

    public AllocationCurve getRestAllocationCurve();

    public double getMaxResQuantity();

    /**
     * Progress is set as a double and can be refused with a ValidationException.
     */
    public void setProgressPercentage(double percentage) throws ValidationException;

    /**
     * Row-indexed queries take a row and a ResourceSet and return text or a number for that pair.
     */
    public String getUsedResourceRequirement(int row, ResourceSet res);

    public double getAllocationHeight(int row);

    public double getTaskEfficiencyOfAResource(int row, ResourceSet res);

    public double getEfficiencyCurve(int row, ResourceSet resource);

    public DetailedCapacityCurve getUnavailabilityCurve();
}
