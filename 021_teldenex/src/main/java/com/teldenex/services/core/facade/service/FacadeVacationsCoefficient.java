/*
 * Facade for a holiday coefficient, adding total duration and start date to the resource
 * coefficient behaviour inherited from FacadeResourceCoefficient. The same core object is handed
 * to the superclass and also kept here under its specific type, so both references are cleared
 * together. clone wraps a copy of the core object made by CloneFactory.cloneDesc.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.VacationsCoefficient;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class FacadeVacationsCoefficient extends FacadeResourceCoefficient implements VacationsCoefficient {

    private HolidayCoefficient coeff;

    private FacadeVacationsCoefficient(HolidayCoefficient coeff) {
        super(coeff);
        this.coeff = coeff;
    }

    @Override
    public Duration getTotalDuration() {
        return coeff.getTotalDuration();
    }

    @Override
    public void breakCoreReferences() {
        // Clears the superclass reference first and then the typed one, so neither keeps the core
        // coefficient.
        super.breakCoreReferences();
        coeff = null;
    }

    @Override
    public void setTotalDuration(Duration totalDuration) throws ServiceException {
        try {
            coeff.setTotalDuration(totalDuration);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public VacationsCoefficient clone() {
        return Stat.returned(new FacadeVacationsCoefficient(CloneFactory.cloneDesc(coeff)));
    }

    @Override
    public DateMidnight getStartDate() {
        return coeff.getStartDate();
    }

}
