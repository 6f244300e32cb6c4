/*
 * Chooses whether the availability window of an imported resource is copied into its contract
 * dates. NONE ignores the dates, and FULL writes each date that is present. The import job
 * converts the source availability into DateTime values, either of which may be null, before
 * calling applyAvailability.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

enum ResourceAvailabilityStrategy {
    NONE {
        @Override
        void applyAvailability(final ResourceSet resource, final DateTime startDate, final DateTime endDate) {
            //NoOp
        }
    },
    FULL {
        @Override
        void applyAvailability(final ResourceSet resource, final DateTime startDate, final DateTime endDate) throws CoreException {
            // Each bound is applied on its own, so a resource given only a start date keeps
            // whatever contract end date it already had.
            if (startDate != null) {
                resource.setContractStartDate(startDate);
            }
            if (endDate != null) {
                resource.setContractEndDate(endDate);
            }
        }
    };

    /**
     * Null or unlisted options map to NONE, which leaves the contract dates untouched.
     */
    static ResourceAvailabilityStrategy getStrategy(final ResourceAvailability ra) {
        if (ra == null) {
            return NONE;
        }
        switch (ra) {
            case NONE:
                return NONE;
            case FULL:
                return FULL;
            default:
                return NONE;
        }
    }

    abstract void applyAvailability(final ResourceSet resource, DateTime startDate, DateTime endDate) throws CoreException;
}
