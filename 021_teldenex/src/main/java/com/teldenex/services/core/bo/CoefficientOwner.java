/*
 * Model that holds a set of coefficients it can add to and remove from.
 */
package com.teldenex.services.core.bo;

import com.teldenex.services.core.bo.coefficient.Coefficient;

import java.util.Set;

public interface CoefficientOwner extends com.teldenex.services.core.scope.Contextual {
    Set<Coefficient> getCoefficients();

    void addCoefficient(Coefficient c);

    void removeCoefficient(Coefficient c);
}
