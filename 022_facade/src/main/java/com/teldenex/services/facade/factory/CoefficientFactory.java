package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.DisruptionCoefficient;
import com.teldenex.services.facade.EfficiencyCoefficient;
import com.teldenex.services.facade.IllnessCoefficient;
import com.teldenex.services.facade.QualityCoefficient;
import com.teldenex.services.facade.StockCoefficient;
import com.teldenex.services.facade.VacationsCoefficient;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface CoefficientFactory
 *
 * Coefficient factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link CoefficientFolder#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface CoefficientFactory {

    /**
     * Creates and returns a new coefficient folder associated with the
     * current user.
     *
     */

    public CoefficientFolder createCoefficientFolder() throws ServiceException;

    /**
     * Returns the set of coefficients disposed at the root of the
     * coefficients hierarchy.
     *
     */

    public Set<Coefficient> getCoefficientRoots();

    /**
     * Creates and returns a new illness coefficient associated with the
     * current user.
     *
     */

    public IllnessCoefficient createIllnessCoefficient() throws ServiceException;

    /**
     * Creates and returns a new vacations coefficient associated with the
     * current user.
     *
     */

    public VacationsCoefficient createVacationsCoefficient() throws ServiceException;

    /**
     * Creates and returns a new stock coefficient associated with the
     * current user.
     *
     */

    public StockCoefficient createStockCoefficient() throws ServiceException;

    /**
     * Creates and returns a new efficiency coefficient associated with the
     * current user.
     *
     */

    public EfficiencyCoefficient createEfficiencyCoefficient() throws ServiceException;

    /**
     * Creates and returns a new quality coefficient associated with the
     * current user.
     *
     */

    public QualityCoefficient createQualityCoefficient() throws ServiceException;

    /**
     * Creates and returns a new disruption coefficient associated with the
     * current user.
     *
     */

    public DisruptionCoefficient createDisruptionCoefficient() throws ServiceException;
}
