/*
 * Exposes the affectations strategy chosen for an MSProject import.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.msproject.in.Affectations;

public interface AffectationOptions {
    Affectations getAffectationsStrategy();
}
