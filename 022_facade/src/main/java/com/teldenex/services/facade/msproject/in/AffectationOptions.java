package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.msproject.in.Affectations;

/**
 * <p>MS Project affectation options that are used for MS (M)PX file import.</p>
 */
public interface AffectationOptions
{
    /**
     * Returns strategy for resolving affectations, new affectation defaults
     * and extra options related to affectation logic flow.
     *
     * @return strategy for affectations
     */
    public Affectations getAffectationsStrategy();
}
