/*
 * Converts a scheduling sort criterion between the model type and the service facade config type,
 * in both directions, by wrapping the source in a delegating object rather than copying it.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.rcp.simulations.model.services.scheduling.Criterion;

class CriterionConverter implements BidiConvertor<Criterion, com.teldenex.services.facade.config.Criterion> {

    @Override
    public com.teldenex.services.facade.config.Criterion to(final Criterion criterion) {
        // Each call reads the source, so later changes to it show through; a null argument fails
        // only when a method is called.
        return new com.teldenex.services.facade.config.Criterion() {

            @Override
            public boolean isAscending() {
                return criterion.isAscending();
            }

            @Override
            public SolutionIndicator getIndicator() {
                return criterion.getIndicator();
            }
        };


    }

    @Override
    public Criterion backTo(final com.teldenex.services.facade.config.Criterion criterion) {
        // A round trip through to and backTo gives a wrapper around a wrapper, not the original
        // object.
        return new Criterion() {
            @Override
            public boolean isAscending() {
                return criterion.isAscending();
            }

            @Override
            public SolutionIndicator getIndicator() {
                return criterion.getIndicator();
            }
        };
    }
}
