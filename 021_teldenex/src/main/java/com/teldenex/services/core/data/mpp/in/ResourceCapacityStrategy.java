/*
 * Turns the source's maximum units into the quantity of the imported resource when QUANTITY is
 * chosen; NONE leaves the quantity as it is. The factor c arrives as a fraction, because the
 * import job divides the percentage by 100 before calling.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.exception.CoreException;

enum ResourceCapacityStrategy {
    NONE {
        @Override
        void applyCapacity(final double c, final ResourceSet resource) {
            // Noop
        }
    },
    QUANTITY {
        @Override
        void applyCapacity(final double c, final ResourceSet resource) throws CoreException {
            // Only a positive factor scales the quantity. Starting from the import's quantity 1.0,
            // 150% max units gives c = 1.5 and a quantity of 1.5, while 0 leaves 1.0.
            if (c > 0) {
                resource.setQuantity(resource.getQuantity() * c);
            }
        }
    };

    static ResourceCapacityStrategy getStrategy(final ResourceCapacity rc) {
        if (rc == null) {
            return NONE;
        }
        switch (rc) {
            case NONE:
                return NONE;
            case QUANTITY:
                return QUANTITY;
            default:
                return NONE;
        }
    }

    abstract void applyCapacity(final double c, final ResourceSet resource) throws CoreException;
}// end of enum ResourceCapacityStrategy
