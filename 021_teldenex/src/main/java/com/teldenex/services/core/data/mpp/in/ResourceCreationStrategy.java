package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceCreation;

/**
 * Strategy for resource creation.<BR/>
 * 
 * NEW : the engine systematically create new resources.<BR/>
 * REUSE : the engine try to reuse resources existing in the model<BR/>
 * 
 */
enum ResourceCreationStrategy {
    NEW,
    REUSE;

    /**
     * Maps the MS-Project resource creation option to the engine strategy.
     * 
     * @param rh the MS-Project option, may be null
     * @return the matching strategy, NEW by default
     */
    static ResourceCreationStrategy getStrategy(final ResourceCreation rh) {
        // Null and unknown options both fall back to NEW, so resources are created unless REUSE is
        // asked for explicitly.
        if (rh == null) {
            return NEW;
        }
        switch (rh) {
            case NEW:
                return NEW;
            case REUSE:
                return REUSE;
            default:
                return NEW;
        }
    }
}
